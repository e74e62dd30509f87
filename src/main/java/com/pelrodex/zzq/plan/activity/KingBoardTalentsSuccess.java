package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;
import com.pelrodex.zzq.plan.entity.TalentListBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class KingBoardTalentsSuccess implements Consumer<Result<List<TalentListBean>>> {

    final KingBoardActivity activity;

    KingBoardTalentsSuccess(KingBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<List<TalentListBean>> listResult) throws Exception {
        // The loading dialog is hidden before the data is stored and the talent dialog opens, so
        // it is already closed if that throws.
        this.activity.loadingDialog.dismiss();
        this.activity.talentListBeans = listResult.getData();
        this.activity.showTalentDialog(null);
    }
}
