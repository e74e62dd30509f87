/* Stand-in for the H5 game SDK's pay service (not served): no payment is made, so every payment answers unpaid. */
package com.tencent.mtt.game.internal.pay;

import android.content.Context;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.export.GameStartInfo;
import com.tencent.mtt.game.export.IGamePlayerService;
import com.tencent.mtt.game.export.gameservice.IGamePlayerDefaultServiceClient;
import com.tencent.mtt.game.export.utils.info.GameResultCode;

public class PayService {
    public static void pay(IGamePlayerDefaultServiceClient client, Context context, String appId, String serverId,
                           String extraInfo, String gameUin, String gameName, String zoneName, int quantity, long price,
                           String callbackUrl, ValueCallback callback, String taskId, GameStartInfo startInfo) {
        if (callback != null) {
            callback.onReceiveValue(new IGamePlayerService.PayResult(GameResultCode.RET_FAILED, "not paid", 0));
        }
    }
}
