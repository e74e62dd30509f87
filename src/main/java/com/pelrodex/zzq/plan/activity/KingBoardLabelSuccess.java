/*
 * Stores the label and quality lists from a successful response, then loads the plan's pieces.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;
import com.pelrodex.zzq.plan.entity.LabelBean;

import io.reactivex.functions.Consumer;

class KingBoardLabelSuccess implements Consumer<Result<LabelBean>> {

    final KingBoardActivity activity;

    KingBoardLabelSuccess(KingBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<LabelBean> labelBeanResult) throws Exception {
        // Both lists are assigned before loadChessFromPlan runs, so that load sees them. getData
        // must not return null here.
        this.activity.labelBeans = labelBeanResult.getData().getLabel();
        this.activity.qualityLabels = labelBeanResult.getData().getQuality();
        this.activity.loadChessFromPlan();
    }
}
