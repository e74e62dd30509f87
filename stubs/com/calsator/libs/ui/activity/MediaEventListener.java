/* Stand-in for the calsator ad SDK's event-bus subscriber of AdMediaVideoActivity (not in the tree): a marker with its activity, like the tree's DialogAdvertActivityRef. */
package com.calsator.libs.ui.activity;

import com.calsator.libs.bus.ActivityHolder;

class MediaEventListener implements ActivityHolder {
    final AdMediaVideoActivity activity;

    MediaEventListener(AdMediaVideoActivity activity) {
        this.activity = activity;
    }
}
