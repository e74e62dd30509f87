/*
 * A flat record of one offline video download, with state and file type stored as strings rather
 * than the manager's enums.
 */
package com.evvenix.lol.toolbox.download;

public class OfflineMetaData {
	//离线下载与文件信息映射，记录所有在下载(或者曾经下载过)的视频的信息
	public String mUrl;//普通网址
	public boolean mAutoPasue;//是否为自动暂停
	public float mProcess=0.0f;
	public int mSpeed;//下载速度
	public long mTotalFileSize;//文件总大小，m3u8下载成功以后会重新更新为文件夹大小
	public String mFinalUrl;
	public String mDownloadKey;//词条key
	public String mDownloadState;
	public String mOfflineCatalog;
	public String mLocalPath;
	public long mCurFileSize;
	public String mFileType;
}
