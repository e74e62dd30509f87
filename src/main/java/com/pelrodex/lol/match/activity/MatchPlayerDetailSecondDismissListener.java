package com.pelrodex.lol.match.activity;

import android.widget.PopupWindow;

import com.pelrodex.lol.R;

/**
 * When its popup closes, clears the area view's selected state and puts the down-arrow icon back
 * on its right side, leaving the other compound drawable slots empty.
 */
class MatchPlayerDetailSecondDismissListener implements PopupWindow.OnDismissListener {

    final MatchPlayerDetailActivity activity;

    MatchPlayerDetailSecondDismissListener(MatchPlayerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.areaView.setSelected(false);
        activity.areaView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                activity.getResources().getDrawable(R.drawable.lol_sc_down_ic), null);
    }
}
