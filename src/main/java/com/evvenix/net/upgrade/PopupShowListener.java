/*
 * Once the dialog is shown, places the manager's popup window centred over the anchor view with no
 * offset; does nothing if the popup reference has already been cleared.
 */
package com.evvenix.net.upgrade;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

/**
 * 弹出框显示之后弹出popupWindow
 */
class PopupShowListener implements DialogInterface.OnShowListener {

    final UpgradeManager manager;
    final View anchor;

    PopupShowListener(UpgradeManager manager, View anchor) {
        this.manager = manager;
        this.anchor = anchor;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (manager.popupWindow != null) {
            manager.popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }
}
