/*
 * When the dialog is cancelled, a garbage collection is requested first, and then the preview
 * activity's disposables are disposed, which stops the subscriptions added to them.
 */
package com.pelrodex.zzq.plan.activity;

import android.content.DialogInterface;

class LolPlanPreviewCancelListener implements DialogInterface.OnCancelListener {
    final LolPlanPreviewActivity activity;

    LolPlanPreviewCancelListener(LolPlanPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Runtime.getRuntime().gc();
        activity.disposables.dispose();
    }
}
