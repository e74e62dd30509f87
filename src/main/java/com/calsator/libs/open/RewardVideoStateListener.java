/*
 * Binds an ActivityHolder to the VideoAd that owns it, keeping that ad reachable as host.
 */
package com.calsator.libs.open;

import com.calsator.libs.bus.ActivityHolder;

class RewardVideoStateListener implements ActivityHolder {
    final VideoAd host;

    RewardVideoStateListener(VideoAd host) {
        this.host = host;
    }

}
