/* Stand-in for the H5 game SDK's engine helpers (not served): stack trace text and the engine's properties file. */
package com.tencent.mtt.game.internal.gameplayer.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

public class EngineUtils {
    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /** Reads <engineName>.properties in the engine's folder; null when there is none. */
    public static Properties loadProperties(String folder, String engineName) {
        File file = new File(folder, engineName + ".properties");
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (Exception e) {
            return null;
        }
    }
}
