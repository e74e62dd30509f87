/*
 * Captures one row's item, position, media flag and view references when the row is bound, and on
 * click forwards them, together with the clicked view, to DynamicAdapter.handleCommentClick.
 */
package com.pelrodex.view.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.base.blurview.BlurringView;
import com.pelrodex.view.dynamic.entity.DynamicBean;

/**
 * 点击动态下的评论：交给 DynamicAdapter.handleCommentClick
 */
class CommentClickListener implements View.OnClickListener {
    final DynamicAdapter adapter;
    final DynamicBean item;
    final int position;
    final boolean isVideo;
    final ImageView imgVideoCover;
    final BlurringView blurringView;
    final TextView tvLookGray;

    /**
     * Every field is final and fixed here, so a listener made for one binding keeps that binding's
     * item and views; a row that is rebound needs a new listener to pick up its new item and
     * position.
     */
    CommentClickListener(DynamicAdapter adapter, DynamicBean item, int position, boolean isVideo,
                         ImageView imgVideoCover, BlurringView blurringView, TextView tvLookGray) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.isVideo = isVideo;
        this.imgVideoCover = imgVideoCover;
        this.blurringView = blurringView;
        this.tvLookGray = tvLookGray;
    }

    @Override
    public void onClick(View v) {
        adapter.handleCommentClick(item, position, isVideo, imgVideoCover, blurringView, tvLookGray, v);
    }
}
