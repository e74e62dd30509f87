/*
 * Error consumer for the preview's image work: any Throwable just closes
 * activity.imageLoadingDialog, shows no message and is otherwise dropped.
 */
package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

class PreviewLoadErrorHandler implements Consumer<Throwable> {
    final LolPlanPreviewActivity activity;

    PreviewLoadErrorHandler(LolPlanPreviewActivity activity) {
        this.activity = activity;
    }


    @Override
    public void accept(Throwable throwable) throws Exception {
        activity.imageLoadingDialog.dismiss();
    }
}
