/* Stand-in for the H5 game SDK's host pay centre (not served). */
package com.tencent.h5game.sdk.priv;

import android.content.Context;
import android.webkit.ValueCallback;

public interface PayCenter {
    String getHostMidasOfferId();
    String getPf(String pfKey);
    void pay(Context context, String uin, String tokenUrl, String offerId, boolean sandbox, ValueCallback callback);
}
