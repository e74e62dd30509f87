/*
 * Click listener for the recommended-library screen whose onClick has no body, so clicks do
 * nothing.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

class LolRecLibraryClickListener implements View.OnClickListener {
    final LolRecLibraryActivity activity;
    LolRecLibraryClickListener(LolRecLibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
    }
}
