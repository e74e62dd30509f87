/* Stand-in for the H5 game SDK's host resources (not served): resources by name. */
package com.tencent.mtt.game.base.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface GameResources {
    String getText(String name);
    int getLayoutId(String name);
    int getDrawableId(String name);
    Bitmap getBitmap(String name);
    Drawable getDrawable(String name);
}
