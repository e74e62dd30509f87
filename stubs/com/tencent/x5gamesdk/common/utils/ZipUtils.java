/* Stand-in for the X5 game SDK's zip helper (not served): logs are never archived here, so nothing is zipped. */
package com.tencent.x5gamesdk.common.utils;

import java.io.File;

class ZipUtils {
    static void zip(File file, File zipFile) {
    }
}
