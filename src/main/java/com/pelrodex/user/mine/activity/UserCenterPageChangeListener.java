/*
 * Keeps the collapsing header and the count labels in step with the user center's three-page
 * pager.
 */
package com.pelrodex.user.mine.activity;

import android.support.v4.view.ViewPager;

class UserCenterPageChangeListener implements ViewPager.OnPageChangeListener {

    final UserCenterActivity activity;

    UserCenterPageChangeListener(UserCenterActivity a) {
        activity = a;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each page registers its own fragment as the header's scrollable container.
        switch (position) {
            case 0:
                activity.headerViewPager.setCurrentScrollableContainer(activity.postFragment);
                activity.dynamicNumText.setSelected(true);
                activity.articleNumText.setSelected(false);
                break;

            case 1:
                activity.headerViewPager.setCurrentScrollableContainer(activity.collectFragment);
                activity.dynamicNumText.setSelected(false);
                activity.articleNumText.setSelected(true);
                break;

            // Page 2 only swaps the container and returns, so the dynamic, article and
            // message-board labels keep their previous selection.
            case 2:
                activity.headerViewPager.setCurrentScrollableContainer(activity.articleFragment);
                return;

            default:
                return;
        }
        // This line is reached only from pages 0 and 1, and both of them clear the message-board
        // label.
        activity.msgBoardNumText.setSelected(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
