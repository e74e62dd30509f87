/*
 * Click listener that reruns loadData on the HeroSearchFragment it holds, whichever view was
 * clicked.
 */
package com.pelrodex.lol.hero.fragment;

import android.view.View;

class SearchFragmentClickListener implements View.OnClickListener {
    final HeroSearchFragment fragment;

    SearchFragmentClickListener(HeroSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadData();
    }
}
