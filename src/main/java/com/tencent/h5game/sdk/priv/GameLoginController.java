/*
 * Serves as the plugin host callback by forwarding calls to shared singletons. Saved time, md5,
 * the enabled flag and the setting state go to the settings store for the application context.
 * Results and the user agent go to the report manager, events to the stats manager, bytes to the
 * data provider and downloads to the download manager. It keeps no fields, so all state lives in
 * those shared objects and no call order is imposed here.
 */
package com.tencent.h5game.sdk.priv;

import com.tencent.x5gamesdk.common.plugin.host.PluginHostCallback;
import com.tencent.x5gamesdk.tbs.common.app.AppContextHolder;
import com.tencent.x5gamesdk.tbs.common.app.DataProvider;
import com.tencent.x5gamesdk.tbs.common.download.DownloadManager;
import com.tencent.x5gamesdk.tbs.common.download.Downloader;
import com.tencent.x5gamesdk.tbs.common.report.ReportManager;
import com.tencent.x5gamesdk.tbs.common.settings.SettingsStore;
import com.tencent.x5gamesdk.tbs.common.stats.StatsManager;
import com.tencent.x5gamesdk.tbs.common.util.InfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class GameLoginController implements PluginHostCallback {

  @Override
  public File getFile(int type) {
    return null;
  }

  @Override
  public void saveTime(long time) {
    // The settings store is looked up from the application context on every call rather than held
    // in a field, so each method uses whatever context AppContextHolder holds at that moment.
    SettingsStore.getInstance(AppContextHolder.getContext()).setTime(time);
  }

  @Override
  public void saveMd5(String md5) {
    SettingsStore.getInstance(AppContextHolder.getContext()).setMd5(md5);
  }

  @Override
  public void reportResult(String serviceId, int ret) {
    ReportManager.getInstance().reportResult(serviceId, ret);
  }

  @Override
  public void reportEvent(String label, HashMap map) {
    StatsManager.getInstance(AppContextHolder.getContext()).reportEvent(label, map);
  }

  @Override
  public void setSwitch(boolean on) {}

  @Override
  public byte[] getBytes() {
    return DataProvider.getInstance().getBytes();
  }

  @Override
  public Downloader getDownloader() {
    // Hands out the object returned by DownloadManager.getInstance itself as the Downloader.
    return DownloadManager.getInstance();
  }

  @Override
  public void setUserAgent(String userAgent) {
    ReportManager.getInstance().setUserAgent(userAgent);
  }

  @Override
  public void setEnabled(boolean enable) {
    SettingsStore.getInstance(AppContextHolder.getContext()).setEnabled(enable);
  }

  @Override
  public long getSavedTime() {
    return SettingsStore.getInstance(AppContextHolder.getContext()).getTime();
  }

  @Override
  public String getSavedString() {
    return SettingsStore.getInstance(AppContextHolder.getContext()).getSavedString();
  }

  @Override
  public boolean isSupported() {
    return false;
  }

  @Override
  public boolean isSettingOn() {
    return SettingsStore.getInstance(AppContextHolder.getContext()).isSettingOn();
  }

  @Override
  public String getInfo() {
    return InfoUtils.getInfo();
  }

  @Override
  public ArrayList getList() {
    return null;
  }

}
