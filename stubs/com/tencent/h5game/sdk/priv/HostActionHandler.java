/* Stand-in for the H5 game SDK's host action handler (not served): share, shortcut, link and user-centre calls. */
package com.tencent.h5game.sdk.priv;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.ValueCallback;

public interface HostActionHandler {
    void share(Context context, int platform, String url, String title, String description, String imageUrl, int shareType, ValueCallback callback);
    void addShortcut(String appId, Bitmap icon, String name, ValueCallback callback);
    boolean hasShortcut(String appId);
    boolean isShortcutSupported();
    boolean doOpenUrl(String url);
    boolean supportUserCenter();
    void visitUserCenter(int type, String data);
}
