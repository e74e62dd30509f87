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
        helper.qiandaoBean = result.getData();
        List<BeanQiandao.ConfigBean> config = helper.qiandaoBean.getConfig();
        helper.qiandaoAdapter.dayListAdapter.setData(config);
        if (helper.autoSignEnabled)
        {
            // Cleared before calling autoSignIn so auto sign-in runs at most once, however often
            // config reloads.
            helper.autoSignEnabled = false;
            helper.autoSignIn();
        }
    }
}
