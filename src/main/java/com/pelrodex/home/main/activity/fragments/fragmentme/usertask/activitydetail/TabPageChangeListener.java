/*
 * Keeps the two tab headers of the task detail screen in step with its ViewPager. Only
 * onPageSelected acts: it shows the divider under the selected tab and gives that tab the darker
 * text, while the other tab loses its divider and turns lighter grey. The scroll callbacks are
 * left empty.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 详情和详细说明页面切换
 */

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    TabPageChangeListener(ActivityNewTaskDetail taskDetail) {
        this.taskDetail = taskDetail;
    }

    final ActivityNewTaskDetail taskDetail;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 is the detail tab; any other position, not only 1, is treated as the introduce
        // tab.
        if (position == 0) {
            taskDetail.detailTabDivider.setVisibility(View.VISIBLE);
            taskDetail.introduceTabDivider.setVisibility(View.GONE);
            taskDetail.detailTab.setTextColor(Color.parseColor("#222222"));
            taskDetail.introduceTab.setTextColor(Color.parseColor("#888888"));
        } else {
            taskDetail.detailTabDivider.setVisibility(View.GONE);
            taskDetail.introduceTabDivider.setVisibility(View.VISIBLE);
            taskDetail.detailTab.setTextColor(Color.parseColor("#888888"));
            taskDetail.introduceTab.setTextColor(Color.parseColor("#222222"));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
