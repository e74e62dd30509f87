/*
 * Binds NewsListModel entries to news_list_item rows. A ViewHolder kept in the row's tag means
 * child views are looked up only when a row is first inflated. Each bind sets the picture and its
 * night-theme overlay, a video tag, the title and publish time, a recommend badge and the divider
 * colour. It then asks StatusDao whether the item was read and uses a lighter title colour if so.
 * The count and the items come straight from the model's data list.
 */
package com.evvenix.lol.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.model.NewsListModel;
import com.evvenix.lol.toolbox.support.component.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelrodex.common.database.StatusDao;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MatchNewsListAdapter extends LolBaseAdapter{
	private LayoutInflater mInflater;
	//过滤重复显示
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so one list of URIs is shared by every instance and thread for
		 * the life of the process; nothing in this class ever removes an entry.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Only the first completed load of a given URI triggers the fade; later completions
			// for a URI already in the list leave the view as the loader set it.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					imageView.setImageResource(R.drawable.night_image_bg);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	private Context mContext;
	private NewsListModel mNewsListModel;
	private DisplayImageOptions mOptions;
	
	/**
	 * mInflater is created only for a non-null context, and getView inflates through it.
	 */
	public MatchNewsListAdapter(Context context, NewsListModel mNewsListModel) {
		mContext = context;
		if(context!=null){
			mInflater=LayoutInflater.from(mContext);
		}
		this.mNewsListModel = mNewsListModel;
		this.mOptions = new DisplayImageOptions.Builder().cacheInMemory(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
		.cacheOnDisk(true).showImageOnLoading(R.drawable.global_list_item_default).build();
	
	}
	static class ViewHolder {
		ImageView imageView;
		View ImageViewTag;
		TextView newsTitleView;
		Button newsRecommandView;
		TextView newsPublishTime;
		View imageViewLayout;
		TextView lineView;
		ImageView nightShape;
		
	}

	public NewsListModel getNewsListModel() {
		return mNewsListModel;
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past getCount give null rather than throwing.
		if (position >= getCount())
			return null;

		return mNewsListModel.getData().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder mHolder;
		// Holder fields are filled once per new row and read back from the tag on reuse, so each
		// view's state below is set on every bind.
		if (view == null) {
			view= mInflater.inflate(R.layout.news_list_item, null);
			mHolder=new ViewHolder();
			mHolder.imageView = (ImageView)view.findViewById(R.id.imageView);
			mHolder.nightShape=(ImageView) view.findViewById(R.id.night_shape);
			mHolder.ImageViewTag=view.findViewById(R.id.video_tag);
			mHolder.newsTitleView = (TextView)view.findViewById(R.id.textView_title);
			mHolder.newsRecommandView = (Button)view.findViewById(R.id.item_recommand);
			mHolder.newsPublishTime = (TextView)view.findViewById(R.id.textView_publishtime);
			mHolder.imageViewLayout=view.findViewById(R.id.image_layout);
			mHolder.lineView=(TextView)view.findViewById(R.id.listview_line);			
			view.setTag(mHolder);
		} else {
			mHolder=(ViewHolder) view.getTag();
		}
		// When the model, its list or the entry is missing, the row is returned unbound and keeps
		// whatever a recycled view last showed.
		if (mNewsListModel == null || mNewsListModel.getData() == null || mNewsListModel.getData().size() <= position
				|| mNewsListModel.getData().get(position) == null) {
			return view;
		}
		NewsListModel.NewsModel newsModel = mNewsListModel.getData().get(position);
		// A non-empty pic_url shows the picture area, and the dark overlay appears only while
		// ThemeUtil reports night mode; without a picture, all three views are hidden.
		if (!TextUtils.isEmpty(newsModel.getPic_url())) {
			ImageLoader.displayImage(newsModel.getPic_url(), mHolder.imageView, mOptions);
			mHolder.imageViewLayout.setVisibility(View.VISIBLE);
			mHolder.imageView.setVisibility(View.VISIBLE);
			if(ThemeUtil.isNight()){
				mHolder.nightShape.setVisibility(View.VISIBLE);
			}
			else{
				mHolder.nightShape.setVisibility(View.GONE);
			}
		} else {
			mHolder.imageView.setVisibility(View.GONE);
			mHolder.nightShape.setVisibility(View.GONE);
			mHolder.imageViewLayout.setVisibility(View.GONE);

		}
		if (!TextUtils.isEmpty(newsModel.getVideo_url())&&newsModel.getVideo_url()!=null) {
			mHolder.ImageViewTag.setVisibility(View.VISIBLE);
		} else {
			mHolder.ImageViewTag.setVisibility(View.GONE);
		}
		// An empty title clears the title view; time is set only when non-empty, otherwise a
		// recycled row keeps its earlier text.
		if (!TextUtils.isEmpty(newsModel.getTitle())) {
			mHolder.newsTitleView.setText(newsModel.getTitle());
		} else {
			mHolder.newsTitleView.setText("");
		}
		if (!TextUtils.isEmpty(newsModel.getPublished())) {
			mHolder.newsPublishTime.setText(DateUtil.friendlyTime(newsModel.getPublished()));
		}
		// Only a recommend value of exactly 1 shows the badge.
		if ( 1 == newsModel.getRecommend()) {
			mHolder.newsRecommandView.setVisibility(View.VISIBLE);

		} else {
			mHolder.newsRecommandView.setVisibility(View.GONE);

		}
		mHolder.lineView.setBackgroundColor(mContext.getResources().getColor(R.color.night_line_gray_303237));
		// The query takes a list of ids and returns a map. A missing or null entry fails
		// Boolean.TRUE.equals and counts as unread, so only a stored true gives colour t_3 and
		// everything else gives t_1.
		if (Boolean.TRUE.equals(StatusDao.queryReadStatus(mContext, Collections.singletonList(newsModel.getId()), null).get(newsModel.getId()))) {
			mHolder.newsTitleView.setTextColor(mContext.getResources().getColor(R.color.t_3));
		} else {
			mHolder.newsTitleView.setTextColor(mContext.getResources().getColor(R.color.t_1));
		}
		return view;
	}

	@Override
	public int getCount() {
		return mNewsListModel.getData().size();
	}


}
