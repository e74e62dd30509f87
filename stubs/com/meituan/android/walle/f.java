/* Stand-in for Walle (not served here; shrunk name as the caller uses it): the channel reader. */
package com.meituan.android.walle;

import android.content.Context;

public final class f {
    /** The channel the APK carries, or null. */
    public static String a(Context context) {
        return WalleChannelReader.getChannel(context);
    }
}
