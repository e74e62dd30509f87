/*
 * Relays change events from a wrapped adapter to the HeaderViewRecyclerAdapter that holds it.
 * Headers come first in the outer list, so each position is shifted by the current header count to
 * match it. The outer adapter registers this observer on the wrapped adapter, and the header count
 * is read at the moment of each event rather than stored.
 */
package com.pelrodex.view.recyclerview;

import android.support.v7.widget.RecyclerView;

class HeaderAdapterDataObserver extends RecyclerView.AdapterDataObserver {

    final HeaderViewRecyclerAdapter adapter;

    HeaderAdapterDataObserver(HeaderViewRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // A full change is passed on unshifted, since it also covers headers and footers.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        int headerCount = adapter.getHeaderCount();
        // With two headers, a change at wrapped position 0 becomes outer position 2, and the item
        // count is kept as is.
        adapter.notifyItemRangeChanged(positionStart + headerCount, itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        int headerCount = adapter.getHeaderCount();
        adapter.notifyItemRangeChanged(positionStart + headerCount, itemCount, payload);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        int headerCount = adapter.getHeaderCount();
        adapter.notifyItemRangeInserted(positionStart + headerCount, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        int headerCount = adapter.getHeaderCount();
        adapter.notifyItemMoved(fromPosition + headerCount, toPosition + headerCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        int headerCount = adapter.getHeaderCount();
        adapter.notifyItemRangeRemoved(positionStart + headerCount, itemCount);
    }
}
