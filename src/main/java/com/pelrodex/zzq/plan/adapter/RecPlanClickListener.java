/*
 * On click, passes the position captured at construction to the adapter's item click listener, and
 * does nothing while no listener is set.
 */
package com.pelrodex.zzq.plan.adapter;

import android.view.View;

class RecPlanClickListener implements View.OnClickListener {
    final LolRecPlanAdapter adapter;
    final int position;

    RecPlanClickListener(LolRecPlanAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(position);
        }
    }
}
