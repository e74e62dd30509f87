/*
 * Click handler for the main album screen that finishes the activity through ActivityUtil only
 * when the clicked view has the activity_back id.
 */
package com.pelrodex.news.album.activity;

import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.news.R;

class MainAlbumBackClickListener implements View.OnClickListener {
    final MainAlbumActivity activity;

    MainAlbumBackClickListener(MainAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.activity_back) {
            ActivityUtil.finishActivity(activity);
        }
    }
}
