/*
 * Runs offline video downloads one at a time from a queue whose head is the item being worked on.
 * Each state change is saved through OfflineDownloadDao and reported to one listener. downloadMap
 * holds every known item by key; the queue holds only waiting or loading items, and refreshQueue
 * puts unfinished autoPause items back. startNext checks the head and posts StartDownloadRunnable,
 * which builds an M3U8 or MP4 task from the URL extension. The callbacks onProgress, onFileSize,
 * onComplete and onError act on the head; losing Wi-Fi pauses everything, and regaining it
 * refreshes the queue two seconds later.
 */
package com.evvenix.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.evvenix.common.PathConfig;
import com.evvenix.lol.GameApplication;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.db.OfflineDownloadDao;
import com.evvenix.lol.support.component.util.DensityUtil;
import com.evvenix.lol.support.component.util.StorageUtil;
import com.pelrodex.base.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 离线下载管理类
 */
public class OfflineDownloadManager {

    /**
     * Queued items wait as DL_IDLE until startNext makes the head DL_LOADING; pausing and errors
     * move items out of the queue as DL_PASUE, and completion as DL_COMPLETE.
     */
    public static enum DOWNLOAD_STATE {
        DL_IDLE,            // 闲置
        DL_LOADING,            // 下载中
        DL_PASUE,            // 暂停 
        DL_COMPLETE            // 完成
    }

    /**
     * Matched against the end of the URL path in getFileExtension; anything not ending in it is
     * treated as MP4.
     */
    public static final String M3U8_EXTENSION = "m3u8";
    public static final String MP4_EXTENSION = "mp4";

    /**
     * Set in startDownloadTask; it decides which task class runs and how getPlayUrl builds the
     * path.
     */
    public static enum DOWNLOAD_FILE {
        DL_M3U8,            // M3U8 下载
        DL_MP4                // MP4 下载
    }

