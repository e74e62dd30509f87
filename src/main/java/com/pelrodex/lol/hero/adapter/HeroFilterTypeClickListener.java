package com.pelrodex.lol.hero.adapter;

import android.view.View;

/**
 * Passes each filter-type row click to the owning adapter's external listener, which can read the
 * row's name index from tag_first; without that listener the click is dropped.
 */
class HeroFilterTypeClickListener implements View.OnClickListener {
    final HeroFilterTypeAdapter owner;

    HeroFilterTypeClickListener(HeroFilterTypeAdapter owner_) {
        owner = owner_;
    }

    @Override
    public void onClick(View v) {
        if (owner.externalClickListener == null) {
            return;
        }
        owner.externalClickListener.onClick(v);
    }
}
