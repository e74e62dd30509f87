/*
 * Offers an APK download in a confirmation dialog and starts AdvertDownloadService when the user
 * confirms. Before showing the dialog, show calls oprationLoad. It reads the "load_share"
 * SharedPreferences entry stored under the URL. The value holds a status and, after "&", an APK
 * name that is looked up in the external Download folder. If a download is already running, a
 * toast is shown instead of the dialog. If a loaded file can be opened, the install screen opens
 * instead.
 */
package com.evvenix.advert.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.evvenix.advert.AdvertDownloadService;
import com.evvenix.advert.R;
import com.evvenix.support.component.util.NetworkUtils;
import com.pelrodex.base.util.ToastUtil;

import java.io.File;

public class DownLoadDialog {
    private Context mContext;
    private static final String TITLE = "title";
    private static final String URL = "url";

    private static final String HTTP = "http";
    private static final String HTTPS = "https";

    public DownLoadDialog(Context context) {
        mContext = context;
    }

    /***
     * 弹出下载提示框
     *
     * @param downLoadUrl
     * @param downLoadTitle
     * @param attention
     */
    public void show(final String downLoadUrl, final String downLoadTitle, String attention) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(attention);
        builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // With no connection only checkNetWork runs, and the user has to confirm again
                // once online.
                if (!NetworkUtils.isConnect(mContext)) {
                    // 如果无网络
                    NetworkUtils.checkNetWork(mContext);
                } else {
                    if (isValid(downLoadUrl)) {
                        // 如果有网络，且downloadUrl有效
                        Intent intent = new Intent(mContext.getApplicationContext(), AdvertDownloadService.class);
                        intent.putExtra(URL, downLoadUrl);
                        intent.putExtra(TITLE, downLoadTitle);
                        mContext.startService(intent);
                    }
                }
            }
        });

        builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog dialog = builder.create();
        // The dialog is built first but shown only if oprationLoad returns true, that is, no
        // running download and no install screen opened.
        if (oprationLoad(downLoadUrl, downLoadTitle)) {
            dialog.show();
        }
    }

    /**
     * 判断文件的下载状态，如果下载成功则直接打开安装界面
     *
     * @param url
     * @param title
     * @return
     */
    public boolean oprationLoad(String url, String title) {
        boolean hasInstallPage = true;
        boolean isHave = false;
        String apkName = "";
        SharedPreferences preferences = mContext.getSharedPreferences("load_share", Context.MODE_PRIVATE);
        // A missing or empty record means this URL was never started, so the dialog is shown at
        // once.
        String value = preferences.getString(url, "");
        if (TextUtils.isEmpty(value)) {
            return true;
        }
        // Example: the value "is_loading&game" gives apkName "game" and the file
        // Download/game.apk. If the value has no "&", apkName stays empty.
        String[] str = value.split("&");
        if (str.length > 1) {
            apkName = str[1];
        }
        File apkFile = new File(Environment.getExternalStorageDirectory() + "/Download/" + apkName + ".apk");
        File file = new File(Environment.getExternalStorageDirectory() + "/Download/");
        if (file != null) {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (File f : fileList) {
                    String apkPath = f.getPath();
                    // Any path containing "/Download/" plus the name counts, so "game_part" also
                    // matches "game". With an empty apkName, every file in the folder matches.
                    if (!TextUtils.isEmpty(apkPath) && apkPath.contains("/Download/" + apkName)) {
                        isHave = true;
                        break;
                    }
                }
            }
        }
        // A loading status blocks the dialog only while a matching file exists. Otherwise,
        // installApk is reached only when the status contains "loaded", apkFile exists and the
        // name is non-empty, because the && chain stops early.
        if ((value.contains("is_loading") && isHave)) {
            // 正在下载
            ToastUtil.showToast(mContext, title + " " + mContext.getResources().getString(R.string.is_loading));
            hasInstallPage = false;
        } else if (!(value.contains("loaded") && apkFile != null && apkFile.exists() && !TextUtils.isEmpty(apkName) && installApk(apkFile))) {
            // 未下载完成或无法打开安装页面
            hasInstallPage = true;
        } else {
            // 下载完成且文件存在打开安装页面
            hasInstallPage = false;
        }
        // True tells show to display the dialog. False means a toast or the install screen already
        // handled the request.
        return hasInstallPage;
    }

    /**
     * 安装
     *
     * @param file
     */
    public boolean installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        boolean result = false;
        // If the file is missing, nothing is started and the method returns false.
        // FLAG_ACTIVITY_NEW_TASK lets this start an activity from a non-Activity context.
        if (file.exists()) {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            result = true;
        }
        return result;
    }

    /**
     * 验证url
     *
     * @param downloadUrl
     * @return
     */
    public boolean isValid(String downloadUrl) {
        if (!TextUtils.isEmpty(downloadUrl) && (downloadUrl.contains(HTTP) || downloadUrl.contains(HTTPS))) {
            return true;
        } else {
            ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.download_failed));
            return false;
        }
    }
}
