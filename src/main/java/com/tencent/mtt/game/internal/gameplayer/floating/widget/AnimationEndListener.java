/*
 * Resets the controller's bubble state when a message bubble is dismissed. It then either shows
 * the next pending message through handler message 21, or schedules message 2 for one second
 * later.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

class AnimationEndListener implements MessageBubble.OnDismissListener {

    final GameMenuController controller;

    AnimationEndListener(GameMenuController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss() {
        this.controller.bubble = null;
        this.controller.bubbleShowing = false;
        this.controller.hoverButton.setBubbleShowing(false);
        MenuModel.BubbleItem message = this.controller.pendingMessage;
        if (message == null) {
            this.controller.handler.sendEmptyMessageDelayed(2, 1000);
        } else {
            this.controller.handler.obtainMessage(21, message).sendToTarget();
        }
    }
}
