/* Stand-in for the X5 game SDK's download folder helper (not served): downloads go to the app's files folder. */
package com.tencent.x5gamesdk.download.storage.cache;

import android.content.Context;

import java.io.File;

public class BitmapCache {
    public static String getDownloadDir(Context context, String fileName) {
        return new File(context.getFilesDir(), "download").getAbsolutePath();
    }

    public static void deleteFiles(String folder, String fileName) {
        new File(folder, fileName).delete();
    }
}
