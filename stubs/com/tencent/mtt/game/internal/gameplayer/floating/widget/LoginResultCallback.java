/* Stand-in for the H5 game SDK's menu sign-in answer (not served): no answer comes. */
package com.tencent.mtt.game.internal.gameplayer.floating.widget;

import android.webkit.ValueCallback;

class LoginResultCallback implements ValueCallback {
    LoginResultCallback(GameMenuController controller, String nickName) {
    }

    @Override
    public void onReceiveValue(Object value) {
    }
}
