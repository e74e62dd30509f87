/*
 * Points the header pager's scrollable container at the fragment for the selected position, so
 * header scrolling acts on the page the user now sees.
 */
package com.pelrodex.moments.main.activity;

import android.support.v4.view.ViewPager;

/**
 * 切换热门/最新页时，把当前页的列表交给头部滑动容器
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final CircleMainActivity activity;

    PageChangeListener(CircleMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.headerViewPager.setCurrentScrollableContainer(activity.mFragments.get(position));
    }
}
