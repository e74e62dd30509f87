/*
 * Makes the fullscreen player and its backup cover layout visible. If the source player has
 * lockLand set and the controller's orientation state is not 1, it first toggles fullscreen
 * through that controller. Only then are both views shown.
 */
package com.evvenix.player.video;

import android.view.View;
import android.widget.FrameLayout;

class ShowViewsRunnable implements Runnable {
    final WQBaseVideoPlayer firstPlayer;
    final WQBaseVideoPlayer secondPlayer;
    final FrameLayout containerLayout;

    ShowViewsRunnable(WQBaseVideoPlayer player, WQBaseVideoPlayer fullscreenPlayer,
                      FrameLayout backupCoverView) {
        firstPlayer = player;
        secondPlayer = fullscreenPlayer;
        containerLayout = backupCoverView;
    }

    @Override
    public void run() {
        if (firstPlayer.lockLand && firstPlayer.fullscreenController
                .getOrientationState() != 1) {
            firstPlayer.fullscreenController.toggleFullscreen();
        }
        secondPlayer.setVisibility(View.VISIBLE);
        containerLayout.setVisibility(View.VISIBLE);
    }
}
