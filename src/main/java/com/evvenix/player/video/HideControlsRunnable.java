package com.evvenix.player.video;

import android.view.View;

import com.evvenix.player.control.VisibilityHelper;

class HideControlsRunnable implements Runnable {
    final StandardVideoLocalPlayer.HideTimerTask owner;

    HideControlsRunnable(StandardVideoLocalPlayer.HideTimerTask owner) {
        this.owner = owner;
    }

    /**
     * Hides the controls and the lock button. System UI is hidden only when all three fullscreen
     * flags are true.
     */
    @Override
    public void run() {
        owner.player.hideNormalControls();
        owner.player.lockScreenButton.setVisibility(View.GONE);
        if(owner.player.hideKey && owner.player.isFullscreen && owner.player.hideKeyInFullscreen) {
            VisibilityHelper.hideSystemUi(owner.player.context);
        }

    }
}
