/* Stand-in for the H5 game SDK's optional menu request callback (not served): no answer comes, so nothing is reported. */
package com.tencent.mtt.game.base.impl.wup;

import android.os.IBinder;

import com.tencent.mtt.game.base.a.GameVideoInfo;
import com.tencent.mtt.game.base.b.GameLoadCallback;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPRequestCallback;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;

class OptionalMenuCallback implements WUPRequestCallback {
    OptionalMenuCallback(GameWupRequester owner, GameLoadCallback callback, GameVideoInfo request) {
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
