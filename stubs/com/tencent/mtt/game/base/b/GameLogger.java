/* Stand-in for the H5 game SDK's host logger (not served). */
package com.tencent.mtt.game.base.b;

public interface GameLogger {
    void logEvent(String tag, String message);
}
