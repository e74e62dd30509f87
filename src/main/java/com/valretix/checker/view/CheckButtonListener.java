/*
 * Click handler for the check tab button: tag -1 makes clickButton rerun the package check and
 * show the app info panel.
 */
package com.valretix.checker.view;

import android.view.View;

class CheckButtonListener implements View.OnClickListener {
    final FloatValretixInfoView view;

    CheckButtonListener(FloatValretixInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.clickButton(-1);
    }
}
