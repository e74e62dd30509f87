/*
 * Ties an ActivityHolder, registered on the event bus by DialogAd.show, to the DialogAd that
 * created it.
 */
package com.calsator.libs.open;

import com.calsator.libs.bus.ActivityHolder;

class DialogAdStateListener implements ActivityHolder {
    final DialogAd host;

    DialogAdStateListener(DialogAd host) {
        this.host = host;
    }

}
