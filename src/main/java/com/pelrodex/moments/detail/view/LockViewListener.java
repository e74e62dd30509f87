/*
 * Forwards page changes from the comment input view's pager to the activity. Selecting any page
 * other than the first adds a lock view for that pager, and returning to the first page removes
 * it.
 */
package com.pelrodex.moments.detail.view;

import android.support.v4.view.ViewPager;

import com.pelrodex.view.emoji.CommentInputView;

class LockViewListener implements CommentInputView.PagerListener {

    final TopicDetaiActivity activity;

    LockViewListener(TopicDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOtherPageSelected(ViewPager viewPager) {
        activity.addLockView(viewPager);
    }

    @Override
    public void onFirstPageSelected(ViewPager viewPager) {
        activity.removeLockView(viewPager);
    }
}
