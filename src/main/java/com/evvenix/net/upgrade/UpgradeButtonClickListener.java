/*
 * Handles the confirm button of the upgrade popup, whose tag holds an integer state set through
 * the manager. In state 1 it installs or downloads a forced package, or starts a channel download
 * and closes the popup and dialog. State 2 cancels the running download, and state 3 retries it.
 * Clicks are ignored unless the popup is showing.
 */
package com.evvenix.net.upgrade;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

/**
 * 选择开始更新响应事件
 */
class UpgradeButtonClickListener implements View.OnClickListener {

    final UpgradeManager manager;
    final Context context;

    UpgradeButtonClickListener(UpgradeManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (manager.popupWindow != null && manager.popupWindow.isShowing()) {

            // The tag must be a non-null Integer or unboxing throws; values other than 1 to 3
            // match no case and do nothing.
            int current_state = (int) manager.confirmButton.getTag();
            switch (current_state) {
                case 1: //点击下载安装
                    // The forced path needs a force package, the manager's isForce flag and the
                    // package's own force flag all true; on this path the popup and dialog stay
                    // open.
                    if (manager.upgradeInfo.getForcePkg() != null && manager.isForce && manager.upgradeInfo.getForcePkg().getForce()) {
                        if (manager.isApkDownloaded()) {
                            manager.installApk();
                        } else {
                            manager.checkPermissionAndDownload(context);
                        }
                    } else {
                        String url = manager.upgradeInfo.getChannelPkg().getApk_url();
                        String fileName = manager.upgradeInfo.getChannelPkg().getVsersion_name();
                        // An empty URL skips the download, but the popup and dialog below are
                        // still closed.
                        if (!TextUtils.isEmpty(url)) {
                            manager.downloadWithPermission(manager.upgradeInfo.getChannelPkg().getApk_url(), context, fileName);
                        }
                        if (manager.popupWindow != null && manager.popupWindow.isShowing()) {
                            manager.popupWindow.dismiss();
                            manager.popupWindow = null;
                        }
                        if (manager.dialog != null) {
                            manager.dialog.dismiss();
                            manager.dialog = null;
                        }
                    }

                    break;

                case 2: //点击取消下载
                    // The view goes back to state 1 first, so the next click takes the download
                    // path again.
                    manager.setViewState(1);
                    manager.cancelDownload();

                    break;

                case 3: //点击重试
                    // Switching to state 2 before restarting makes the next click cancel this
                    // attempt.
                    manager.setViewState(2);
                    manager.startDownload();

                    break;
            }
        }
    }
}
