/*
 * The dialog is dismissed before finish() so its window is not left attached to the closing
 * activity.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

/**
 * 退出确认弹窗“确认退出”：关闭弹窗并离开页面，不保存。
 */
class LolBoardExitConfirmListener implements View.OnClickListener {
    final LolBoardActivity activity;

    LolBoardExitConfirmListener(LolBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitDialog.dismiss();
        activity.finish();
    }
}
