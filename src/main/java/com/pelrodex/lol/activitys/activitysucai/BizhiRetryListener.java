/*
 * Retry-click handler for FragmentBizhi's failed view; it calls loadBizhi, which shows the loading
 * view again while the list is empty.
 */
package com.pelrodex.lol.activitys.activitysucai;

import android.view.View;

class BizhiRetryListener implements View.OnClickListener {
    final FragmentBizhi fragment;

    BizhiRetryListener(FragmentBizhi fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.loadBizhi();
    }
}
