/*
 * Handles the free coin list response and stores the list on the activity. It records 2 under key
 * 1001 when the list is null or empty; otherwise it records 1 and hands the list to the welfare
 * adapter. The view state is then refreshed.
 */
package com.pelrodex.user.loltask.ui.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.loltask.bean.FreeCoinDetailBean;

import java.util.List;

class FreeCoinListConsumer implements io.reactivex.functions.Consumer<Result<List<FreeCoinDetailBean>>> {
    final UserTaskActivity activity;

    FreeCoinListConsumer(UserTaskActivity userTaskActivity) {
        this.activity = userTaskActivity;
    }

    @Override
    public void accept(Result<List<FreeCoinDetailBean>> ret) throws Exception {
        // A null result returns before updateViewState, so the status under key 1001 stays as it
        // was.
        if (ret == null) {
            return;
        }
        activity.freeCoinDetails = ret.getData();
        if (activity.freeCoinDetails == null || activity.freeCoinDetails.size() <= 0) {
            activity.taskStatusMap.put(1001, 2);
        } else {
            activity.taskStatusMap.put(1001, 1);
            activity.welfareAdapter.setFreeCoinList(activity.freeCoinDetails);
        }
        activity.updateViewState();
    }
}
