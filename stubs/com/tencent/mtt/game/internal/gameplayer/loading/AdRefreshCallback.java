/* Stand-in for the H5 game SDK's ad refresh answer (not served): no ad comes, so nothing is shown. */
package com.tencent.mtt.game.internal.gameplayer.loading;

import android.webkit.ValueCallback;

class AdRefreshCallback implements ValueCallback {
    AdRefreshCallback(X5GamePlayerView owner, int type) {
    }

    @Override
    public void onReceiveValue(Object value) {
    }
}
