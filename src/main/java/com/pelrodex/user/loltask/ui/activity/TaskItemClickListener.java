/*
 * Routes a tap on the welfare list. Positions inside the free coin list claim that coin, and
 * positions past it open TaskDetailActivity for the matching advert with its mobile game id as
 * "game_id". Rows are treated as the free coins followed by the adverts, so an advert index is the
 * row position minus the free coin count.
 */
package com.pelrodex.user.loltask.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.device.Analytics;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.user.login.ui.LoginActivity;
import com.pelrodex.user.loltask.bean.TaskAdvertListBean;

import java.util.List;

class TaskItemClickListener implements AdapterView.OnItemClickListener {
    final UserTaskActivity activity;

    TaskItemClickListener(UserTaskActivity userTaskActivity) {
        this.activity = userTaskActivity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, View view, int position, long l) {
        if (activity.freeCoinDetails == null
                || activity.freeCoinDetails.size() <= position) {
            //查看推广任务
            Analytics.onEvent(activity, "m_w_my_tasks_receive");
            // Example: with 3 free coins, row 4 maps to advert index 1; with a null free coin
            // list, the row position is used unchanged.
            position = (activity.freeCoinDetails != null ? position - activity.freeCoinDetails.size() : position);
            List<TaskAdvertListBean.TaskAdvertDetailBean> taskAdvertDetailBeans = activity.welfareAdapter.getAdvertList();
            // An advert index out of range, a null advert list or a null entry leaves the tap with
            // no effect beyond the analytics event.
            if (taskAdvertDetailBeans != null && taskAdvertDetailBeans.size() > position) {
                TaskAdvertListBean.TaskAdvertDetailBean taskAdvertDetailBean = taskAdvertDetailBeans.get(position);
                if (taskAdvertDetailBean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("game_id", "" + taskAdvertDetailBean.getMobileGameId());
                ActivityUtil.startActivity(activity, TaskDetailActivity.class, bundle);
            }
            return;
        }

        // Claiming requires a logged-in session. selectedIndex is stored before the request so
        // FreeCoinReceiveConsumer can mark that entry when the reply arrives.
        if (UserSession.getInstance().isLoggedIn()) {
            //领取免费金币
            activity.selectedIndex = position;
            activity.rewardFreeCoin(activity.freeCoinDetails.get(position).getId());
        } else {
            ActivityUtil.startActivity(activity, LoginActivity.class);
        }
    }
}
