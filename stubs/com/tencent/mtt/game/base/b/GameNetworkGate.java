/* Stand-in for the H5 game SDK's host network gate (not served). */
package com.tencent.mtt.game.base.b;

import com.tencent.mtt.game.base.net.GameHttpsRequest;

public interface GameNetworkGate {
    boolean sendRequest(GameHttpsRequest request);
}
