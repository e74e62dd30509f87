/* Stand-in for the Mob ad SDK network plugins (its class is not in the tree): GDT errors and views. */
package com.mob.ad.plugins.four.report;

import android.view.View;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

public final class GdtErrorMapper {
    private GdtErrorMapper() {
    }

    /** The report carries GDT's own code. */
    public static int mapErrorCode(int code, String msg) {
        return code;
    }

    public static boolean isNativeAdContainer(View view) {
        return view instanceof NativeAdContainer;
    }
}
