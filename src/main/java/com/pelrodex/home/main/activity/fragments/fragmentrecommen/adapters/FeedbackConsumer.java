/*
 * Handles a successful feedback request for a recommendation. It stores the submitted status on
 * the bean, refreshes the parent adapter, schedules DelayedRefreshTask one second later and
 * dismisses the loading dialog.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen.adapters;

import com.evvenix.net.Result;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.BeanRecommen;

import io.reactivex.functions.Consumer;

class FeedbackConsumer implements Consumer<Result<Object>>{

    final AdapterFixedBottom bottom;
    final int status;
    final BeanRecommen bean;

    FeedbackConsumer(AdapterFixedBottom owner, int status, BeanRecommen bean) {
        this.bottom = owner;
        this.status = status;
        this.bean = bean;
    }

    @Override
    public void accept(Result<Object> stringResultResult) throws Exception {
        // A status of 0 returns at once, leaving the bean, the list and the dialog as they are.
        if(status == 0) return;
        bean.setFeedback_status(status);
        bottom.parentAdapter.refresh();

        bottom.handler.postDelayed(new DelayedRefreshTask(this), 1000);

        if (bottom.loadingDialog != null) {
            bottom.loadingDialog.dismiss();
        }
    }
}
