/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the large-image Mintegral ad view; it
 * takes the default layout. */
package com.valretix.room_mobvista.platform.nativead;

import android.content.Context;

public class MintegralCoreImageNativeView extends DefaultMintegralNativeView {
    public MintegralCoreImageNativeView(Context context) {
        super(context);
    }
}
