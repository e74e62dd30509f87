/*
 * Hands a GameHttpsRequest to the host GameNetworkGate, resolved lazily from GameServiceLocator
 * and cached; without a gate nothing is sent and false is returned.
 */
package com.tencent.mtt.game.base.d;

import com.tencent.mtt.game.base.GameServiceLocator;
import com.tencent.mtt.game.base.b.GameNetworkGate;
import com.tencent.mtt.game.base.net.GameHttpsRequest;

public class GameNetworkHelper {

    private static GameNetworkGate delegate;

    /**
     * Any true or false beyond the missing-gate case is decided by the gate.
     */
    public static boolean sendRequest(GameHttpsRequest gameHttpsRequest) {
        ensureLoaded();
        GameNetworkGate gameNetworkGate = delegate;
        if (gameNetworkGate == null) {
            return false;
        }
        return gameNetworkGate.sendRequest(gameHttpsRequest);
    }

    private static void ensureLoaded() {
        if (delegate == null) {
            delegate = GameServiceLocator.getInstance().getNetworkGate();
        }
    }
}
