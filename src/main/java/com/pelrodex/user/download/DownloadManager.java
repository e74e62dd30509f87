/*
 * Decides whether a URL still needs downloading and leads the user through the download. download
 * or startDownload shows a confirmation dialog worded for Wi-Fi or mobile data, the confirm click
 * posts a storage-permission request, and a grant runs shouldStartDownload. That check looks at
 * the download directory and the static downloadTasks map, keyed by URL. A file already present
 * with no tracked task goes to the system installer, a tracked task is resumed, and only a fresh
 * URL yields true. Tracked tasks can also be paused, restarted and bound to a progress view
 * through the shared currentUrl and currentTask.
 */
package com.pelrodex.user.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.pelrodex.base.config.AppConstants;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.util.Logger;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.user.network.UrlUtils;
import com.pelrodex.user.loltask.widget.AppInstallReceiver;
import com.pelrodex.user.loltask.widget.permission.PermissionUtils;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.DialogFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DownloadManager extends AbstractDownloader {
    /**
     * Shared by every instance and keyed by download URL; shouldStartDownload, bindTask, pauseAll
     * and startAll all read task status from it.
     */
    public  static Map<String, BaseDownloadTask> downloadTasks = new HashMap();
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Created and registered on the first install only; later installs just swap the callback and
     * file name, so only the latest caller is notified.
     */
    AppInstallReceiver installReceiver;
    /**
     * Application context, not an Activity, used for toasts, for registering the receiver and for
     * starting the installer.
     */
    Context context = BaseApplication.appContext;
    private BroadcastReceiver receiver = new DownloadReceiver(this);

    private void registerInstallReceiver(DownloadCallback callback,String fileName) {
        if (installReceiver != null) {
            installReceiver.setCallback(callback);
            installReceiver.setFileName(fileName);
            return;
        }
        installReceiver = new AppInstallReceiver(callback);
        installReceiver.setFileName(fileName);
        IntentFilter filter = new IntentFilter();
        // 安装成功回调注册
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package-added broadcasts carry a package: URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(installReceiver, filter);
    }

    public void initDownloader(Context context) {
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // Settings collected on this maker take effect only at commit(); both timeouts are in
        // milliseconds.
        com.liulishuo.filedownloader.services.DownloadMgrInitialParams.InitCustomMaker initMaker = FileDownloader.setupOnApplicationOnCreate(BaseApplication.application);
        com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Configuration connectionConfig = new com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Configuration();
        connectionConfig.readTimeout(5000);
        connectionConfig.connectTimeout(5000);
        initMaker.connectionCreator(new com.liulishuo.filedownloader.connection.FileDownloadUrlConnection.Creator(connectionConfig));
        initMaker.commit();
    }

    /**
     * The context must be a FragmentActivity because the dialog is shown on it; forceDown makes
     * dismissing the dialog finish that activity.
     */
    public void startDownload(Context context, final String url, final String name, final String fallbackName, final DownloadCallback callback, final String extra,final boolean forceDown) {
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            ToastUtil.showToast(context, "网络已断开，请连接后重试");
            return;
        }
        AnzoUiDialog1Fragment style = DialogFactory.createDialog1();
        style.setContentMessage(NetworkUtil2.isWifi(context)?context.getResources().getString(R.string.download_wifi_attention):context.getResources().getString(R.string.download_not_wifi_attention));
        style.setLeftButtonMessage("取消");
        style.setRightButtonMessage("确定下载");
        style.setRightClickListener(new DownloadConfirmListener(this, context, url, name, fallbackName, callback, extra, style));
        style.setDismissListener(new DismissFinishListener(this, forceDown, context));
        // needsDownload may itself launch the installer or resume a task, so the dialog appears
        // only when the URL is neither on disk nor tracked.
        if (needsDownload(url)) {
            style.showStyleDialog((FragmentActivity)context);
        }
    }

    /**
     * Acts only when moblieMode is "moblie_mode" and the URL still needs downloading: off Wi-Fi it
     * asks through the dialog, and on Wi-Fi it goes straight to the permission request. Any other
     * mode does nothing.
     */
    @Override
    public void download(Context context, final String url, final String name, final String tag, String moblieMode) {
        if (needsDownload(url)) {
            // Checked against the application context; without a network only an error is shown.
            if (NetworkUtil2.isNetworkAvailable(this.context)) {
                if ("moblie_mode".equals(moblieMode)) {
                    if (!"WIFI".equals(SystemUtil2.getNetworkType(context))) {
                        // 非wifi情况下，启动弹框下载
                        startDownload(context, url, name, null, null, tag, false);
                    } else {
                        // wifi情况下，直接下载
                        startDownloadWithPermission(url, name, null, null, tag);
                    }
                }
            } else {
                NetworkUtil2.showNetworkError(this.context);
            }
        }
    }

    /**
     * Status -3 is left alone. Statuses -1, -2 and 0 get reuse() and then start(), and other values
     * are untouched. Any exception is swallowed.
     */
    public void startTask(BaseDownloadTask task) {
        try {
            byte status = task.getStatus();
            Logger.info("startAll", "startAll  status:"+status);
            if((byte)-3 != status){
                if((byte)-1 == status
                        || -2 == status
                        || status == 0){
                    task.reuse();
                    task.start();
                }
            }
        } catch (Exception ex) {
            return;
        }
    }

    /**
     * Records the view as currentTask. When the task for currentUrl has status 3, it calls start()
     * and pushes that task's present byte counts so the view catches up. setCurrentUrl must come
     * first for the lookup to find the task.
     */
    @Override
    public void bindTask(DownloadTask task) {
        currentTask = task;
        BaseDownloadTask runningTask = downloadTasks.get(currentUrl);
        if (runningTask != null && 3 == runningTask.getStatus()) {
            task.start();
            task.onProgress(runningTask.getSmallFileSoFarBytes(), runningTask.getSmallFileTotalBytes());
        }
    }

    public void startDownloadWithPermission(final String url, final String name, final String fallbackName, final DownloadCallback callback, final String extra) {
        // Example: name "" and fallbackName "b.apk" give "b.apk"; if both are empty, the last
        // segment of the URL is used.
        String actualName = TextUtils.isEmpty(name) ? fallbackName : name;
        String fileName = TextUtils.isEmpty(actualName) ? UrlUtils.lastSegment(url) : actualName;
        PermissionUtils.requestStoragePermissions(context, new StoragePermissionCallback(this, url, fileName, callback, extra, fallbackName), "创建下载任务需请求存储权限");
    }

    public boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true once the installer activity starts for an existing file, which means the
     * install screen opened, not that the app was installed. Any error is printed and yields
     * false.
     */
    public boolean installApk(File file) {
        try {
            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // A new task is needed in both branches because the activity is started from
                    // the application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri apkUri = FileProvider.getUriForFile(BaseApplication.appContext,
                            BaseApplication.appContext.getPackageName()+".fileprovider", file);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true only when storage is mounted, the target path lies inside the download
     * directory and the URL has neither a file on disk nor a tracked task, or when an unexpected
     * exception occurs. The target name comes from the URL's last segment; fileName only reaches
     * the install receiver.
     */
    public boolean shouldStartDownload(String url,DownloadCallback callback,String fileName) {
        try {
            if (!isExternalStorageMounted()) {
                ToastUtil.showToast(context, context.getResources().getString(R.string.no_sd));
                return false;
            }
            File dir = new File(AppConstants.downloadDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String name = AppConstants.downloadDir + UrlUtils.lastSegment(url);
            File file = new File(name);
            if (!isInsideDir(dir, file)) {
                ToastUtil.showToast(context, context.getResources().getString(R.string.download_failed));
                return false;
            }
            BaseDownloadTask downloadTask = downloadTasks.get(url);
            // Stays 1000 when no task is tracked or reading its status throws, so neither resume
            // branch below matches.
            int status = 1000;

            try {
                if(downloadTask != null) {
                    status = (int)downloadTask.getStatus();
                }
            } catch (Exception ex) {
               ;
            }

            // An already downloaded file without a known task is installed directly
            if (file.exists() && downloadTask == null) {
                if (installApk(file)) {
                    // The receiver is registered only if the installer actually opened, and the
                    // callback then gets 33.
                    registerInstallReceiver(callback,fileName);
                    if (callback != null) {
                        callback.onStatusChanged(33);
                    }
                }
                return false;
            } else if (downloadTask != null) {
                if(-1 == status || -2 == status) {
                    downloadTask.reuse();
                    downloadTask.start();
                }

                ToastUtil.showToast(context, context.getResources().getString(R.string.is_loading));
            } else {
                return true;
            }
        } catch (Exception e) {
            // A failure anywhere above, including an I/O error from the path check, returns true
            // and lets the caller proceed.
            return true;
        }

        return false;
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The trailing separator
     * stops a sibling such as /a/dl2/x from passing for directory /a/dl, and the length test
     * admits only entries strictly below the directory.
     */
    private boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        String path = file.getCanonicalPath();
        return path.startsWith(base) && path.length() > base.length();
    }

    public void pauseAll() {
        try {
            Set<String> keys = downloadTasks.keySet();
            for (String key : keys) {
                BaseDownloadTask downloadTask = downloadTasks.get(key);
                byte status = downloadTask.getStatus();
                if(3  == status || 1  == status ) {
                    downloadTask.pause();
                }
            }
        } catch (Exception e) {
            ;
        }
    }

    public boolean isValidUrl(String url) {
        if (!TextUtils.isEmpty(url) && (url.contains("http") || url.contains("https"))) {
            return true;
        }
        ToastUtil.showToast(context, context.getResources().getString(R.string.download_failed));
        return false;
    }

    public void startAll() {
        if (downloadTasks == null) {
            return;
        }
        Set<String> keySet = downloadTasks.keySet();
        for (String key : keySet) {
            BaseDownloadTask downloadTask= downloadTasks.get(key);
            // Running tasks are skipped; startTask then restarts only statuses -1, -2 and 0.
            if (!downloadTask.isRunning()) {
                startTask(downloadTasks.get(key));
            }
        }
    }

    /**
     * Runs the same checks as shouldStartDownload with no callback, so its side effects still
     * happen: installer launch, task resume and toasts.
     */
    public boolean needsDownload(String url) {
        return shouldStartDownload(url, null, null);
    }
}
