/*
 * Forwards any option tap from ReportOptionBotttomFragment to
 * ReportDetailActivity.showSelectedReason, ignoring which view was tapped.
 */
package com.pelrodex.user.mine.activity;

import android.view.View;

import com.pelrodex.user.mine.fragment.ReportOptionBotttomFragment;

class ReportDetailOptionListener implements ReportOptionBotttomFragment.OnOptionClickListener {
    final ReportDetailActivity activity;

    ReportDetailOptionListener(ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionClick(View view) {
        activity.showSelectedReason();
    }
}
