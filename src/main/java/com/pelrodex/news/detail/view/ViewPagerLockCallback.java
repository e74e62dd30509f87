/*
 * Forwards emoji pager page changes from CommentInputView to CommentListActivity. Selecting the
 * first page removes the lock view from the pager, and selecting any other page adds it.
 */
package com.pelrodex.news.detail.view;

import android.support.v4.view.ViewPager;

import com.pelrodex.view.emoji.CommentInputView;

class ViewPagerLockCallback implements CommentInputView.PagerListener {
    CommentListActivity activity;

    ViewPagerLockCallback(CommentListActivity commentListActivity) {
        this.activity = commentListActivity;
    }

    @Override
    public void onFirstPageSelected(ViewPager vpEmojiPage) {
        activity.removeLockView(vpEmojiPage);
    }

    @Override
    public void onOtherPageSelected(ViewPager vpEmojiPage) {
        activity.addLockView(vpEmojiPage);
    }
}
