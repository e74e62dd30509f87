/*
 * Refreshes tabs with updateTabs(true) as pager scrolling starts and ends, and forwards scroll
 * offsets to onTabPageScrolled. It shares isDragging and pendingTabIndex with
 * NewsTabPageChangeListener but leaves tab states and currentTabIndex alone.
 */
package com.pelrodex.news.main.fragment;

import android.support.v4.view.ViewPager;

class NewsTabPageListener extends ViewPager.SimpleOnPageChangeListener {

    final NewsTabFragment fragment;

    NewsTabPageListener(NewsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        int currentItem = fragment.viewPager.getCurrentItem();
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            fragment.updateTabs(true);
            fragment.pendingTabIndex = -1;
            fragment.isDragging = false;
        } else if (ViewPager.SCROLL_STATE_DRAGGING == state) {
            fragment.updateTabs(true);
            fragment.isDragging = true;
        } else if (ViewPager.SCROLL_STATE_SETTLING == state && !fragment.isDragging) {
            fragment.updateTabs(true);
            fragment.isDragging = true;
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        fragment.onTabPageScrolled(position, positionOffset, positionOffsetPixels);
    }
}
