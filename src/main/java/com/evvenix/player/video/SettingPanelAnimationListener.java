/*
 * Makes settingLayout visible when its animation starts. The idle hide is scheduled only when the
 * animation ends, so the countdown doesn't run during it.
 */
package com.evvenix.player.video;

import android.view.View;
import android.view.animation.Animation;

import com.evvenix.player.control.ControlsVisibility;

class SettingPanelAnimationListener implements Animation.AnimationListener {
    final StandardVideoPlayer player;

    SettingPanelAnimationListener(StandardVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ControlsVisibility.scheduleIdleHide(player.context, player.settingLayout);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        player.settingLayout.setVisibility(View.VISIBLE);
    }
}
