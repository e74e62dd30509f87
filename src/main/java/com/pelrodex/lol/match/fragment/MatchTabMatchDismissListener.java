/*
 * When the team filter popup closes, puts the down arrow back on the right side of the team label
 * and clears the other sides.
 */
package com.pelrodex.lol.match.fragment;

import android.widget.PopupWindow;

import com.pelrodex.lol.R;

class MatchTabMatchDismissListener implements android.widget.PopupWindow.OnDismissListener {

    final MatchTabMatchFragment fragment;

    MatchTabMatchDismissListener(MatchTabMatchFragment matchtabmatchfragment) {
        fragment = matchtabmatchfragment;
    }

    public void onDismiss() {
        fragment.teamText.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.getActivity().getResources().getDrawable(R.drawable.lol_blue_arrow_down), null);
    }
}
