/*
 * On dialog cancel, asks the runtime for a garbage collection, then calls dispose on the
 * activity's disposables, the same container the storage permission listener adds its request to.
 */
package com.pelrodex.zzq.plan.activity;

import android.content.DialogInterface;

/**
 * 弹窗取消时回收内存并取消订阅
 */
class KingBoardCancelListener implements DialogInterface.OnCancelListener {

    final KingBoardActivity activity;

    KingBoardCancelListener(KingBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Runtime.getRuntime().gc();
        activity.disposables.dispose();
    }
}
