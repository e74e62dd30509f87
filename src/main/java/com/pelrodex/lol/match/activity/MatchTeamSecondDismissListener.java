package com.pelrodex.lol.match.activity;

import android.widget.PopupWindow;

import com.pelrodex.lol.R;

/**
 * When its popup closes, puts the down-arrow icon back on the right of the all-filter title and
 * clears the other compound drawable slots.
 */
class MatchTeamSecondDismissListener implements PopupWindow.OnDismissListener {

    final MatchTeamActivity activity;

    MatchTeamSecondDismissListener(MatchTeamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.allTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.lol_sc_down_ic), null);
    }
}
