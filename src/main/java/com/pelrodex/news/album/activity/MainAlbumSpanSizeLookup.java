/*
 * Gives grid span sizes for the main album list. Items whose adapter view type is 0 take 3 spans
 * and any other type takes 1, so in a three-span grid a type-0 item fills its row.
 */
package com.pelrodex.news.album.activity;

import android.support.v7.widget.GridLayoutManager;

class MainAlbumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final MainAlbumActivity activity;

    MainAlbumSpanSizeLookup(MainAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        if (activity.adapter.getItemViewType(position) == 0) {
            return 3;
        }
        return 1;
    }
}
