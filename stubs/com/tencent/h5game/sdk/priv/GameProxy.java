/* Stand-in for the H5 game SDK's in-process host proxy (not served): sign-in, share and pay that need an Activity. */
package com.tencent.h5game.sdk.priv;

import android.content.Context;
import android.webkit.ValueCallback;

public interface GameProxy {
    void login(Context activeContext, String loginType, ValueCallback callback);
    void share(Context context, int channel, String title, String subtitle, String actionUrl, String imageUri, int scene, ValueCallback callback);
    void pay(Context activeContext, String loginType, String openId, String appId, boolean showQueryTips, ValueCallback callback);
}
