package com.pelrodex.user.mine.activity;

import android.support.v4.view.ViewPager;

import com.pelrodex.user.mine.fragment.CollectionDynamicFragment;

/**
 * ViewPage切换，左右滑动执行
 */
class MyCollectionPageListener implements ViewPager.OnPageChangeListener {
    final MyCollectionActivity activity;

    MyCollectionPageListener(final MyCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Exactly one of initPresenter or onPageHide runs on every page change, chosen by whether the fragment at position
     * is a CollectionDynamicFragment.
     */
    @Override
    public void onPageSelected(int position) {
        if (activity.mFragments.get(position) instanceof CollectionDynamicFragment) {
            activity.dynamicFragment.initPresenter();
        } else {
            activity.dynamicFragment.onPageHide();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
