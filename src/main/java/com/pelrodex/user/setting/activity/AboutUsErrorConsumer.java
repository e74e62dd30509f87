/*
 * Error handler for an Rx subscription on the About screen; whatever the failure, it only closes
 * the activity's update dialog so the dialog is not left open.
 */
package com.pelrodex.user.setting.activity;

import io.reactivex.functions.Consumer;

class AboutUsErrorConsumer implements Consumer<Throwable> {

  final AboutUsActivity activity;

  AboutUsErrorConsumer(AboutUsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(Throwable throwable) throws Exception {
    activity.updateDialogHelper.dismiss();
  }
}
