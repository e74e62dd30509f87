/*
 * Runnable that asks the horizontal list to lay itself out again each time it runs.
 */
package com.evvenix.player;

class HorizontalListLayoutTask implements Runnable {
    final HorizontalListView listView;

    HorizontalListLayoutTask(HorizontalListView listView) {
        this.listView = listView;
    }


    @Override
    public void run() {
        listView.requestLayout();
    }
}
