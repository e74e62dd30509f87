/*
 * Forwards the comment input's pager callbacks to the team activity. Selecting the first page
 * removes the lock view from the pager, and selecting any other page adds it.
 */
package com.pelrodex.lol.match.activity;

import android.support.v4.view.ViewPager;

import com.pelrodex.view.emoji.CommentInputView;

class MatchTeamLockListener implements CommentInputView.PagerListener {

    final MatchTeamActivity activity;

    MatchTeamLockListener(MatchTeamActivity activity) {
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
