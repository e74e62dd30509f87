/*
 * Click handler bound to one list position when it is built; on click it reports that position to
 * the adapter's listener, and it does nothing while that listener is null.
 */
package com.pelrodex.zzq.plan.adapter;

import android.view.View;

class MyPlanClickListener implements View.OnClickListener {
    final LolMyPLanAdapter adapter;
    final int position;

    MyPlanClickListener(LolMyPLanAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onPlanClick(position);
        }
    }
}
