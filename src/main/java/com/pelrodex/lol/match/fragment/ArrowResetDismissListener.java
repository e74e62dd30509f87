/*
 * When a popup window closes, puts the blue down-arrow drawable back on the right side of the
 * owning fragment's area text view.
 */
package com.pelrodex.lol.match.fragment;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.pelrodex.lol.R;

class ArrowResetDismissListener implements PopupWindow.OnDismissListener {

    private final MatchTabMatchFragment fragment;

    ArrowResetDismissListener(MatchTabMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        // Needs the fragment attached, since getActivity() is used directly.
        Drawable arrowDown = fragment.getActivity().getResources().getDrawable(R.drawable.lol_blue_arrow_down);
        fragment.areaText.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDown, null);
    }
}
