/*
 * When the player filter popup closes, puts the down arrow back on the right side of the player
 * label and clears the other three sides.
 */
package com.pelrodex.lol.match.fragment;

import android.widget.PopupWindow;

import com.pelrodex.lol.R;

class MatchTabFilterDismissListener implements android.widget.PopupWindow.OnDismissListener {

    final MatchTabMatchFragment fragment;

    MatchTabFilterDismissListener(MatchTabMatchFragment matchtabmatchfragment) {
        fragment = matchtabmatchfragment;
    }

    public void onDismiss() {
        fragment.playerText.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.getActivity().getResources().getDrawable(R.drawable.lol_blue_arrow_down), null);
    }
}
