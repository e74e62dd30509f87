/*
 * Error handler for the property-accounts request during log-off: it closes the loading dialog and
 * shows the failure's message as a toast.
 */
package com.pelrodex.user.setting.activity;

import com.pelrodex.base.util.ToastUtil;

import io.reactivex.functions.Consumer;

class LogOffCheckPropertyErrorConsumer implements Consumer<Throwable> {

  final LogOffCheckPropertyActivity activity;

  LogOffCheckPropertyErrorConsumer(LogOffCheckPropertyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {
    activity.loadingDialog.dismiss();
    ToastUtil.showToast(throwable.getMessage());
  }
}
