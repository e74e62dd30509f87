/*
 * Click handler that dismisses the activity's shared dialog field and then finishes
 * FillInfoActivity through ActivityUtil.
 */
package com.pelrodex.user.login.ui;

import android.view.View;

import com.pelrodex.base.util.ActivityUtil;

class FillInfoCloseClickListener implements View.OnClickListener {

    final FillInfoActivity activity;

    FillInfoCloseClickListener(FillInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before the activity that owns it goes away.
        activity.dialog.dismiss();
        ActivityUtil.finishActivity(activity);
    }
}
