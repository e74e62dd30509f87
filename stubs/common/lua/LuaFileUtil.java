/* Stand-in for the app's Lua engine module (not served): the request script lives as files/coc_api_request.lua;
 * copyAssetScript() copies an asset there. */
package common.lua;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LuaFileUtil {
    static final String SCRIPT_NAME = "coc_api_request.lua";

    public static String getScriptPath(Context context) {
        return new File(context.getFilesDir(), SCRIPT_NAME).getAbsolutePath();
    }

    public static void copyAssetScript(Context context, String assetPath, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(assetPath);
             OutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }
}
