/*
 * Turns the server's reply to a send into a callback result. Only data with is_success true counts
 * as success, and then the current time is also stored in the presenter and in preferences under
 * the user's key. isSendAllowed reads that time to enforce the gap between sends.
 */
package com.pelrodex.moments.publish;

import com.evvenix.net.Result;
import com.pelrodex.moments.base.CurrentUserHelper;
import com.pelrodex.router.entity.BooleanBean;
import com.pelrodex.router.entity.UserBean;

import app.device.PreferenceStore;

import io.reactivex.functions.Consumer;

/**
 * 发布动态结果处理
 */
class SendMomentConsumer implements Consumer<Result<BooleanBean>> {

    final MomentPublisher presenter;

    SendMomentConsumer(MomentPublisher presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Result<BooleanBean> result) throws Exception {
        // A null result, null data and is_success false all report plain failure through
        // onResult(false).
        if (result == null) {
            if (presenter.callback != null) {
                presenter.callback.onResult(false);
            }
        } else {
            BooleanBean bean = result.getData();
            if (bean == null) {
                if (presenter.callback != null) {
                    presenter.callback.onResult(false);
                }
            } else if (bean.isIs_success()) {
                if (presenter.callback != null) {
                    presenter.callback.onResult(true);
                }
                // The fallback id "0" matches the one isSendAllowed uses, so signed-out sends
                // share one key.
                UserBean currentUser = CurrentUserHelper.getCurrentUser();
                String userId = currentUser != null ? currentUser.getUser_id() : "0";
                // Updating the field in memory as well lets isSendAllowed use the new time without
                // reading preferences again.
                presenter.lastSendTime = System.currentTimeMillis();
                PreferenceStore.putLong("send_moment_time_" + userId, presenter.lastSendTime);
            } else if (presenter.callback != null) {
                presenter.callback.onResult(false);
            }
        }
    }
}
