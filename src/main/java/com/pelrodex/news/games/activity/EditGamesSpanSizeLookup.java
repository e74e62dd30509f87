package com.pelrodex.news.games.activity;

import android.support.v7.widget.GridLayoutManager;

/**
 * Reads view types from the activity's adapter, so that adapter must be set before the grid lays
 * out.
 */
class EditGamesSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final EditGamesActivity activity;

    EditGamesSpanSizeLookup(EditGamesActivity activity) {
        this.activity = activity;
    }

    // Items of view type 1001 take a single span, all others take four.
    @Override
    public int getSpanSize(int position) {
        int type = activity.adapter.getItemViewType(position);
        if (type == 1001) {
            return 1;
        } else {
            return 4;
        }
    }
}
