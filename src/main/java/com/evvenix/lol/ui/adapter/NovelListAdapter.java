/*
 * Lists novels in more_novel_list_item rows, taken from the catword_id list of the first entry in
 * a NovelListModel's data. getCount, getItem and getView all index into that one nested list.
 * Update times arrive separately through updateVideoTime, which stores a VideoUpdateModel and
 * triggers a rebind. getView then looks up each novel's time with getUpdateTime. Icons load
 * through ImageLoader with rounded corners.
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
import com.evvenix.lol.model.BaseModel;
import com.evvenix.lol.model.NovelListModel;
import com.evvenix.lol.model.VideoUpdateModel;
import com.evvenix.lol.toolbox.support.component.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class NovelListAdapter extends LolBaseAdapter<BaseModel> {

	private NovelListModel mNovelListModel;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Stays null until updateVideoTime is called. Until then, every row shows "暂无更新".
	 */
	private VideoUpdateModel mUpdateModel;
	
	public NovelListAdapter(Context context, NovelListModel fire) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mNovelListModel = fire;
		// Icons are cached in memory and on disk and drawn with 10-pixel rounded corners through
		// RoundedBitmapDisplayer.
		mOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(10))
		.showImageOnLoading(R.drawable.global_bg_square_circular)
		.build();
	}
	
	public NovelListModel getNovelListModel() {
		return mNovelListModel;
	}
	
	/**
	 * Stores the new times and calls notifyDataSetChanged, so visible rows rebind and getView
	 * reads the new times through getUpdateTime.
	 */
	public void updateVideoTime(VideoUpdateModel model) {
		mUpdateModel = model;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// With at least one data entry, the count is the size of the first entry's catword_id
		// list. For example, two entries whose first holds 5 novels give 5. Empty data gives 0.
		// This needs a non-null model, data list and first-entry catword_id list, which getItem
		// checks but this method does not.
		return mNovelListModel.getData().size()>0 ? mNovelListModel.getData().get(0).getCatword_id().size() : mNovelListModel.getData().size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns null at the first missing level or when position is past the end of the nested
		// list.
		if (null == mNovelListModel || null == mNovelListModel.getData() ||
				mNovelListModel.getData().size()<=0 || null == mNovelListModel.getData().get(0) ||
				null == mNovelListModel.getData().get(0).getCatword_id() || 
				mNovelListModel.getData().get(0).getCatword_id().size()<=position) {
			return null;
		}
		return mNovelListModel.getData().get(0).getCatword_id().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (null == convertView) {
			convertView = mInflater.inflate(
					R.layout.more_novel_list_item, null);
			mHolder = new ViewHolder();
			mHolder.novelImageView = (ImageView) convertView
					.findViewById(R.id.novel_icon);
			mHolder.timeView = (TextView) convertView
					.findViewById(R.id.novel_update_time);
			mHolder.nameView = (TextView) convertView
					.findViewById(R.id.novel_title);
			mHolder.descView = (TextView) convertView
					.findViewById(R.id.novel_desc);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// A row is bound only when the whole chain down to this position's novel exists. Otherwise
		// a recycled row keeps its earlier content.
		if (null != mNovelListModel && null != mNovelListModel.getData() &&
				mNovelListModel.getData().size()>0 && null != mNovelListModel.getData().get(0) &&
				null != mNovelListModel.getData().get(0).getCatword_id() && 
				mNovelListModel.getData().get(0).getCatword_id().size()>position &&
				null != mNovelListModel.getData().get(0).getCatword_id().get(position)) {
			final NovelListModel.NovelModel novel = mNovelListModel.getData().get(0).getCatword_id().get(position);
			
			if (null != novel.getName()) {
				mHolder.nameView.setText(novel.getName());
			}
			if (null != novel.getDesc()) {
				mHolder.descView.setText(novel.getDesc());
			}
			
			// "暂无" is the value getUpdateTime returns for no match. Any other value goes to
			// DateUtil.friendlyDayTime with "更新" appended.
			String time = getUpdateTime(novel.getId());
			if (!"暂无".equals(time)) {
				mHolder.timeView.setText(DateUtil.friendlyDayTime(time) + "更新");
			} else {
				mHolder.timeView.setText("暂无更新");
			}
			
			//加载图标
			ImageLoader.getInstance().displayImage(novel.getPic_url(),
					mHolder.novelImageView, mOptions);
		}

		return convertView;
	}
	
	/**
	 * Scans the update list in order and returns the updated value of the first entry whose id
	 * equals novelId. It returns "暂无" when no model is set or no id matches. novelId must be
	 * non-null, since equals is called on it.
	 */
	private String getUpdateTime(String novelId) {
		if (null != mUpdateModel) {
			for (int i = 0; i < mUpdateModel.getData().size(); i++) {
				if (novelId.equals(mUpdateModel.getData().get(i).getId())) {
					return mUpdateModel.getData().get(i).getUpdated();
				}
			}
		}
		return "暂无";
	}

	static class ViewHolder {
		ImageView novelImageView;
		TextView nameView;
		TextView descView;
		TextView timeView;
	}

}
