/*
 * Upgrade-check callback for the About screen with the same behaviour: a "no update" report closes
 * the activity's update dialog.
 */
package com.pelrodex.user.setting.activity;

import com.evvenix.net.upgrade.UpgradeManager;

class AboutUsNetCallbackAlt implements UpgradeManager.UpgradeCheckCallback {

  final AboutUsActivity activity;

  AboutUsNetCallbackAlt(AboutUsActivity activity) {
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
