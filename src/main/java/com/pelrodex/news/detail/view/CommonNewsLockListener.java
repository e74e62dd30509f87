/*
 * Forwards emoji pager page changes from CommentInputView to CommonNewsDetailActivity. Selecting
 * the first page removes the lock view from the pager, and selecting any other page adds it.
 */
package com.pelrodex.news.detail.view;

import android.support.v4.view.ViewPager;

import com.pelrodex.view.emoji.CommentInputView;

class CommonNewsLockListener implements CommentInputView.PagerListener {
    //@formatter:off
    CommonNewsDetailActivity activity;

    CommonNewsLockListener(CommonNewsDetailActivity commonNewsDetailActivity) {
        this.activity = commonNewsDetailActivity;
    }

    @Override
    public void onFirstPageSelected(ViewPager viewPager) {
        activity.removeLockView(viewPager);
    }

    @Override
    public void onOtherPageSelected(ViewPager viewPager) {
        activity.addLockView(viewPager);
    }

    //@formatter:on
}
