/* Stand-in for the H5 game SDK's account id request callback (not served): no answer comes, so nothing is reported. */
package com.tencent.mtt.game.base.impl.wup;

import android.os.IBinder;

import com.tencent.mtt.game.base.a.GameSessionInfo;
import com.tencent.mtt.game.base.b.GameLoadCallback;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPRequestCallback;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;

class QBIdCallback implements WUPRequestCallback {
    QBIdCallback(GameWupRequester owner, GameLoadCallback callback, GameSessionInfo request) {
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
