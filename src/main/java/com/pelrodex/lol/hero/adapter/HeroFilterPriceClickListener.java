/*
 * Forwards each item click of the owning price filter adapter to that adapter's itemClickListener,
 * and drops the click when none is set.
 */
package com.pelrodex.lol.hero.adapter;

import android.view.View;

class HeroFilterPriceClickListener implements View.OnClickListener {
    final HeroFilterPriceAdapter owner;

    HeroFilterPriceClickListener(HeroFilterPriceAdapter owner_) {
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
