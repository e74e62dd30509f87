package com.pelrodex.zzq.plan.activity;

import com.evvenix.net.Result;
import com.pelrodex.zzq.plan.entity.TalentListBean;

import io.reactivex.functions.Consumer;

import java.util.List;

class KingBoardTalentsRefresh implements Consumer<Result<List<TalentListBean>>> {

    final KingBoardActivity activity;

    KingBoardTalentsRefresh(KingBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<List<TalentListBean>> listResult) throws Exception {
        // Unlike KingBoardTalentsSuccess, this closes no loading dialog, and it calls
        // restoreTalents in place of showTalentDialog.
        this.activity.talentListBeans = listResult.getData();
        this.activity.restoreTalents();
    }
}
