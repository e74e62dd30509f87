/*
 * Handles the accept button of the push dialog by posting a PushEnableRunnable on the activity's
 * handler one second later. The runnable reads the fragment from this listener so it can dismiss
 * the dialog.
 */
package com.pelrodex.home.main.activity;

import android.view.View;

import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;

class PushEnableClickListener implements View.OnClickListener {

    final HomeActivity activity;

    final AnzoUiDialog1Fragment fragment;

    PushEnableClickListener(HomeActivity activity, AnzoUiDialog1Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        activity.handler.postDelayed(new PushEnableRunnable(this), 1000);
    }

}
