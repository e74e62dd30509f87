/*
 * Handles the retry button: shows the loading state again and reloads from the first page, which
 * also reloads the banners.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage.fragmentmessageitem;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final FragmentMessageItem fragment;

    RetryClickListener(FragmentMessageItem fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadStatusView.displayLoading();
        fragment.loadData(true);
    }
}
