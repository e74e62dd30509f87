package com.calsator.libs.ui.activity;

import com.calsator.libs.bus.ActivityHolder;

/**
 * Gives the activity to ActivityHolder; declares no methods of its own.
 */
class VideoActivityRef implements ActivityHolder {

    final VideoActivity activity;

    VideoActivityRef(VideoActivity activity) {
        this.activity = activity;
    }
}
