/*
 * Runnable that copies the saved hover-button position from the menu model into the controller and
 * prepares the hover button. It then builds the menu info from the start info and service and
 * hands it to the sub-menu. Last, it posts a TaskFinishedRunnable to the controller's handler, so
 * the callback runs on that handler's looper after the menu data is in place.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.graphics.Point;

import com.tencent.mtt.game.export.IGamePlayerDefaultService;
import com.tencent.mtt.game.export.utils.info.GameMenuInfo;

class LayoutTask implements Runnable {

    final GameMenuController controller;
    final IGamePlayerDefaultService service;
    final GameMenuController.GameMenuCallback callback;

    LayoutTask(GameMenuController controller, IGamePlayerDefaultService iGamePlayerDefaultService, GameMenuController.GameMenuCallback gameMenuCallback) {
        this.controller = controller;
        this.service = iGamePlayerDefaultService;
        this.callback = gameMenuCallback;
    }

    @Override
    public void run() {
        Point p = this.controller.menuModel.loadPosition();
        this.controller.positionX = p.x;
        this.controller.positionY = p.y;
        this.controller.hoverButton.prepare();
        GameMenuInfo info = this.controller.menuModel.buildMenuInfo(this.controller.startInfo, this.service);
        this.controller.subMenu.setMenuInfo(info);
        this.controller.handler.post(new TaskFinishedRunnable(this));
    }
}
