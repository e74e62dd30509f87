/*
 * Click listener that reruns loadData on the HeroStrategyFragment it holds, whichever view was
 * clicked.
 */
package com.pelrodex.lol.hero.fragment;

import android.view.View;

class StrategyFragmentClickListener implements View.OnClickListener {
    final HeroStrategyFragment fragment;

    StrategyFragmentClickListener(HeroStrategyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadData();
    }
}
