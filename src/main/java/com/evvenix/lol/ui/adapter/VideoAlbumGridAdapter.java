/*
 * Builds one TextView cell per album in the category's catword_id list. Each cell shows the album
 * name and, once setVideoUpdate has given update data, the update time of every entry whose id
 * equals the album's. A null album list counts as empty.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvenix.lol.model.VideoCategroyListModel;
import com.evvenix.lol.model.VideoUpdateModel;

/** Cells of one video category page: each album's name and, once known, its last update time. */
public class VideoAlbumGridAdapter extends BaseAdapter {
    private Context mContext;
    private VideoCategroyListModel.VideoCategoryModel mCategory;
    private VideoUpdateModel mUpdateModel;

    public VideoAlbumGridAdapter(Context context, VideoCategroyListModel.VideoCategoryModel category) {
        mContext = context;
        mCategory = category;
    }

    public void setVideoUpdate(VideoUpdateModel model) {
        // Cells already drawn keep their text until the adapter is notified or the cells are bound
        // again.
        mUpdateModel = model;
    }

    @Override
    public int getCount() {
        return mCategory.getCatword_id() == null ? 0 : mCategory.getCatword_id().size();
    }

    @Override
    public Object getItem(int position) {
        return mCategory.getCatword_id().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        VideoCategroyListModel.VideoModel album = (VideoCategroyListModel.VideoModel) getItem(position);
        // setText clears any lines appended on an earlier bind of a recycled cell.
        cell.setText(album.getName());
        if (mUpdateModel != null && mUpdateModel.getData() != null) {
            for (int i = 0; i < mUpdateModel.getData().size(); i++) {
                // Each matching entry adds its own line, so duplicate ids in the update data give
                // several lines; the album id is the receiver of equals and must not be null.
                if (album.getId().equals(mUpdateModel.getData().get(i).getId())) cell.append("\n" + mUpdateModel.getData().get(i).getUpdated());
            }
        }
        return cell;
    }
}
