/*
 * Applies the outcome of setting a task reminder. A null result shows a failure toast. Returned
 * data sets subscribeState, missing data toggles it, and the task-off icon is refreshed
 * afterwards.
 */
package com.pelrodex.user.loltask.ui.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.loltask.bean.IntValueBean;

import io.reactivex.functions.Consumer;

class UserTaskReminderConsumer implements Consumer<Result<IntValueBean>> {
    final UserTaskActivity activity;

    UserTaskReminderConsumer(UserTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<IntValueBean> intValueBeanResult) throws Exception {
        if (null == intValueBeanResult)
            ToastUtil.showToast(activity, "设置任务提醒失败");
        IntValueBean bean = intValueBeanResult.getData();
        // Missing data toggles subscribeState (1 becomes 0, anything else becomes 1); present data
        // overwrites it with the returned value.
        if (null == bean) {
            activity.subscribeState = 1 == activity.subscribeState ? 0 : 1;
        } else if (null != bean) {
            activity.subscribeState = bean.getValue();
        } else {
            activity.subscribeState = 1 == activity.subscribeState ? 0 : 1;
        }
        activity.updateTaskOffIcon();
    }
}
