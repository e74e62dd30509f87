/* Stand-in for the H5 game SDK's step after the menu expands (not served): the handler already moves the menu on, so nothing is left to do. */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

class ExpandDoneRunnable implements Runnable {
    ExpandDoneRunnable(MenuHandler owner) {
    }

    @Override
    public void run() {
    }
}
