/*
 * Click listener that asks the controller's handler to fold the menu by sending message 4, which
 * MenuHandler processes on its looper.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.view.View;

class FoldClickListener implements View.OnClickListener {

    final GameMenuController controller;

    FoldClickListener(GameMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        this.controller.handler.sendEmptyMessage(4);
    }
}
