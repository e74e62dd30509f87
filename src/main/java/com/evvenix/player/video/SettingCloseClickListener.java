/*
 * Close button for the settings panel. It calls hideViewIfIdle on the panel and then cancels the
 * idle schedule, in that order.
 */
package com.evvenix.player.video;

import android.view.View;

import com.evvenix.player.control.ControlsVisibility;

class SettingCloseClickListener implements View.OnClickListener {
    final StandardVideoLocalPlayer player;

    SettingCloseClickListener(StandardVideoLocalPlayer spler) {
        player = spler;
    }

    @Override
    public void onClick(View view) {
        ControlsVisibility.hideViewIfIdle(player.settingLayout);
        ControlsVisibility.cancelIdle();
    }
}
