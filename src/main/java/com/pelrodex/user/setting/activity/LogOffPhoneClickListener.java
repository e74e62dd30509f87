/*
 * Click handler for LogOffPhoneActivity. The close button finishes the screen, the get-code button
 * requests a code and starts the resend countdown, and the next button runs code validation before
 * account verification.
 */
package com.pelrodex.user.setting.activity;

import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;

class LogOffPhoneClickListener implements View.OnClickListener {

    final LogOffPhoneActivity activity;

    LogOffPhoneClickListener(LogOffPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        if (id == R.id.title_close) {
            ActivityUtil.finishActivity(activity);
        } else if (id == R.id.get_code) {

            // Without a network nothing is sent and the countdown does not start.
            if (!activity.isNetworkAvailable()) {
                return;
            }

            // The countdown starts right after the request is issued, without waiting for its
            // outcome.
            activity.requestCode();

            //开始倒计时
            activity.countDownTimer.start();
            activity.isCounting = true;

            //按钮设置不可用
            activity.getCodeButton.setEnabled(false);
            activity.codeEdit.requestFocus();

            ToastUtil.showToast(activity,"正在获取验证码...");
        } else if (id == R.id.log_off_next) {

            // verifyAccount runs only when validateCode returns true.
            if (!activity.validateCode()) {
                return;
            }

            activity.verifyAccount();
        }
    }
}
