/*
 * Consumer of a permission request result on the landscape image screen. When permission is
 * granted, it calls the activity's saveImage with the stored permission name.
 */
package com.pelrodex.news.detail.view;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

class SaveImagePermissionConsumer implements Consumer<Boolean> {
  final ImageDetailLandScapeActivity activity;
  final String permissionName;
  final CompositeDisposable disposable;

  SaveImagePermissionConsumer(ImageDetailLandScapeActivity activity, String permissionName,
                           CompositeDisposable disposable) {
    this.activity = activity;
    this.permissionName = permissionName;
    this.disposable = disposable;
  }

  @Override
  public void accept(Boolean aBoolean) throws Exception {
    if (aBoolean) {
      activity.saveImage(permissionName);
    }
    // The composite is disposed after the first result, granted or not, which ends the
    // subscription. A denied request saves nothing.
    disposable.dispose();
  }
}
