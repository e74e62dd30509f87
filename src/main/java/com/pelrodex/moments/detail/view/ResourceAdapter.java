/*
 * Supplies a list widget with one image tile per topic resource. Each getView builds a fresh
 * TagGifNodeView of fixed height. It starts a Glide bitmap load with rounded corners and tags the
 * view with its position. A TagGifLoadListener clears the tile's background once the bitmap is
 * ready. An optional shared click listener receives every tile's clicks.
 */
package com.pelrodex.moments.detail.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.moments.R;
import com.pelrodex.moments.detail.entity.TopicDetailInfoBean;
import com.pelrodex.view.gif.TagGifNodeView;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;

import java.util.List;

public class ResourceAdapter extends BaseAdapter {
    private Activity activity;
    public View.OnClickListener itemClickListener;
    private List<TopicDetailInfoBean.ResourceListBean> items;
    private int itemHeight;

    /**
     * The last argument is the pixel height given to every tile; the list is kept by reference,
     * not copied.
     */
    public ResourceAdapter(List<TopicDetailInfoBean.ResourceListBean> list, Activity activity, int i) {
        this.items = list;
        this.activity = activity;
        this.itemHeight = i;
    }

    /**
     * Only views built after this call get the listener, but since getView builds a new view each
     * time, a refresh applies it everywhere.
     */
    public void setItemClickListener(View.OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        // An index at or past the end yields null instead of throwing; getView has no such check.
        if (i >= this.items.size()) {
            return null;
        }
        return this.items.get(i);
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return i;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        TopicDetailInfoBean.ResourceListBean resourceListBean = this.items.get(i);
        // The convertView argument is ignored, so no view is recycled and each call also starts a
        // new image load.
        TagGifNodeView tagGifNodeView = new TagGifNodeView(this.activity);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.itemHeight);
        // asBitmap decodes a still image, so an animated source shows as one frame; the 4 passed
        // to RoundedCornersTransform sets the corner rounding.
        Glide.with(this.activity).asBitmap().load(resourceListBean.getImage_url()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4))).listener(new TagGifLoadListener(this, tagGifNodeView)).into(tagGifNodeView.getGifImageView());
        tagGifNodeView.setLayoutParams(layoutParams);
        tagGifNodeView.setUrl(resourceListBean.getImage_url());
        tagGifNodeView.setType(resourceListBean.getType());
        // Storing the position under R.id.iv_tag lets one shared click listener tell which tile
        // was tapped.
        tagGifNodeView.setTag(R.id.iv_tag, Integer.valueOf(i));
        tagGifNodeView.getGifImageView().setBackgroundResource(R.drawable.img_placeholder_5dp);
        View.OnClickListener onClickListener = this.itemClickListener;
        if (onClickListener != null) {
            tagGifNodeView.setOnClickListener(onClickListener);
        }
        return tagGifNodeView;
    }
}
