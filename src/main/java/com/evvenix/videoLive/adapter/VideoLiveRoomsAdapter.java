/*
 * Turns the live room list into plain text cells for a grid, reusing a recycled cell when it is
 * already a TextView; a null list shows no cells.
 */
package com.evvenix.videoLive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.videoLive.bean.RoomsListDetailBean;

import java.util.List;

/** Cells of the live-room grid: room title, anchor and watch count. */
public class VideoLiveRoomsAdapter extends BaseAdapter {
    private Context mContext;
    private List<RoomsListDetailBean> mRooms;

    public VideoLiveRoomsAdapter(Context context, List<RoomsListDetailBean> rooms) {
        mContext = context;
        mRooms = rooms;
    }

    @Override
    public int getCount() {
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
        RoomsListDetailBean room = mRooms.get(position);
        // Concatenation binds tighter than the ternary, so a null room gives an empty cell and any
        // other shows title, then anchor and count, as in "T\nA  5"; null fields print as null.
        cell.setText(room == null ? "" : room.getTitle() + "\n" + room.getAnchor() + "  " + room.getPlatform_watch_count());
        return cell;
    }
}
