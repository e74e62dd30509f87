/* Stand-in for the H5 game SDK's step after a bubble item click (not served): the handler already moves the menu on, so nothing is left to do. */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

class ItemClickRunnable implements Runnable {
    ItemClickRunnable(ItemClickListener owner) {
    }

    @Override
    public void run() {
    }
}
