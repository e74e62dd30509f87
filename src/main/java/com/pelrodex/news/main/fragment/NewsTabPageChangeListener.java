/*
 * Drives the tab header from the main pager's scroll states. Scroll offsets go to
 * onTabPageScrolled. A selection stores currentTabIndex before onTabPageSelected runs, so that
 * method sees the new page.
 */
package com.pelrodex.news.main.fragment;

import android.support.v4.view.ViewPager;

class NewsTabPageChangeListener implements ViewPager.OnPageChangeListener {

    final NewsTabFragment fragment;

    NewsTabPageChangeListener(NewsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        int currentItem = fragment.viewPager.getCurrentItem();
        // Idle marks the current page's tab active, refreshes tabs, resets pendingTabIndex to -1
        // and ends the gesture; any moving state marks that tab inactive.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            fragment.setTabState(currentItem, true);
            fragment.updateTabs(false);
            fragment.pendingTabIndex = -1;
            fragment.isDragging = false;
        } else {
            fragment.setTabState(currentItem, false);
            if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                fragment.updateTabs(false);
                fragment.isDragging = true;

            } else if (ViewPager.SCROLL_STATE_SETTLING == state && !fragment.isDragging) {
                fragment.updateTabs(false);
                fragment.isDragging = true;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fragment.onTabPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentTabIndex = position;
        fragment.onTabPageSelected();
    }
}
