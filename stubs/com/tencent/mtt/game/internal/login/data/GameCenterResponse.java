/* Stand-in for the H5 game SDK's game centre sign-in answer (not served): read from the server's answer, which carries nothing here. */
package com.tencent.mtt.game.internal.login.data;

import com.tencent.mtt.game.base.a.GameLoginWupResponse;

public class GameCenterResponse {
    public String openId;
    public String openKey;
    public String refreshToken;
    public long expireTime;
    public String extraInfo;

    public GameCenterResponse(GameLoginWupResponse response) {
    }
}
