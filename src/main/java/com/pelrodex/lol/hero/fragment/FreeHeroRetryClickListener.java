/*
 * Click handler that calls loadData on the owning FreeHeroFragment for any click, so each tap
 * reruns the fragment's data load.
 */
package com.pelrodex.lol.hero.fragment;

import android.view.View;

class FreeHeroRetryClickListener implements View.OnClickListener {

    final FreeHeroFragment fragment;

    FreeHeroRetryClickListener(final FreeHeroFragment f) {
        super();
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData();
    }
}
