/*
 * Click handler for the reward dialog's left button: a click only closes the dialog, so no ad is
 * loaded and the RewardCallback is never called.
 */
package com.pelrodex.advertnew.rewardvideo;

import android.view.View;

import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;

class DismissClickListener implements View.OnClickListener {

    final RewardVideoManager manager;
    final AnzoUiDialog1Fragment dialog;

    DismissClickListener(RewardVideoManager manager, AnzoUiDialog1Fragment dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
