package com.tencent.mtt.game.internal.pay.recharge;

import android.app.Activity;

class DismissLoadingTask
  implements Runnable
{
  final Activity activity;
  final RechargeManager manager;
  
  DismissLoadingTask(RechargeManager paramRechargeManager, Activity paramActivity)
  {
    this.manager = paramRechargeManager;
    this.activity = paramActivity;
  }
  
  @Override
  public void run()
  {
    this.manager.dismissLoadingDialog(this.activity);
  }
}
