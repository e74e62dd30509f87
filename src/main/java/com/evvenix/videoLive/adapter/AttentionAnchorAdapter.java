/*
 * Turns a list of followed rooms into plain text cells for a grid, one cell per room, reusing a
 * recycled cell when it is already a TextView.
 */
package com.evvenix.videoLive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.videoLive.bean.FocusRoomsDetailBean;

import java.util.List;

/** Cells of the followed-anchor grid: room name, anchor and watch count. */
public class AttentionAnchorAdapter extends BaseAdapter {
    private Context mContext;
    private List<FocusRoomsDetailBean> mRooms;

    public AttentionAnchorAdapter(Context context, List<FocusRoomsDetailBean> rooms) {
        mContext = context;
        mRooms = rooms;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of reading from it.
        return mRooms == null ? 0 : mRooms.size();
    }

    @Override
    public Object getItem(int position) {
        return mRooms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        FocusRoomsDetailBean room = mRooms.get(position);
        // Room name on the first line, then anchor and count two spaces apart: "A", "B" and "12"
        // give "A\nB  12"; a null field prints as null.
        cell.setText(room.getRoom_name() + "\n" + room.getAnchor_name() + "  " + room.getPlatform_watch_count());
        return cell;
    }
}
