/* Stand-in for the H5 game SDK's share service (not served): sharing and shortcuts are not offered, so both report not done. */
package com.tencent.mtt.game.internal.player.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.ValueCallback;

import com.tencent.mtt.game.export.IGamePlayerService;
import com.tencent.mtt.game.export.gameservice.IGamePlayerDefaultServiceClient;
import com.tencent.mtt.game.export.utils.info.GameResultCode;

public class ShareService {
    public static void createShortcut(Context context, IGamePlayerDefaultServiceClient client, String gameId, Bitmap icon,
                                      ValueCallback callback, String taskId) {
        callback.onReceiveValue(new IGamePlayerService.CreateShortCutResult(GameResultCode.RET_FAILED, "not supported"));
    }

    public static void share(Context context, IGamePlayerDefaultServiceClient client, String gameId, String openId, String title,
                             String desc, String imgUrl, String url, int type, ValueCallback callback, String taskId) {
        callback.onReceiveValue(new IGamePlayerService.ShareResult(GameResultCode.RET_FAILED, type));
    }
}
