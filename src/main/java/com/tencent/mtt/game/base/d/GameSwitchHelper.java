/*
 * Static view of the host's boolean switches through a GameSwitches fetched lazily from
 * GameServiceLocator. init forwards a Context to the host; every query returns false when no
 * switches service is available, so a check on any flag reads as off by default.
 */
package com.tencent.mtt.game.base.d;

import android.content.Context;

import com.tencent.mtt.game.base.GameServiceLocator;
import com.tencent.mtt.game.base.b.GameSwitches;

public class GameSwitchHelper {
    /**
     * Filled on the first non-null lookup; a null result is retried on the next call.
     */
    private static GameSwitches delegate;

    /**
     * Without a service init does nothing, and the queries below keep returning false.
     */
    public static void init(Context context) {
        ensureLoaded();
        GameSwitches gameSwitches = delegate;
        if (gameSwitches == null) {
            return;
        }
        gameSwitches.init(context);
    }

    public static boolean isSoundEnabled() {
        ensureLoaded();
        GameSwitches gameSwitches = delegate;
        if (gameSwitches == null) {
            return false;
        }
        return gameSwitches.isSoundEnabled();
    }

    /**
     * false also comes back when no service exists, so a caller cannot tell a disabled flag from a
     * missing service.
     */
    public static boolean isAdEnabled() {
        ensureLoaded();
        GameSwitches gameSwitches = delegate;
        if (gameSwitches == null) {
            return false;
        }
        return gameSwitches.isAdEnabled();
    }

    public static boolean isVibrateEnabled() {
        ensureLoaded();
        GameSwitches gameSwitches = delegate;
        if (gameSwitches == null) {
            return false;
        }
        return gameSwitches.isVibrateEnabled();
    }

    /**
     * false here covers both a host saying no and an absent service.
     */
    public static boolean isLandscape() {
        ensureLoaded();
        GameSwitches gameSwitches = delegate;
        if (gameSwitches == null) {
            return false;
        }
        return gameSwitches.isLandscape();
    }

    public static boolean isDarkMode() {
        ensureLoaded();
        GameSwitches gameSwitches = delegate;
        if (gameSwitches == null) {
            return false;
        }
        return gameSwitches.isDarkMode();
    }

    /**
     * Only assigns while the cache is empty, so the service can appear after earlier calls
     * returned false.
     */
    private static void ensureLoaded() {
        if (delegate == null) {
            delegate = GameServiceLocator.getInstance().getSwitches();
        }
    }
}
