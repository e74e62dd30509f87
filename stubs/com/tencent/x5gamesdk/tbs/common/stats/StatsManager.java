/* Stand-in for the X5 game SDK's event statistics (not served): records nothing. */
package com.tencent.x5gamesdk.tbs.common.stats;

import android.content.Context;

import java.util.HashMap;

public class StatsManager {
    private static final StatsManager instance = new StatsManager();

    public static StatsManager getInstance(Context context) { return instance; }

    public void reportEvent(String label, HashMap params) {}
}
