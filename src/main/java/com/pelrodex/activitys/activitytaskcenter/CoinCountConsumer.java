/*
 * Success handler for the coin balance request; it writes the returned balance into the sign-in
 * adapter's coin text view.
 */
package com.pelrodex.activitys.activitytaskcenter;

import com.evvenix.net.Result;

import io.reactivex.functions.Consumer;

class CoinCountConsumer implements Consumer<Result<BeanWelFareMeCoin>> {
    final PluginHelperQiandao helper;

    CoinCountConsumer(PluginHelperQiandao qiandao) {
        this.helper = qiandao;
    }

    @Override
    public void accept(Result<BeanWelFareMeCoin> result) throws Exception {
        BeanWelFareMeCoin data = result.getData();
        int b_coins = data.getB_coins();
        // The count is followed by a fixed unit label, so a balance of 120 shows as 120 plus that
        // label.
        helper.adapterQiandao.meIconText.setText(b_coins + "掌豆");
    }
}
