/* Stand-in for the H5 game SDK's sign-in page client (not served): takes no token from the page, so sign-in is not done. */
package com.tencent.h5game.sdk.priv;

import com.tencent.mtt.game.base.impl.webview.GameWebViewClient;

class LoginPageCallback extends GameWebViewClient {
    LoginPageCallback(LoginDialog dialog) {
    }
}
