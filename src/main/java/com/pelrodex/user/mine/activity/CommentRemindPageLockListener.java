/*
 * Relays the comment input's pager changes to the activity, which removes the lock view on the
 * first page and adds it on any other page.
 */
package com.pelrodex.user.mine.activity;

import android.support.v4.view.ViewPager;

import com.pelrodex.view.emoji.CommentInputView;

class CommentRemindPageLockListener implements CommentInputView.PagerListener {

    final CommentRemindListActivity activity;

    CommentRemindPageLockListener(CommentRemindListActivity a) {
        activity = a;
    }

    @Override
    public void onFirstPageSelected(ViewPager viewPager) {
        activity.removeLockView(viewPager);
    }

    @Override
    public void onOtherPageSelected(ViewPager viewPager) {
        activity.addLockView(viewPager);
    }
}
