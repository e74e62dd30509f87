/*
 * Click handler that closes the dialog fragment it was built with when the bound view is clicked,
 * keeping a reference to the task detail activity alongside it.
 */
package com.pelrodex.user.loltask.ui.activity;

import android.view.View;

import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;

class DismissDialogClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;
    final AnzoUiDialog1Fragment fragment;

    DismissDialogClickListener(TaskDetailActivity activity, AnzoUiDialog1Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
