/*
 * Forwards the comment input's pager callbacks to the detail activity. Selecting the first page
 * removes the lock view from the pager, and selecting any other page adds it.
 */
package com.pelrodex.lol.match.activity;

import android.support.v4.view.ViewPager;

import com.pelrodex.view.emoji.CommentInputView;

class MatchDetailLockListener implements CommentInputView.PagerListener {

    final MatchDetailActivity activity;

    MatchDetailLockListener(MatchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstPageSelected(ViewPager pager) {
        activity.removeLockView(pager);
    }

    @Override
    public void onOtherPageSelected(ViewPager pager) {
        activity.addLockView(pager);
    }
}
