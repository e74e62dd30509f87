package com.evvenix.player.video;

import android.view.View;

import com.evvenix.player.control.ControlsVisibility;

class ControlBarClickListener2 implements View.OnClickListener {
    final StandardVideoLocalPlayer player;

    ControlBarClickListener2(StandardVideoLocalPlayer spler) {
        player = spler;
    }

    @Override
    public void onClick(View view) {
        // Hides the settings panel and drops any pending idle hide, so it cannot fire later.
        ControlsVisibility.hideViewIfIdle(player.settingLayout);
        ControlsVisibility.cancelIdle();
    }
}
