/*
 * Click handler for the album detail screen that finishes the activity through ActivityUtil, but
 * only when the clicked view has the iv_back id.
 */
package com.pelrodex.news.album.activity;

import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.news.R;

class AlbumDetailBackClickListener implements View.OnClickListener {
    final AlbumDetailActivity activity;

    AlbumDetailBackClickListener(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            ActivityUtil.finishActivity(activity);
        }
    }
}
