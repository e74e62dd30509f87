/*
 * Pager listener for Activitysucai that reacts only to page selection: page 0 calls removeLockView
 * and every other page calls addLockView, both on the activity's ViewPager.
 */
package com.pelrodex.lol.activitys.activitysucai;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final Activitysucai activity;

    PageChangeListener(Activitysucai activity) {
        this.activity = activity;
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    public void onPageSelected(int index) {
        if (index == 0) {
            activity.removeLockView(activity.viewPager);
        } else {
            activity.addLockView(activity.viewPager);
        }
    }

    public void onPageScrollStateChanged(int arg0) {

    }
}
