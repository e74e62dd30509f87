/*
 * Forwards page selection in MatchTabActivity's ViewPager to updateTabStyle.
 */
package com.pelrodex.lol.match.activity;

import android.support.v4.view.ViewPager;

/**
 * 翻页时同步顶部 tab 的样式
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MatchTabActivity activity;

    PageChangeListener(MatchTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // Called for each newly selected page index, including ones selected from code.
        activity.updateTabStyle(position);
    }
}
