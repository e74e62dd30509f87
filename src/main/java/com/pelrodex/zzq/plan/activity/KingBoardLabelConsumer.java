/*
 * Stores the label and quality lists from the reply on the activity, then applies the held
 * intent's piece change through applyChessChange.
 */
package com.pelrodex.zzq.plan.activity;

import android.content.Intent;

import com.evvenix.net.Result;
import com.pelrodex.zzq.plan.entity.LabelBean;

import io.reactivex.functions.Consumer;

class KingBoardLabelConsumer implements Consumer<Result<LabelBean>> {
    final KingBoardActivity activity;
    final Intent intent;
    KingBoardLabelConsumer(KingBoardActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }
    @Override
    public void accept(Result<LabelBean> result) throws Exception {
        // getData() must be non-null here, and both lists are set before applyChessChange is
        // called.
        activity.labelBeans = result.getData().getLabel();
        activity.qualityLabels = result.getData().getQuality();
        activity.applyChessChange(intent);
    }
}
