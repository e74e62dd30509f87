/*
 * Applies the result of the task subscription request. The returned value becomes subscribeState,
 * or the state is toggled when no data comes back, and the task-off icon is redrawn in every case.
 */
package com.pelrodex.user.loltask.ui.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.loltask.bean.IntValueBean;

import io.reactivex.functions.Consumer;

class UserTaskDataConsumer implements Consumer<Result<IntValueBean>> {
    final UserTaskActivity activity;

    UserTaskDataConsumer(UserTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<IntValueBean> taskParamBeanResult) throws Exception {
        if (null == taskParamBeanResult) {
            // The toggle maps 1 to 0 and any other value to 1, so a missing result or missing data
            // flips the current state.
            activity.subscribeState = 1 == activity.subscribeState ? 0 : 1;
        } else {
            IntValueBean param = taskParamBeanResult.getData();
            if (null != param) {
                activity.subscribeState = param.getValue();
            } else {
                activity.subscribeState = 1 == activity.subscribeState ? 0 : 1;
            }
        }
        activity.updateTaskOffIcon();
    }
}
