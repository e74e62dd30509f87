/* Stand-in for the X5 game SDK's plugin host callback interface (not served): what the plugin core asks of its host. */
package com.tencent.x5gamesdk.common.plugin.host;

import com.tencent.x5gamesdk.tbs.common.download.Downloader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public interface PluginHostCallback {
    File getFile(int type);
    void saveTime(long time);
    void saveMd5(String md5);
    void reportResult(String serviceId, int ret);
    void reportEvent(String label, HashMap map);
    void setSwitch(boolean on);
    byte[] getBytes();
    Downloader getDownloader();
    void setUserAgent(String userAgent);
    void setEnabled(boolean enable);
    long getSavedTime();
    String getSavedString();
    boolean isSupported();
    boolean isSettingOn();
    String getInfo();
    ArrayList getList();
}
