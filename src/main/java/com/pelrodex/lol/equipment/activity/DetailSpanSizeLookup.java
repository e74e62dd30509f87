/*
 * Tells the grid how many spans each position of the detail adapter occupies. Items whose view
 * type is 1001 take 6 spans, and every other item takes 1.
 */
package com.pelrodex.lol.equipment.activity;

import android.support.v7.widget.GridLayoutManager;

class DetailSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final EquipDetailActivity activity;

    DetailSpanSizeLookup(EquipDetailActivity equipDetailActivity) {
        this.activity = equipDetailActivity;
    }

    @Override
    public int getSpanSize(int position) {
        if (activity.adapter.getItemViewType(position) == 1001) {
            return 6;
        } else {
            return 1;
        }
    }
}
