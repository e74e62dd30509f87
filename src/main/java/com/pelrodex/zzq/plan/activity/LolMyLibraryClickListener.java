/*
 * Click listener for the my-library screen whose onClick has no body, so clicks do nothing.
 */
package com.pelrodex.zzq.plan.activity;

import android.view.View;

class LolMyLibraryClickListener implements View.OnClickListener {
    final LolMyLibraryActivity activity;
    LolMyLibraryClickListener(LolMyLibraryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
    }
}
