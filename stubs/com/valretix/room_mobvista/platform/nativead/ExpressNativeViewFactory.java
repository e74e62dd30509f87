/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): makes the Mintegral ad view of a layout type
 * (1 to 5; anything else gets the default view). */
package com.valretix.room_mobvista.platform.nativead;

import android.content.Context;

import com.mintegral.msdk.out.Campaign;

final class ExpressNativeViewFactory {
    private ExpressNativeViewFactory() {
    }

    static IExpressNativeView<Campaign> createNativeView(Context context, int viewType) {
        switch (viewType) {
            case 1:
                return new MintegralCoreImageNativeView(context);
            case 2:
                return new MintegralLImageRTextNativeView(context);
            case 3:
                return new MintegralLTextRImageNativeView(context);
            case 4:
                return new MintegralUImageBTextNativeView(context);
            case 5:
                return new MintegralUTextBImageNativeView(context);
            default:
                return new DefaultMintegralNativeView(context);
        }
    }
}
