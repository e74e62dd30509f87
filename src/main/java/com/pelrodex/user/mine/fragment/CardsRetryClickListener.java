/*
 * Click handler for the retry view; like refresh, it sets the fragment's page to 0 and then calls
 * loadDataOnce.
 */
package com.pelrodex.user.mine.fragment;

import android.view.View;

class CardsRetryClickListener implements View.OnClickListener {
    final LSCSCollectionCardsFragment fragment;

    CardsRetryClickListener(LSCSCollectionCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.page = 0;
        fragment.loadDataOnce();
    }
}
