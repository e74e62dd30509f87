/* Stand-in for the X5 game SDK's file icon cache (not served): keeps no icons. */
package com.tencent.x5gamesdk.core.media.cache;

import android.graphics.Bitmap;

public class BitmapCache {
    public static Bitmap loadBitmap(String fileName, String folder) { return null; }
    public static void saveBitmap(String fileName, String folder, Bitmap bitmap) {}
}
