/*
 * Observer of offline downloads, told of each task's lifecycle, progress and speed with its
 * metadata, and of a move from wifi to mobile.
 */
package com.evvenix.lol.toolbox.download;

public interface DownloadStateListener
{
    public void onDownloadStart(OfflineMetaDataA meta); //开始下载

    public void onDownloadSuccess(OfflineMetaDataA meta);//下载成功

    public void onDownloadFail(OfflineMetaDataA meta);//下载失败

    public void onNewDownloadStart(OfflineMetaDataA meta);//有新的下载任务开始

    public void setProgress(float process, OfflineMetaDataA meta);//设置总的下载进度

    public void setSpeed(OfflineMetaDataA meta);//设置下载速度

    public void onNetChangeNotWifi();//从wifi变到2g/3g
}
