/*
 * Animation callbacks for the player's settings panel. The panel is made visible as soon as the
 * animation starts, and an idle hide is scheduled only once the animation ends.
 */
package com.evvenix.player.video;

import android.view.View;
import android.view.animation.Animation;

import com.evvenix.player.control.ControlsVisibility;

class ControlBarAnimationListener implements Animation.AnimationListener {
    final StandardVideoLocalPlayer player;

    ControlBarAnimationListener(StandardVideoLocalPlayer play) {
        player = play;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Scheduling at the end, not the start, keeps the idle countdown from running while the
        // panel is still animating in.
        ControlsVisibility.scheduleIdleHide(player.context,player.settingLayout);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        player.settingLayout.setVisibility(View.VISIBLE);
    }
}
