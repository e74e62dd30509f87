/*
 * Builds one checkbox row per followed room, ticked when the room's remind flag is "1". Every row
 * gets the same id and its position as tag, so the one listener from setClickListener can tell
 * which room was tapped by reading the tag.
 */
package com.evvenix.videoLive.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.evvenix.videoLive.R;
import com.evvenix.videoLive.bean.FocusRoomsDetailBean;

import java.util.List;

/** Rows of the reminder list: the room's anchor with a switch tagged by its position. */
public class VideoLiveRemindAdapter extends BaseAdapter {
    private Context mContext;
    private List<FocusRoomsDetailBean> mRooms;
    /**
     * Handed to each row as it is bound, so rows bound before setClickListener keep the old
     * listener until they are bound again.
     */
    private View.OnClickListener mClickListener;

    public VideoLiveRemindAdapter(Context context, List<FocusRoomsDetailBean> rooms) {
        mContext = context;
        mRooms = rooms;
    }

    public void setClickListener(View.OnClickListener listener) {
        mClickListener = listener;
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
        CheckBox row = convertView instanceof CheckBox ? (CheckBox) convertView : new CheckBox(mContext);
        FocusRoomsDetailBean room = mRooms.get(position);
        row.setId(R.id.remind_item_switch);
        // Set again on every bind, so a recycled row reports its new position.
        row.setTag(position);
        row.setText(room.getAnchor_name() + "  " + room.getRoom_name());
        // A room with no flag reads "0" and shows unticked.
        row.setChecked("1".equals(room.getIs_remind()));
        row.setOnClickListener(mClickListener);
        return row;
    }
}
