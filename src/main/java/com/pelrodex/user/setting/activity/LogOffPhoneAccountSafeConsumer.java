/*
 * Success callback for the account-safety query of LogOffPhoneActivity: when data is present it
 * passes the AccountSafeBean in the accountSafe extra to LogOffCheckFifthSafeActivity and finishes
 * the current screen.
 */
package com.pelrodex.user.setting.activity;

import android.os.Bundle;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.user.setting.entity.AccountSafeBean;

import io.reactivex.functions.Consumer;

class LogOffPhoneAccountSafeConsumer implements Consumer<Result<AccountSafeBean>> {

    final LogOffPhoneActivity activity;

    LogOffPhoneAccountSafeConsumer(LogOffPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<AccountSafeBean> accountSafeBeanResult) throws Exception {

        AccountSafeBean safeBean = accountSafeBeanResult.getData();
        // With null data nothing happens, so the user stays on the phone step with no message.
        if (safeBean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("accountSafe",accountSafeBeanResult.getData());
            ActivityUtil.startActivity(activity,LogOffCheckFifthSafeActivity.class,bundle);
            // Finishing after the start removes the phone step from the back stack.
            ActivityUtil.finishActivity(activity);
        }

    }
}
