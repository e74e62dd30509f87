/*
 * Frame layout that ties the menu to window attachment. Attaching sends message 10 so the handler
 * can move the menu to its shown state; detaching saves the controller's current position through
 * the menu model before the base class detaches.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.content.Context;
import android.widget.FrameLayout;

class MenuContainer extends FrameLayout {

    final GameMenuController controller;

    MenuContainer(GameMenuController controller, Context context) {
        super(context);
        this.controller = controller;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.controller.handler.sendEmptyMessage(10);
    }

    @Override
    protected void onDetachedFromWindow() {
        this.controller.menuModel.savePosition(this.controller.positionX, this.controller.positionY);
        super.onDetachedFromWindow();
    }
}
