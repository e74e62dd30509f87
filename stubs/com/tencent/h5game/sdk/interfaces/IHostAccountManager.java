/* Stand-in for the H5 game SDK's host account manager (not served): the host's sign-in, by login type. */
package com.tencent.h5game.sdk.interfaces;

import android.content.Context;
import android.webkit.ValueCallback;

public interface IHostAccountManager {
    void login(Context context, int loginType, ValueCallback callback);
    void getExistAccount(int loginType, ValueCallback callback);
    void getToken(int tokenType, String code, ValueCallback callback);
    void refreshToken(int refreshTokenType, String loginType, ValueCallback callback);
    String getOtherToken(int tokenType, String token, int loginType);
}
