/*
 * Runnable that shows the soft keyboard on the activity's content field when run, so it can be
 * posted to run later.
 */
package com.pelrodex.moments.send.activity;

import com.pelrodex.base.util.keyboard.KeyboardUtil;

class ShowKeyboardRunnable implements Runnable {

    final SendMomentActivity activity;

    ShowKeyboardRunnable(SendMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        KeyboardUtil.showKeyboard(activity.contentEditText);
    }
}
