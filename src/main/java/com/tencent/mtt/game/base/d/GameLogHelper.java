/*
 * Forwards tag and message to the host GameLogger found through GameServiceLocator; when none is
 * available the call is dropped silently.
 */
package com.tencent.mtt.game.base.d;

import com.tencent.mtt.game.base.GameServiceLocator;
import com.tencent.mtt.game.base.b.GameLogger;

public class GameLogHelper {
    private static GameLogger delegate;

    public static void logEvent(String tag, String message) {
        ensureLoaded();
        GameLogger gameLogger = delegate;
        if (gameLogger == null) {
            return;
        }
        gameLogger.logEvent(tag, message);
    }

    /**
     * A null lookup is retried on the next log call.
     */
    private static void ensureLoaded() {
        if (delegate == null) {
            delegate = GameServiceLocator.getInstance().getLogger();
        }
    }
}
