/* Stand-in for Vitamio (not served): the playback controls, a plain empty FrameLayout. */
package io.vov.vitamio.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class MediaController extends FrameLayout {
    public MediaController(Context context, View loadingView, View topController, View bottomController) {
        super(context);
    }
}
