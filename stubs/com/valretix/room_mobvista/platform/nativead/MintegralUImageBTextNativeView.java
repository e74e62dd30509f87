/* Stand-in for the ValreTix ad aggregator SDK (its class is not in the tree): the image-above-text Mintegral ad view; it
 * takes the default layout. */
package com.valretix.room_mobvista.platform.nativead;

import android.content.Context;

public class MintegralUImageBTextNativeView extends DefaultMintegralNativeView {
    public MintegralUImageBTextNativeView(Context context) {
        super(context);
    }
}
