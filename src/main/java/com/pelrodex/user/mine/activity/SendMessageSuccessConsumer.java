/*
 * Handles a successful send: dismisses the loading dialog and shows a success toast. It then posts
 * a SendMsgBean and an UpdateNumBean, both marked successful, on the default EventBus, and
 * finishes the activity. The response body is never read.
 */
package com.pelrodex.user.mine.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.router.entity.BooleanBean;
import com.pelrodex.user.mine.entity.SendMsgBean;
import com.pelrodex.user.mine.entity.UpdateNumBean;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

class SendMessageSuccessConsumer implements Consumer<Result<BooleanBean>> {
    final SendMessageActivity activity;

    SendMessageSuccessConsumer(SendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<BooleanBean> booleanBeanResult) throws Exception {
        activity.loadingDialog.dismiss();
        ToastUtil.showToast("发送成功");
        SendMsgBean sendMsgBean = new SendMsgBean();
        UpdateNumBean updateNumBean = new UpdateNumBean();
        updateNumBean.setIs_success(true);
        sendMsgBean.setIs_success(true);

        // Both events are posted before finish, and the send-result event goes out first.
        EventBus.getDefault().post(sendMsgBean);
        EventBus.getDefault().post(updateNumBean);
        activity.finish();
    }
}
