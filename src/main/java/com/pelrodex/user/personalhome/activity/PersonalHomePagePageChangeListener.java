/*
 * Page-change listener that keeps the header pager's scrollable container in step with the page
 * the user is swiping.
 */
package com.pelrodex.user.personalhome.activity;

import android.support.v4.view.ViewPager;

import com.pelrodex.user.personalhome.fragment.PersonalHomeFragmentFactory;

/**
 * hvpager的页面滑动监听，切换当前可滚动的容器
 */
class PersonalHomePagePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final PersonalHomePageActivity activity;

    PersonalHomePagePageChangeListener(PersonalHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float mPositionOffset, int mPositionOffsetPixels) {
        // ViewPager calls this repeatedly during a swipe with the index of the leftmost visible
        // page, so the container is reset on every scroll step.
        activity.mHvpager.setCurrentScrollableContainer(PersonalHomeFragmentFactory.create(position));
    }
}
