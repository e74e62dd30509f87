/* Stand-in for AndroLua (not served): copies asset <dir>/<name> to the app's files dir. */
package com.androlua;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LuaFileUtils {
    public static void coppyAssert(Context context, String assetDir, String name) throws IOException {
        try (InputStream in = context.getAssets().open(assetDir + "/" + name);
             OutputStream out = new FileOutputStream(new File(context.getFilesDir(), name))) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }
}
