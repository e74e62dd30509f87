/* Stand-in for the H5 game SDK's host ad service (not served): takes an ad request and answers its callback. */
package com.tencent.mtt.game.base.b;

import com.tencent.mtt.game.base.a.GameAdPayload;
import com.tencent.mtt.game.base.a.GameAdResponse;

public interface GameAdLoader {
    void requestAd(GameAdPayload payload, GameLoadCallback<GameAdPayload, GameAdResponse> callback);
}
