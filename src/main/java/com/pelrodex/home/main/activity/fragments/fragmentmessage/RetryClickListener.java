/*
 * Retry handler for the status view: it calls loadTabs, which requests the tabs from the network
 * again.
 */
package com.pelrodex.home.main.activity.fragments.fragmentmessage;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    RetryClickListener(FragmentMessage owner) {
        this.owner = owner;
    }

    final FragmentMessage owner;

    @Override
    public void onClick(View v) {
        owner.loadTabs();
    }
}
