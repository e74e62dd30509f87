package com.tencent.mtt.game.internal.pay;

import android.widget.Toast;

class ShowToastTask
  implements Runnable
{
  final String message;
  final PayWebViewDialog owner;
  
  ShowToastTask(PayWebViewDialog paramPayWebViewDialog, String paramString)
  {
    this.owner = paramPayWebViewDialog;
    this.message = paramString;
  }
  
  @Override
  public void run()
  {
    Toast.makeText(this.owner.context, this.message, 0).show();
  }
}
