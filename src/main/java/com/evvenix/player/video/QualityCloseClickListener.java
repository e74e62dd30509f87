/*
 * Hides qualityLayout at once, then cancels the pending hide that ControlToggleClickListener and
 * TopBarAnimationListener schedule for it.
 */
package com.evvenix.player.video;

import android.view.View;

import com.evvenix.player.control.ControlsVisibility;

class QualityCloseClickListener implements View.OnClickListener {
    final StandardVideoPlayer player;

    QualityCloseClickListener(StandardVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View view) {
        ControlsVisibility.hideView(player.qualityLayout);
        ControlsVisibility.cancelHide();
    }
}
