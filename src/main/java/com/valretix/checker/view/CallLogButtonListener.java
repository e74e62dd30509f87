/*
 * Click handler for the call-log tab button: it passes tag -2 to clickButton, which shows the
 * call-log panel.
 */
package com.valretix.checker.view;

import android.view.View;

class CallLogButtonListener implements View.OnClickListener {
    final FloatValretixInfoView view;

    CallLogButtonListener(FloatValretixInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.clickButton(-2);
    }
}
