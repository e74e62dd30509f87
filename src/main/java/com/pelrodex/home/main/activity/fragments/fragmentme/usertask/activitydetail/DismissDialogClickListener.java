/*
 * Click handler that closes its dialog and does nothing else. The task detail activity passed in
 * is kept in a field, but onClick reads only the dialog.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail;

import android.view.View;

import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;

/**
 * 关闭弹窗
 */

class DismissDialogClickListener implements View.OnClickListener {
    DismissDialogClickListener(ActivityNewTaskDetail taskDetail, AnzoUiDialog1Fragment dialog) {
        this.taskDetail = taskDetail;
        this.dialog = dialog;
    }

    final ActivityNewTaskDetail taskDetail;
    final AnzoUiDialog1Fragment dialog;

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
