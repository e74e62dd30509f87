/*
 * Shows the b_coins count from a successful coin result in the activity's coin text, making that
 * view visible and putting a fixed label after the number.
 */
package com.pelrodex.home.main.activity.fragments.fragmentme.usertask;

import android.view.View;

import com.evvenix.net.Result;
import com.pelrodex.activitys.activitytaskcenter.BeanWelFareMeCoin;

import io.reactivex.functions.Consumer;

class BCoinsConsumer implements Consumer<Result<BeanWelFareMeCoin>> {

    final ActivityUserTask activity;

    BCoinsConsumer(ActivityUserTask activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<BeanWelFareMeCoin> dataResult) throws Exception {
        int coin = dataResult.getData().getB_coins();
        activity.coinText.setVisibility(View.VISIBLE);
        // For example, a count of 120 is shown as 120 followed directly by the label, with no
        // space.
        activity.coinText.setText(coin + "掌豆");
    }
}
