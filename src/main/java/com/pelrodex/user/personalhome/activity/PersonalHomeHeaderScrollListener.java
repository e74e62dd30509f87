/*
 * Scroll callback for the header pager that shows or hides the activity's small avatar container
 * and small nickname according to how far the header has scrolled.
 */
package com.pelrodex.user.personalhome.activity;

import android.view.View;

import com.lzy.widget.HeaderViewPager;

/**
 * hvpager的scroll监听，滑动到max时显示小头像和昵称，滑动过程中隐藏
 */
class PersonalHomeHeaderScrollListener implements HeaderViewPager.OnScrollListener {

    final PersonalHomePageActivity activity;

    PersonalHomeHeaderScrollListener(PersonalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(int currentY, int maxY) {
        // Example with maxY 300: at 150 both views are hidden, at 300 both are shown, and at 0
        // neither branch runs, so the last visibility stays.
        if (currentY > 0 && currentY < maxY) {
            activity.mIvSmallHeadContainer.setVisibility(View.INVISIBLE);
            activity.mTvSmallNickname.setVisibility(View.INVISIBLE);
        } else if (currentY == maxY) {
            activity.mIvSmallHeadContainer.setVisibility(View.VISIBLE);
            activity.mTvSmallNickname.setVisibility(View.VISIBLE);
        }
    }
}
