/*
 * Forwards a tap on the WeChat share control to CommonNewsDetailActivity.shareWechat(). The
 * DebouncingOnClickListener base filters repeated taps before doClick runs, so rapid taps start
 * only one share.
 */
package com.pelrodex.news.detail.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShareWechatClickListener extends DebouncingOnClickListener {
    final CommonNewsDetailActivity_ViewBinding binding;
    final CommonNewsDetailActivity activity;

    ShareWechatClickListener(CommonNewsDetailActivity_ViewBinding commonNewsDetailActivity_ViewBinding, CommonNewsDetailActivity commonNewsDetailActivity) {
        this.binding = commonNewsDetailActivity_ViewBinding;
        this.activity = commonNewsDetailActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.shareWechat();
    }
}
