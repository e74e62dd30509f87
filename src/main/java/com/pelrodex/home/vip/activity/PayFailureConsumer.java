/*
 * Error handler with the same flow as PayErrorConsumer, but it shows the user_vip_pay_failed
 * string. It prints the stack trace first and stays silent once the activity is finishing.
 */
package com.pelrodex.home.vip.activity;

import android.text.TextUtils;

import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.home.R;

import io.reactivex.functions.Consumer;

class PayFailureConsumer implements Consumer<Throwable> {
    final VipPayActivity activity;

    PayFailureConsumer(VipPayActivity activity) {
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
        // Only the resource string differs from PayErrorConsumer, so the choice between the two
        // consumers decides which message the user sees.
        ToastUtil.showToast(activity, activity.getResources().getString(R.string.user_vip_pay_failed));
    }
}
