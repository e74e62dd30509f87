/* Stand-in for the H5 game SDK's login types answer (not served): reports the login types found. */
package com.tencent.mtt.game.internal.login;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.export.IGamePlayerService;
import com.tencent.mtt.game.export.utils.info.GameResultCode;

import java.util.List;

class LoginTypesResultTask implements Runnable {
    private final List<IGamePlayerService.LoginType> loginTypes;
    private final ValueCallback callback;

    LoginTypesResultTask(List<IGamePlayerService.LoginType> loginTypes, ValueCallback callback) {
        this.loginTypes = loginTypes;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onReceiveValue(new IGamePlayerService.AvailableLoginTypeResult(GameResultCode.RET_SUCCESS, "", loginTypes));
    }
}
