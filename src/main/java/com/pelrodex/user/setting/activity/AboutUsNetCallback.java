/*
 * Upgrade-check callback for the About screen; when the check reports no update, it closes the
 * activity's update dialog.
 */
package com.pelrodex.user.setting.activity;

import com.evvenix.net.upgrade.UpgradeManager;

class AboutUsNetCallback implements UpgradeManager.UpgradeCheckCallback {

  final AboutUsActivity activity;

  AboutUsNetCallback(AboutUsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onNoUpdate() {
    activity.updateDialogHelper.dismiss();
  }

  @Override
  public void onResult(boolean hasNeedUpdate) {

  }
}
