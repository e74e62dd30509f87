/*
 * Click handler for the config-info tab button: it passes tag -3 to clickButton, which shows the
 * config panel.
 */
package com.valretix.checker.view;

import android.view.View;

class AdCacheButtonListener implements View.OnClickListener {
    final FloatValretixInfoView view;

    AdCacheButtonListener(FloatValretixInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.clickButton(-3);
    }
}
