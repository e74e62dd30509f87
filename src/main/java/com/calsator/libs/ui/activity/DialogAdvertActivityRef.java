package com.calsator.libs.ui.activity;

import com.calsator.libs.bus.ActivityHolder;

/**
 * Gives the activity to ActivityHolder; declares no methods of its own.
 */
class DialogAdvertActivityRef implements ActivityHolder {

    final DialogAdvertActivity activity;

    DialogAdvertActivityRef(DialogAdvertActivity activity) {
        this.activity = activity;
    }
}
