/*
 * Runnable that showRechargeOptions posts so that the recharge options dialog is built and
 * attached on the activity's UI thread.
 */
package com.tencent.mtt.game.internal.pay.recharge;

import android.app.Activity;

class ShowOptionsTask
  implements Runnable
{
  final Activity activity;
  final RechargeManager manager;
  
  ShowOptionsTask(RechargeManager manager, Activity activity)
  {
    this.manager = manager;
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.manager.showRechargeDialog(this.activity);
  }
}
