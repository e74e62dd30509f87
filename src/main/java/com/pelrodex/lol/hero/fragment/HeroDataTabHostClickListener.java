/*
 * Click handler that asks the hosting HeroTabHostActivity to reload the hero card and then reloads
 * the HeroDataFragment's own data. The cast fails unless the fragment sits in that activity.
 */
package com.pelrodex.lol.hero.fragment;

import android.view.View;

import com.pelrodex.lol.hero.activity.HeroTabHostActivity;

class HeroDataTabHostClickListener implements View.OnClickListener {

    final HeroDataFragment fragment;

    HeroDataTabHostClickListener(final HeroDataFragment f) {
        super();
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        ((HeroTabHostActivity)fragment.getActivity()).loadHeroCard();
        fragment.loadData();
    }
}
