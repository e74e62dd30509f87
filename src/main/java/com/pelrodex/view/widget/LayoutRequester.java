/*
 * Runnable that asks the list view for a new layout when it runs.
 */
package com.pelrodex.view.widget;

class LayoutRequester implements Runnable {
    final HorizontalListView listView;

    LayoutRequester(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        this.listView.requestLayout();
    }
}
