/* Stand-in for the Mintegral ad SDK (not served): image load callbacks. */
package com.mintegral.msdk.out;

import android.graphics.drawable.Drawable;

public interface OnImageLoadListener {
    void loadSuccess(Drawable drawable, int type);
    void loadError(String msg);
}
