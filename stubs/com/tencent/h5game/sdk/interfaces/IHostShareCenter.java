/* Stand-in for the H5 game SDK's host share centre (not served). */
package com.tencent.h5game.sdk.interfaces;

import android.content.Context;
import android.webkit.ValueCallback;

public interface IHostShareCenter {
    void share(Context context, int platform, String url, String title, String description, String imageUrl, int shareType, ValueCallback callback);
    boolean supportUserCenter();
    void visitUserCenter(int type, String data);
}
