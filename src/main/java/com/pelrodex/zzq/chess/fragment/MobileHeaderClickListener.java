/*
 * Click handler for MobileHeaderFragment. Only a click on the score view does anything: it opens
 * the fragment's score explanation.
 */
package com.pelrodex.zzq.chess.fragment;

import android.view.View;

import com.pelrodex.zzq.R;

class MobileHeaderClickListener implements View.OnClickListener {
    final MobileHeaderFragment fragment;

    MobileHeaderClickListener(MobileHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chess_value_score) {
            fragment.showScoreExplain(v);
        }
    }
}
