/*
 * Click listener that reruns loadData on the HeroRingFragment it holds, whatever view was clicked.
 */
package com.pelrodex.lol.hero.fragment;

import android.view.View;

class RingFragmentClickListener implements View.OnClickListener {
    final HeroRingFragment fragment;

    RingFragmentClickListener(HeroRingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadData();
    }
}
