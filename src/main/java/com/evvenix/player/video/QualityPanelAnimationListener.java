/*
 * Animation callbacks for the quality panel. The panel becomes visible as the animation starts,
 * and its hide is scheduled only when the animation ends.
 */
package com.evvenix.player.video;

import android.view.View;
import android.view.animation.Animation;

import com.evvenix.player.control.ControlsVisibility;

class QualityPanelAnimationListener implements Animation.AnimationListener {
    final StandardVideoLocalPlayer player;

    QualityPanelAnimationListener(StandardVideoLocalPlayer spler) {
        player = spler;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Scheduling at the end keeps the hide countdown from running during the entry animation.
        ControlsVisibility.scheduleHide(player.context,player.qualityLayout);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        player.qualityLayout.setVisibility(View.VISIBLE);
    }
}
