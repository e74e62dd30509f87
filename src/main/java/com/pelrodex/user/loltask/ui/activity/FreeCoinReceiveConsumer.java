/*
 * Handles the reply to claiming one free coin and hides the loading dialog first, so it closes
 * even when the result is null. On code 200, it marks the entry at selectedIndex with
 * status_4_user "-1" and passes the list back to the adapter.
 */
package com.pelrodex.user.loltask.ui.activity;

import com.evvenix.net.Result;

class FreeCoinReceiveConsumer implements io.reactivex.functions.Consumer<Result<Boolean>> {
    final UserTaskActivity activity;

    FreeCoinReceiveConsumer(UserTaskActivity userTaskActivity) {
        this.activity = userTaskActivity;
    }

    @Override
    public void accept(Result<Boolean> ret) throws Exception {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismissDialog();
        }
        if (ret == null) {
            return;
        }
        Boolean aBoolean = ret.getData();
        if (aBoolean == null) {
            return;
        }

        // The code is compared in its string form, whatever its type.
        if ("200".equals("" + ret.getCode())) {
            if (activity.freeCoinDetails.size() > activity.selectedIndex) {
                activity.freeCoinDetails.get(activity.selectedIndex).setStatus_4_user("-1");
            }
            activity.welfareAdapter.setFreeCoinList(activity.freeCoinDetails);
        }
    }
}
