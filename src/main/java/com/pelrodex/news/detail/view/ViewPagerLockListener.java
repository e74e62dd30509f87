/*
 * Relays page changes of the comment input's ViewPager to the activity. Selecting the first page
 * removes the lock view, and selecting any other page adds it.
 */
package com.pelrodex.news.detail.view;

import android.support.v4.view.ViewPager;

import com.pelrodex.view.emoji.CommentInputView;

class ViewPagerLockListener implements CommentInputView.PagerListener {
    final NewsDetailActivity activity;


    ViewPagerLockListener(NewsDetailActivity newsDetailActivity) {
        this.activity = newsDetailActivity;
    }


    @Override
    public void onFirstPageSelected(ViewPager viewPager) {
        this.activity.removeLockView(viewPager);
    }


    @Override
    public void onOtherPageSelected(ViewPager viewPager) {
        this.activity.addLockView(viewPager);
    }
}
