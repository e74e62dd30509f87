/*
 * Stores the label and quality lists from the response on the activity, then calls
 * loadChessDetails, so the chess details load only after the labels are set. A result without data
 * fails before either list is assigned.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;
import com.pelrodex.zzq.plan.entity.LabelBean;

import io.reactivex.functions.Consumer;

class SmartBoardLabelConsumer implements Consumer<Result<LabelBean>> {
    final SmartBoardActivity activity;

    SmartBoardLabelConsumer(SmartBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<LabelBean> labelBeanResult) throws Exception {
        activity.labelList = labelBeanResult.getData().getLabel();
        activity.qualityLabelList = labelBeanResult.getData().getQuality();
        activity.loadChessDetails();
    }
}
