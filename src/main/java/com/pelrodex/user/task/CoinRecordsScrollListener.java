/*
 * Switches the coin records title bar between two looks as the page scrolls, and turns load-more
 * on only once the header is half scrolled past.
 */
package com.pelrodex.user.task;

import android.support.v4.widget.NestedScrollView;

import com.pelrodex.user.R;

class CoinRecordsScrollListener implements NestedScrollView.OnScrollChangeListener {
    final CoinRecordsListActivity activity;

    CoinRecordsScrollListener(CoinRecordsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The threshold is half the header height. With headerHeight 400, scrollY 201 gives a
        // white bar with dark text and back icon and allows load-more, while scrollY 200 restores
        // the transparent bar with white text and disables load-more.
        if (scrollY > activity.headerHeight / 2) {
            activity.refreshLayout.setEnableLoadMore(true);
            activity.iv_back.setImageResource(R.drawable.back_ic);
            activity.tv_title.setTextColor(activity.getResources().getColor(R.color.t_3));
            activity.mTopLayout.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } else {
            activity.refreshLayout.setEnableLoadMore(false);
            activity.iv_back.setImageResource(R.drawable.activity_back_white);
            activity.tv_title.setTextColor(activity.getResources().getColor(R.color.white));
            activity.mTopLayout.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        }

    }
}
