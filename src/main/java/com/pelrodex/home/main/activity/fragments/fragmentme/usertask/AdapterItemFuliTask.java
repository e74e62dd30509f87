/*
 * Binds welfare task beans into rows of the shared task layout and opens a task detail screen when
 * a row is tapped. The receive button's text and enabled state come from status, status_new and
 * remain_count. matchesItem claims only BeanWelFareTask items.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.Analytics;
import app.ui.GlideImageLoader;

import com.evvenix.philer.adapter.AdapterBase;
import com.evvenix.philer.adapter.AdapterMultyType;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.home.R;
import com.pelrodex.home.main.activity.fragments.fragmentme.usertask.activitydetail.ActivityNewTaskDetail;

public class AdapterItemFuliTask extends AdapterMultyType.AdapterType {

    public AdapterItemFuliTask(Activity context) {
        super(context, R.layout.adapter_task_newusertask);
    }

    @Override
    protected void bindItem(AdapterBase.HolderBaseAdapter itemHolder, Object item, int position) {
        ImageView ivIcon = (ImageView) itemHolder.findView(R.id.ivIcon);
        TextView tvTitle = (TextView) itemHolder.findView(R.id.tvTitle);
        TextView tvContent = (TextView) itemHolder.findView(R.id.tvContent);
        TextView tvCoin = (TextView) itemHolder.findView(R.id.tvCoinNum);
        TextView tvReceive = (TextView) itemHolder.findView(R.id.tvReceive);
        BeanWelFareTask task = (BeanWelFareTask) item;
        GlideImageLoader.getInstance().load(ivIcon, task.getIcon(), R.dimen.dp_4);
        tvTitle.setText(task.getMobileGameName());
        tvContent.setText(task.getResume());
        tvCoin.setText(task.getMobileGameDesc());

        //是否可领取
        int remainCount = task.getRemain_count();
        // When status is 1, status_new picks the label. For 3 or any value not listed, the button
        // keeps whatever text and enabled state the view already had. Only 6 changes the enabled
        // flag in this branch. For any other status, remain_count decides: a non-zero count
        // enables the go-award text, and zero disables the button. Example: status 0 with
        // remain_count 5 enables the button.
        if (1 == task.getStatus()) {
            int statusNew = task.getStatus_new();
            if (statusNew == 0) {
                tvReceive.setText("进行中");
            } else if (statusNew == 2) {
                tvReceive.setText("去领奖");
            } else if (statusNew == 3) {
                // this state leaves the button as it is
            } else if (statusNew == 4) {
                tvReceive.setText("审核被拒");
            } else if (statusNew == 5) {
                tvReceive.setText("审核中");
            } else if (statusNew == 6) {
                tvReceive.setText("任务失效");
                tvReceive.setEnabled(false);
            }
        } else if (remainCount != 0) {
            tvReceive.setText(activity.getResources().getString(R.string.go_awardTask));
            tvReceive.setEnabled(true);
        } else {
            tvReceive.setText(activity.getResources().getString(R.string.task_have_no));
            tvReceive.setEnabled(false);
        }

    }

    @Override
    protected void onItemClick(Object item, View v) {
        // The tap logs the receive event and opens the detail screen whatever the button currently
        // shows, since neither status nor remain_count is checked here.
        super.onItemClick(item, v);
        Analytics.onEvent(activity,
                "m_w_my_tasks_receive");
        BeanWelFareTask task = (BeanWelFareTask) item;
        Bundle bundle = new Bundle();
        // Joining with an empty string turns the game id into text whatever its type, and the
        // detail screen reads it under "game_id".
        bundle.putString("game_id",
                "" + task.getMobileGameId());
        ActivityUtil.startActivity(activity, ActivityNewTaskDetail.class,
                bundle);
    }

    @Override
    protected boolean matchesItem(Object item, int position) {
        // Only welfare beans match, so header strings and new-user beans go to the other row
        // types.
        return(item instanceof  BeanWelFareTask);
    }

}
