/*
 * Click handler that passes taps on the popup's root layout to FilterPopupWindow.onRootClicked.
 */
package com.pelrodex.view.base;

import android.view.View;

import com.pelrodex.view.R;

class PopupRootClickListener implements View.OnClickListener {
    final FilterPopupWindow popup;
    PopupRootClickListener(FilterPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Because of the id check, clicks from any other view this listener is set on are ignored.
        if (viewId == R.id.popup_root_layout) {
            popup.onRootClicked();
        }
    }
}
