/*
 * Forwards a tap on a list row to the fragment's item listener by position, then closes the
 * dialog.
 */
package com.pelrodex.view.dialog;

import android.view.View;
import android.widget.AdapterView;

class AnzoUiDialog8ItemClickListener implements AdapterView.OnItemClickListener {
    final AnzoUiDialog8Fragment fragment;

    AnzoUiDialog8ItemClickListener(AnzoUiDialog8Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // itemClickListener is used without a check, so it must be set before any row is tapped.
        // Dismissal follows the callback.
        fragment.itemClickListener.onItemClick(position);

        fragment.dismiss();
    }
}
