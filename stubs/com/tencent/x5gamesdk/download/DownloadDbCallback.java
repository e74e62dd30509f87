/* Stand-in for the X5 game SDK's download database worker messages (not served): none are handled. */
package com.tencent.x5gamesdk.download;

import android.os.Handler;
import android.os.Message;

class DownloadDbCallback implements Handler.Callback {
    DownloadDbCallback(DownloadDb.DownloadDBHelper helper) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
