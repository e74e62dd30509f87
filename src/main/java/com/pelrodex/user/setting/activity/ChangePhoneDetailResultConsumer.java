/*
 * Success callback for the send-code request of ChangePhoneDetailActivity: when the server reports
 * success it starts the activity's countdown timer and shows the code-sent toast.
 */
package com.pelrodex.user.setting.activity;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.setting.entity.CommitSuccessBean;

import io.reactivex.functions.Consumer;

class ChangePhoneDetailResultConsumer implements Consumer<Result<CommitSuccessBean>> {

    final ChangePhoneDetailActivity activity;

    ChangePhoneDetailResultConsumer(ChangePhoneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<CommitSuccessBean> booleanBeanResult) throws Exception {
        CommitSuccessBean bean = booleanBeanResult.getData();
        if (bean != null && bean.isIs_success()) {
            // The countdown, and with it the disabled send button, starts only after the server
            // confirms; a failed or empty result leaves the button usable.
            activity.countDownTimer.start();
            ToastUtil.showToast(activity.getString(R.string.user_code_sent));
        }
    }
}
