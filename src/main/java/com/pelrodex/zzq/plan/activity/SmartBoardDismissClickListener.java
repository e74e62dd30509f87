package com.pelrodex.zzq.plan.activity;

import android.view.View;

import java.util.List;

class SmartBoardDismissClickListener implements View.OnClickListener {

    final SmartBoardActivity activity;
    final String text1, text2;
    final List options;

    SmartBoardDismissClickListener(SmartBoardActivity activity, String text1, String text2, List options) {
        this.activity = activity;
        this.text1 = text1;
        this.text2 = text2;
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        // The overwrite dialog is closed first, then the board is saved as a new plan.
        this.activity.overwriteDialog.dismiss();
        this.activity.createPlan(this.text1, this.text2, this.options);
    }
}
