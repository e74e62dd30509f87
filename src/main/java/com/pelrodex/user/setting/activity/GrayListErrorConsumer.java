/*
 * Error handler for an Rx subscription on the gray-list screen; any failure just closes the
 * activity's loading dialog.
 */
package com.pelrodex.user.setting.activity;

import io.reactivex.functions.Consumer;

class GrayListErrorConsumer implements Consumer<Throwable> {

  final GrayListActivity activity;

  GrayListErrorConsumer(GrayListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {
    activity.loadingDialog.dismiss();
  }

}
