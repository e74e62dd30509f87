/*
 * Handles the sign-in submission result for one day config. A failure shows the server message as
 * a toast and stops. Success shows a dialog whose day count is the helper's currentDayIndex plus
 * one (an index of 2 reads as 3 days), then reloads the sign-in data and the coin balance.
 */
package com.pelrodex.activitys.activitytaskcenter;

import com.evvenix.net.Result;
import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class SignInResultConsumer implements Consumer<Result<BeanQiandaoSub>> {
    final PluginHelperQiandao helper;
    final BeanQiandao.ConfigBean config;

    SignInResultConsumer(PluginHelperQiandao helper, BeanQiandao.ConfigBean config) {
        this.helper = helper;
        this.config = config;
    }

    @Override
    public void accept(Result<BeanQiandaoSub> result) throws Exception {
        BeanQiandaoSub subData = result.getData();
        if (!subData.isIs_success()) {
            ToastUtil.showToast(result.getMessage());
            return;
        }
        //签到完成
        SignInSuccessDialog signInSuccessDialog = new SignInSuccessDialog(helper.taskCenter, config, helper.currentDayIndex + 1);
        signInSuccessDialog.show();
        helper.loadQiandao();
        helper.loadMeCoin();

    }
}
