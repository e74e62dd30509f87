/* Stand-in for the H5 game SDK's APK channel reader (not served): the APK carries no channel file. */
package com.tencent.mttgame.sdk.internal;

import java.io.File;

public class ChannelFileReader {
    public static String read(File apkFile) {
        return "";
    }
}
