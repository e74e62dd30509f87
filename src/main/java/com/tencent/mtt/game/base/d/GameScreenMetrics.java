/*
 * Reads display metrics from the host GameDisplay, looked up lazily from GameServiceLocator and
 * cached, returning 0 for sizes and 1.0 for density when it is absent; dpToPx scales by
 * getDensity.
 */
package com.tencent.mtt.game.base.d;

import com.tencent.mtt.game.base.GameServiceLocator;
import com.tencent.mtt.game.base.b.GameDisplay;

public class GameScreenMetrics {
    private static GameDisplay delegate;

    public static int getStatusBarHeight() {
        ensureLoaded();
        GameDisplay gameDisplay = delegate;
        if (gameDisplay == null) {
            return 0;
        }
        return gameDisplay.getStatusBarHeight();
    }

    public static int getScreenWidth() {
        ensureLoaded();
        GameDisplay gameDisplay = delegate;
        if (gameDisplay == null) {
            return 0;
        }
        return gameDisplay.getScreenWidth();
    }

    public static int getScreenHeight() {
        ensureLoaded();
        GameDisplay gameDisplay = delegate;
        if (gameDisplay == null) {
            return 0;
        }
        return gameDisplay.getScreenHeight();
    }

    private static void ensureLoaded() {
        if (delegate == null) {
            delegate = GameServiceLocator.getInstance().getDisplay();
        }
    }

    /**
     * 1.0 makes dpToPx return its input unchanged when no display is available.
     */
    public static float getDensity() {
        ensureLoaded();
        GameDisplay gameDisplay = delegate;
        if (gameDisplay == null) {
            return 1.0f;
        }
        return gameDisplay.getDensity();
    }

    public static int dpToPx(int i) {
        // Adding 0.5 before the int cast rounds to nearest: 7 dp at density 1.5 is 10.5, plus 0.5
        // is 11.0, giving 11. The cast truncates toward zero, so -3 dp at 1.5 gives -4.5 + 0.5 =
        // -4.
        return (int) ((((float) i) * getDensity()) + 0.5f);
    }
}
