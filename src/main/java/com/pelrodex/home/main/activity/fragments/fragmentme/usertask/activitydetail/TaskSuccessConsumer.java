/*
 * Success handler for receiving a task. It hides the loading dialog, rebuilds the presenter,
 * reloads the detail and then marks the task detail's id as received in install_map.
 * ActivityNewTaskDetail.onClick reads that same key, so an already installed game no longer blocks
 * a task that has been received.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

class TaskSuccessConsumer implements Consumer<Result<String>> {
    final ActivityNewTaskDetail activity;

    TaskSuccessConsumer(ActivityNewTaskDetail activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<String> s) throws Exception {
        activity.loadingDialog.dismiss();
        activity.initDownloader();
        activity.refreshDownloadStatus();
        SharedPreferences shared = activity.getSharedPreferences("install_map", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        String userTaskId = "" + activity.taskDetail.getId();
        if (!TextUtils.isEmpty(userTaskId)) {
            editor.putBoolean(userTaskId, true);
        }
        // apply makes the flag visible in memory at once and writes it to disk in the background.
        editor.apply();
    }
}
