/*
 * Shows each entry of the video model's data list as a TextView row, with the title above the
 * publish time. The list is read on every call, so changes to it appear once the adapter is
 * notified.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.model.GameVideoModel;

/** Rows of an album's video (or novel chapter) list: title and publish time. */
public class VideoAlbumListAdapter extends BaseAdapter {
    private Context mContext;
    private GameVideoModel mVideoModel;

    public VideoAlbumListAdapter(Context context, GameVideoModel videoModel) {
        mContext = context;
        mVideoModel = videoModel;
    }

    public GameVideoModel getVideoModel() {
        return mVideoModel;
    }

    @Override
    public int getCount() {
        // The model's data list must not be null, because getCount does not check it.
        return mVideoModel.getData().size();
    }

    @Override
    public Object getItem(int position) {
        return mVideoModel.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // An old row is reused only when it is a TextView, and its text is replaced on each bind.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        GameVideoModel.GameVideoMasterModel video = (GameVideoModel.GameVideoMasterModel) getItem(position);
        // Both values are joined as text, so a null value shows as "null".
        row.setText(video.getTitle() + "\n" + video.getPublished());
        return row;
    }
}
