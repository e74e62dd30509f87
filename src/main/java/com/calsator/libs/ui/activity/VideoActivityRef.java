package com.calsator.libs.ui.activity;

import com.calsator.libs.callback.ActivityCallback;

/**
 * Gives the activity to ActivityCallback; declares no methods of its own.
 */
class VideoActivityRef implements ActivityCallback {

    final VideoActivity activity;

    VideoActivityRef(VideoActivity activity) {
        this.activity = activity;
    }
}
