/*
 * Error handler for a payment request. It prints the stack trace and, unless VipPayActivity is
 * finishing, shows the user_vip_pay_error string as a toast. The exception's own message is never
 * shown to the user.
 */
package com.pelrodex.home.vip.activity;

import android.text.TextUtils;

import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.home.R;

import io.reactivex.functions.Consumer;

class PayErrorConsumer implements Consumer<Throwable> {
    final VipPayActivity activity;


    PayErrorConsumer(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable ex) throws Exception {
        ex.printStackTrace();
        if (this.activity.isFinishing()) {
            return;
        }
        if (ex != null && !TextUtils.isEmpty(ex.getMessage())) {
        }
        // The toast text comes from resources, so it follows the app's locale.
        ToastUtil.showToast(activity, activity.getResources().getString(R.string.user_vip_pay_error));
    }
}
