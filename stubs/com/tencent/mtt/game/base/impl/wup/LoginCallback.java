/* Stand-in for the H5 game SDK's game centre sign-in request callback (not served): no answer comes, so nothing is reported. */
package com.tencent.mtt.game.base.impl.wup;

import android.os.IBinder;

import com.tencent.mtt.game.base.a.GameBannerInfo;
import com.tencent.mtt.game.base.b.GameLoadCallback;
import com.tencent.x5gamesdk.common.wup.WUPRequestBase;
import com.tencent.x5gamesdk.common.wup.WUPRequestCallback;
import com.tencent.x5gamesdk.common.wup.WUPResponseBase;

class LoginCallback implements WUPRequestCallback {
    LoginCallback(GameWupRequester owner, GameLoadCallback callback, GameBannerInfo request) {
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
