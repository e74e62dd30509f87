/*
 * State machine for the floating menu, driven by message codes on the given looper. Codes 1, 2, 3,
 * 4, 10 and 11 act only when controller.enterStatus accepts the matching state. Codes 21 and 22
 * show and dismiss message bubbles, and code 2 hides the button unless a bubble is up. After every
 * message, whatever its code, the code is passed to controller.checkPendingMsg.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.mtt.game.base.d.GameWebHelper;

class MenuHandler extends Handler {

    final GameMenuController controller;

    MenuHandler(GameMenuController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (this.controller.enterStatus(GameMenuController.MenuState.SHOWING)) {
                    this.controller.hoverButton.playShowAnimation();
                    break;
                }
                break;
            case 2:
                // Hiding is skipped while a bubble is showing; AnimationEndListener schedules
                // message 2 again once that bubble is dismissed.
                if (!this.controller.bubbleShowing && this.controller.enterStatus(GameMenuController.MenuState.HIDING)) {
                    this.controller.hoverButton.playHideAnimation();
                }
                break;
            case 3:
                if (this.controller.enterStatus(GameMenuController.MenuState.EXPANDING)) {
                    // A queued hide is cancelled so the button does not disappear while the menu
                    // expands.
                    removeMessages(2);
                    this.controller.setOverlayEnabled(true);
                    this.controller.subMenu.setVisibility(View.VISIBLE);
                    this.controller.subMenu.show();
                    // Posted instead of run inline, so ExpandDoneRunnable runs after this message
                    // finishes and after the sub-menu has been told to show.
                    post(new ExpandDoneRunnable(this));
                    if (!this.controller.bubbleShowing) {
                        // The unread item is preferred, with the default item as a fallback. arg1
                        // is set to 1 in message 21 so this bubble is not auto-dismissed after 3
                        // seconds.
                        MenuModel.BubbleItem item = this.controller.menuModel.getUnreadItem();
                        if (item == null) {
                            item = this.controller.menuModel.getDefaultItem();
                        }
                        if (item != null) {
                            obtainMessage(21, 1, 0, item).sendToTarget();
                        }
                    }
                    GameWebHelper.openUrl("ASCD01");
                    break;
                }
                break;
            case 4:
                if (this.controller.enterStatus(GameMenuController.MenuState.FOLDING)) {
                    this.controller.subMenu.hide();
                    // Folding also dismisses any open bubble through message 22.
                    sendEmptyMessage(22);
                    break;
                }
                break;
            case 10:
                if (this.controller.enterStatus(GameMenuController.MenuState.SHOWN)) {
                    // Once shown, the button's current translation becomes the controller's stored
                    // position.
                    this.controller.setPosition((int) ViewTransformUtil.getTranslationX(this.controller.hoverButton), (int) ViewTransformUtil.getTranslationY(this.controller.hoverButton));
                    this.controller.hoverButton.setVisibility(View.VISIBLE);
                    this.controller.setOverlayEnabled(false);
                    MenuModel.BubbleItem pendingMsg = this.controller.pendingMessage;
                    // With no queued message the button hides after one second. Otherwise the
                    // queued message is shown now and then cleared, so it is not delivered twice.
                    if (pendingMsg == null) {
                        sendEmptyMessageDelayed(2, 1000);
                        break;
                    } else {
                        obtainMessage(21, pendingMsg).sendToTarget();
                        this.controller.pendingMessage = null;
                        break;
                    }
                }
                break;
            case 11:
                // On reaching HIDDEN, a queued message makes the button show again through message
                // 1, so that message can still be delivered.
                if (this.controller.enterStatus(GameMenuController.MenuState.HIDDEN) && this.controller.pendingMessage != null) {
                    sendEmptyMessage(1);
                }
                break;
            case 12:
                // The result of the EXPANDED transition is ignored here; the listener is told the
                // menu is shown whenever message 12 arrives.
                this.controller.enterStatus(GameMenuController.MenuState.EXPANDED);
                if (this.controller.listener != null) {
                    this.controller.listener.onMenuShown();
                    break;
                }
                break;
            case 21:
                // Messages whose obj is not a BubbleItem are ignored. Queued hide and dismiss
                // messages are cancelled so the new bubble is not cut short.
                if ((msg.obj instanceof MenuModel.BubbleItem)) {
                    MenuModel.BubbleItem item2 = (MenuModel.BubbleItem) msg.obj;
                    removeMessages(2);
                    removeMessages(22);
                    this.controller.hoverButton.setBubbleShowing(true);
                    this.controller.showBubbleView(item2);
                    // Message 21 with arg1 1, as sent on expand, stays up. Any other arg1,
                    // including 0 from obtainMessage(21, obj), leads to dismissal after 3000 ms
                    // through message 22.
                    if (msg.arg1 != 1) {
                        sendEmptyMessageDelayed(22, 3000);
                        break;
                    }
                }
                break;
            case 22:
                if (this.controller.bubble != null) {
                    this.controller.bubble.dismiss();
                    break;
                }
                break;
        }
        // Runs for every code, including codes that no case handles.
        this.controller.checkPendingMsg(msg.what);
        super.handleMessage(msg);
    }
}