    /**
     * The only message sent; handleMessage ignores msg.what and refreshes the queue for any
     * message.
     */
    private static final int MSG_REFRESH_QUEUE = 2;
    private Context context;
    /**
     * All items by key as loaded from the DAO, including paused and complete ones that are not in
     * the queue.
     */
    private HashMap<String, DownloadItem> downloadMap = null;
    /**
     * Index 0 is the current item, so each removal of the head is followed by startNext to keep
     * work going.
     */
    private LinkedList<DownloadItem> downloadQueue = new LinkedList<DownloadItem>();
    private OfflineDownloadListener listener;
    private DownloadTask currentTask;
    private static OfflineDownloadManager instance;
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that first calls
     * getInstance; posted runnables and delayed refreshes run there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshQueue();
        }
    };
    
    /**
     * Starts true, so the first non-Wi-Fi change pauses everything; after that, further non-Wi-Fi
     * changes do nothing until Wi-Fi is seen again.
     */
    private boolean wifiAvailable = true;

    private OfflineDownloadManager() {
        context = GameApplication.appContext;
        downloadMap = loadDownloadMap();
        if (downloadMap != null && !downloadMap.isEmpty()) {
            // On Wi-Fi, refreshQueue requeues and starts unfinished items; otherwise they are
            // requeued as DL_IDLE without startNext, so nothing downloads until Wi-Fi returns or a
            // caller starts the queue.
            String networkType = SeasonUtil.getNetworkType();
            if (networkType.equals("wifi")) {
                wifiAvailable = true;
                refreshQueue();
            } else {
                Iterator<String> its = downloadMap.keySet().iterator();
                while (its.hasNext()) {
                    DownloadItem item = downloadMap.get(its.next());
                    if (item.autoPause && item.state != DOWNLOAD_STATE.DL_COMPLETE) {
                        if (downloadQueue.indexOf(item) == -1) {
                            item.state = DOWNLOAD_STATE.DL_IDLE;
                            downloadQueue.add(item);
                            OfflineDownloadDao.update(item);
                        }
                    }
                }
            }
        }
    }

    public void setListener(OfflineDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Created on the first call; that thread's looper also becomes the handler's.
     */
    public static OfflineDownloadManager getInstance() {
        if (instance == null) {
            instance = new OfflineDownloadManager();
        }
        return instance;
    }

    /**
     * A legacy serialized map is imported into the DAO and its file deleted, only when the
     * available-space value is at least 400000 and the file exists; read failures are printed and
     * skipped. Either way the result comes from OfflineDownloadDao.loadAll(), not from the
     * deserialized object.
     */
    private HashMap<String, DownloadItem> loadDownloadMap() {
        int spaceInMB = DensityUtil.getAvailableSpace(GameApplication.getApp());
        HashMap<String, DownloadItem> map = null;
        File fileCacheFile = new File(PathConfig.ROOT_DIR + "video/offlinemap");
        if (spaceInMB >= 400000 && fileCacheFile != null && fileCacheFile.exists()) {
            try {
                // 导入旧的离线列表文件后删除
                FileInputStream fis = new FileInputStream(fileCacheFile);
                ObjectInputStream ois = new ObjectInputStream(fis);
                map = (HashMap<String, DownloadItem>) ois.readObject();
                ois.close();
                fis.close();
                if (map != null && !map.isEmpty()) {
                    OfflineDownloadDao.importMap(map, PathConfig.ROOT_DIR + "video/");
                    OfflineFileUtil.deleteFile(PathConfig.ROOT_DIR + "video/offlinemap");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return OfflineDownloadDao.loadAll();
    }

    /**
     * 
     * @Description: 暂停下载
     * @param key
     * @return void
     */
    public void pauseDownload(String key, boolean autoPause) {
        DownloadItem item = getDownloadItem(key);
        if (item != null) {
            DownloadItem curItem = getCurrentItem();
            int index = downloadQueue.indexOf(item);
            // Identity works here because the queue and the map hold the same DownloadItem
            // objects.
            if (item == curItem) {
                pauseCurrent(autoPause);
                downloadQueue.removeFirst();
                startNext();

            } else if (index != -1) {
                item.autoPause = autoPause;
                item.state = DOWNLOAD_STATE.DL_PASUE;
                downloadQueue.remove(item);
            }
            OfflineDownloadDao.update(item);
        }
    }

    /**
     * 
     * @Description: 重新刷新下载队列
     * @return void
     */
    public void refreshQueue() {
        // Appends each unfinished autoPause item not already queued as DL_IDLE, then starts the
        // head unless it is already loading. Example: A loading at the head and B auto-paused by
        // Wi-Fi loss: B joins the tail and A keeps running. Items paused with autoPause false are
        // never requeued here.
        DownloadItem item = getCurrentItem();
        boolean currentIsRun = false;
        if (item != null && item.state == DOWNLOAD_STATE.DL_LOADING) {
            currentIsRun = true;
        }
        if (downloadMap != null) {

            Iterator<String> its = downloadMap.keySet().iterator();
            while (its.hasNext()) {
                DownloadItem tmp = downloadMap.get(its.next());
                if (tmp.autoPause && tmp.state != DOWNLOAD_STATE.DL_COMPLETE) {
                    // Skips items already queued, so repeated refreshes don't duplicate entries.
                    if (downloadQueue.indexOf(tmp) == -1) {
                        tmp.state = DOWNLOAD_STATE.DL_IDLE;
                        downloadQueue.add(tmp);
                        OfflineDownloadDao.update(tmp);
                    }
                }
            }
            if (!currentIsRun) {
                startNext();
            }
        }
    }

    /**
     * 
     * @Description: 停止全部下載
     * @return void
     */
    public void pauseAll(boolean autoPause) {
        // The head is paused first so its downloader is cancelled. The loop then marks every
        // queued item, the head again included, and the queue is emptied, leaving nothing to
        // start. With autoPause true, refreshQueue can bring them all back.
        pauseCurrent(autoPause);
        for (int i = 0; i < downloadQueue.size(); i++) {
            DownloadItem item = downloadQueue.get(i);
            item.state = DOWNLOAD_STATE.DL_PASUE;
            item.autoPause = autoPause;
            OfflineDownloadDao.update(item);
        }
        downloadQueue.clear();
    }

    public int getQueueSize() {
        return downloadQueue.size();
    }

    /**
     * 
     * @Description: 删除下载文件
     * @param key
     * @return void
     */
    public void removeDownload(String key) {
        // Deletes the item's directory and DAO record and forgets its key; if it was the head,
        // idleCurrent cancels its downloader before the next item starts.
        DownloadItem item = getDownloadItem(key);
        if (item != null) {
            String dirStr = OfflineFileUtil.getItemDir(item.catalog, item.dirName);
            OfflineFileUtil.deleteDir(dirStr);
            if (downloadMap != null) {
                downloadMap.remove(key);
            }
            int index = downloadQueue.indexOf(item);
            if (index == 0) {
                idleCurrent();
                downloadQueue.removeFirst();
                startNext();
            } else if (index != -1) {
                downloadQueue.remove(index);
            }
            OfflineDownloadDao.delete(item);
        }
    }

    public DownloadItem getDownloadItem(String key) {
        // Null for an unknown key or when no map was loaded.
        return downloadMap != null ? downloadMap.get(key) : null;
    }

    /**
     * Returns a path only for complete items: for M3U8, catalog + dirName + "/index.m3u8", so
     * catalog must end with a separator; for MP4, the path getFilePath builds. Otherwise null.
     */
    public String getPlayUrl(String key) {
        String curUrl = null;
        if (key != null) {
            DownloadItem item = null;
            if (downloadMap != null) {
                item = downloadMap.get(key);
            }
            if (item != null && item.state == DOWNLOAD_STATE.DL_COMPLETE) {
                if (item.fileType == DOWNLOAD_FILE.DL_M3U8) {
                    // An M3U8 item with no catalog is given the root video directory, and its
                    // index.m3u8 is read and written back before the item is saved. If writing
                    // throws, catalog is reset to null so a later call retries, and null is
                    // returned.
                    if (item.catalog == null) {
                        item.catalog = PathConfig.ROOT_DIR + "video/";
                        String fileStr = OfflineFileUtil.readFile(item.catalog, "index.m3u8", item.dirName);
                        try {
                            OfflineFileUtil.writeFile(item.catalog, "index.m3u8", item.dirName, fileStr);
                        } catch (DownloadException e) {
                            item.catalog = null;
                            return null;
                        }
                        OfflineDownloadDao.update(item);
                    }
                    curUrl = item.catalog + item.dirName + "/index.m3u8";
                } else {
                    curUrl = OfflineFileUtil.getFilePath(item.catalog, "index.mp4", item.dirName);
                }
                return curUrl;
            }
        }
        return null;
    }

    /**
     * Progress is kept in memory and sent to the listener only; it is not saved to the DAO here.
     */
    protected void onProgress(float progress) {
        DownloadItem item = getCurrentItem();
        if (item != null) {
            item.progress = progress;
            if (listener != null) {
                listener.onProgress(progress, item);
            }
        }
    }

    protected void onComplete() {
        completeCurrent();
    }

    /**
     * Acts only when the head is DL_LOADING, so an error reported after a pause or removal just
     * shows the toast. autoPause false keeps refreshQueue from retrying the failed item by itself.
     */
    protected void onError(DownloadException e) {
        if (e != null) {
            ToastUtil.showToast(e.getMessage());
        }
        DownloadItem item = getCurrentItem();
        if (item != null) {
            if (item.state == DOWNLOAD_STATE.DL_LOADING) {
                item.state = DOWNLOAD_STATE.DL_PASUE;
                item.autoPause = false;
                item.downloader = null;
                OfflineDownloadDao.update(item);
                if (listener != null) {
                    listener.onError(item);
                }
                downloadQueue.removeFirst();
                startNext();
            }
        }
    }

    protected void onStart(DownloadItem item) {
        if (listener != null) {
            listener.onStart(item);
        }
    }

    /**
     * Saves the reported size on the head right away.
     */
    public void onFileSize(int fileSize) {
        DownloadItem item = getCurrentItem();
        if (item != null) {
            item.fileSize = fileSize;
            if (listener != null) {
                listener.onFileSize(item);
            }
            OfflineDownloadDao.update(item);
        }
    }

    /**
     * For M3U8, fileSize is replaced by the directory's measured size cast to int; MP4 keeps the
     * size from onFileSize. startNext runs even when the queue was empty, where it does nothing.
     */
    private void completeCurrent() {
        DownloadItem item = getCurrentItem();
        if (item != null) {
            item.state = DOWNLOAD_STATE.DL_COMPLETE;
            item.progress = 1.0f;
            item.downloader = null;
            if (item.fileType == DOWNLOAD_FILE.DL_M3U8) {
                item.fileSize = (int) OfflineFileUtil.getDirSize(item.catalog, item.dirName);
            }
            DownloadRecorder.recordComplete(item.key);
            // 下载 完成
            if (listener != null) {
                listener.onComplete(item);
            }
            downloadQueue.removeFirst();
            OfflineDownloadDao.update(item);
        }
        startNext();
    }

    private DownloadItem getCurrentItem() {
        return downloadQueue.size() != 0 ? downloadQueue.get(0) : null;
    }

    /**
     * Cancelling and clearing the downloader stops the running task; removing the head from the
     * queue is left to the caller.
     */
    private void pauseCurrent(boolean autoPause) {
        DownloadItem item = getCurrentItem();
        if (item != null) {
            // 暂停
            item.state = DOWNLOAD_STATE.DL_PASUE;
            item.autoPause = autoPause;
            if (item.downloader != null) {
                item.downloader.cancel();
                item.downloader = null;
            }
            OfflineDownloadDao.update(item);
        }
    }

    /**
     * Like pauseCurrent but sets DL_IDLE and leaves autoPause alone, so the item runs again once
     * it is back at the head.
     */
    private void idleCurrent() {
        DownloadItem item = getCurrentItem();
        if (item != null) {
            item.state = DOWNLOAD_STATE.DL_IDLE;
            if (item.downloader != null) {
                item.downloader.cancel();
                item.downloader = null;
            }
            OfflineDownloadDao.update(item);
        }
    }

    /**
     * A complete item is returned at once. An unfinished item already at the head is left alone.
     * One further back moves to the front, and the old head is cancelled back to DL_IDLE so it
     * runs next. One not queued goes to the tail. A new item gets default fields and is put in the
     * map.
     */
    public DownloadItem addDownload(String key, String title, String url, boolean wifiWarring) {
        DownloadItem item = getDownloadItem(key);

        if (item != null) {
            if (item.state == DOWNLOAD_STATE.DL_COMPLETE) {
                return item;
            } else {
                item.speed = 0;
                item.autoPause = true;
            }
            DownloadItem curItem = getCurrentItem();
            int index = downloadQueue.indexOf(item);

            // Already the head: left as it is, loading or about to start.
            if (curItem == item) {

            } else if (index != -1) {
                // Example: queue [A loading, B, C] and C is added again: A is cancelled to
                // DL_IDLE, C moves to the front giving [C, A, B], and startNext starts C.
                idleCurrent();
                downloadQueue.remove(index);
                downloadQueue.addFirst(item);

            } else {
                // With wifiWarring set and no Wi-Fi, the item stays out of the queue with
                // autoPause true, so refreshQueue enqueues it once Wi-Fi returns.
                if (!wifiWarring || SeasonUtil.getNetworkType().equals("wifi")) {
                    item.state = DOWNLOAD_STATE.DL_IDLE;
                    downloadQueue.add(item);
                }
            }
        } else {
            item = new DownloadItem();
            item.speed = 0;
            item.title = title;
            item.autoPause = true;
            item.key = key;
            item.url = url;
            item.progress = 0.0f;
            item.state = DOWNLOAD_STATE.DL_IDLE;
            item.catalog = PathConfig.DEFAULT_DIR;
            item.dirName = OfflineFileUtil.getDirName(key);
            if (downloadMap != null) {
                downloadMap.put(key, item);
            }
            // Same Wi-Fi rule for new items: unqueued ones stay in downloadMap as DL_IDLE with
            // autoPause true and wait for refreshQueue.
            if (!wifiWarring || SeasonUtil.getNetworkType().equals("wifi")) {
                downloadQueue.add(item);
            }
        }
        startNext();
        OfflineDownloadDao.insert(item);
        return item;
    }

    /**
     * Only an idle head is started; a loading head means work is already running, and the call
     * does nothing. Writability, directory creation and a non-empty URL are each checked, and each
     * failure shows its own toast.
     */
    public void startNext() {
        DownloadItem item = getCurrentItem();
        if (item != null && item.state == DOWNLOAD_STATE.DL_IDLE) {
            // 开始下载
            boolean hasError = false;
            if (!StorageUtil.isWritable(item.catalog)) {
                ToastUtil.showToast("下载受限，请更换储存空间后再试，如依然无法解决请通过意见反馈联系我们。");
                hasError = true;
            }
            File itemPath = new File(OfflineFileUtil.getItemDir(item.catalog, item.dirName));
            itemPath.mkdirs();
            if (!itemPath.exists()) {
                // These calls have Android create the app's external files directories; mkdirs is
                // then tried once more.
                context.getExternalFilesDir(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    context.getExternalFilesDirs(null);
                }
                itemPath.mkdirs();
            }
            if (!itemPath.exists()) {
                ToastUtil.showToast("创建目录失败，请通过意见反馈联系我们。");
                hasError = true;
            }
            if (TextUtils.isEmpty(item.url)) {
                ToastUtil.showToast("下载地址为空，无法下载！");
                hasError = true;
            }
            // A failing head is paused, removed and saved, then startNext recurses to the new
            // head, one level for each failing item in a row.
            if (hasError) {
                item.state = DOWNLOAD_STATE.DL_PASUE;
                downloadQueue.remove(0);
                OfflineDownloadDao.update(item);
                startNext();
            } else {
                item.state = DOWNLOAD_STATE.DL_LOADING;
                item.autoPause = true;
                OfflineDownloadDao.update(item);
                if (listener != null) {
                    listener.onLoading(item);
                }
                // Task creation is deferred to the handler's looper rather than run inside this
                // call.
                handler.post(new StartDownloadRunnable());
            }
        }
    }

    private class StartDownloadRunnable implements Runnable {

        @Override
        public void run() {
            startDownloadTask();
        }
    }

    /**
     * Runs after startNext has posted it, so it reads the head again, which may have changed
     * meanwhile; the file type is saved before the task starts.
     */
    private void startDownloadTask() {
        DownloadItem item = getCurrentItem();
        if (item != null) {
            String subFileExtension = getFileExtension(item.url);
            if (subFileExtension.equals(M3U8_EXTENSION)) {
                item.fileType = DOWNLOAD_FILE.DL_M3U8;
            } else {
                item.fileType = DOWNLOAD_FILE.DL_MP4;
            }
            OfflineDownloadDao.update(item);
            if (item.fileType == DOWNLOAD_FILE.DL_M3U8) {
                currentTask = new M3u8DownloadTask(this, item);
            } else {
                currentTask = new Mp4DownloadTask(this, item);
            }
            currentTask.start();
        }
    }

    /**
     * Only the part before the first '?' is checked: 'v/index.m3u8?t=1' gives m3u8, while
     * 'v/a.mp4' or 'v/play' give mp4; an empty split result, as for '?', also gives mp4. url must
     * be non-null, which startNext's empty check ensures before this runs.
     */
    public String getFileExtension(String url) {
        String formatUrl="";
        String[] girHuDownLoad = url.split("\\?");
        if(null != girHuDownLoad && girHuDownLoad.length > 0){
            if(girHuDownLoad[0].endsWith(M3U8_EXTENSION)){
                formatUrl=M3U8_EXTENSION;
            } else {
                formatUrl=MP4_EXTENSION;
            }
        }  else {
            formatUrl=MP4_EXTENSION;
        }
        return formatUrl;
    }

    /**
     * On Wi-Fi, refreshQueue is scheduled two seconds later, once for each Wi-Fi event. On
     * anything else, including null, and only on the first change after Wi-Fi: the listener is
     * warned if items are queued, then everything is paused with autoPause true, so it returns on
     * the next Wi-Fi refresh.
     */
    public void onNetworkChanged(NetworkInfo ni) {
        if(ni!=null && ni.getType() == ConnectivityManager.TYPE_WIFI) {
            wifiAvailable = true;
            handler.sendEmptyMessageDelayed(MSG_REFRESH_QUEUE, 2000L);
        } else {
            if(wifiAvailable) {
                wifiAvailable = false;
                if(listener != null && getQueueSize() > 0) {
                    listener.onWifiLost();
                }
                pauseAll(true);
            }
        }
    }

    /**
     * Serializable record of one download's fields; the fixed serialVersionUID keeps previously
     * serialized instances readable after compatible changes to the class.
     */
    public static class OfflineMetaDataEx implements Serializable {

        private static final long serialVersionUID = -9058820726666400715L;
        public String mDownloadKey;// 下载任务的唯一KEY
        public String mUrl; // 下载地址
        public float mProcess;    //百分比
        public int mSpeed;        // 速率
        public String mFinalUrl; // 播放视频的地址
        public int mCurFileSize; // 已经下载的文件大小
        public int mTotalFileSize; // 要下载的文件大小
        public String mOfflineCatalog;
        public DOWNLOAD_STATE mDownLoadState;
        public DOWNLOAD_FILE mFileType;
        public boolean mAutoPasue;

    }
}
