/*
 * Downloads APK files through FileDownloader, shows one custom notification per download and opens
 * the system installer when a file is ready. Requests enter through download or
 * showDownloadConfirmDialog and pass a storage and "already downloaded" check in checkAndDownload.
 * Next comes a network check that asks for confirmation when not on Wi-Fi, and the request ends in
 * startDownload, which creates a task keyed by URL in the static downloadTasks map and attaches a
 * NotificationListener. The listener drives the notification from FileDownloader callbacks,
 * forwards progress to the static downloadController for the task matching currentDownloadUrl, and
 * removes the task from the map on completion or on a storage-full error. A connectivity receiver
 * restarts idle tasks once the network is back.
 */
package com.evvenix.net.upgrade;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import app.device.GsonProvider;
import app.device.StoragePermissionUtil;

import com.evvenix.net.R;
import com.evvenix.net.dialog.ConfirmDialog;
import com.evvenix.net.update.entity.DownloadReportInfo;
import com.evvenix.net.update.receiver.DeleteDownloadReceiver;
import com.evvenix.net.update.receiver.PauseDownloadReceiver;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.config.AppConstants;
import com.pelrodex.base.util.Logger;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ToastUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * @description Apk下载管理类
 */

public class ApkDownloadManager {

    /**
     * Observer that receives start, progress and cancel calls from listener callbacks; it is only
     * called for the task whose URL equals currentDownloadUrl.
     */
    public static DownloadController downloadController;
    public static String currentDownloadUrl;
    /**
     * Target directory for every download; checkAndDownload creates it if missing, and the saved
     * path is this prefix plus the name resolved from the URL.
     */
    public static final String apkDir = AppConstants.rootDir + "advert/apk/";
    /**
     * Tasks keyed by URL, shared by all instances and listeners; an entry is added in
     * startDownload and removed when the download completes or fails for lack of storage, so a
     * present entry makes checkAndDownload report "downloading" instead of starting a new one.
     */
    public static Map<String, BaseDownloadTask> downloadTasks = new HashMap<>();
    private static ApkDownloadManager instance;
    /**
     * Application context used for receivers, notifications and resources, so they do not hold an
     * activity.
     */
    Context appContext = BaseApplication.appContext;

