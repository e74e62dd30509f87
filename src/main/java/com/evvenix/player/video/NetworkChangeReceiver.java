/*
 * Broadcast receiver for the news player that routes phone-state broadcasts and connectivity
 * changes separately. On a connectivity change it shows the mobile network tip on the inner video
 * player, but only when the active network is mobile and not Wi-Fi.
 */
package com.evvenix.player.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.pelrodex.base.util.NetworkUtil2;

class NetworkChangeReceiver extends BroadcastReceiver {
    final NewsVideoPlayer player;

    NetworkChangeReceiver(NewsVideoPlayer newsVideoPlayer) {
        player = newsVideoPlayer;
    }

    private void handlePhoneState(Context context, Intent intent) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (tm.getCallState()) {

            case TelephonyManager.CALL_STATE_IDLE:
                break;

            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                break;

            default:
                break;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The action is compared without a null check, so every delivered intent must carry one;
        // phone-state broadcasts return here and never reach the connectivity branch.
        if (action.equals("android.intent.action.PHONE_STATE")) {
            handlePhoneState(context, intent);
            return;
        }
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // The connectivity service is taken from the player's activity rather than from the
            // context passed to onReceive.
            ConnectivityManager manager = (ConnectivityManager) player.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // When there is no active network, or it reports itself unavailable, handling ends
            // with no tip.
            if (info != null && info.isAvailable()) {
                int networkType = info.getType();
                // Three checks must all pass: the type is TYPE_MOBILE, NetworkUtil2 reports a
                // network available, and NetworkUtil2 reports it is not Wi-Fi.
                if (networkType == ConnectivityManager.TYPE_MOBILE) {
                    // 此时为移动网络
                    if (NetworkUtil2.isNetworkAvailable(player.activity)) {
                        if (!NetworkUtil2.isWifi(player.activity)) {
                            // If videoPlayer is null the broadcast is ignored.
                            if (player.videoPlayer != null)
                                player.videoPlayer.showMobileNetworkTip();
                        }
                    }
                }
            }
        }
    }
}
