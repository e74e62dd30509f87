/*
 * Forwards clicks on the coin records screen's back view to the activity's onBackClick. The
 * debouncing base class drops rapid repeat clicks, so doClick runs once per burst.
 */
package com.pelrodex.user.task;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CoinRecordsBackClickListener extends DebouncingOnClickListener {
    final CoinRecordsListActivity activity;

    final CoinRecordsListActivity_ViewBinding binding;

    CoinRecordsBackClickListener(CoinRecordsListActivity_ViewBinding binding, CoinRecordsListActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onBackClick();
    }
}
