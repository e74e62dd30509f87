/* Stand-in for the X5 game SDK's WUP request callback (not served). */
package com.tencent.x5gamesdk.common.wup;

import android.os.IInterface;

public interface WUPRequestCallback extends IInterface {
    void onRequestFailed(WUPRequestBase request);
    void onResponse(WUPRequestBase request, WUPResponseBase response);
}
