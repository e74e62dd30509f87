/*
 * Turns a battery-change broadcast into a percentage and shows the matching battery icon on the
 * player. The player decides which drawable fits that percentage.
 */
package com.evvenix.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @Description: 电池变化监听
 */
class BatteryReceiver extends BroadcastReceiver {
    final WQVideoPlayer player;

    BatteryReceiver(WQVideoPlayer player) {
        super();
        this.player = player;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取当前电量
        int level = intent.getIntExtra("level", 0);
        // 电量的总刻度
        int scale = intent.getIntExtra("scale", 100);
        // Scales level to 0–100 against the reported scale; level 45 of scale 50 gives 45*100/50 =
        // 90. Missing extras default to level 0 and scale 100.
        int power = level * 100 / scale;
        int resId = this.player.getBatteryResource(power);
        if (player.batteryIcon != null) {
            player.batteryIcon.setBackgroundResource(resId);
        }
    }
}
