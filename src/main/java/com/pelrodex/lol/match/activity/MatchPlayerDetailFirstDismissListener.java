package com.pelrodex.lol.match.activity;

import android.widget.PopupWindow;

import com.pelrodex.lol.R;

/**
 * When its popup closes, clears the season view's selected state and puts the down-arrow icon back
 * on its right side, leaving the other compound drawable slots empty.
 */
class MatchPlayerDetailFirstDismissListener implements PopupWindow.OnDismissListener {

    final MatchPlayerDetailActivity activity;

    MatchPlayerDetailFirstDismissListener(MatchPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.seasonView.setSelected(false);
        activity.seasonView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                activity.getResources().getDrawable(R.drawable.lol_sc_down_ic), null);
    }
}
