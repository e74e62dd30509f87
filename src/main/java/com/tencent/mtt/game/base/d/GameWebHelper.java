/*
 * Static front for the host GameWebBridge, fetched lazily from GameServiceLocator: opens URLs,
 * destroys the bridge and dispatches DispatchTask jobs. dispatchTask runs the job on the calling
 * thread when the pool reports busy or the caller asks for it, and otherwise hands it to
 * GameThreadPool.
 */
package com.tencent.mtt.game.base.d;

import java.util.List;

import com.tencent.mtt.game.base.GameServiceLocator;
import com.tencent.mtt.game.base.b.GameWebBridge;
import com.tencent.mtt.game.base.c.GameThreadPool;

public class GameWebHelper {
    /**
     * Package-private, unlike the private delegates of the other helpers, so code in this package
     * can read or replace it.
     */
    static GameWebBridge delegate;

    public static void openUrl(String str) {
        ensureLoaded();
        GameWebBridge gameWebBridge = delegate;
        if (gameWebBridge == null) {
            return;
        }
        gameWebBridge.openUrl(str);
    }

    public static void destroy() {
        ensureLoaded();
        GameWebBridge gameWebBridge = delegate;
        if (gameWebBridge == null) {
            return;
        }
        gameWebBridge.destroy();
    }

    public static void dispatchTask(String str, List list, boolean z, boolean z2) {
        ensureLoaded();
        // With no bridge no task is built, so str, list and both flags are ignored.
        if (delegate == null) {
            return;
        }
        DispatchTask dispatchTask = new DispatchTask(str, list, z);
        // When the pool is busy the job runs inline rather than being queued behind other work; z2
        // forces the same inline path, blocking the caller until run returns.
        if (GameThreadPool.getInstance().isBusy() || z2) {
            dispatchTask.run();
        } else {
            GameThreadPool.getInstance().execute(dispatchTask);
        }
    }

    private static void ensureLoaded() {
        if (delegate == null) {
            delegate = GameServiceLocator.getInstance().getWebBridge();
        }
    }
}
