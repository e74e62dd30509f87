/* Stand-in for the H5 game SDK's token check (not served): takes the check's results; nothing waits for them. */
package com.tencent.mtt.game.internal.login;

import com.tencent.mtt.game.base.a.GameGiftInfo;
import com.tencent.mtt.game.base.b.GameLoadCallback;

class TokenCheckController implements GameLoadCallback<GameGiftInfo, Object> {
    long startTime = System.currentTimeMillis();

    static void notifyTokenResult(TokenCheckController controller, String uin, int result, String message) {
    }
}
