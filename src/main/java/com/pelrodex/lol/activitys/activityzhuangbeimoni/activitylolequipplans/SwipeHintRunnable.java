/*
 * Shows the swipe-to-delete hint once: ActivityPlans posts it a second after a refresh while
 * "raiders_first_in" is true. It slides the first visible row aside and back, shows a toast and
 * clears that preference.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.CycleInterpolator;

import app.device.PreferenceStore;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.R;

class SwipeHintRunnable implements Runnable {
    final ActivityPlans plans;

    SwipeHintRunnable(ActivityPlans plans) {
        this.plans = plans;
    }

    @Override
    public void run() {
        LinearLayoutManager layoutManager = (LinearLayoutManager)this.plans.plansRecycler.getLayoutManager();
        // With no rows laid out it does nothing and leaves the preference set, so the hint is
        // tried again on a later refresh.
        if (layoutManager != null && layoutManager.getChildCount() > 0) {
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            View itemView = layoutManager.findViewByPosition(firstPosition);
            View scrollView = itemView.findViewById(R.id.llScroll);
            View deleteView = itemView.findViewById(R.id.tvDelete);
            // slide the first item out and back once to reveal the delete button
            scrollView.animate().translationX(-deleteView.getWidth()).setInterpolator(new CycleInterpolator(0.5F)).setDuration(1500L);
            ToastUtil.showToastLong(this.plans, "可左滑删除方案");
            PreferenceStore.putBoolean("raiders_first_in", false);
        }

    }
}
