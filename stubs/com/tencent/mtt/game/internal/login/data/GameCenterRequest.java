/* Stand-in for the H5 game SDK's game centre sign-in request (not served). */
package com.tencent.mtt.game.internal.login.data;

public class GameCenterRequest {
    public String appId;
    public String appSig;
    public String qbId;
    public String tencentUin;
    public String appSigData;
    public String extraParams;
    public String clientInfo;

    public GameCenterRequest(String appId, String appSig, String qbId, String tencentUin, String appSigData, String extraParams) {
        this.appId = appId;
        this.appSig = appSig;
        this.qbId = qbId;
        this.tencentUin = tencentUin;
        this.appSigData = appSigData;
        this.extraParams = extraParams;
    }
}
