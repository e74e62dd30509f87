package com.evvenix.player.video;

import com.evvenix.player.control.VisibilityHelper;

class HideControlsRunnable implements Runnable {
    final StandardVideoLocalPlayer.HideTimerTask owner;

    HideControlsRunnable(StandardVideoLocalPlayer.HideTimerTask owner) {
        this.owner = owner;
    }

    /**
     * Hides the controls and the lock button (8 is View.GONE). System UI is hidden only when all
     * three fullscreen flags are true.
     */
    @Override
    public void run() {
        owner.player.hideNormalControls();
        owner.player.lockScreenButton.setVisibility(8);
        if(owner.player.hideKey && owner.player.isFullscreen && owner.player.hideKeyInFullscreen) {
            VisibilityHelper.hideSystemUi(owner.player.context);
        }

    }
}
