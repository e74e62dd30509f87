/*
 * Holds the logic of the task detail activity. It attaches to that activity, launches an app or
 * checks whether one is installed by package name, and opens task links either as an APK download
 * prompt or in a web view. loadGameDetail runs the request on the io scheduler and delivers the
 * result on the main thread, where TaskDetailConsumer binds the data and ApiErrorDialogConsumer
 * handles failures.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.evvenix.net.upgrade.ApkDownloadManager;
import com.evvenix.philer.activity.ActivityDelegate;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.home.net.HomeNetHelper;
import com.pelrodex.view.webview.WebViewActivity;

/**
 * 任务详情页面逻辑
 */

public class TaskDetailPresenter extends ActivityDelegate {
    ActivityNewTaskDetail taskDetail;

    @Override
    public void attach(Activity activity) {
        super.attach(activity);
        // The cast requires attach to receive an ActivityNewTaskDetail; any other activity throws
        // ClassCastException.
        taskDetail = (ActivityNewTaskDetail) activity;
    }

    public void launchApp(String packageName) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        activity.startActivity(launch);
    }

    public void openLink(String name, String url) {
        // A non-empty URL ending in .apk goes to the download confirm dialog on
        // BaseActivity.currentActivity. Any other URL, including an empty one, opens in
        // WebViewActivity with a fixed title.
        if (!TextUtils.isEmpty(url) && url.endsWith(".apk")) {
            new ApkDownloadManager(BaseActivity.currentActivity).showDownloadConfirmDialog(BaseActivity.currentActivity, url, "");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("title", "任务");
            bundle.putString("url", url);
            ActivityUtil.startActivity(activity, WebViewActivity.class, bundle);
        }
    }

    public boolean isAppInstalled(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws when the package is not installed; the catch leaves
            // packageInfo null, so the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(uri, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    public void loadGameDetail() {
        HomeNetHelper
                .INSTANCE
                .getGameDetail(taskDetail.gameId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TaskDetailConsumer(this), new ApiErrorDialogConsumer(this));
    }
}
