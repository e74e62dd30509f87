/*
 * Small helpers for the player UI: turn a millisecond time into a clock string, report whether the
 * active network is a connected Wi-Fi link, and put an Activity window into sticky immersive mode.
 * The methods are static and share no state.
 */
package com.evvenix.player.control;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import java.util.Locale;

/**
 * 播放器界面用到的小工具：时间格式、wifi 判断、隐藏系统栏
 */
public class VisibilityHelper {

    /**
     * 毫秒转成 "mm:ss"，一小时以上为 "h:mm:ss"
     */
    public static String stringForTime(int timeMs) {
        // Zero and negative times both give the zero clock.
        if (timeMs <= 0) {
            return "00:00";
        }
        // Integer division drops the sub-second part; 3725000 ms gives 3725 s, which splits into 5
        // s, 2 min and 1 h, so the result is "1:02:05".
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 全屏时隐藏状态栏和导航键
     */
    public static void hideSystemUi(Context context) {
        // A context that is not an Activity has no window to change here, so the call does
        // nothing.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
