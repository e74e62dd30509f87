package com.pelrodex.user.loltask.ui.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.loltask.bean.TaskAdvertListBean;

import java.util.List;

/**
 * Success consumer for the advert list; accept ignores the result and changes no activity state.
 */
class TaskAdvertConsumer implements io.reactivex.functions.Consumer<Result<List<TaskAdvertListBean.TaskAdvertDetailBean>>> {
    final UserTaskActivity activity;

    TaskAdvertConsumer(UserTaskActivity userTaskActivity) {
        this.activity = userTaskActivity;
    }

    @Override
    public void accept(Result<List<TaskAdvertListBean.TaskAdvertDetailBean>> listResult) throws Exception {

    }
}
