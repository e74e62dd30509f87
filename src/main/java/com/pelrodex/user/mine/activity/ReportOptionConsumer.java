/*
 * Fills ReportDetailActivity with the report options from the response. A null result or null data
 * shows the retry state; otherwise the loading state is hidden, the reasons are stored and the
 * prefilled info is shown.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.user.mine.entity.ReportOptionBean;

import io.reactivex.functions.Consumer;

class ReportOptionConsumer implements Consumer<Result<ReportOptionBean>> {
    final ReportDetailActivity activity;

    ReportOptionConsumer(final ReportDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(final Result<ReportOptionBean> result) throws Exception {
        if (result == null) {
            activity.loadStatusHelper.showDefaultRetry();
            return;
        }
        // Assigned before the null check, so a response without data also clears any options
        // stored earlier.
        activity.reportOption = result.getData();
        if (activity.reportOption == null) {
            activity.loadStatusHelper.showDefaultRetry();
            return;
        }
        activity.loadStatusHelper.hideLoading();
        // The reasons are set before showPrefilledInfo is called.
        activity.reasons = activity.reportOption.getReason();
        activity.showPrefilledInfo();
    }

}
