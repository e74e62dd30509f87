/*
 * When a task finishes, puts the same down-arrow drawable in the end slot of the fragment's
 * quality, race and role labels.
 */
package com.pelrodex.zzq.chess.fragment;

import app.callback.TaskListener;

import com.pelrodex.zzq.R;

class BaseChessListDrawableRefresher implements TaskListener {

    final BaseChessListFragment fragment;

    BaseChessListDrawableRefresher(BaseChessListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDone() {
        // A resource id of 0 means no drawable, so the start, top and bottom slots are cleared
        // each time.
        fragment.qualityLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
        fragment.raceLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
        fragment.roleLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
    }
}
