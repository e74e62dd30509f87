/*
 * Task callback that clears the selected state of the fragment's type, price and sort tab titles
 * once onDone fires.
 */
package com.pelrodex.lol.hero.fragment;

import app.callback.TaskListener;

class AllHeroTabResetListener implements TaskListener {

    final AllHeroFragment fragment;

    AllHeroTabResetListener(final AllHeroFragment f) {
        super();
        this.fragment = f;
    }

    @Override
    public void onDone() {
        this.fragment.typeTitle.setSelected(false);
        this.fragment.priceTitle.setSelected(false);
        this.fragment.sortTitle.setSelected(false);
    }
}
