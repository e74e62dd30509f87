/*
 * Forwards each back-button click to the owning activity's onBackPressed, using the activity
 * passed to its constructor.
 */
package com.pelrodex.lol.heromodel.activity;

import android.view.View;

/**
 * 返回按钮
 */
class BackClickListener implements View.OnClickListener {
    final Hero3DModelNewActivityLol activity;

    BackClickListener(Hero3DModelNewActivityLol activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
