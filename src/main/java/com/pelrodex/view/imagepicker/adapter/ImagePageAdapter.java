/*
 * Pager adapter that creates a new PhotoView for each page, loads the item's path into it with
 * Glide, and sends clicks from every page through one shared onClick to the PhotoTapListener.
 */
package com.pelrodex.view.imagepicker.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.pelrodex.view.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * 预览页：每页一张可缩放的图片（ImageItem.path）；点一下图片交给 PhotoTapListener。删除后 setData 再
 * notifyDataSetChanged，所有页重建。
 */
public class ImagePageAdapter extends PagerAdapter implements View.OnClickListener {

    public interface PhotoTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final Activity activity;
    private ArrayList<ImageItem> images;
    private PhotoTapListener listener;

    public ImagePageAdapter(Activity activity, ArrayList<ImageItem> images) {
        this.activity = activity;
        this.images = images;
    }

    /**
     * Keeps the list by reference, so later changes the caller makes to that list change getCount
     * and paging as well.
     */
    public void setData(ArrayList<ImageItem> images) {
        this.images = images;
    }

    public void setPhotoViewClickListener(PhotoTapListener listener) {
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(activity);
        Glide.with(activity).load(images.get(position).path).into(photoView);
        // A plain click listener carries no touch position, so onClick cannot report where the
        // image was tapped.
        photoView.setOnClickListener(this);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // x and y are always 0 here, so receivers cannot use them as coordinates.
            listener.onViewTap(v, 0, 0);
        }
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the PhotoView itself, as returned from instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager drop and recreate every live page on each notifyDataSetChanged instead
        // of keeping pages by position.
        return POSITION_NONE;
    }
}
