/*
 * Retry-click handler for FragmentLinshen's failed view; it calls loadLinshen, which shows loading
 * again while the list is empty.
 */
package com.pelrodex.lol.activitys.activitysucai;

import android.view.View;

class LinshenRetryListener implements View.OnClickListener {
    final FragmentLinshen fragment;

    LinshenRetryListener(FragmentLinshen fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.loadLinshen();
    }
}
