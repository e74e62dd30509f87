/*
 * Handles a tap on a task's action button by opening the task's target: an in-app web page, an
 * external viewer, or one of three named screens. The type and target come from the task's jump
 * type and jump text. The adapter supplies the activity and the shared last-click time.
 */
package com.pelrodex.user.task.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.task.entity.TaskListBean;
import com.pelrodex.view.webview.WebViewActivity;

/**
 * 任务跳转的监听
 */
class TaskJumpClickListener implements View.OnClickListener{
    final TaskListAdapter adapter;
    final TaskListBean task;
    TaskJumpClickListener(TaskListAdapter adapter, TaskListBean task) {
        this.adapter = adapter;
        this.task = task;
    }


    @Override
    public void onClick(View v) {
        // lastClickTime lives in the adapter, so one tap blocks taps on every row for a second; a
        // tap 800 ms after the last one is ignored.
        if (System.currentTimeMillis() - adapter.lastClickTime <= 1000) {
            return;
        }
        adapter.lastClickTime = System.currentTimeMillis();
        String jumpType = task.getBtn_jump_type();
        String url = task.getBtn_jump_text();
        // An empty type or target skips all branches and ends at the error toast.
        if (!(TextUtils.isEmpty(jumpType) || TextUtils.isEmpty(url))) {
            if ("inner".equals(jumpType)) {
                Bundle bundle = new Bundle();
                bundle.putString("url",url);
                bundle.putString("title","详情");
                ActivityUtil.startActivity(adapter.activity, WebViewActivity.class, bundle);
                return;
            }

            if ("outer".equals(jumpType)) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                // If no installed app can handle the view intent, the ActivityNotFoundException is
                // caught and a toast is shown instead.
                try {
                    adapter.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showToast(adapter.activity,"星河助手迷路了，跳转异常，去意见反馈吐槽~");
                }
                return;
            }

            // A non-empty type other than the three known ones returns with no toast. A func
            // target that matches none of the three page keys falls through to the toast.
            if (!"func".equals(jumpType)) {
                return;
            }
            if (url.equals("page_invite_friend")) {
                ActivityUtil.startActivityByName(adapter.activity, "com.pelrodex.user.setting.activity.InviteFriendActivity",null);
                return;
            }
            if (url.equals("page_bind_mobile")) {
                ActivityUtil.startActivityByName(adapter.activity, "com.pelrodex.user.setting.activity.BindAccountActivity",null);

                return;
            }
            if (url.equals("page_personal_profile")) {
                ActivityUtil.startActivityByName(adapter.activity, "com.pelrodex.user.mine.activity.UserEditInfoActivity",null);
                return;
            }

        }
        ToastUtil.showToast(adapter.activity,"星河助手迷路了，跳转异常，去意见反馈吐槽~");



    }
}
