/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the left-image, right-text Mintegral ad view; it
 * takes the default layout. */
package com.valretix.room_mobvista.platform.nativead;

import android.content.Context;

public class MintegralLImageRTextNativeView extends DefaultMintegralNativeView {
    public MintegralLImageRTextNativeView(Context context) {
        super(context);
    }
}
