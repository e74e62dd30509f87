/* Stand-in for AndroLua (not served): takes the set-up call; there is no Lua state to make. */
package com.androlua;

import android.content.Context;

public class LuaHelper {
    private static final LuaHelper INSTANCE = new LuaHelper();

    public static LuaHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
