/* Stand-in for the app's Lua engine module (not served): keeps the context; there is no Lua interpreter. */
package common.lua;

import android.content.Context;

public class LuaEngine {
    private static final LuaEngine INSTANCE = new LuaEngine();
    Context context;

    public static LuaEngine getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
