/*
 * Hides every player widget and the lock button. It also hides the navigation keys, but only when
 * hideKey is set, the player is fullscreen and the keys are showing. It reads that player through
 * the HideControlsTask that owns it.
 */
package com.evvenix.player.video;

import android.view.View;

import com.evvenix.player.control.VisibilityHelper;

class HideAllWidgetRunnable implements Runnable {
    final StandardVideoPlayer.HideControlsTask owner;

    HideAllWidgetRunnable(StandardVideoPlayer.HideControlsTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.outer.hideAllWidget();
        owner.outer.lockScreen.setVisibility(View.GONE);
        StandardVideoPlayer player = owner.outer;
        if (player.hideKey && player.isFullscreen && player.navKeyShowing) {
            VisibilityHelper.hideNavKey(owner.outer.context);
        }
    }
}
