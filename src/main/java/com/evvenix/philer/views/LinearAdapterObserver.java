/*
 * Rebuilds a RecyclerViewLinearlayout whenever its adapter reports a full data change.
 */
package com.evvenix.philer.views;

import android.support.v7.widget.RecyclerView;

class LinearAdapterObserver extends RecyclerView.AdapterDataObserver {
    final RecyclerViewLinearlayout layout;

    LinearAdapterObserver(RecyclerViewLinearlayout recyclerViewLinearlayout) {
        this.layout = recyclerViewLinearlayout;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // Only onChanged is overridden, so range notifications such as notifyItemInserted do not
        // trigger a rebuild.
        layout.rebuild();
    }
}
