/* Stand-in for the app's Lua engine module (not served): loadScript() reads the request script and keeps its text;
 * nothing runs it. */
package common.lua;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class LuaScriptManager {
    private static final LuaScriptManager INSTANCE = new LuaScriptManager();
    private String script;

    public static LuaScriptManager getInstance() {
        return INSTANCE;
    }

    public void loadScript() {
        if (LuaEngine.getInstance().context == null) {
            return;
        }
        try {
            File file = new File(LuaFileUtil.getScriptPath(LuaEngine.getInstance().context));
            script = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            script = null;
        }
    }
}
