/*
 * Handles the button of the bind-account dialog: it opens BindAccountActivity from the task detail
 * screen, then dismisses the dialog that hosts the button.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail;

import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.user.setting.activity.BindAccountActivity;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;

/**
 * “绑定账号”弹窗
 */

class BindAccountClickListener implements View.OnClickListener {
    BindAccountClickListener(ActivityNewTaskDetail taskDetail, AnzoUiDialog1Fragment dialog) {
        this.taskDetail = taskDetail;
        this.dialog = dialog;
    }

    final ActivityNewTaskDetail taskDetail;
    final AnzoUiDialog1Fragment dialog;

    @Override
    public void onClick(View v) {
        // The new screen is started before the dialog is dismissed, both from the same click.
        ActivityUtil.startActivity(taskDetail, BindAccountActivity.class);
        dialog.dismiss();
    }
}
