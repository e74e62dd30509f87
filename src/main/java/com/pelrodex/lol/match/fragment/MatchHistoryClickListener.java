/*
 * Routes clicks on the match history screen. Any of the three title views opens the fragment's
 * popup. The popup's root layout closes the popup if it is showing, and clicks on any other view
 * are ignored.
 */
package com.pelrodex.lol.match.fragment;

import android.view.View;

import com.pelrodex.lol.R;

class MatchHistoryClickListener implements View.OnClickListener {
    final MatchHistoryFragment fragment;

    MatchHistoryClickListener(MatchHistoryFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.history_title && view.getId() != R.id.harm_title
                && view.getId() != R.id.match_history_title) {
            // Tapping outside the popup content closes it
            if (view.getId() == R.id.pop_root_layout) {
                // With no popup window there is nothing to dismiss.
                if (this.fragment.popupWindow == null) {
                    return;
                }
                if (this.fragment.popupWindow.isShowing()) {
                    this.fragment.popupWindow.dismiss();
                }
            }
        } else {
            this.fragment.showPopup();
        }
    }
}
