/*
 * Forwards a click on a child row to the adapter's onChildClick with the holder and the group and
 * child indices.
 */
package com.pelrodex.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ChildClickListener implements View.OnClickListener {
    final SecondaryListAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final SecondaryListAdapter.ItemPosition position;

    ChildClickListener(SecondaryListAdapter adapter, RecyclerView.ViewHolder holder, SecondaryListAdapter.ItemPosition position){
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The indices are the ones resolved when the row was bound, not ones read from the
        // holder's current adapter position.
        this.adapter.onChildClick(this.holder, this.position.getGroupIndex(), this.position.getChildIndex());
    }
}
