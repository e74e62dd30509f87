/*
 * Handles the "not now" button. It closes the popup, then either kills the process for a forced
 * upgrade or, when the ignore box is ticked, records the channel version as ignored and closes the
 * dialog.
 */
package com.evvenix.net.upgrade;

import android.content.Context;
import android.view.View;

/**
 * 选择暂不更新响应事件
 */
class UpgradeCancelClickListener implements View.OnClickListener {

    final UpgradeManager manager;
    final Context context;

    UpgradeCancelClickListener(UpgradeManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (manager.popupWindow != null && manager.popupWindow.isShowing()) {
            manager.popupWindow.dismiss();
            manager.popupWindow = null;
        }
        // 如果是强制更新就结束当前app
        if ((manager.upgradeInfo.getForcePkg() != null && manager.upgradeInfo.getForcePkg().getForce() && manager.isForce)) {
            // Killing the process and then calling exit ends the app, so no dialog cleanup follows
            // on this path.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            if (manager.isSilent && manager.upgradeInfo != null && manager.upgradeInfo.getChannelPkg() != null) {
                String version = manager.upgradeInfo.getChannelPkg().getVsersion_name();
                // Stores the channel version name with the flag value "1" through the manager.
                manager.saveIgnoreVersion(context, version, "1");
            }
            if (manager.dialog != null) {
                manager.dialog.dismiss();
                manager.dialog = null;
            }
        }
    }
}
