/*
 * Row holder for the dynamic list that builds a three-column image grid in code and attaches it to
 * the fl_image container, hidden at first. The grid's ImageAdapter sizes every cell from the
 * screen width and loads each resource's image with rounded corners into a TagGifNodeView, which
 * also receives the resource type and URL. Filling imageAdapter and making recyclerViewImage
 * visible are left to whoever binds the row.
 */
package com.pelrodex.view.dynamic.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.view.R;
import com.pelrodex.view.dynamic.entity.DynamicBean;
import com.pelrodex.view.gif.TagGifNodeView;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;

import java.util.ArrayList;

/**
 * 动态列表的一行：多图时用 fl_image 里的三列图片网格
 */
public class DynamicViewHolder extends BaseViewHolder {
    final RecyclerView recyclerViewImage;
    final ImageAdapter imageAdapter;

    public DynamicViewHolder(View view) {
        super(view);
        Context context = view.getContext();
        recyclerViewImage = new RecyclerView(context);
        recyclerViewImage.setLayoutManager(new GridLayoutManager(context, 3));
        // Turned off so the inner grid does not take part in nested scrolling with the outer list.
        recyclerViewImage.setNestedScrollingEnabled(false);
        imageAdapter = new ImageAdapter(context);
        recyclerViewImage.setAdapter(imageAdapter);
        recyclerViewImage.setVisibility(View.GONE);
        // fl_image has to be a RelativeLayout in the row layout, or this assignment fails with a
        // ClassCastException.
        RelativeLayout frame = view.findViewById(R.id.fl_image);
        // The grid fills the width and wraps its height, so the row grows by one cell height for
        // each extra image row.
        frame.addView(recyclerViewImage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** 多图网格的一格，gif 交给 TagGifNodeView 播放 */
    static class ImageAdapter extends BaseQuickAdapter<DynamicBean.ResourceBean, BaseViewHolder> {
        private final int itemSize;

        ImageAdapter(Context context) {
            super(R.layout.dynamic_item_image, new ArrayList<DynamicBean.ResourceBean>());
            // Cell side = (screen width − 65dp) / 3; e.g. on a 1080px screen where dpToPx(65,
            // context) returns 195, (1080 − 195) / 3 = 295px. Integer division drops any
            // remainder.
            itemSize = (ScreenUtil2.getScreenWidth(context) - ScreenUtil2.dpToPx(65, context)) / 3;
        }

        @Override
        protected void convert(BaseViewHolder helper, DynamicBean.ResourceBean item) {
            // The cell is forced to an itemSize square whatever size the item layout declares.
            View content = helper.getView(R.id.rl_content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            content.setLayoutParams(params);
            TagGifNodeView image = helper.getView(R.id.image);
            image.setType(item.getType());
            image.setUrl(item.getImage_url());
            // asBitmap makes Glide decode a single still frame even when the URL points to a gif;
            // corners are cut at 4dp using the system density.
            Glide.with(mContext).asBitmap().load(item.getImage_url())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4)))
                    .into(image.getGifImageView());
        }
    }
}
