package com.pelrodex.lol.hero.fragment;

import lib.widget.listener.OnDoneListener;

/**
 * Runs when the filter finishes and clears the selected state of all three tabs.
 */
class AllHeroTabResetListener implements OnDoneListener {

    final AllHeroFragment fragment;

    AllHeroTabResetListener(final AllHeroFragment f) {
        super();
        this.fragment = f;
    }

    @Override
    public void onDone() {
        this.fragment.typeTab.setSelected(false);
        this.fragment.priceTab.setSelected(false);
        this.fragment.sortTab.setSelected(false);
    }
}
