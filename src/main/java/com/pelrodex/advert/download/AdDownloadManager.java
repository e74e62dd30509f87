/*
 * Starts and cancels advert file downloads, keyed by URL, on a shared pool of three threads.
 * advertDwonload starts at once on Wi-Fi when the ad config says to skip the prompt; otherwise it
 * shows an AdvertDialogFragment, and that dialog's confirm button starts the download.
 * startDownTask checks the URL, external storage and whether the same URL is still running, then
 * submits an AdDownloadTask and records its Future in a static map that cancel reads. That map is
 * created only in getmInstance, so instances should come from there.
 */
package com.pelrodex.advert.download;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.pelrodex.advert.R;
import com.pelrodex.advertnew.AdConfigManager;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AdDownloadManager {

    /**
     * Pool size: at most three downloads run at once, and further submissions wait in the
     * executor's queue.
     */
    private static final int MAX_NUM = 3;
    private static final String HTTP = "http";
    private static final String HTTPS = "https";

    private ExecutorService executorService;
    private static AdDownloadManager mInstance;
    /**
     * Last Future submitted for each URL; resubmitting the same URL overwrites its entry.
     */
    private static Map<String,Future> futureTasks;

    /**
     * Creates the pool on first use, so no threads exist until a download is submitted.
     */
    private ExecutorService getExecutorService() {
        if (executorService == null) {
            executorService = Executors.newFixedThreadPool(MAX_NUM);
        }
        return executorService;
    }


    /**
     * Double-checked creation; the Future map is created together with the single instance.
     */
    public static AdDownloadManager getmInstance() {
        if (mInstance == null) {
            synchronized (AdDownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new AdDownloadManager();
                    futureTasks = new HashMap<>();
                }
            }
        }
        return mInstance;
    }

    private boolean isValid(String url) {
        if (TextUtils.isEmpty(url) || (!url.contains(HTTP) && !url.contains(HTTPS))) {
            ToastUtil.showToast(BaseActivity.currentActivity, BaseActivity.currentActivity.getResources().getString(R.string.download_failed));
            return false;
        }
        return true;
    }

    private void startDownTask(String url, DownloadProgressListener listener) {
        if (!isValid(url)) {
            return;
        }
        if (!avaiableMedia()) {
            ToastUtil.showToast(BaseActivity.currentActivity.getResources().getString(R.string.no_sd));
            return;
        }
        // A still-running Future for this URL blocks a second task with the is-loading toast; a
        // finished or cancelled one is replaced by the new submission.
        Future future = futureTasks.get(url);
        if (future != null && !future.isDone()) {
            ToastUtil.showToast(BaseActivity.currentActivity.getResources().getString(R.string.is_loading));
            return;
        }
        AdDownloadTask task = new AdDownloadTask(listener
                ,url);
        future = getExecutorService().submit(task);
        futureTasks.put(url,future);
    }

    public void advertDwonload(final Activity activity,final String url, final DownloadProgressListener listener) {
        boolean skipWifiDialog = AdConfigManager.getInstance().getAdvInfo().getF_advert_wifi_download_dialog() == 0;//wifi下是否不显示弹框
        // When the config value is anything other than 0, or the device is not on Wi-Fi, control
        // falls through to the confirmation dialog.
        if (skipWifiDialog && NetworkUtil2.isWifi(activity)) {//wifi环境直接下载
            startDownTask(url, listener);
            return;
        }
        final AdvertDialogFragment fragment = new AdvertDialogFragment();
        // The prompt text depends on the network type at the moment the dialog is built.
        fragment.setContentMessage(NetworkUtil2.isWifi(activity) ? activity.getResources().getString(R.string.download_wifi_attention)
                : activity.getResources().getString(R.string.download_not_wifi_attention));
        fragment.setLeftButtonMessage("取消");
        fragment.setRightButtonMessage("确定下载");
        // Re-checks the network at click time; with no network the dialog stays open and nothing
        // is submitted.
        fragment.setRightClickListener(v -> {
            if (!NetworkUtil2.checkNetwork(activity)) {
                return;
            }
            startDownTask(url, listener);
            fragment.dismissAllowingStateLoss();
        });
        // The cast requires the caller to pass a FragmentActivity, otherwise it throws
        // ClassCastException.
        fragment.showStyleDialog((FragmentActivity) activity);
    }

    public boolean avaiableMedia() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        else
            return false;
    }

    /**
     * Interrupts a running task with cancel(true); an unknown URL, or a finished or cancelled
     * task, is ignored. Bytes already written stay on disk, and AdDownloadTask appends from the
     * file's size on the next run.
     */
    public void cancel(String url) {
        if (futureTasks == null) {
            return;
        }
        Future future = futureTasks.get(url);
        if (future == null || future.isCancelled() || future.isDone()) {
            return;
        }
        future.cancel(true);
    }

    /**
     * Pausing is the same as cancelling, so resuming means submitting the URL again and letting
     * the task continue from the partial file.
     */
    public void onPause(String url) {
        cancel(url);
    }
    
    public void onResume(String url) {
        
    }
    
}
