/*
 * Click handler that closes the activity's dialog and then finishes the activity.
 */
package com.pelrodex.moments.send.activity;

import android.view.View;

import com.pelrodex.base.util.ActivityUtil;

class DismissAndFinishListener implements View.OnClickListener {

    final SendMomentActivity activity;

    DismissAndFinishListener(SendMomentActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // A null dialog returns early, so the activity is finished only when a dialog exists.
        if (activity.dialog == null) {
            return;
        }

        if (activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        ActivityUtil.finishActivity(activity);
    }
}
