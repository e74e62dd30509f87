/*
 * Runnable that shows a short toast using the dialog's context; it is posted through runOnUiThread
 * so that the toast is made on the main thread.
 */
package com.tencent.mtt.game.internal.pay;

import android.widget.Toast;

class ShowToastTask
  implements Runnable
{
  final String message;
  final PayWebViewDialog owner;
  
  ShowToastTask(PayWebViewDialog owner, String message)
  {
    this.owner = owner;
    this.message = message;
  }
  
  @Override
  public void run()
  {
    Toast.makeText(this.owner.context, this.message, Toast.LENGTH_SHORT).show();
  }
}
