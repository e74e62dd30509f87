/*
 * Routes taps on the player detail screen to the matching MatchPlayerDetailActivity action by
 * comparing the clicked view's id against a fixed set of layout ids. One instance can serve all of
 * these views, so the activity must register it on each one. A view whose id matches no branch is
 * ignored.
 */
package com.pelrodex.lol.match.activity;

import android.view.View;

import com.pelrodex.lol.R;

class DetailClickListener implements View.OnClickListener {
    final MatchPlayerDetailActivity activity;

    DetailClickListener(MatchPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ids are checked in order, and the first match wins.
        if (v.getId() == R.id.banner_back) {
            activity.finish();
        } else if (v.getId() == R.id.img_screen) {
            activity.requestScreenshotPermission();
        } else if (v.getId() == R.id.ll_zan) {
           activity.likePlayer();
        } else if (v.getId() == R.id.rl_season) {
          activity.showSeasonFilter();
        } else if (v.getId() == R.id.rl_area) {
            activity.showAreaFilter();
        } else if (v.getId() == R.id.rl_tournament) {
           activity.showChampionFilter();
        } else if (v.getId() == R.id.detail_msg) {
           activity.openCommentList();
        } else if (v.getId() == R.id.detail_input) {
           activity.showCommentInput();
        } else if (v.getId() == R.id.fl_comment_tag_view) {
           activity.refreshCommentInput();
        }
    }
}
