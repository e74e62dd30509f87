/* Stand-in for the Tencent GDT ad SDK (not served): the container a native ad is bound into; a plain frame. */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
