/*
 * A dispatch task that reads the current Wi-Fi connection info, stores "Wlan" plus the access
 * point's BSSID in the shared Apn.wifiApnName field and logs the BSSID; any failure is caught and
 * its stack trace printed.
 */
package com.tencent.x5gamesdk.common.network;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.x5gamesdk.common.task.TaskBase;
import com.tencent.x5gamesdk.common.utils.LogUtils;

final class WifiNameTask
        extends TaskBase.DispatchTask {
    final WifiManager wifiManager;

    WifiNameTask(WifiManager wm) {
        this.wifiManager = wm;
    }

    @Override
    public void execute() {
        try {
            WifiInfo wifiInfo = this.wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                // String literals are interned, so any other code synchronizing on the same
                // literal is serialized with this write.
                synchronized ("APN_WIFI_NAME_WITH_SSID_LOCK") {
                    // The stored value uses the BSSID, not the SSID; a null BSSID gives
                    // "Wlannull".
                    Apn.wifiApnName = "Wlan" + wifiInfo.getBSSID();
                    LogUtils.debug("ip-list", "Apn--wifiInfo.getBSSID():" + wifiInfo.getBSSID());
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