    /************** 断点续传相关 *************/
    public static FileDownloader fileDownloader;
    // 网络恢复后继续未在运行的下载任务
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any connectivity change with a usable network restarts every task that is not
            // running; user-paused tasks restart too, since startAll selects by status only.
            if (NetworkUtil2.isNetworkAvailable(context)) {
                startAll();
            }
        }
    };
    public NotificationManager notificationManager;
    /**
     * Derives a local file name, first from a "filename" entry in the response headers, otherwise
     * from the last URL path segment. Returns "" for an empty path and null when no connection or
     * header map is obtained; any exception falls through to the URL fallback.
     */
    public static String resolveFileName(String path) {
        String fileName = "";
        if (TextUtils.isEmpty(path)) {
            return fileName;
        }
        try {
            URL url = new URL(path);
            // openConnection does no network I/O yet; getHeaderFields in the task below is what
            // connects.
            final URLConnection conn = url.openConnection();
            if (conn == null) {
                return null;
            }
            // 头信息需联网读取，主线程不可联网：在子线程读取，调用方等待结果
            FutureTask<Map<String, List<String>>> headerTask = new FutureTask<Map<String, List<String>>>(new Callable<Map<String, List<String>>>() {
                @Override
                public Map<String, List<String>> call() {
                    return conn.getHeaderFields();
                }
            });
            // get blocks the caller until the helper thread has the header map; an exception
            // inside the task surfaces there as ExecutionException and is caught below.
            new Thread(headerTask).start();
            Map<String, List<String>> hf = headerTask.get();
            if (hf == null) {
                return null;
            }
            Set<String> key = hf.keySet();
            if (key == null) {
                return null;
            }
            boolean isFind = false;
            // Each value of each header is checked; the text after "filename" and its "=" becomes
            // the name, e.g. "attachment; filename=app.apk" gives "app.apk". A later match in the
            // same header overrides an earlier one, and the scan stops after the first header that
            // matched.
            for (Iterator<String> it = key.iterator(); it.hasNext(); ) {
                List<String> header = hf.get(it.next());
                for (String name : header) {
                    try {
                        // Header values arrive as ISO-8859-1 text; re-reading their bytes as GBK
                        // recovers names sent in that encoding.
                        String path_ = new String(name.getBytes("ISO-8859-1"), "GBK");
                        int k = path_.indexOf("filename");
                        if (k >= 0) {
                            String t = path_.substring(k + "filename".length());
                            k = t.indexOf("=");
                            // If no "=" follows, indexOf gives -1 and the whole remainder after
                            // "filename" is taken.
                            fileName = t.substring(k + 1);
                            isFind = true;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                if (isFind) {
                    break;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Only the last path segment of the header name is kept. An empty or null result switches
        // to the URL's last segment, e.g. ".../files/game.apk" gives "game.apk".
        fileName = baseName(fileName);
        if (fileName == null || "".equals(fileName)) {
            fileName = baseName(path.substring(path.lastIndexOf("/") + 1));
        }
        return fileName;
    }

    /**
     * Returns the part after the last '/' or '\\', or "" when that part is "." or ".." once quotes
     * and spaces are removed; the returned text itself keeps any quotes and spaces.
     */
    private static String baseName(String name) {
        if (name == null) {
            return null;
        }
        // With no separator both lastIndexOf calls give -1, so idx + 1 is 0 and the whole name is
        // kept.
        int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String base = name.substring(idx + 1);
        String trimmed = base.replace("\"", "").trim();
        if (".".equals(trimmed) || "..".equals(trimmed)) {
            return "";
        }
        return base;
    }

    private Context context;

    /**
     * This context is the one used for toasts and for starting the installer activity.
     */
    public ApkDownloadManager(Context context) {
        this.context = context;
    }

    /**
     * Lazily builds a single manager on the application context, checking twice around the lock.
     */
    public static ApkDownloadManager getInstance() {
        if (instance == null) {
            synchronized (GsonProvider.class) {
                if (instance == null) {
                    instance = new ApkDownloadManager(BaseApplication.appContext);
                }
            }
        }
        return instance;
    }

    /**
     * 下载APK
     */
    public void download(Context context, String url, String fileName) {
        // Without write-storage permission nothing happens; on Wi-Fi the download starts at once,
        // on another network type a confirmation dialog appears, and with no network
        // NetworkUtil2.checkNetwork handles the notice.
        if (!StoragePermissionUtil.checkWriteStoragePermission(context)){
            return;
        }
        // checkAndDownload returns true only when no task and no file exist for the URL, or when
        // it failed, so installs and resumes stop here.
        if (checkAndDownload(url)) {
            if (NetworkUtil2.isNetworkAvailable(context)) {
                if (!"WIFI".equals(SystemUtil2.getNetworkType(context))) {
                    showMobileDataDialog(context,url,fileName);
                } else {
                    startDownload(url,fileName);
                }
            } else {
                NetworkUtil2.checkNetwork(context);
            }
        }
    }

    /**
     * Confirming starts the download; cancelling registers the connectivity receiver so idle tasks
     * resume when connectivity changes.
     */
    private void showMobileDataDialog(final Context context, final String url,final String fileName) {
         if (!NetworkUtil2.checkNetwork(context)){
             return;
         }
        ConfirmDialog dialog=new ConfirmDialog(context,"您正在使用移动流量，是否下载该应用？");
        dialog.setCallback(new ConfirmDialog.Callback2() {
            @Override
            public void onConfirm() {
                startDownload(url,fileName);
            }

            @Override
            public void onCancel() {
                registerConnectivityReceiver();
            }
        });
        dialog.show();
    }

    /**
     * The flag keeps the receiver from being registered twice on the application context; nothing
     * here resets it.
     */
    private void registerConnectivityReceiver(){

        if (!receiverRegistered) {
            receiverRegistered = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            appContext.registerReceiver(connectivityReceiver, intentFilter);

        }
    }
    /**
     * The dialog is shown on the current foreground activity, and its buttons go to
     * ContinueListener with this manager and the given arguments.
     */
    public void showDownloadConfirmDialog(final Context context, final String url,final String fileName){
        ConfirmDialog dialog = new ConfirmDialog(BaseActivity.currentActivity, "是否下载该应用？");
        dialog.setCallback(new ContinueListener(this, context, url, fileName));
        dialog.show();
    }
    /**
     * 重新启动暂停或出错的任务
     */
    public void startTask(BaseDownloadTask baseDownloadTask) {
        try {
            // Completed tasks (-3) are left alone; paused (-2), failed (-1) and status 0 tasks are
            // reset with reuse so start may be called on them again. Any other status, such as a
            // running one, is ignored.
            byte status = baseDownloadTask.getStatus();
            Logger.d("startAll", "startAll" + "  status:" + status);
            if (-3 == status) {//已完成
            } else if (-2 == status || -1 == status || status == 0) {//暂停/错误

                baseDownloadTask.reuse();
                baseDownloadTask.start();
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so one broken task does not stop the loop in
            // startAll.
            e.printStackTrace();
        }
    }


    /**
     * checkAndDownload 检查文件是否已下载，已下载直接启动安装，未下载启动下载
     * @return true表示未下载
     */
    public boolean checkAndDownload(String url) {
        // Returns true only when the caller should create a new download: no task is in
        // downloadTasks and no file exists at the resolved path, or an exception occurred. An
        // existing file without a task is installed, and an existing task is resumed if paused or
        // failed; both return false.
        try {
            if (!isExternalStorageMounted()) {//存储卡不可用
                ToastUtil.showToast(context, "内存空间不足，请插入SD卡后重试");
                return false;
            }
            File dirPackage = new File(apkDir);
            if (!dirPackage.exists()) {
                dirPackage.mkdirs();
            }
            // Resolving the name may wait on a network header request.
            String apkPath = apkDir + resolveFileName(url);
            File apkFile = new File(apkPath);
            BaseDownloadTask downloadTask = downloadTasks.get(url);
            // 1000 marks an unknown status; it matches neither restart case below, so a task whose
            // status could not be read only gets the "downloading" toast.
            int status = 1000;
            if (downloadTask != null) {
                try {
                    status = downloadTask.getStatus();
                } catch (Exception ex) {
                }

            }
            // Example: a finished APK whose task was removed on completion installs here without a
            // new download.
            if (apkFile.exists() && downloadTask == null) {//文件已存在未被下载
                installApk(apkFile);
            } else if (downloadTask == null) {//新任务下载
                return true;
            } else {
                if (-1 == status || -2 == status) {
                    downloadTask.reuse();
                    downloadTask.start();
                }
                ToastUtil.showToast(context, "正在下载");
            }
        } catch (Exception ex) {
            return true;
        }

        return false;
    }

    /**
     * isExternalStorageMounted 判断sd卡是否可用
     */
    public boolean isExternalStorageMounted() {
        // Only MEDIA_MOUNTED counts as usable; read-only, removed or unmounted storage all give
        // false.
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            //Environment.MEDIA_MOUNTED只表示外部存储设备可读可写
            return false;
        } else {
            return true;
        }
    }


    /***
     * 开始安装
     * @param file
     */
    public boolean installApk(File file) {
        // Returns false without any action when the file is missing. From Android N on, the file
        // is exposed through the FileProvider authority "<package>.fileprovider" with a read
        // grant; earlier versions pass a file URI. NEW_TASK is set in both branches because the
        // intent may be started from a non-activity context.
        Intent install = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        //判断是否存在文件
        if (file.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//7.0以上必须
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(BaseApplication.appContext,
                        BaseApplication.application.getPackageName() + ".fileprovider", file);
            } else {
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uri = Uri.fromFile(file);
            }
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            // This is the constructor's context, the application context when built by
            // getInstance.
            context.startActivity(install);
            return true;
        }
        return false;
    }

    /***
     * 开始安装
     * @param path
     */
    public boolean installApkPath(String path) {
        // Same steps as installApk but builds the File from a path; used after a completed
        // download.
        Intent install = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        File file=new File(path);
        //判断是否存在文件
        if (file.exists()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//7.0以上必须
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                uri = FileProvider.getUriForFile(BaseApplication.appContext,
                        BaseApplication.application.getPackageName() + ".fileprovider", file);
            } else {
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                uri = Uri.fromFile(file);
            }
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(install);
            return true;
        }
        return false;
    }

    /**
     * Accepts any non-empty string containing "http"; otherwise shows a failure toast and returns
     * false.
     */
    public boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url) || !(url.contains("http") || url.contains("https"))) {
            ToastUtil.showToast(context, "下载失败");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 暂停所有任务
     */
    public void pauseAll() {
        // Pauses tasks in progress (3) or pending (1) and leaves others untouched. An exception,
        // such as from a null entry, ends the loop silently.
        try {
            Iterator<String> keyIterator = downloadTasks.keySet().iterator();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                BaseDownloadTask baseDownloadTask = downloadTasks.get(key);
                byte status = baseDownloadTask.getStatus();
                if (3 == status || 1 == status) {//下载中/等待
                    baseDownloadTask.pause();
                }
            }
        } catch (Exception ex) {

        }

    }

    /**
     * 启动所有未在运行的任务
     */
    public void startAll() {
        // Hands every task that is not running to startTask, which decides by status whether to
        // restart it.
        Map<String, BaseDownloadTask> tasks = ApkDownloadManager.downloadTasks;
        if (tasks == null) {
            return;
        }
        for (String key : tasks.keySet()) {
            BaseDownloadTask baseDownloadTask = ApkDownloadManager.downloadTasks.get(key);
            if (baseDownloadTask.isRunning()) {
                continue;
            }
            startTask(baseDownloadTask);
        }
    }

    /**
     * Last error message seen by any listener; shared across downloads and cleared whenever a
     * download starts.
     */
    private String lastError;
    /**
     * Set once the connectivity receiver has been registered.
     */
    private boolean receiverRegistered;

    /**
     * Per-download FileDownloader callback that owns one notification and its two broadcast
     * receivers; each callback edits the RemoteViews and re-posts the same Notification object
     * under notificationId.
     */
    public class NotificationListener extends FileDownloadListener {
        public RemoteViews remoteViews;
        /**
         * retryCount limits automatic restarts in error to one.
         */
        private int retryCount = 0, notificationId;
        private DownloadReportInfo reportInfo;
        private Notification notification;
        private String gameId;
        private DeleteDownloadReceiver deleteReceiver;
        private PauseDownloadReceiver pauseReceiver;

        /**
         * Posts the "waiting" notification at once and registers receivers for its pause button
         * and its dismissal. The id is the current time truncated to int, and both broadcast
         * actions derive from it ("delete" + id and the id alone), so each notification gets its
         * own actions although both PendingIntents use request code 0.
         */
        public NotificationListener(String fileName, DownloadReportInfo downloadReportInfo) {
            reportInfo = downloadReportInfo;
            notificationId = (int) System.currentTimeMillis();
            if (notificationManager == null) {
                notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.notification_layout);
            // On Android O and later, channel "2" has to exist before a notification on it is
            // posted; creating an existing channel again is allowed.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                String description = "Channel2";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel("2", description, importance);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(mChannel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, "2");
            builder.setSmallIcon(R.drawable.ic_launcher);//设置小图标
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            builder.setContent(remoteViews);

            //删除事件监听
            IntentFilter filter = new IntentFilter();
            filter.addAction("delete" + notificationId);
            Intent intentDelete = new Intent();
            intentDelete.setAction("delete" + notificationId);
            deleteReceiver = new DeleteDownloadReceiver();
            appContext.registerReceiver(deleteReceiver, filter);
            PendingIntent buttonIntentDelete = PendingIntent.getBroadcast(appContext, 0, intentDelete, PendingIntent.FLAG_CANCEL_CURRENT);
            // Dismissing the notification fires the delete broadcast to deleteReceiver.
            builder.setDeleteIntent(buttonIntentDelete);

            //设置标题(名称)
            remoteViews.setTextViewText(R.id.download_name, fileName);
            remoteViews.setTextViewText(R.id.download_status, "等待下载");

            notification = builder.build();
            notificationManager.notify(notificationId, notification);

            pauseReceiver = new PauseDownloadReceiver();
            IntentFilter pauseFilter = new IntentFilter();
            pauseFilter.addAction("" + notificationId);
            Intent intent = new Intent();
            intent.setAction("" + notificationId);
            appContext.registerReceiver(pauseReceiver, pauseFilter);
            // The operation button broadcasts to pauseReceiver; both receivers get their task only
            // in pending.
            PendingIntent operationPendingIntent = PendingIntent.getBroadcast(appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.download_opration, operationPendingIntent);
        }

        @Override
        protected void blockComplete(final BaseDownloadTask task) {
            // Runs before completed and marks the notification as finished at 100%; errors from
            // the superclass are only printed.
            try {
                super.blockComplete(task);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            remoteViews.setTextViewText(R.id.download_status, appContext.getResources().getString(R.string.download_complete));
            remoteViews.setTextViewText(R.id.current_value, "100%");
            remoteViews.setProgressBar(R.id.progress_bar, 100, 100, false);
            notificationManager.notify(notificationId, notification);

        }

        @Override
        protected void paused(final BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Tag 4 is set by error when storage runs out; that notification is already cancelled,
            // so the paused UI must not post it again.
            try {
                if (4 == (int) task.getTag()) {
                    return;
                }
            } catch (Exception ex) {

            }
            //暂停时修改通知栏悬浮窗暂停按钮
            remoteViews.setTextViewText(R.id.download_opration, appContext.getResources().getString(R.string.download_start));
            remoteViews.setTextViewText(R.id.download_status, appContext.getResources().getString(R.string.download_paused));
            notificationManager.notify(notificationId, notification);
        }

        @Override
        protected void connected(BaseDownloadTask task, String fileName, boolean isMulti, int soFarBytes, int contentLength) {
            super.connected(task, fileName, isMulti, soFarBytes, contentLength);
        }

        @Override
        protected void error(final BaseDownloadTask task, Throwable e) {
            // A storage-full message cancels the controller for the current URL, removes the
            // notification and the map entry, and pauses the task with tag 4 so paused skips its
            // UI. Otherwise, with a network, the task is restarted once; after that the controller
            // is cancelled.
            try {
                lastError = e.getMessage();
                Logger.d("error", "status:" + task.getStatus() + "  loadError:" + lastError);
                // Detected by a substring of the error message text.
                if (!TextUtils.isEmpty(lastError) && lastError.contains("he file is too large to store")) {//文件大小问题
                    if (downloadController != null && !TextUtils.isEmpty(currentDownloadUrl) && currentDownloadUrl.equals(task.getUrl())) {
                        downloadController.cancel();
                    }
                    notificationManager.cancel(notificationId);
                    task.setTag(4);
                    ToastUtil.showToast(appContext, appContext.getResources().getString(R.string.storage_small));
                    task.pause();
                    ApkDownloadManager.downloadTasks.remove(task.getUrl());
                    return;
                }
                // The retry returns before any notification update, so the notification keeps its
                // previous state.
                if (NetworkUtil2.isNetworkAvailable(appContext) && retryCount < 1) {
                    retryCount++;
                    startTask(task);
                    return;
                }
                if (downloadController != null && !TextUtils.isEmpty(currentDownloadUrl) && currentDownloadUrl.equals(task.getUrl())) {
                    downloadController.cancel();

                }
            } catch (Exception ex) {

            }
            // A connection timeout is shown as paused with a start button; other errors show the
            // failure view and a re-download button.
            if ("recvfrom failed: ETIMEDOUT (Connection timed out)".equals(lastError)) {
                remoteViews.setTextViewText(R.id.download_opration, appContext.getResources().getString(R.string.download_start));
                remoteViews.setTextViewText(R.id.download_status, appContext.getResources().getString(R.string.download_paused));
            } else {
                if (!TextUtils.isEmpty(lastError) && lastError.contains("he file is too large to store")) {//文件大小问题
                    notificationManager.cancel(notificationId);
                    task.setTag(4);
                    ToastUtil.showToast(appContext, appContext.getResources().getString(R.string.storage_small));
                    task.pause();
                    ApkDownloadManager.downloadTasks.remove(task.getUrl());
                    return;
                }
                remoteViews.setViewVisibility(R.id.failed_view, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.progress_bar, View.GONE);
                remoteViews.setViewVisibility(R.id.bottom_attention, View.GONE);
                remoteViews.setTextViewText(R.id.download_opration, appContext.getResources().getString(R.string.re_download));
            }
            notificationManager.notify(notificationId, notification);
        }

        @Override
        protected void retry(BaseDownloadTask task, Throwable e, int soFarBytes, int totalBytes) {
            super.retry(task, e, soFarBytes, totalBytes);
        }

        @Override
        protected void completed(final BaseDownloadTask task) {
            // Removes the task, drops the notification, unregisters this listener's receivers and
            // opens the installer for the downloaded path.
            String downloadPath = task.getPath();
//          要下载完成后才显示安装UI
            ApkDownloadManager.downloadTasks.remove(task.getUrl());
            notificationManager.cancel(notificationId);

            // Records the first completion time only: once the preference holds a nonzero value it
            // is never overwritten here, and 0 means it was never written.
            long deleteTime = System.currentTimeMillis();
            SharedPreferences sp = appContext.getSharedPreferences("delete_file", Context.MODE_PRIVATE);
            long firstTime = sp.getLong("delete_file_TIME", 0);
            if (firstTime == 0) {
                SharedPreferences.Editor editor = sp.edit();
                editor.putLong("delete_file_TIME", deleteTime);
                editor.apply();
            }

            appContext.unregisterReceiver(pauseReceiver);
            appContext.unregisterReceiver(deleteReceiver);
            // startDownload passes null report info, so gameId stays unset for downloads started
            // there.
            if (reportInfo != null) {
                gameId = reportInfo.getGameId();
            }
            if (!TextUtils.isEmpty(gameId)) {

            }
            installApkPath(downloadPath);
        }

        @Override
        protected void pending(final BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // The receivers get the task here, the callback that runs once the task is queued, so
            // they hold no task before it.
            pauseReceiver.setDownloadTask(task);
            deleteReceiver.setDownloadTask(task);
            remoteViews.setTextViewText(R.id.download_opration, appContext.getResources().getString(R.string.download_start));
            remoteViews.setTextViewText(R.id.download_status, appContext.getResources().getString(R.string.download_waiting));
            notificationManager.notify(notificationId, notification);
        }

        @Override
        protected void started(final BaseDownloadTask task) {
            super.started(task);
            lastError = "";
            remoteViews.setTextViewText(R.id.download_opration, appContext.getResources().getString(R.string.download_pause));
            remoteViews.setTextViewText(R.id.download_status, appContext.getResources().getString(R.string.is_loading));
            notificationManager.notify(notificationId, notification);
            remoteViews.setViewVisibility(R.id.progress_bar, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.bottom_attention, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.failed_view, View.GONE);
            notificationManager.notify(notificationId, notification);
            // The controller hears about a start only for the download matching
            // currentDownloadUrl.
            if (downloadController != null && !TextUtils.isEmpty(currentDownloadUrl) && currentDownloadUrl.equals(task.getUrl())) {
                downloadController.start();
            }
        }

        @Override
        protected void progress(final BaseDownloadTask task, int soFarBytes, int totalBytes) {

            // Example: 512 of 2048 bytes gives 0.25 × 100, shown as "25%". With totalBytes 0 the
            // float division yields NaN or Infinity, which the int cast turns into 0 or
            // Integer.MAX_VALUE.
            String result = (int) (soFarBytes / (float) totalBytes * 100) + "%";
            // The bar uses raw byte counts as its max and value.
            remoteViews.setProgressBar(R.id.progress_bar, totalBytes, soFarBytes, false);

            remoteViews.setTextViewText(R.id.current_value, result);
            notificationManager.notify(notificationId, notification);
            if (downloadController != null && !TextUtils.isEmpty(currentDownloadUrl) && currentDownloadUrl.equals(task.getUrl())) {
                downloadController.onProgress(soFarBytes, totalBytes);
            }
        }

        @Override
        protected void warn(final BaseDownloadTask task) {
            Logger.d("warn", "warn");
        }


    }


    /**
     * Lazily takes the shared FileDownloader and limits it to three concurrent network threads.
     */
    public static FileDownloader getFileDownloader() {
        if (fileDownloader == null) {
            fileDownloader = FileDownloader.getImpl();
            fileDownloader.setMaxNetworkThreadCount(3);
        }
        return fileDownloader;
    }

    /**
     * The given name only titles the notification and toast; the saved path is apkDir plus the
     * name resolved from the URL, which may request headers again. Putting the task under its URL
     * replaces any earlier task for that URL.
     */
    final void startDownload(String url,String fileName) {
        String resolveFileName=fileName;
        if (TextUtils.isEmpty(resolveFileName)) {
            resolveFileName = resolveFileName(url);
        }
        // connectivityReceiver is set at construction, so the first download registers it.
        if (connectivityReceiver != null) {
            registerConnectivityReceiver();
        }
        BaseDownloadTask bs = getFileDownloader().create(url);
        downloadTasks.put(url, bs);
        bs.setPath(apkDir + resolveFileName(url));
        NotificationListener listener = new NotificationListener(resolveFileName, null);
        bs.setListener(listener);
        bs.start();
        ToastUtil.showToast(context, resolveFileName + "已开始下载");
    }
}
