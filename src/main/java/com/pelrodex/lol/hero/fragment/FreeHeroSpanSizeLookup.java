/*
 * Span lookup for the FreeHeroFragment grid that asks the fragment's adapter for the view type at
 * each position.
 */
package com.pelrodex.lol.hero.fragment;

import android.support.v7.widget.GridLayoutManager;

class FreeHeroSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final FreeHeroFragment fragment;

    FreeHeroSpanSizeLookup(final FreeHeroFragment f) {
        super();
        this.fragment = f;
    }

    @Override
    public int getSpanSize(int position) {
        // Types 1001 to 1003 and any unknown type take 5 spans, and type 1004 takes 1. As a
        // result, five 1004 items fit in the width that one item of another type uses.
        switch (fragment.adapter.getItemViewType(position)) {
            case 1001:
            case 1002:
            case 1003:
                return 5;
            case 1004:
                return 1;
            default:
                return 5;
        }
    }

}
