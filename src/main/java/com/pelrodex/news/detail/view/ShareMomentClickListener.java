/*
 * Forwards a click on the share-to-moments button to activity.shareMoment().
 * DebouncingOnClickListener routes clicks to doClick and drops repeats that arrive before it
 * resets, so rapid taps start one share.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * 分享到朋友圈按钮点击代理
 */
class ShareMomentClickListener extends DebouncingOnClickListener {
    final NewsDetailActivity_ViewBinding binding;
    final NewsDetailActivity activity;

    ShareMomentClickListener(NewsDetailActivity_ViewBinding binding, NewsDetailActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.shareMoment();
    }
}
