/*
 * Downloads one offline video through VideoDownloaderA into a temporary index.download file and
 * relays the downloader's callbacks to OfflineDownloadManager. On success the temporary file is
 * renamed to index.mp4 in the same location. From the start callback on, a Timer samples the
 * metadata every two seconds to compute a speed. The fail, success and stop callbacks cancel that
 * timer.
 */
package com.evvenix.lol.toolbox.download;

import android.app.Application;

import com.evvenix.lol.core.GameApplication;
import com.evvenix.lol.core.GlobalFunction;

import java.util.Timer;
import java.util.TimerTask;

public class CommonDownloadTask extends BaseDownloadTask implements VideoDownloaderA.DownloadListener
{
	private Timer timer;
	
	public static final String DOWNLOAD_SUFFIX = "download";
	public static final String OFFLINE_PREFIX = "index"; // 只代表名字前缀
	public static final String OFFLINE_MP4 = "index.mp4"; // 完全的文件名

	private Application mContext;
	private OfflineMetaDataA mOfflineMetaData;
	private OfflineDownloadManager mDownloadManager;

	private long mPreDownloadedSize = 0;
	private long mPreDownloadedTime = 0;

	public CommonDownloadTask(OfflineDownloadManager downloadManager, OfflineMetaDataA metaData)
	{
		mDownloadManager = downloadManager;
		mOfflineMetaData = metaData;
		mContext = GameApplication.getInstance();
	}
	
	@Override
	public void start()
	{
		String outFileName = OFFLINE_PREFIX + "." + DOWNLOAD_SUFFIX;
        String sdcardFilePath = DownloadUtils.getOfflineFileFullPath(mOfflineMetaData.mLocalPath, outFileName, mOfflineMetaData.mOfflineCatalog);
        
        // The request is stored on the metadata, and this task is the listener that receives the
        // callbacks below.
        mOfflineMetaData.mDownloadRequest = new VideoDownloaderA(mContext, this);
        mOfflineMetaData.mDownloadRequest.download(mOfflineMetaData.mDownloadKey, mOfflineMetaData.mFinalUrl, sdcardFilePath, true);
	}
	
	@Override
	public void onDownloadStart(String key, int fileLength)
	{
		// A restart cancels the previous sampler. Zeroing mPreDownloadedTime makes the first tick,
		// which runs at once, take a fresh baseline.
		if (timer != null) {
			timer.cancel();
		}
		mPreDownloadedTime = 0;
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run()
			{
				onMp4Speed();
			}
		}, 0, 2000);
		
		mDownloadManager._onDownloadStart(fileLength);
	}

	@Override
	public void onDownloadProcess(String id, float process, long downLe)
	{
		mDownloadManager._setProgress(process);
	}

	@Override
	public void onDownloadFail(String id, String errorInfo, int responseCode)
	{
		if (timer != null) {
			timer.cancel();
		}

		mDownloadManager._onDownloadError(new DownloadException(errorInfo));
	}

	@Override
	public void onDownloadSuccess(String id)
	{
		if (timer != null) {
			timer.cancel();
		}

		// 把临时文件名修改成index.mp4
        if (mOfflineMetaData != null)
        {
            String tmpName = OFFLINE_PREFIX + "." + DOWNLOAD_SUFFIX;
            String filename = OFFLINE_MP4;

            // The first path is the temporary .download file and the second is the index.mp4
            // target, both built from the same local path and catalog.
            String tmpDirPath = DownloadUtils.getOfflineFileFullPath(mOfflineMetaData.mLocalPath, tmpName, mOfflineMetaData.mOfflineCatalog);
            String tmpFilePath = DownloadUtils.getOfflineFileFullPath(mOfflineMetaData.mLocalPath, filename, mOfflineMetaData.mOfflineCatalog);
            GlobalFunction.renameFile(tmpDirPath, tmpFilePath);

            mDownloadManager._onDownloadSuccess();
        }
	}
	
	@Override
	public void onStopDownload(String id)
	{
		if (timer != null) {
			timer.cancel();
		}
	}
	
	public void onMp4Speed()
	{
		if (mOfflineMetaData != null) {
			int speed = 0;
			// 首先重置 统计信息
			if (mPreDownloadedTime == 0) {
				mPreDownloadedTime = System.currentTimeMillis();
				mPreDownloadedSize = (int) (mOfflineMetaData.mProcess * mOfflineMetaData.mTotalFileSize);
				
				mOfflineMetaData.mSpeed = speed;
				mOfflineMetaData.mCurFileSize = mPreDownloadedSize;
			} else {
				long curTime = System.currentTimeMillis();
				int curSize = (int) (mOfflineMetaData.mProcess * mOfflineMetaData.mTotalFileSize);
				
				mOfflineMetaData.mCurFileSize = curSize;
				float disTime = (float) (curTime - mPreDownloadedTime) / 1000;
				mOfflineMetaData.mSpeed = (int) ((curSize - mPreDownloadedSize) / disTime);
				
				mPreDownloadedTime = curTime;
				mPreDownloadedSize = curSize;
			}
		}
		
		// Runs on the Timer thread, and the manager is told even when the metadata is null.
		mDownloadManager._onDownloadSpeed(mOfflineMetaData);
	}
}
