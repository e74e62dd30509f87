/* Stand-in for the H5 game SDK's account service (not served): no account service is present, so each call answers "service not available" (sign-in not done). */
package com.tencent.mtt.game.internal.gameplayer.account;

import android.webkit.ValueCallback;

import com.tencent.mtt.game.export.IGamePlayerService;
import com.tencent.mtt.game.export.utils.info.GameResultCode;

import org.json.JSONObject;

public class AccountService {
    private static final int CODE = GameResultCode.RET_SERVICE_UNAVAILABLE;
    private static final String MSG = "service not available";

    public AccountService(IGamePlayerService service) {
    }

    public void login(JSONObject params, ValueCallback callback) {
        callback.onReceiveValue(new IGamePlayerService.LoginResult(CODE, MSG, "", "", "", "", 0, "", ""));
    }

    public void logout(JSONObject params, ValueCallback callback) {
        callback.onReceiveValue(new IGamePlayerService.LogoutResult(CODE, MSG));
    }

    public void refreshToken(JSONObject params, ValueCallback callback) {
        callback.onReceiveValue(new IGamePlayerService.RefreshTokenResult(CODE, MSG, "", 0, ""));
    }

    public void getUserInfo(JSONObject params, ValueCallback callback) {
        callback.onReceiveValue(new IGamePlayerService.UserInfoResult(CODE, MSG, null));
    }

    public void getGameFriends(JSONObject params, ValueCallback callback) {
        callback.onReceiveValue(new IGamePlayerService.GetFriendIdsResult(CODE, MSG, null));
    }

    public void getAvailableLoginType(JSONObject params, ValueCallback callback) {
        callback.onReceiveValue(new IGamePlayerService.AvailableLoginTypeResult(CODE, MSG, null));
    }
}
