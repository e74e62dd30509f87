/* Stand-in for the H5 game SDK's SMS pay sent receiver (not served): SMS pay is not offered, so nothing is done. */
package com.tencent.mttgame.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SmsSentReceiver extends BroadcastReceiver {
    SmsSentReceiver(X5GameSDK sdk) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
