/*
 * Wraps one view, built by createView, as an adapter that always reports a single row. Every bind
 * calls bindData, which receives neither the holder nor the position, so data can reach the view
 * only through references the subclass keeps itself.
 */
package com.evvenix.philer.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class AdapterItem extends RecyclerView.Adapter {

    public Activity activity;

    public AdapterItem(Activity activity) {
        this.activity = activity;
    }

    public abstract View createView(ViewGroup parent);

    public void bindData() {
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindData();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(createView(parent));
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
