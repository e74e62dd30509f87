package com.evvenix.support.component.util;

import android.content.Context;

/** Text in and out of the old play and chat files; their old encoding is not known here, so text passes unchanged. */
public class AnzoTool {

    public static String encodeString(Context context, String text) {
        return text;
    }

    public static String decodeString(Context context, String text) {
        return text;
    }
}
