/*
 * Click listener that reruns loadData on the HeroSkinFragment it holds, whatever view was clicked.
 */
package com.pelrodex.lol.hero.fragment;

import android.view.View;

class SkinFragmentClickListener implements View.OnClickListener {
    final HeroSkinFragment fragment;

    SkinFragmentClickListener(HeroSkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadData();
    }
}
