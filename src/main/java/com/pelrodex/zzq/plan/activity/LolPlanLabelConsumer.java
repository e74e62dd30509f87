/*
 * Stores the response's label and quality lists on the preview activity, then calls
 * refreshPlanData only after both are set; getData() must not be null.
 */
package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;
import com.pelrodex.zzq.plan.entity.LabelBean;

import io.reactivex.functions.Consumer;

class LolPlanLabelConsumer implements Consumer<Result<LabelBean>> {

    final LolPlanPreviewActivity activity;

    LolPlanLabelConsumer(LolPlanPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<LabelBean> result) throws Exception {
        activity.labelDetails = result.getData().getLabel();
        activity.qualityLabelDetails = result.getData().getQuality();
        activity.refreshPlanData();
    }
}
