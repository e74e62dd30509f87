/*
 * Reports an analytics event when the user moves to a page of the game list pager. Page 0 logs the
 * recommend event, page 1 logs the new event, and any other page logs nothing.
 */
package com.pelrodex.moments.gameselect.view;

import android.support.v4.view.ViewPager;

import app.device.Analytics;

import com.pelrodex.moments.R;

class MomentGameListPageListener extends ViewPager.SimpleOnPageChangeListener {

    final MomentGameListFragment fragment;

    MomentGameListPageListener(MomentGameListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            Analytics.onEvent(fragment.getActivity(), fragment.getString(R.string.moments_dd_qz_list_recommend));
        } else if (position == 1) {
            Analytics.onEvent(fragment.getActivity(), fragment.getString(R.string.moments_d_qz_list_new));
        }
    }
}
