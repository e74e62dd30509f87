/*
 * Downloads an HLS playlist for offline playback one segment at a time, keeping two copies of the
 * playlist text in the offline catalog. The m3u8.dl copy has each finished segment's URI rewritten
 * to a local .ts path, while m3u8.bak keeps the remote URIs. start either resumes from these files
 * or fetches the playlist from mFinalUrl, saves it twice and begins. Downloader callbacks on this
 * class advance the index, report progress and retry failures by refetching the playlist, while a
 * timer reports speed every two seconds. After the last segment, an index.m3u8 that lists only
 * local files that exist is written, and success is reported to the manager.
 */
package com.evvenix.lol.toolbox.download;

import android.app.Application;
import android.text.TextUtils;

import com.ace.m3u8.parse.M3U8Parser;
import com.ace.m3u8.parse.ParseException;
import com.ace.m3u8.parse.SbrM3U8;
import com.evvenix.lol.core.GameApplication;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.toolbox.support.component.http.RequestParams;
import com.evvenix.lol.toolbox.support.component.http.ThirdTextHttpResponseHandler;
import com.evvenix.support.component.m3u8.Element;
import com.evvenix.support.component.m3u8.PlayList;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class M3u8DownloadTask extends BaseDownloadTask implements VideoDownloaderA.DownloadListener {
    /**
     * Parsed working playlist that supplies segment URLs and the element count used for progress
     * and the end test; the text in mM3u8LoadingFile is what gets rewritten as segments finish.
     */
    private PlayList mM3u8LoadingPlayList;
    /**
     * Parsed copy of m3u8.bak holding remote URIs; init compares it with the working list to find
     * where to resume.
     */
    private PlayList mM3u8BakPlayList;
    /**
     * Byte count and time at the previous speed tick; a time of 0 makes the next tick reset the
     * counters instead of computing a speed.
     */
    private long mPreDownloadedSize = 0;
    private long mPreDownloadedTime = 0;
    /**
     * m3U8下载文件
     */
    private String mM3u8LoadingFile;
    /**
     * Speed timer, cancelled on stop, on final failure, on completion and before startDownload
     * schedules a new one.
     */
    private Timer timer;
    public static final String M3U8_DOWNLOAD = "m3u8.dl";
    public static final String M3U8_DOWNLOAD_BAK = "m3u8.bak";
    public static final String OFFLINE_M3U8 = "index.m3u8";

    /**
     * Also names the segment's file, <idx>.ts; a value equal to the element count means every
     * segment has been handled.
     */
    private int mCurDownloadIdx = 0;// 当前下载的分片
    private OfflineDownloadManager mDownloadManager;
    private Application mContext;
    private OfflineMetaDataA mOfflineMetaData;
    /**
     * Running byte total added to by onDownloadProcess and zeroed by the first speed tick.
     */
    private long downLen = 0;

    public M3u8DownloadTask(OfflineDownloadManager downloadManager, OfflineMetaDataA metaData) {
        this.mDownloadManager = downloadManager;
        this.mOfflineMetaData = metaData;
        this.mContext = GameApplication.getInstance();
    }

    @Override
    public void start() {
        String dlPath = DownloadUtils.getOfflineFileFullPath(mOfflineMetaData.mLocalPath, M3U8_DOWNLOAD, mOfflineMetaData.mOfflineCatalog);
        String dlPathBak = DownloadUtils.getOfflineFileFullPath(mOfflineMetaData.mLocalPath, M3U8_DOWNLOAD_BAK, mOfflineMetaData.mOfflineCatalog);

        File dlFile = new File(dlPath);
        File dlFileBak = new File(dlPathBak);


        // Resuming needs both copies, since the resume point comes from where they differ; if
        // either is missing, the playlist is fetched again.
        if (dlFile.exists() && dlFileBak.exists()) {
            if (init()) {
                startDownload();
            }
        } else {// 拉取真实的m3u8地址
            downloadM3u8Info(mOfflineMetaData.mFinalUrl);
        }
    }

    /**
     * Text of m3u8.bak kept in memory so retryGetM3u8Info can splice fresh URIs into it.
     */
    private String bakSoucre;

    /**
     * Loads both playlist copies and sets mCurDownloadIdx; returns false only when parsing fails,
     * after reporting the error, so callers do not start downloading.
     */
    private boolean init() {
        boolean result = false;

        mM3u8LoadingFile = DownloadUtils.getStringFromOfflineFile(mOfflineMetaData.mLocalPath + mOfflineMetaData.mOfflineCatalog + "/" + M3U8_DOWNLOAD);

        bakSoucre = DownloadUtils.getStringFromOfflineFile(mOfflineMetaData.mLocalPath + mOfflineMetaData.mOfflineCatalog + "/" + M3U8_DOWNLOAD_BAK);

        try {
            mM3u8BakPlayList = PlayList.parse(bakSoucre);
            mM3u8LoadingPlayList = PlayList.parse(mM3u8LoadingFile);
        } catch (Exception e) {
            mDownloadManager._onDownloadError(new DownloadException("解析资源出错，请重新下载。"));
            return result;
        }

        // If the lists are missing or differ in length, the download restarts from segment 0.
        mCurDownloadIdx = 0;
        if (mM3u8BakPlayList != null && mM3u8LoadingPlayList != null && mM3u8BakPlayList.getElements().size() == mM3u8LoadingPlayList.getElements().size()) {
            // Scans from the end for the last differing entry. For example, with 5 segments where
            // 0 to 2 were rewritten to local paths, the first mismatch is found at i=2, so
            // downloading resumes at 3.
            for (int i = mM3u8LoadingPlayList.getElements().size() - 1; i >= 0; i--) {
                Element bakElement = (Element) mM3u8BakPlayList.getElements().get(i);
                Element dlElement = (Element) mM3u8LoadingPlayList.getElements().get(i);
                if (!bakElement.getURI().toString().equals(dlElement.getURI().toString())) {
                    mCurDownloadIdx = i + 1;
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Starts the speed timer and the first segment download; calling it again replaces any running
     * timer.
     */
    private void startDownload() {
        if (timer != null) {
            timer.cancel();
        }
        // Zero makes the first timer tick set a fresh baseline rather than report a speed over a
        // stale interval.
        mPreDownloadedTime = 0;

        timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                onM3U8Speed();
            }
        };

        // The first tick runs at once to set the baseline, then every 2 seconds.
        timer.schedule(task, 0, 2000);


        downloadCurElement();
    }

    /**
     * Retry counter for failed segments, reset only when a new downloader is created.
     */
    private int mTimes;

    /**
     * Downloads the segment at mCurDownloadIdx, or, once the index equals the element count,
     * writes the offline index and reports success. A larger index does nothing.
     */
    private void downloadCurElement() {
        if (mCurDownloadIdx < mM3u8LoadingPlayList.getElements().size()) {
            // 加入下一个url
            Element element = (Element) mM3u8LoadingPlayList.getElements().get(mCurDownloadIdx);
            String elementUrl = element.getURI().toString();

            // Segment files are named by position, matching the placeUrl that onDownloadSuccess
            // writes into the playlist.
            String destPath = DownloadUtils.getOfflineFileFullPath(mOfflineMetaData.mLocalPath, mCurDownloadIdx + ".ts", mOfflineMetaData.mOfflineCatalog);

            // The downloader is created lazily, stored in the metadata and reused for every later
            // segment with this task as its listener.
            if (mOfflineMetaData.mDownloadRequest == null) {
                mTimes = 0;
                mOfflineMetaData.mDownloadRequest = new M3U8VideoDownloader(mContext, this);
            }
			  /*
		    	第一个参数是下载文件的key
		    	第二个参数是http链接
		    	第三个参数是下载文件保存路径与文件名，例如：path/testfile.apk
		    */
            mOfflineMetaData.mDownloadRequest.download(mOfflineMetaData.mDownloadKey, elementUrl, destPath, false);

        } else if (mCurDownloadIdx == mM3u8LoadingPlayList.getElements().size()) {
            // All segments are handled: build index.m3u8 from the rewritten playlist text.
            String indexFilePath = DownloadUtils.getOfflineFileFullPath(mOfflineMetaData.mLocalPath, OFFLINE_M3U8, mOfflineMetaData.mOfflineCatalog);
            String ingDlFilePath = DownloadUtils.getOfflineFileFullPath(mOfflineMetaData.mLocalPath, M3U8_DOWNLOAD, mOfflineMetaData.mOfflineCatalog);
            String bkFilePath = DownloadUtils.getOfflineFileFullPath(mOfflineMetaData.mLocalPath, M3U8_DOWNLOAD_BAK, mOfflineMetaData.mOfflineCatalog);

            SbrM3U8 indexPlayList = null;
            try {
                indexPlayList = M3U8Parser.string2SbrM3U8(mM3u8LoadingFile);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (indexPlayList != null && indexPlayList.elements != null) {
                for (int i = 0; i < indexPlayList.elements.size(); i++) {
                    com.ace.m3u8.parse.Element ele = indexPlayList.elements.get(i);
                    if (ele.uri != null) {
                        // A URI without the catalog name was never rewritten to a local path, so
                        // that entry is dropped from the offline index.
                        if (!ele.uri.toString().contains(mOfflineMetaData.mOfflineCatalog)) {
                            indexPlayList.elements.remove(i);
                            // Step back so the element that shifted into position i after the
                            // removal is still checked.
                            i--;
                        } else {
                            File file = new File(ele.uri.toString());
                            // 文件不存在，应该移除，这样播放的时候走网站下载
                            if (!file.exists()) {
                                indexPlayList.elements.remove(i);
                                i--;
                            }
                        }
                    }
                }
                // Serialises the filtered list as the playable offline index.
                String realIndexString = indexPlayList.toString();

                try {
                    DownloadUtils.saveOfflineFileFromString(mOfflineMetaData.mLocalPath,
                            OFFLINE_M3U8, mOfflineMetaData.mOfflineCatalog, realIndexString);
                } catch (DownloadException e) {
                    e.printStackTrace();
                    // The timer is stopped before reporting the error so no speed ticks follow it.
                    if (timer != null) {
                        timer.cancel();
                    }
                    mDownloadManager._onDownloadError(e);
                    return;
                }
            }

            if (timer != null) {
                timer.cancel();
            }
            // Final size is measured from the files on disk in the catalog.
            mOfflineMetaData.mCurFileSize = DownloadUtils.getOfflineCatalogDiskSpace(mOfflineMetaData.mLocalPath, mOfflineMetaData.mOfflineCatalog);
            mDownloadManager._onDownloadSuccess();
        }
    }


    /**
     * 下载m3u8资源
     */
    public void downloadM3u8Info(final String url) {
        // Fetches the playlist text at url, validates it and saves it as both copies before
        // starting.
        RequestParams requestParams = new RequestParams();
        LolClientApi.getThirdApi(GameApplication.getInstance(), url, requestParams, new ThirdTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                mDownloadManager._onDownloadError(new DownloadException("获取资源失败，请更换网络环境后再试，如依然无法解决请通过意见反馈联系我们。"));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString == null || responseString.equals("")) {
                    // 无法解析M3U8文件
                    mDownloadManager._onDownloadError(new DownloadException("资源格式错误，请稍后重试，如依然无法解决请通过意见反馈联系我们。"));
                    return;
                }
                // Ignores a response that no longer matches the task's current URL.
                if (mOfflineMetaData == null || !mOfflineMetaData.mFinalUrl.equals(url)) {
                    return;
                }
                // Ignores the response if the task left the loading state while the request was
                // pending.
                if (mOfflineMetaData.mDownLoadState != OfflineDownloadManager.DOWNLOAD_STATE.DL_LOADING) {
                    return;
                }
                try {
                    // Parsed only to validate; the result is discarded.
                    PlayList.parse(responseString);
                } catch (Exception e) {
                    mDownloadManager._onDownloadError(new DownloadException("资源格式错误，请稍后重试，如依然无法解决请通过意见反馈联系我们。"));
                    return;
                }

                // 保存到文件
                try {
                    // Both copies are identical at first, so init finds no mismatch and
                    // downloading starts at segment 0.
                    DownloadUtils.saveOfflineFileFromString(mOfflineMetaData.mLocalPath,
                            M3U8_DOWNLOAD, mOfflineMetaData.mOfflineCatalog, responseString);

                    DownloadUtils.saveOfflineFileFromString(mOfflineMetaData.mLocalPath,
                            M3U8_DOWNLOAD_BAK, mOfflineMetaData.mOfflineCatalog, responseString);

                    if (init()) {
                        startDownload();
                    }
                } catch (DownloadException e) {
                    mDownloadManager._onDownloadError(e);
                }
            }
        }, 0);
    }

    @Override
    public void onDownloadStart(String key, int fileLength) {
        // Callbacks with an empty key or this task's key are handled; others are ignored, as in
        // the other listener methods.
        if (TextUtils.isEmpty(key) || key.equals(mOfflineMetaData.mDownloadKey)) {
            mDownloadManager._onDownloadStart(0);
        }
    }

    @Override
    public void onDownloadProcess(String key, float newProgress, long doneLength) {
        if (TextUtils.isEmpty(key) || key.equals(mOfflineMetaData.mDownloadKey)) {
            // Overall progress is (finished segments + fraction of the current one) / count. For
            // example, with 4 segments, index 1 and newProgress 0.5, this gives 1.5 / 4 = 0.375.
            float progress = 1f / mM3u8LoadingPlayList.getElements().size() * (mCurDownloadIdx + newProgress);
            downLen += doneLength;
            mDownloadManager._setProgress(progress);
        }
    }

    /**
     * Runs on the timer's thread every 2 seconds and reports the download speed to the manager.
     */
    public void onM3U8Speed() {
        if (mPreDownloadedTime == 0) {
            mPreDownloadedTime = System.currentTimeMillis();
            downLen = 0;
            mPreDownloadedSize = 0;
            mOfflineMetaData.mSpeed = 0;
        } else {
            long curTime = System.currentTimeMillis();
            float disTime = (curTime - mPreDownloadedTime) / 1000f;
            // Bytes since the last tick divided by the elapsed seconds. For example, a gain of
            // 400000 over 2.0 s gives 200000.
            mOfflineMetaData.mSpeed = (int) ((downLen - mPreDownloadedSize) / disTime);
            mPreDownloadedTime = curTime;
            mPreDownloadedSize = downLen;
        }
        mDownloadManager._onDownloadSpeed(mOfflineMetaData);
    }

    @Override
    public void onDownloadFail(String key, String e, int type) {
        if (TextUtils.isEmpty(key) || key.equals(mOfflineMetaData.mDownloadKey)) {
            // mTimes counts up from 0 to 3, so a segment gets three retries and the fourth failure
            // is reported as an error.
            if (mTimes != 3) {
                mTimes++;
                // 重试：重新拉取m3u8，替换未下载分片的地址
                retryGetM3u8Info();
            } else {
                if (timer != null) {
                    timer.cancel();
                }
                mDownloadManager._onDownloadError(new DownloadException(e));
            }
        }
    }

    /**
     * Refetches the playlist, possibly with fresh segment URLs, then retries the current segment.
     */
    public void retryGetM3u8Info() {
        final String url = mOfflineMetaData.mFinalUrl;
        RequestParams requestParams = new RequestParams();
        LolClientApi.getThirdApi(mContext, url, requestParams, new ThirdTextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // If the refetch fails, the same segment is retried with its old URL.
                downloadCurElement();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (responseString == null || responseString.equals("")) {
                    //失败替换没用
                    downloadCurElement();
                } else {
                    try {
                        SbrM3U8 list = M3U8Parser.string2SbrM3U8(responseString);
                        SbrM3U8 loadList = M3U8Parser.string2SbrM3U8(mM3u8LoadingFile);
                        SbrM3U8 bakList = M3U8Parser.string2SbrM3U8(bakSoucre);

                        // Fresh URIs are spliced in only when the segment count is unchanged, so
                        // indexes still line up.
                        if (loadList.elements.size() == list.elements.size()) {
                            // Starts at the current index so finished segments keep their local
                            // paths.
                            for (int i = mCurDownloadIdx; i < list.elements.size(); i++) {
                                com.ace.m3u8.parse.Element bak = list.elements.get(i);
                                loadList.elements.remove(i);
                                loadList.elements.add(i, bak);
                                //bak替换
                                bakList.elements.remove(i);
                                bakList.elements.add(i, bak);
                            }
                            mM3u8LoadingFile = loadList.toString();
                            bakSoucre = bakList.toString();
                            mM3u8BakPlayList = PlayList.parse(bakSoucre);
                            mM3u8LoadingPlayList = PlayList.parse(mM3u8LoadingFile);
                            // Both updated copies are saved so a later restart resumes with the
                            // new URIs.
                            DownloadUtils.saveOfflineFileFromString(mOfflineMetaData.mLocalPath,
                                    M3U8_DOWNLOAD, mOfflineMetaData.mOfflineCatalog, mM3u8LoadingFile);
                            DownloadUtils.saveOfflineFileFromString(mOfflineMetaData.mLocalPath,
                                    M3U8_DOWNLOAD_BAK, mOfflineMetaData.mOfflineCatalog, bakSoucre);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even if parsing or saving failed, so the retry still happens with
                    // whatever URLs are in place.
                    downloadCurElement();
                }
            }
        }, 0);
    }

    @Override
    public void onDownloadSuccess(String key) {
        // Rewrites the finished segment's URI to its local file, saves the playlist and moves to
        // the next segment.
        if (TextUtils.isEmpty(key) || key.equals(mOfflineMetaData.mDownloadKey)) {
            if (mCurDownloadIdx < mM3u8LoadingPlayList.getElements().size()) {
                Element element = (Element) mM3u8LoadingPlayList.getElements().get(mCurDownloadIdx);
                String elementUrl = element.getURI().toString();
                // This path contains the catalog name, so the index filter in downloadCurElement
                // keeps the entry.
                String placeUrl = mOfflineMetaData.mLocalPath + mOfflineMetaData.mOfflineCatalog + "/" + mCurDownloadIdx + ".ts";
                // String.replace rewrites every occurrence of this URL in the playlist text.
                mM3u8LoadingFile = mM3u8LoadingFile.replace(elementUrl, placeUrl);

                try {
                    // Saving after each segment lets init resume from here after a restart; if the
                    // save fails, the error is reported and the index does not advance.
                    DownloadUtils.saveOfflineFileFromString(mOfflineMetaData.mLocalPath,
                            M3U8_DOWNLOAD, mOfflineMetaData.mOfflineCatalog, mM3u8LoadingFile);
                } catch (DownloadException e) {
                    mDownloadManager._onDownloadError(e);
                    return;
                }
            }
            mCurDownloadIdx++;
            downloadCurElement();
        }
    }

    @Override
    public void onStopDownload(String key) {
        // Only the timer is stopped; the playlist files stay on disk for resuming.
        if (TextUtils.isEmpty(key) || key.equals(mOfflineMetaData.mDownloadKey)) {
            if (timer != null) {
                timer.cancel();
            }
        }
    }

}
