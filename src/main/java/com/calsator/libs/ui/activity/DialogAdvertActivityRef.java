package com.calsator.libs.ui.activity;

import com.calsator.libs.callback.ActivityCallback;

/**
 * Gives the activity to ActivityCallback; declares no methods of its own.
 */
class DialogAdvertActivityRef implements ActivityCallback {

    final DialogAdvertActivity activity;

    DialogAdvertActivityRef(DialogAdvertActivity activity) {
        this.activity = activity;
    }
}
