/*
 * Click handler that reruns the owning AllHeroFragment's loadData on every click, whatever view
 * was tapped.
 */
package com.pelrodex.lol.hero.fragment;

import android.view.View;

class AllHeroRetryClickListener implements View.OnClickListener {

    final AllHeroFragment fragment;

    AllHeroRetryClickListener(final AllHeroFragment f) {
        super();
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
