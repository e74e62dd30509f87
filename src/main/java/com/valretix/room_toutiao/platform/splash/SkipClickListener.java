/*
 * Sends a click on the app-supplied skip view through the same onAdSkip path the SDK uses. A click
 * before show has created the interaction listener does nothing.
 */
package com.valretix.room_toutiao.platform.splash;

import android.view.View;

class SkipClickListener implements View.OnClickListener {

    final SkipViewSetupTask setupTask;

    SkipClickListener(SkipViewSetupTask setupTask) {
        this.setupTask = setupTask;
    }

    @Override
    public void onClick(View v) {
        if (setupTask.splash.mInteractionListener != null) {
            setupTask.splash.mInteractionListener.onAdSkip();
        }
    }
}
