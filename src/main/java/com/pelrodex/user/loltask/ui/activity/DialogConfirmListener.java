/*
 * Button handler for the result dialog built by ResultMessageConsumer: it closes the dialog, shows
 * the loading dialog and reloads the activity's data, so the page reflects the new result.
 */
package com.pelrodex.user.loltask.ui.activity;

import android.view.View;

import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;

class DialogConfirmListener implements View.OnClickListener {

    final ResultMessageConsumer presenter;
    final AnzoUiDialog3Fragment dialog;

    DialogConfirmListener(ResultMessageConsumer presenter, AnzoUiDialog3Fragment dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        presenter.activity.loadingHelper.showDialog();
        presenter.activity.loadData();
    }
}
