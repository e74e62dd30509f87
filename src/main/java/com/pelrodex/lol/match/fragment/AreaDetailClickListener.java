/*
 * One click handler shared by three detail buttons: the clicked view's id picks which stored match
 * id the fragment opens (longest, least-time or most-kill match).
 */
package com.pelrodex.lol.match.fragment;

import android.view.View;

import com.pelrodex.lol.R;

/**
 * 查看详情点击事件
 */
class AreaDetailClickListener implements View.OnClickListener {
    final MatchAreaInfoFragment areaFragment;

    AreaDetailClickListener(MatchAreaInfoFragment matchAreaInfoFragment) {
        this.areaFragment = matchAreaInfoFragment;
    }

    @Override
    public void onClick(View v) {
        // Other ids are ignored, and the match id fields are read at click time, so they reflect
        // the latest bound data.
        int i = v.getId();
        if (i == R.id.most_time_detail) {
            areaFragment.openMatchDetail(areaFragment.longestMatchId);
        } else if (i == R.id.least_time_detail) {
            areaFragment.openMatchDetail(areaFragment.leastMatchId);
        } else if (i == R.id.most_kill_detail) {
            areaFragment.openMatchDetail(areaFragment.mostKillMatchId);
        }
    }
}
