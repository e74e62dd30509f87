/*
 * Forwards each item click of the owning sort filter adapter to that adapter's itemClickListener,
 * and drops the click when none is set.
 */
package com.pelrodex.lol.hero.adapter;

import android.view.View;

class HeroFilterSortClickListener implements View.OnClickListener {
    final HeroFilterSortAdapter owner;

    HeroFilterSortClickListener(HeroFilterSortAdapter owner_) {
        owner = owner_;
    }

    @Override
    public void onClick(View v) {
        if (owner.itemClickListener == null) {
            return;
        }
        owner.itemClickListener.onClick(v);
    }
}
