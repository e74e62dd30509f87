package com.pelrodex.zzq.plan.activity;

import android.view.View;

import java.util.List;

/**
 * 覆盖弹窗“另存新方案”按钮点击
 */
class KingBoardShareClickListener implements View.OnClickListener {

    final KingBoardActivity activity;
    final String str1;
    final String str2;
    final List list;

    KingBoardShareClickListener(KingBoardActivity activity, String str1, String str2, List list) {
        this.activity = activity;
        this.str1 = str1;
        this.str2 = str2;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // The overwrite dialog is closed first, then a new plan is created with the values
        // captured when this listener was built.
        activity.overwriteDialog.dismiss();
        activity.createPlan(str1, str2, list);
    }
}
