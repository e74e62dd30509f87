/*
 * Keeps a HorizontalListView in step with its adapter data. Both callbacks clear lowDataNotified,
 * release any pressed child, then redraw and request a new layout.
 */
package com.evvenix.player;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalListDataObserver(HorizontalListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        // A change only marks dataChanged so the next layout pass rebuilds from the new data,
        // while invalidation below resets the layout outright.
        listView.dataChanged = true;
        listView.lowDataNotified = false;
        listView.releasePressedChild();
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.lowDataNotified = false;
        listView.releasePressedChild();
        listView.resetLayout();
        listView.invalidate();
        listView.requestLayout();
    }
}
