/*
 * Click handler for the reward dialog's right button. It closes the dialog, then asks the manager
 * to load a reward video with the stored activity and callback.
 */
package com.pelrodex.advertnew.rewardvideo;

import android.app.Activity;
import android.view.View;

import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;

class RewardConfirmClickListener implements View.OnClickListener {

    final RewardVideoManager manager;
    final AnzoUiDialog1Fragment dialog;
    final Activity activity;
    final RewardVideoManager.RewardCallback callback;

    RewardConfirmClickListener(RewardVideoManager manager, AnzoUiDialog1Fragment dialog, Activity activity, RewardVideoManager.RewardCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The prompt closes before the asynchronous load starts. The ad appears later, when
        // RewardLoadListener receives it.
        dialog.dismiss();
        manager.loadRewardVideo(activity, callback);
    }
}
