/*
 * On a long press, shows a long toast with the install channel (read by Walle from the application
 * context) and two fixed version labels, one per line.
 */
package com.pelrodex.user.setting.activity;

import android.view.View;

import com.meituan.android.walle.WalleChannelReader;
import com.pelrodex.base.util.ToastUtil;

class AboutUsLongClickListener implements View.OnLongClickListener {

  final AboutUsActivity activity;

  AboutUsLongClickListener(AboutUsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onLongClick(View v) {
    String channel = WalleChannelReader.getChannel(activity.getApplicationContext());
    String sb = "Channel: " + channel +
        "\n" +
        "UI_Version: 2000" +
        "\n" +
        "Product_Version: 2000";
    ToastUtil.showToastLong(activity, sb);
    // Returning false leaves the long press unconsumed, so Android goes on with the view's normal
    // handling of the gesture.
    return false;
  }
}
