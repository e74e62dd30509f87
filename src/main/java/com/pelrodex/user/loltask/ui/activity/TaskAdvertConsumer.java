package com.pelrodex.user.loltask.ui.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.loltask.bean.TaskAdvertListBean;

import java.util.List;

/**
 * Success consumer for the advert list: the adverts join the welfare list after the free coins, and
 * the status under key 101 is 1, or 2 when there are none.
 */
class TaskAdvertConsumer implements io.reactivex.functions.Consumer<Result<List<TaskAdvertListBean.TaskAdvertDetailBean>>> {
    final UserTaskActivity activity;

    TaskAdvertConsumer(UserTaskActivity userTaskActivity) {
        this.activity = userTaskActivity;
    }

    @Override
    public void accept(Result<List<TaskAdvertListBean.TaskAdvertDetailBean>> listResult) throws Exception {
        List<TaskAdvertListBean.TaskAdvertDetailBean> adverts = listResult == null ? null : listResult.getData();
        activity.welfareAdapter.getAdvertList().clear();
        if (adverts == null || adverts.size() <= 0) {
            activity.taskStatusMap.put(101, 2);
        } else {
            activity.taskStatusMap.put(101, 1);
            activity.welfareAdapter.getAdvertList().addAll(adverts);
            activity.welfareAdapter.notifyDataSetChanged();
        }
        activity.updateViewState();
    }
}
