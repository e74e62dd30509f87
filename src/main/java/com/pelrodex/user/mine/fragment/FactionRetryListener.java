/*
 * Retry click for LSCSCollectionFactionFragment: it resets page to 0, so loadDataOnce shows the
 * loading state and requests the first page again.
 */
package com.pelrodex.user.mine.fragment;

import android.view.View;

class FactionRetryListener implements View.OnClickListener {
    final LSCSCollectionFactionFragment fragment;

    FactionRetryListener(LSCSCollectionFactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.page = 0;
        fragment.loadDataOnce();
    }
}
