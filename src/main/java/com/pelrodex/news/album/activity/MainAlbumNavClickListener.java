/*
 * Click handler that, whatever view is clicked, asks the main album activity to run loadData
 * again.
 */
package com.pelrodex.news.album.activity;

import android.view.View;

class MainAlbumNavClickListener implements View.OnClickListener {
    final MainAlbumActivity activity;

    MainAlbumNavClickListener(MainAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.loadData();
    }
}
