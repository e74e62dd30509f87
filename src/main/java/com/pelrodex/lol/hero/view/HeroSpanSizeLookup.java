/*
 * Gives span sizes for the four-column price filter grid: an item whose view type is 1001 fills
 * the whole row, and every other item takes one column. It reads filterPopup.priceAdapter during
 * layout, so that field must already be set.
 */
package com.pelrodex.lol.hero.view;

import android.support.v7.widget.GridLayoutManager;

class HeroSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final HeroFilterPopupWindow filterPopup;

    HeroSpanSizeLookup(HeroFilterPopupWindow filterPopup) {
        this.filterPopup = filterPopup;
    }

    @Override
    public int getSpanSize(int position) {
        //类型为1001的项占满一行（4列）
        if (filterPopup.priceAdapter.getItemViewType(position) == 1001) {
            // The 4 must match the column count of the price layout manager; changing one without
            // the other breaks full-row items.
            return 4;
        } else {
            return 1;
        }
    }
}
