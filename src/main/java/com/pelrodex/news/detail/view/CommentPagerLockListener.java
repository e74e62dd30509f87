/*
 * Passes page changes of the comment input's pager to the activity: the first page removes the
 * lock view from the pager, and any other page adds it.
 */
package com.pelrodex.news.detail.view;

import android.support.v4.view.ViewPager;

import com.pelrodex.view.emoji.CommentInputView;

class CommentPagerLockListener implements CommentInputView.PagerListener {
  final CommentDetailActivity activity;

  CommentPagerLockListener(CommentDetailActivity activity) {
    this.activity = activity;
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
