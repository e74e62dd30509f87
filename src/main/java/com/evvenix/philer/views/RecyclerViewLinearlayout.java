/*
 * A LinearLayout that shows every item of a RecyclerView.Adapter as a plain child view, with no
 * recycling or scrolling of its own. setAdapter stores the adapter and registers a
 * LinearAdapterObserver. That observer's onChanged calls rebuild, which creates and binds one view
 * holder per item.
 */
package com.evvenix.philer.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RecyclerViewLinearlayout extends LinearLayout {
    RecyclerView.Adapter adapter;

    public RecyclerViewLinearlayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout manager is accepted and ignored; children are always arranged by LinearLayout in
     * its own orientation.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {

    }

    /**
     * Only the observer calls this, and the observer exists only after setAdapter, so adapter is
     * set.
     */
    final void rebuild() {
        // All old children are dropped first, so each rebuild creates fresh holders and reuses
        // none.
        removeAllViews();
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            // Passing each position's view type lets adapters with several types get the matching
            // holder.
            int type = adapter.getItemViewType(i);
            RecyclerView.ViewHolder v = adapter.onCreateViewHolder(this, type);
            adapter.onBindViewHolder(v, i);
            addView(v.itemView);
        }
        this.requestLayout();
    }

    public void setAdapter(RecyclerView.Adapter adapter1) {
        adapter = adapter1;
        // Nothing is built here; children appear only once the adapter calls notifyDataSetChanged.
        adapter1.registerAdapterDataObserver(new LinearAdapterObserver(this));

    }
}
