/*
 * Click handler that dismisses its dialog fragment on click, building a bundle beforehand that
 * tags the click's origin.
 */
package com.pelrodex.user.loltask.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;

class DismissDialogWithBundleClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;
    final AnzoUiDialog1Fragment fragment;

    DismissDialogWithBundleClickListener(TaskDetailActivity activity, AnzoUiDialog1Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The origin is stored under the key "from" with the value "task".
        bundle.putString("from", "task");
        fragment.dismiss();
    }
}
