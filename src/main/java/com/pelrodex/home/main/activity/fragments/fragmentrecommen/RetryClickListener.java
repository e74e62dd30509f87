/*
 * Retry button handler on the failed state; it reruns the fragment's full refresh of the list, ads
 * and banners.
 */
package com.pelrodex.home.main.activity.fragments.fragmentrecommen;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final FragmentRecommen fragment;

    RetryClickListener(FragmentRecommen fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refresh(true);
    }
}
