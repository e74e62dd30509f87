/*
 * Contract for boolean feature and display switches; GameSwitchHelper forwards init with a Context
 * and reads each flag, defaulting to false.
 */
package com.tencent.mtt.game.base.b;

import android.content.Context;

public interface GameSwitches {
    public boolean isAdEnabled();

    public boolean isDarkMode();

    public boolean isLandscape();

    public boolean isSoundEnabled();

    public boolean isVibrateEnabled();

    public void init(Context context);
}
