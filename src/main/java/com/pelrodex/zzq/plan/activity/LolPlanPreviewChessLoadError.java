/*
 * On a failed piece-detail load, dismisses loadingDialog and then shows the preview's load-error
 * state.
 */
package com.pelrodex.zzq.plan.activity;

import io.reactivex.functions.Consumer;

class LolPlanPreviewChessLoadError implements Consumer<Throwable> {

    final LolPlanPreviewActivity activity;

    LolPlanPreviewChessLoadError(LolPlanPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        this.activity.loadingDialog.dismiss();
        this.activity.showLoadError();
    }
}
