/*
 * Error handler for sign-in data loads. Every error is logged; only an ApiException with error
 * code 30000 goes on to show a dialog carrying the server message and a refresh button, which
 * retries the load through RetryClickListener.
 */
package com.pelrodex.activitys.activitytaskcenter;

import com.evvenix.net.exception.ApiException;
import com.pelrodex.view.dialog.AnzoUiDialog3Fragment;
import com.pelrodex.view.dialog.DialogFactory;

import io.reactivex.functions.Consumer;

class RetryErrorConsumer implements Consumer<Throwable> {
    final PluginHelperQiandao helper;

    RetryErrorConsumer(PluginHelperQiandao qiandao) {
        helper = qiandao;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        // Any exception while building or showing the dialog is only logged, so accept does not
        // throw from this block.
        try {
            if (throwable instanceof ApiException) {
                ApiException apiException = (ApiException) throwable;
                if (apiException.getErrorCode() == 30000) {
                    AnzoUiDialog3Fragment dialog = DialogFactory.createDialog3();
                    dialog.setButtonMessage("刷新");
                    dialog.setContentMessage(throwable.getMessage());
                    dialog.setClickListener(new RetryClickListener(this, dialog));
                    dialog.showStyleDialog(helper.taskCenter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
