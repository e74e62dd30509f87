/*
 * Click listener tied to VipPayActivity whose onClick does nothing, so clicks on a view that uses
 * it have no effect.
 */
package com.pelrodex.home.vip.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final VipPayActivity activity;

    EmptyClickListener(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
