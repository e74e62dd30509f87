/*
 * Keeps EquipmentActivityOld in step with the pager. On each page selection it records the index,
 * hides the filter panel and locks or unlocks the pager; the scroll callbacks do nothing.
 */
package com.pelrodex.lol.equipment.activity;

import android.support.v4.view.ViewPager;

class FilterPageChangeListener implements ViewPager.OnPageChangeListener {
    final EquipmentActivityOld activity;

    FilterPageChangeListener(EquipmentActivityOld equipmentActivity) {
        this.activity = equipmentActivity;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int selected) {
        // Set first so any later panel toggle or applySelection reads the newly selected page.
        activity.currentPosition = selected;
        // 在调整tab的时候 ，把筛选页面隐藏
        activity.hideFilterPanel();
        // 第一个页面解除锁定，其余页面加锁
        if (selected == 0) {
            activity.removeLockView(activity.viewPager);
        } else {
            activity.addLockView(activity.viewPager);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
