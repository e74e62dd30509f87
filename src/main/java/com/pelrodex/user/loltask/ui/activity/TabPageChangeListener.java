/*
 * Keeps the two tabs on the task detail screen styled to match the ViewPager's current page. On
 * each page selection it swaps the pressed and default backgrounds and the text colors between
 * detailTab and introduceTab. The scroll callbacks are left empty, so the tabs only change once a
 * page settles as selected.
 */
package com.pelrodex.user.loltask.ui.activity;

import android.support.v4.view.ViewPager;

import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.user.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final TaskDetailActivity activity;

    TabPageChangeListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Both colors are read from the theme attributes t_3 (normal) and t_7 (selected) on every
        // selection.
        int tabTextColor = ThemeUtils.resolveThemeColor(activity, R.attr.t_3);
        int tabSelectdeTextColor = ThemeUtils.resolveThemeColor(activity, R.attr.t_7);
        // Page 0 highlights detailTab, and any other position, such as 1, highlights introduceTab,
        // so this handles exactly two pages.
        if (position == 0) {
            activity.detailTab.setBackgroundResource(R.drawable.tab_bg_p);
            activity.detailTab.setTextColor(tabSelectdeTextColor);
            activity.introduceTab.setBackgroundResource(R.drawable.tab_bg_d);
            activity.introduceTab.setTextColor(tabTextColor);
        } else {
            activity.detailTab.setBackgroundResource(R.drawable.tab_bg_d);
            activity.detailTab.setTextColor(tabTextColor);
            activity.introduceTab.setBackgroundResource(R.drawable.tab_bg_p);
            activity.introduceTab.setTextColor(tabSelectdeTextColor);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
