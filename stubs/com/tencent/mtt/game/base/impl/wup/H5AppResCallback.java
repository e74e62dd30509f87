/* Stand-in for the H5 game SDK's game resource request callback (not served): no answer comes, so nothing is reported. */
package com.tencent.mtt.game.base.impl.wup;

import android.os.IBinder;

import com.tencent.mtt.game.base.a.GameStatus;
import com.tencent.mtt.game.base.b.GameLoadCallback;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPRequestCallback;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;

class H5AppResCallback implements WUPRequestCallback {
    H5AppResCallback(GameWupRequester owner, GameLoadCallback callback, GameStatus request) {
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onRequestFailed(WUPRequestBase request) {
    }

    @Override
    public void onResponse(WUPRequestBase request, WUPResponseBase response) {
    }
}
