/*
 * Click handler on each filter row's text view. It forwards the click to whatever listener the
 * adapter holds at the moment of the click.
 */
package com.pelrodex.view.base;

import android.view.View;

class FilterItemClickListener implements View.OnClickListener {
    final BaseFilterAdapter.FilterViewHolder holder;
    final BaseFilterAdapter adapter;

    FilterItemClickListener(BaseFilterAdapter.FilterViewHolder holder, BaseFilterAdapter baseFilterAdapter) {
        this.holder = holder;
        this.adapter = baseFilterAdapter;
    }

    @Override
    public void onClick(View view) {
        // The null check lets the adapter work with no listener set.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onClick(view);
        }
    }
}
