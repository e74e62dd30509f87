/*
 * Runnable that shows a short toast with the recharge-succeeded text resource on the stored
 * activity.
 */
package com.tencent.mtt.game.internal.pay.recharge;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mtt.game.base.d.GameResourceHelper;

class RechargeSuccessToast implements Runnable {
    final RechargeManager host;
    final Activity activity;

    RechargeSuccessToast(RechargeManager host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Toast needs a thread with a Looper, so this should run on the UI thread, for example
        // through Activity.runOnUiThread.
        Toast.makeText(activity,
                GameResourceHelper.getText("game_player_recharge_succeed_toast"), Toast.LENGTH_SHORT).show();
    }
}
