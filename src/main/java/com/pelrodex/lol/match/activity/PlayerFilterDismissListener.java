/*
 * Resets the champion filter label in MatchPlayerDetailActivity when its popup closes: clears the
 * selected state and puts the down arrow icon back on the right.
 */
package com.pelrodex.lol.match.activity;

import android.widget.PopupWindow;

import com.pelrodex.lol.R;

class PlayerFilterDismissListener implements PopupWindow.OnDismissListener{

    final MatchPlayerDetailActivity activity;

    PlayerFilterDismissListener(MatchPlayerDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.championView.setSelected(false);
        activity.championView.setCompoundDrawablesWithIntrinsicBounds(null,
                null, activity.getResources().getDrawable(R.drawable.lol_sc_down_ic), null);

    }

}
