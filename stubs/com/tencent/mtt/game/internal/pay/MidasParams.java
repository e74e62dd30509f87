/* Stand-in for the H5 game SDK's Midas pay parameters (not served): Midas pay is not offered, so there are none. */
package com.tencent.mtt.game.internal.pay;

import com.tencent.mtt.game.export.GameStartInfo;
import com.tencent.mtt.game.export.gameservice.IGamePlayerDefaultServiceClient;
import com.tencent.mtt.game.export.utils.info.GameUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MidasParams {
    static JSONObject build(RechargeInfo rechargeInfo, GameUserInfo userInfo, Voucher voucher, JSONObject account,
                            GameStartInfo startInfo, IGamePlayerDefaultServiceClient client) throws JSONException {
        return new JSONObject();
    }

    public static class MidasParamsResult {
        public String mdsAppId = "";
        public String payToken = "";
        public String pf = "";
        public String pfKey = "";

        public static MidasParamsResult create(IGamePlayerDefaultServiceClient client, GameUserInfo userInfo) {
            return new MidasParamsResult();
        }
    }
}
