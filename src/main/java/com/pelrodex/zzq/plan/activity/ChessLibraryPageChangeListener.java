/*
 * Reacts to page changes in ChessLibraryActivity's pager. Page 0 removes the lock view and every
 * other page adds it. Each change also shows or hides the no-login layout.
 */
package com.pelrodex.zzq.plan.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrodex.base.UserSession;

class ChessLibraryPageChangeListener implements ViewPager.OnPageChangeListener {
    final ChessLibraryActivity activity;

    ChessLibraryPageChangeListener(ChessLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            activity.removeLockView(activity.viewPager);
        } else {
            activity.addLockView(activity.viewPager);
        }

        // Because && short-circuits, the fragment's initPresenter() runs only on page 1 with no
        // logged-in user; in every other case the layout is hidden.
        LinearLayout layout = activity.noLoginLayout;
        // The login prompt shows only on page 1, for a logged-out user whose fragment lists
        // plans.
        if (position == 1 && !UserSession.getInstance().isLoggedIn() && activity.myChessFragment.initPresenter()) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
