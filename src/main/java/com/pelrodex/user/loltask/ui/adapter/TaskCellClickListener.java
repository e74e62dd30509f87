/*
 * Click handler for a task cell's button that routes by the task's jump type. "inner" opens the
 * path in the in-app web view, "outer" hands it to a system VIEW intent, and "func" matches named
 * app pages. lastClickTime on the adapter throttles clicks across all cells. Empty fields and
 * unroutable targets show the same error toast, while an unrecognized jump type does nothing.
 */
package com.pelrodex.user.loltask.ui.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.loltask.bean.TaskListBean;
import com.pelrodex.view.webview.WebViewActivity;

class TaskCellClickListener implements View.OnClickListener {
    final TaskListBean.TaskMasterBean task;
    final TaskListAdapter listAdapter;

    TaskCellClickListener(TaskListAdapter adapter, TaskListBean.TaskMasterBean task) {
        this.listAdapter = adapter;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // 一秒内的重复点击不处理
        if (System.currentTimeMillis() - listAdapter.lastClickTime <= 1000) {
            return;
        }
        // The timestamp is stored on the shared adapter, so a click on one cell also blocks the
        // other cells for a second.
        listAdapter.lastClickTime = System.currentTimeMillis();
        final String jumpType = task.getBtn_jump_type();
        final String jumpPath = task.getBtn_jump_text();
        if (TextUtils.isEmpty(jumpType) || TextUtils.isEmpty(jumpPath)) {
            ToastUtil.showToast(listAdapter.activity, "示例应用迷路了，跳转异常，去意见反馈吐槽~");
            return;
        }
        if ("inner".equals(jumpType)) {
            Bundle data = new Bundle();
            // The web view receives the URL and a fixed title under the VIEWTEMPLET_PARAM keys.
            data.putString("VIEWTEMPLET_PARAM_WEBURL", jumpPath);
            data.putString("VIEWTEMPLET_PARAM_TITLE", "详情");
            ActivityUtil.startActivity(listAdapter.activity, WebViewActivity.class, data);
        } else if ("outer".equals(jumpType)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(jumpPath);
            intent.setData(content_url);
            try {
                listAdapter.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Shown when no installed app can handle the parsed URI, instead of letting the
                // exception escape.
                ToastUtil.showToast(listAdapter.activity, "示例应用迷路了，跳转异常，去意见反馈吐槽~");
            }
        } else if ("func".equals(jumpType)) {
            // Only page_square acts: it finishes the host activity with RESULT_OK. The other
            // listed pages match and do nothing, and unknown names show the error toast.
            if (jumpPath.equals("page_invite_friend")) {//邀请好友
            } else if (jumpPath.equals("page_bind_mobile")) {//绑定手机
            } else if (jumpPath.equals("page_personal_profile")) {//个人主页
            } else if (jumpPath.equals("page_user_bet")) {//悬赏任务
            } else if (jumpPath.equals("page_card_simulate")) {//卡牌模拟
            } else if (jumpPath.equals("page_square")) {//用户广场
                listAdapter.activity.setResult(Activity.RESULT_OK);
                listAdapter.activity.finish();
            } else {
                ToastUtil.showToast(listAdapter.activity, "示例应用迷路了，跳转异常，去意见反馈吐槽~");
            }
        }
    }
}
