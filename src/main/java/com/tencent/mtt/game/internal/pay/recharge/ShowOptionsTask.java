package com.tencent.mtt.game.internal.pay.recharge;

import android.app.Activity;

class ShowOptionsTask
  implements Runnable
{
  final Activity activity;
  final RechargeManager manager;
  
  ShowOptionsTask(RechargeManager paramRechargeManager, Activity paramActivity)
  {
    this.manager = paramRechargeManager;
    this.activity = paramActivity;
  }
  
  @Override
  public void run()
  {
    this.manager.showRechargeDialog(this.activity);
  }
}
