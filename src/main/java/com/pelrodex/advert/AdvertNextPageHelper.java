/*
 * Turns an advert tap into the next screen. advertNextPage first tries the advert's deep link. If
 * that can't be used, it fills the target URL's placeholders through
 * AdvertReportManager.getEndUrl. It then branches on the target type: an APK download
 * confirmation, the in-app web page, or the external browser. Every launch goes through
 * BaseActivity.currentActivity, so an activity must be current when these methods run.
 */
package com.pelrodex.advert;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.evvenix.net.upgrade.ApkDownloadManager;
import com.pelrodex.advert.config.AdvertConstant;
import com.pelrodex.advert.entity.AdvertDetailBean;
import com.pelrodex.advert.entity.DownLoadAppInfo;
import com.pelrodex.advert.entity.DownLoadDetailBean;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.BrowserUtil;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.RouterUtil;

import java.util.List;

/**
 * 描述： 广告二级页面跳转帮助类
 */
public class AdvertNextPageHelper {

    /**
     * Created on the first getmInstance call and shared after that; the class holds no other state
     * that affects navigation.
     */
    private static AdvertNextPageHelper mInstance;
    public static final String APK_END = ".apk";

    private NotificationManager notificationManager;

    /**
     * True when at least one installed activity resolves the intent. Any exception from the
     * package query (for example a null context) is caught and reported as false instead of being
     * thrown.
     */
    public static boolean deviceCanHandleIntent(Context context, Intent intent) {
        boolean flag = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            flag = !packageManager.queryIntentActivities(intent, 0).isEmpty();
        } catch (Exception e) {
            return false;
        }
        return flag;
    }

    /**
     * Shows the ApkDownloadManager confirmation dialog for appUrl on the current activity, passing
     * an empty string as the third argument.
     */
    private void download(String appUrl, String appName) {
        ApkDownloadManager apkDownloadManager = new ApkDownloadManager(BaseActivity.currentActivity);
        apkDownloadManager.showDownloadConfirmDialog(BaseActivity.currentActivity, appUrl, "");
    }

    /**
     * Returns everything after the last '/', so "a/b/c.apk" gives "c.apk". A URL with no slash
     * gives lastIndexOf -1, and substring(0) returns the whole string. Null or empty input gives
     * "".
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String fileName = "";
        if (TextUtils.isEmpty(fileName)) {
            int index = url.lastIndexOf("/");
            fileName = url.substring(index + 1);
        }
        return fileName;
    }

    /**
     * Double-checked locking: the synchronized block is entered only while the instance is still
     * null, and the inner check stops two racing threads from both creating one.
     */
    public static AdvertNextPageHelper getmInstance() {
        if (mInstance == null) {
            synchronized (AdvertNextPageHelper.class) {
                if (mInstance == null) {
                    mInstance = new AdvertNextPageHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 判断url 是否apk下载链接
     */
    private static boolean isAPKURL(String url) {
        // Null, empty or whitespace-only URLs are never treated as APK links.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        url = url.trim();
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Compares the position of the last ".apk" plus its four characters with the trimmed
        // length. For "x/a.apk" (length 7), ".apk" is at 3 and 3 + 4 = 7, so the result is true.
        int length = url.lastIndexOf(APK_END);
        if (length + 4 == url.length()) {
            return true;
        }

        return false;
    }

    /**
     * Returns true when a deep link or external URL was launched, or when RouterUtil.openWeb
     * reports success. The download paths and unmatched target types return false.
     */
    public boolean advertNextPage(AdvertDetailBean advertTimelineBean) {
        if (advertTimelineBean == null) {
            return false;
        }
        String dp_uri = advertTimelineBean.getDeepLink();
        // The deep link wins only when some installed app can handle it; otherwise the code falls
        // through to the normal target handling.
        if (!TextUtils.isEmpty(dp_uri)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dp_uri));
            if (deviceCanHandleIntent(BaseActivity.currentActivity, intent)) {
                BaseActivity.currentActivity.startActivity(intent);
                return true;
            }
        }
        String target_content = advertTimelineBean.getTarget_content();
        long currentTimeMillis = System.currentTimeMillis();
        final String utc = String.valueOf(DateUtils.getUtcTimeMillis() / 1000);
        // Fills time placeholders and, because the last argument is true, click-position
        // placeholders. For currentTimeMillis 5000123, "${time}" becomes "5000" and "${microtime}"
        // becomes "5000123".
        target_content = AdvertReportManager.getmInstance().getEndUrl(target_content, currentTimeMillis / 1000 + "", currentTimeMillis + "", utc, true);
        String target_type = advertTimelineBean.getTarget_type();

        if (TextUtils.isEmpty(target_content)) {
            return false;
        }

        // Only the first download entry is checked. If it is null or its dst_type is not the
        // common app-download type, control falls through to the URL branches below.
        if (AdvertConstant.TARGET_DOWNLOAD.equals(target_type)) {
            List<DownLoadDetailBean> downloadlist = advertTimelineBean.getDownload();
            if (downloadlist == null || downloadlist.isEmpty()) {
                return false;
            }
            DownLoadDetailBean downLoadDetailBean = downloadlist.get(0);
            if (downLoadDetailBean != null) {
                String downType = downLoadDetailBean.getDst_type();
                DownLoadAppInfo appInfo = downLoadDetailBean.getApp_info();
                // The app name is chosen here, but the confirmation dialog is handed only the
                // filled target URL.
                if (AdvertConstant.DOWNLOAD_TYPE_COMMON.equals(downType)) {//应用下载
                    if (appInfo != null) {
                        download(target_content, appInfo.getApp_name());
                    } else {
                        download(target_content, "");
                    }
                    return false;
                }
            }
        }

        if (AdvertConstant.TARGET_INNERURL.equals(target_type)) {
            // An internal target that points straight at an APK file goes to the download dialog
            // rather than the web page.
            if (isAPKURL(target_content)) {
                download(target_content, "");
                return false;
            }

            // The in-app web page reads the filled URL from the "url" bundle key.
            Bundle bundle = new Bundle();
            bundle.putString("url", target_content);
            return RouterUtil.openWeb(BaseActivity.currentActivity, bundle);
        }

        if (AdvertConstant.TARGET_OUTTERURL.equals(target_type)) {
            BrowserUtil.openUrl(BaseActivity.currentActivity, target_content);
            return true;
        }
        return false;
    }

}
