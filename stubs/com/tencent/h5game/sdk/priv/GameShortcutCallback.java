/* Stand-in for the H5 game SDK's shortcut result listener of the player screen (not served): the result is not shown. */
package com.tencent.h5game.sdk.priv;

import android.webkit.ValueCallback;

class GameShortcutCallback implements ValueCallback {
    GameShortcutCallback(GamePlayerController controller) {
    }

    @Override
    public void onReceiveValue(Object value) {
    }
}
