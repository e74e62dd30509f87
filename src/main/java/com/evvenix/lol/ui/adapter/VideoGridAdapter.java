/*
 * Fills a grid with the videos of one VideoCategoryModel, each cell showing a rounded cover image,
 * the video name and when it was last updated. Update times come from a separate VideoUpdateModel
 * handed in through updateVideoTime. getView matches each video's id against that model via
 * getUpdateTime, so cells bound before the call show the no-update text until they are bound
 * again. Cells are inflated once and reused through a ViewHolder tag, and their text colours and
 * background selector follow ThemeManager.isNight() on each bind.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.theme.ThemeManager;
import com.evvenix.lol.model.BaseModel;
import com.evvenix.lol.model.VideoCategroyListModel;
import com.evvenix.lol.model.VideoUpdateModel;
import com.evvenix.lol.toolbox.support.component.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class VideoGridAdapter extends LolBaseAdapter<BaseModel> {

    private Context mContext;

    private LayoutInflater mInflater;

	private VideoCategroyListModel.VideoCategoryModel mVideoCategoryModel;
	
	/**
	 * Stays null until updateVideoTime is called; until then every cell shows the no-update label.
	 */
	private VideoUpdateModel mUpdateModel;

    public VideoGridAdapter(Context context, VideoCategroyListModel.VideoCategoryModel model) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mVideoCategoryModel = model;
        // Images are drawn with rounded corners of radius 10, cached in memory and on disk,
        // decoded as RGB_565, with a square placeholder shown while loading.
        this.mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(10))
				.showImageOnLoading(R.drawable.global_bg_square_circular).build();
    }
    
    public VideoCategroyListModel.VideoCategoryModel getVideoCategroyListModel() {
        return mVideoCategoryModel;
    }
    
    /**
     * Only stores the model and triggers no redraw, so new times appear only when cells are bound
     * again.
     */
    public void updateVideoTime(VideoUpdateModel updateModel) {
    	mUpdateModel = updateModel;
    }

    @Override
    public int getCount() {
        return mVideoCategoryModel.getCatword_id().size();
    }

    @Override
    public Object getItem(int position) {

        // Returns null for a missing model, a missing list or an out-of-range position instead of
        // throwing.
        return mVideoCategoryModel == null || mVideoCategoryModel.getCatword_id() == null
                || position >= mVideoCategoryModel.getCatword_id().size() ? null : mVideoCategoryModel
                .getCatword_id().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mHolder;
        View view = null;
        if (convertView == null) {
        	view = mInflater.inflate(R.layout.video_grid_list_item, null);
        	mHolder = new ViewHolder();
            mHolder.videoImageView = (ImageView) view.findViewById(R.id.albums_img);
            mHolder.timeView = (TextView) view.findViewById(R.id.albums_lasttime);
            mHolder.nameView = (TextView) view.findViewById(R.id.albums_name);
            view.setTag(mHolder);
        } else {
            view = convertView;
            mHolder = (ViewHolder) view.getTag();
        }

        // Binds only when the model, its list and the entry at this position all exist; the theme
        // colours further down are applied either way.
        if (mVideoCategoryModel != null && mVideoCategoryModel.getCatword_id() != null
				&& position < mVideoCategoryModel.getCatword_id().size()
				&& mVideoCategoryModel.getCatword_id().get(position) != null) {
			VideoCategroyListModel.VideoModel videoModel = mVideoCategoryModel.getCatword_id().get(position);
			if (videoModel.getName() != null) {
				mHolder.nameView.setText(videoModel.getName());
			}
			// getUpdateTime returns the placeholder string when no entry matches; any other value
			// is passed to DateUtil.friendlyDayTime and shown with the update suffix appended.
			String time = getUpdateTime(videoModel.getId());
			if (!"暂无".equals(time)) {
				mHolder.timeView.setText(DateUtil.friendlyDayTime(time)+"更新");
			} else {
				mHolder.timeView.setText("暂无更新");
			}
            // A final copy is needed so the anonymous listener below can capture the holder.
            final ViewHolder holder = mHolder;
			ImageLoader.getInstance().displayImage(videoModel.getPic_url(), mHolder.videoImageView, mOptions,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							// The loaded bitmap becomes a rounded background with radius 10 and no
							// margin; in night mode the foreground is then set to night_image_bg,
							// which is drawn over that background.
							holder.videoImageView.setBackgroundDrawable(new RoundedBitmapDisplayer.RoundedDrawable(
									loadedImage, 10, 0));
							if (ThemeManager.isNight()) {
								holder.videoImageView
										.setImageResource(R.drawable.night_image_bg);
							}
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}

					});
		}

        // Colours and the row selector are reset on every bind so a reused cell never keeps the
        // other theme's look.
        if (ThemeManager.isNight()) {
            mHolder.timeView.setTextColor(mContext.getResources().getColor(
                    R.color.night_tv_video_time_909090));
            mHolder.nameView.setTextColor(mContext.getResources().getColor(
                    R.color.night_tv_gray_646773));
            view.setBackgroundResource(R.drawable.night_global_listview_selector);
        } else {
            mHolder.timeView.setTextColor(mContext.getResources().getColor(
                    R.color.tv_gray_c8cace));
            mHolder.nameView.setTextColor(mContext.getResources().getColor(
                    R.color.tv_black_40424b));
            view.setBackgroundResource(R.drawable.global_listview_selector);
        }

        return view;
    }
    
    /**
     * Linear search for the first update entry whose id equals the given id. With entries for ids
     * "7" and "9", id "9" returns the second entry's updated value, while id "4", an empty list or
     * no model at all return the placeholder.
     */
    private String getUpdateTime(String id) {
        String updateTime = "暂无";
        if (mUpdateModel == null || mUpdateModel.getData() == null
				|| mUpdateModel.getData().size() <= 0) {
            return updateTime;
        }
        for (int i = 0; i < mUpdateModel.getData().size(); i++) {
            if (id.equals(mUpdateModel.getData().get(i).getId())) {
                updateTime = mUpdateModel.getData().get(i).getUpdated();
                break;
            }
        }
        return updateTime;
    }

	static class ViewHolder {
		ImageView videoImageView;
		TextView timeView;
		TextView nameView;
	}
}
