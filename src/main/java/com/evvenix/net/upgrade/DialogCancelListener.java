/*
 * When the upgrade dialog is cancelled, dismisses the manager's popup if it is showing and clears
 * the manager's popup and dialog references.
 */
package com.evvenix.net.upgrade;

import android.content.DialogInterface;

/** 监听对话框取消动作 */
class DialogCancelListener implements DialogInterface.OnCancelListener {

    final UpgradeManager manager;

    DialogCancelListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (manager.popupWindow != null && manager.popupWindow.isShowing()) {
            manager.popupWindow.dismiss();
            manager.popupWindow = null;
        }
        if (manager.dialog != null) {
            // Only the reference is cleared here, since the dialog is already being cancelled.
            manager.dialog = null;
        }
    }
}
