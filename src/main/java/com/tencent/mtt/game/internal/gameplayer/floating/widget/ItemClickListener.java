/*
 * Handles a click on a sub-menu item. For flag 0 it posts an ItemClickRunnable; in every case it
 * opens a fixed URL string, clears the item's highlight, the hover-button highlight and the
 * current item, and restarts bubble dismissal.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.view.View;

import com.tencent.mtt.game.base.d.GameWebHelper;

class ItemClickListener implements View.OnClickListener {
    final int flag;
    final String id;
    final String text;
    final GameMenuController controller;

    ItemClickListener(GameMenuController controller, int flag, String id, String text) {
        this.controller = controller;
        this.flag = flag;
        this.id = id;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        if (this.flag == 0) {
            this.controller.handler.post(new ItemClickRunnable(this));
        }
        GameWebHelper.openUrl("ASCD18");
        this.controller.subMenu.setButtonHighlight(this.text, false);
        this.controller.hoverButton.setHighlight(false);
        this.controller.menuModel.setCurrentItem(null);
        // Removing any queued message 22 before sending it again leaves one dismissal pending
        // instead of two.
        this.controller.handler.removeMessages(22);
        this.controller.handler.sendEmptyMessage(22);
        // A fold is requested only while expanded, so clicks in other states leave the menu as it
        // is.
        if (this.controller.state == GameMenuController.MenuState.EXPANDED) {
            this.controller.handler.sendEmptyMessage(4);
        }
    }
}
