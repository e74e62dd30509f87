/* Stand-in for AndroLua (not served): there is no Lua interpreter here, so every script request fails through
 * runLuaDataError(error, requestCode) on the main looper (not after onDestroy()). */
package com.androlua;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.androlua.listener.ILuaScriptStateListener;

import java.io.File;
import java.util.HashMap;

public class LuaDao {
    private final ILuaScriptStateListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    public LuaDao(ILuaScriptStateListener listener, Context context) {
        this.listener = listener;
    }

    public static String getLuaFileName() {
        return "request.lua";
    }

    public static String getLuaPath(Context context) {
        return new File(context.getFilesDir(), getLuaFileName()).getAbsolutePath();
    }

    public void reqLuaMethodForData(String content, HashMap<String, String> params, String requestCode, String tag) {
        reqLuaMethodForData(content, params, requestCode, tag, true);
    }

    public void reqLuaMethodForData(String content, HashMap<String, String> params, final String requestCode, String tag,
                                    boolean useCache) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.runLuaDataError("Lua scripts cannot run in this build", requestCode);
                }
            }
        });
    }

    public void onDestroy() {
        main.removeCallbacksAndMessages(null);
    }
}
