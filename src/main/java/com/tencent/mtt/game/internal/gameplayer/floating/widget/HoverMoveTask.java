/*
 * Deferred callback posted by DraggableHoverButton.handleClick; after the snap animation's delay
 * it reports the stored target position through onSnapFinished.
 */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

class HoverMoveTask implements Runnable {

    final DraggableHoverButton owner;
    final DraggableHoverButton.HoverPosition position;

    HoverMoveTask(DraggableHoverButton owner, DraggableHoverButton.HoverPosition position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.onSnapFinished(position.left, position.top);
    }
}
