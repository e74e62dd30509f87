/*
 * Relays the comment editor's emoji pager page changes to MatchPlayerDetailActivity: the first
 * page calls removeLockView on that pager, any other page calls addLockView.
 */
package com.pelrodex.lol.match.activity;

import android.support.v4.view.ViewPager;

import com.pelrodex.view.emoji.CommentInputView;

class ViewPagerLockListener implements CommentInputView.PagerListener{

    final MatchPlayerDetailActivity activity;

    ViewPagerLockListener(MatchPlayerDetailActivity activity){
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
