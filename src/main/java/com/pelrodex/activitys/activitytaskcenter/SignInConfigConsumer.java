/*
 * Success handler for sign-in data: it stores the result on the helper, hands its day configs to
 * the item adapter and, when requested, starts an automatic sign-in.
 */
package com.pelrodex.activitys.activitytaskcenter;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

import java.util.List;

class SignInConfigConsumer implements Consumer<Result<BeanQiandao>> {
    final PluginHelperQiandao helper;

    SignInConfigConsumer(PluginHelperQiandao signin) {
        helper = signin;
    }

    @Override
    public void accept(Result<BeanQiandao> result) throws Exception {
        helper.beanQiandao = result.getData();
        List<BeanQiandao.ConfigBean> config = helper.beanQiandao.getConfig();
        helper.adapterQiandao.itemAdapter.setItems(config);
        if (helper.autoQiandao)
        {
            // The flag is cleared before signing in, so any later load of this data does not sign
            // in again.
            helper.autoQiandao = false;
            helper.autoSignIn();
        }
    }
}
