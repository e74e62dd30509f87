/*
 * Runnable that shows the host's recharging dialog for the stored activity from a posted task,
 * such as one passed to runOnUiThread.
 */
package com.tencent.mtt.game.internal.pay.recharge;

import android.app.Activity;

class RunOnActivity implements Runnable {
    final RechargeManager host;
    final Activity activity;

    RunOnActivity(RechargeManager host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void run() {
        host.showRechargingDialog(activity);
    }
}
