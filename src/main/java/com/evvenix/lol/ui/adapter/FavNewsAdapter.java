/*
 * Shows saved news entries, each a map of string fields keyed PICURL, VIDEOURL, TITLE and
 * PUBLISHED. Each row gets an optional thumbnail with a night overlay, a video marker, a title and
 * a relative publish time. Thumbnails load through Universal Image Loader, using options built
 * once in the constructor. A shared listener fades in each image URL only the first time it
 * finishes loading in the process. Every row hides the recommend button and sets one fixed title
 * color.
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
import com.evvenix.lol.theme.ThemeManager;
import com.evvenix.lol.toolbox.support.component.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 收藏新闻的Adapter
 */
public class FavNewsAdapter extends LolBaseAdapter {

    public FavNewsAdapter(Context context, List<Map<String, String>> list) {
        mList = list;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // Caches in memory and on disk and shows a placeholder while loading. RGB_565 stores 2
        // bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory but dropping alpha.
        mOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true).showImageOnLoading(R.drawable.global_list_item_default).build();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so one list of URLs is shared by every adapter instance and
         * loader thread. URLs are only ever added here.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // The first completion of a URL fades it in over 500 ms. Later completions of the
                // same URL, such as scrolling back to it from cache, appear at once.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before any
     * getView call.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private List<Map<String, String>> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    private DisplayImageOptions mOptions;

    @Override
    public Object getItem(int position) {
        // Past the end this yields null, but getView reads mList.get(position) with no such check.
        return position >= getCount() ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder mHolder;
        if (view == null) {
            // Inflated with no parent, so the root's layout params from the XML are not applied.
            view = mInflater.inflate(R.layout.news_list_item, null);
            mHolder = new ViewHolder();
            mHolder.imageView = (ImageView) view.findViewById(R.id.imageView);
            mHolder.nightShape = (ImageView) view.findViewById(R.id.night_shape);
            mHolder.ImageViewTag = view.findViewById(R.id.video_tag);
            mHolder.newsTitleView = (TextView) view.findViewById(R.id.textView_title);
            mHolder.newsRecommandView = (Button) view.findViewById(R.id.item_recommand);
            mHolder.newsPublishTime = (TextView) view.findViewById(R.id.textView_publishtime);
            mHolder.imageViewLayout = view.findViewById(R.id.image_layout);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        final Map<String, String> newsModel = mList.get(position);
        // The picture area shows only for a non-null, non-empty PICURL. The night overlay sits on
        // it only in night theme.
        if (!TextUtils.isEmpty(newsModel.get("PICURL"))
                && newsModel.get("PICURL") != null) {

            ImageLoader.getInstance().displayImage(newsModel.get("PICURL"),
                    mHolder.imageView, mOptions, animateFirstListener);

            mHolder.imageViewLayout.setVisibility(View.VISIBLE);
            mHolder.imageView.setVisibility(View.VISIBLE);
            if (ThemeManager.isNight()) {
                mHolder.nightShape.setVisibility(View.VISIBLE);
            } else {
                mHolder.nightShape.setVisibility(View.GONE);
            }
        } else {
            // All three image views are hidden, so a recycled row does not keep a previous
            // thumbnail.
            mHolder.imageView.setVisibility(View.GONE);
            mHolder.nightShape.setVisibility(View.GONE);
            mHolder.imageViewLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(newsModel.get("VIDEOURL")) && newsModel.get("VIDEOURL") != null) {
            mHolder.ImageViewTag.setVisibility(View.VISIBLE);
        } else {
            mHolder.ImageViewTag.setVisibility(View.GONE);
        }
        // TITLE and PUBLISHED are written only when non-empty; otherwise the views keep the text
        // they last had.
        if (!TextUtils.isEmpty(newsModel.get("TITLE"))) {
            mHolder.newsTitleView.setText(newsModel.get("TITLE"));
        }

        if (!TextUtils.isEmpty(newsModel.get("PUBLISHED"))) {
            mHolder.newsPublishTime.setText(DateUtil.friendlyTime(newsModel.get("PUBLISHED")));
        }

        // Both are reset on every bind regardless of the entry, so each row looks the same however
        // it was last used.
        mHolder.newsRecommandView.setVisibility(View.GONE);
        mHolder.newsTitleView.setTextColor(mContext.getResources().getColor(R.color.tv_black_40424b));
        return view;
    }


    /**
     * Caches the row's child views so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView imageView;
        ImageView nightShape;
        View ImageViewTag;
        TextView newsTitleView;
        Button newsRecommandView;
        TextView newsPublishTime;
        View imageViewLayout;
    }
}
