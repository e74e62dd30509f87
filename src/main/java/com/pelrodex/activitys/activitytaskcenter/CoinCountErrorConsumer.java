/*
 * Error handler for the coin balance request: it logs the stack trace and replaces the coin text
 * with a fixed load-failure message.
 */
package com.pelrodex.activitys.activitytaskcenter;

import io.reactivex.functions.Consumer;

class CoinCountErrorConsumer implements Consumer<Throwable> {
    final PluginHelperQiandao helper;

    CoinCountErrorConsumer(PluginHelperQiandao qiandao) {
        this.helper = qiandao;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        helper.adapterQiandao.meIconText.setText("掌豆加载失败");
    }
}
