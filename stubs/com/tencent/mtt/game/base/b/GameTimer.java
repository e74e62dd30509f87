/* Stand-in for the H5 game SDK's host timer service (not served): no calls are made on it. */
package com.tencent.mtt.game.base.b;

public interface GameTimer {
}
