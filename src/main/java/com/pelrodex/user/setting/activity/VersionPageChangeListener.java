/*
 * Relays page selections from the version pager to AboutUsActivity, which redraws the note for
 * that page.
 */
package com.pelrodex.user.setting.activity;

import android.support.v4.view.ViewPager;

/**
 * Shows the release note of the page the version pager settles on.
 */
class VersionPageChangeListener implements ViewPager.OnPageChangeListener {
    final AboutUsActivity activity;

    VersionPageChangeListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Runs on selection only, not while dragging, because the scroll callbacks are left empty.
        activity.refreshVersionNote(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
