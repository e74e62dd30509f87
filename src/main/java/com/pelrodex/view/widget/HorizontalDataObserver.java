/*
 * Keeps a HorizontalListView in step with its adapter. A data change sets its data-changed flag,
 * while an invalidation calls reset instead. Both paths clear the low-on-data flag and the touch
 * state, then request a redraw and a new layout.
 */
package com.pelrodex.view.widget;

import android.database.DataSetObserver;

class HorizontalDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        this.listView.dataChanged = true;
        this.listView.lowOnDataNotified = false;
        this.listView.resetTouchState();
        this.listView.invalidate();
        this.listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        this.listView.lowOnDataNotified = false;
        this.listView.resetTouchState();
        this.listView.reset();
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
