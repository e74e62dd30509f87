/*
 * The record of one offline video download that OfflineDownloadManager queues, updates and saves;
 * it holds URLs, progress, location, state and the live request.
 */
package com.evvenix.lol.toolbox.download;

public class OfflineMetaDataA {
	//离线下载与文件信息映射，记录所有在下载(或者曾经下载过)的视频的信息
	public String mUrl;//普通网址
	public boolean mAutoPasue;//是否为自动暂停，为true时可自动恢复下载
	public float mProcess=0.0f;
	public int mSpeed;//下载速度
	public long mTotalFileSize;//文件总大小，m3u8下载成功以后会重新更新为文件夹大小
	public String mFinalUrl;
	public String mDownloadKey;//词条key
	public OfflineDownloadManager.DOWNLOAD_FILE mFileType;//m3u8或mp4
	public String mOfflineCatalog;
	public String mLocalPath;
	public long mCurFileSize;
	public OfflineDownloadManager.DOWNLOAD_STATE mDownLoadState;
	public String mDownloadState;
	public String mVideoFileType;
	/**
	 * Set while a request runs; pause and cancel stop it, and failure and completion set it to
	 * null.
	 */
	public VideoDownloaderA mDownloadRequest;
	
	
}
