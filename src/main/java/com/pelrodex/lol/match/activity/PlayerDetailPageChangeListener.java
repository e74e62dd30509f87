/*
 * Reacts to page changes in the player detail pager. Only the first page shows the screenshot
 * button and has the lock view removed. Every other page hides the button and gets a lock view
 * added through the activity. Scroll callbacks do nothing.
 */
package com.pelrodex.lol.match.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class PlayerDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final MatchPlayerDetailActivity activity;

    PlayerDetailPageChangeListener(MatchPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.screenshotButton.setVisibility(position == 0 ?
                View.VISIBLE : View.GONE);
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
