/*
 * Click handler that ignores which view was clicked and asks the album detail activity to run
 * loadData again.
 */
package com.pelrodex.news.album.activity;

import android.view.View;

class AlbumDetailNavClickListener implements View.OnClickListener {
    final AlbumDetailActivity activity;

    AlbumDetailNavClickListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadData();
    }
}
