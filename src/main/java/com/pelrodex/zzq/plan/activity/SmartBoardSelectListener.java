/*
 * Passes the name, key and chess id list from the precedence dialog's save unchanged to the
 * activity's trySavePlan.
 */
package com.pelrodex.zzq.plan.activity;

import com.pelrodex.zzq.plan.view.PrecedenceChessDialog;

import java.util.List;

class SmartBoardSelectListener implements PrecedenceChessDialog.OnSaveListener {

    final SmartBoardActivity activity;

    SmartBoardSelectListener(SmartBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSave(String name, String key, List<String> chessIds) {
        this.activity.trySavePlan(name, key, chessIds);
    }
}
