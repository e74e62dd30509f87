package com.pelrodex.lol.match.activity;

import android.support.v4.view.ViewPager;

/**
 * Calls removeLockView on the view pager when the first page is selected and addLockView for any
 * other page. Scroll callbacks are left empty.
 */
class MatchTeamPageChangeListener implements ViewPager.OnPageChangeListener {

    final MatchTeamActivity activity;

    MatchTeamPageChangeListener(MatchTeamActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only position 0 differs; for example, selecting page 1 or page 2 both call addLockView.
        if (position == 0) {
            activity.removeLockView(activity.viewPager);
        } else {
            activity.addLockView(activity.viewPager);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
