/* Stand-in for the X5 game SDK's download file naming (not served): the last part of the URL path. */
package com.tencent.x5gamesdk.common.utils;

import android.net.Uri;

public class FileNameUtils {
    public static String guessFileName(String url, String contentDisposition, String mimeType) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null || name.isEmpty() ? "download" : name;
    }
}
