/*
 * Runnable that hideLoading posts so that dismissLoadingDialog runs on the activity's UI thread
 * rather than on the caller's thread.
 */
package com.tencent.mtt.game.internal.pay.recharge;

import android.app.Activity;

class DismissLoadingTask
  implements Runnable
{
  final Activity activity;
  final RechargeManager manager;
  
  DismissLoadingTask(RechargeManager manager, Activity activity)
  {
    this.manager = manager;
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    this.manager.dismissLoadingDialog(this.activity);
  }
}
