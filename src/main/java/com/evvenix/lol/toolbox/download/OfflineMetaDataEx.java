/*
 * A field copy of the older record layout; it is not Serializable, so the manager reads its nested
 * class of the same name instead.
 */
package com.evvenix.lol.toolbox.download;

public class OfflineMetaDataEx {

	private static final long serialVersionUID = -9058820726666400715L;
	
	public String mUrl;//普通网址
	public boolean mAutoPasue;
	public float mProcess=0.0f;
	public int mSpeed;//下载速度
	public int mTotalFileSize;//文件总大小，m3u8下载成功以后会重新更新为文件夹大小
	public String mFinalUrl;
	public String mDownloadKey;//词条key
	public String mOfflineCatalog;
	public int mCurFileSize;
}
