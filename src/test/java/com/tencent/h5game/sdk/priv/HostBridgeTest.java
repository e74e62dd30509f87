/*
 * Checks that a game's share reaches the host's action handler with its arguments in the right
 * slots. HostBridge.share takes the title before the link, but the handler's share takes the url
 * before the title.
 */
package com.tencent.h5game.sdk.priv;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.ValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.AppTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class HostBridgeTest {

    /** A game share (title, then link) reaches the host handler with the link in its url slot. */
    @Test
    public void shareHandsTheLinkToTheHandlersUrl() throws Exception {
        // Written from inside the handler. An array lets the anonymous class store into it.
        final String[] got = new String[2];
        // The handler records the url and the title. Every other callback does nothing, so nothing
        // else is exercised.
        HostBridge.init(RuntimeEnvironment.getApplication(), "wx1", "", null, new HostActionHandler() {
            @Override
            public void share(Context context, int platform, String url, String title, String description, String imageUrl, int shareType, ValueCallback callback) {
                got[0] = url;
                got[1] = title;
            }
            @Override public void addShortcut(String appId, Bitmap icon, String name, ValueCallback callback) {}
            @Override public boolean hasShortcut(String appId) { return false; }
            @Override public boolean isShortcutSupported() { return false; }
            @Override public boolean doOpenUrl(String url) { return false; }
            @Override public boolean supportUserCenter() { return false; }
            @Override public void visitUserCenter(int type, String data) {}
        }, null);
        // Arguments in HostBridge order: platform 0, title, link, description, an empty image url,
        // share type 0, and a callback that ignores its value.
        HostBridge.getInstance().share(RuntimeEnvironment.getApplication(), 0, "My game", "https://game.example/play", "summary", "", 0, value -> {});
        assertEquals("https://game.example/play", got[0]);
        assertEquals("My game", got[1]);
    }
}
