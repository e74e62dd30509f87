/*
 * Makes qualityLayout visible when its animation starts. The hide countdown starts only when the
 * animation ends.
 */
package com.evvenix.player.video;

import android.view.View;
import android.view.animation.Animation;

import com.evvenix.player.control.ControlsVisibility;

class TopBarAnimationListener implements Animation.AnimationListener {
    final StandardVideoPlayer player;

    TopBarAnimationListener(StandardVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ControlsVisibility.scheduleHide(player.context, player.qualityLayout);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        player.qualityLayout.setVisibility(View.VISIBLE);
    }
}
