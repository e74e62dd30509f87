/*
 * Stand-in for the H5 game SDK's host service (not served): gives the SDK the app's resources by name, the display
 * metrics, storage paths under the app's files and the SDK's own event reporter. Ads, dialogs, sign-in, sharing,
 * crypto, logging, switches and files are not offered (null), which the SDK's helpers accept.
 */
package com.tencent.mtt.game.base.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.tencent.mtt.game.base.b.GameAdListener;
import com.tencent.mtt.game.base.b.GameAdLoader;
import com.tencent.mtt.game.base.b.GameAppInfo;
import com.tencent.mtt.game.base.b.GameCrypto;
import com.tencent.mtt.game.base.b.GameDialogs;
import com.tencent.mtt.game.base.b.GameDisplay;
import com.tencent.mtt.game.base.b.GameDownloader;
import com.tencent.mtt.game.base.b.GameEventReporter;
import com.tencent.mtt.game.base.b.GameFileManager;
import com.tencent.mtt.game.base.b.GameLifecycle;
import com.tencent.mtt.game.base.b.GameLogger;
import com.tencent.mtt.game.base.b.GameLoginBridge;
import com.tencent.mtt.game.base.b.GameNetworkGate;
import com.tencent.mtt.game.base.b.GameResources;
import com.tencent.mtt.game.base.b.GameServiceProvider;
import com.tencent.mtt.game.base.b.GameShareHelper;
import com.tencent.mtt.game.base.b.GameSplashView;
import com.tencent.mtt.game.base.b.GameSwitches;
import com.tencent.mtt.game.base.b.GameTimer;
import com.tencent.mtt.game.base.b.GameWebBridge;
import com.tencent.mtt.game.base.impl.wup.GameWupRequester;
import com.tencent.x5gamesdk.common.app.ContextHolder;

import java.io.File;

public class GameServiceImpl implements GameServiceProvider {
    private static final GameServiceImpl instance = new GameServiceImpl();

    public static GameServiceImpl getInstance() {
        return instance;
    }

    private static Context context() {
        return ContextHolder.getContext();
    }

    @Override
    public GameResources getResources() {
        return new GameResources() {
            private int id(String name, String type) {
                return context().getResources().getIdentifier(name, type, context().getPackageName());
            }

            @Override
            public String getText(String name) {
                int id = id(name, "string");
                return id == 0 ? "" : context().getString(id);
            }

            /** The SDK reads its layout sizes through this: a dimension by name, in pixels. */
            @Override
            public int getLayoutId(String name) {
                int id = id(name, "dimen");
                return id == 0 ? 0 : context().getResources().getDimensionPixelSize(id);
            }

            @Override
            public int getDrawableId(String name) {
                return id(name, "drawable");
            }

            @Override
            public Bitmap getBitmap(String name) {
                int id = id(name, "drawable");
                return id == 0 ? null : BitmapFactory.decodeResource(context().getResources(), id);
            }

            @Override
            public Drawable getDrawable(String name) {
                int id = id(name, "drawable");
                return id == 0 ? null : context().getResources().getDrawable(id);
            }
        };
    }

    @Override
    public GameDisplay getDisplay() {
        return new GameDisplay() {
            private DisplayMetrics metrics() {
                return context().getResources().getDisplayMetrics();
            }

            @Override
            public float getDensity() { return metrics().density; }

            @Override
            public int getScreenWidth() { return metrics().widthPixels; }

            @Override
            public int getScreenHeight() { return metrics().heightPixels; }

            @Override
            public int getStatusBarHeight() { return 0; }

            @Override
            public int getPrimaryWidth() { return Math.min(metrics().widthPixels, metrics().heightPixels); }

            @Override
            public int getSecondaryWidth() { return Math.max(metrics().widthPixels, metrics().heightPixels); }
        };
    }

    @Override
    public GameDownloader createDownloader(final Context ctx) {
        return new GameDownloader() {
            @Override
            public String getRootPath() { return ctx.getFilesDir().getAbsolutePath() + File.separator + "h5game" + File.separator; }

            @Override
            public String getDataDir() { return getRootPath() + "data" + File.separator; }

            @Override
            public String getDataPath() { return getDataDir(); }

            @Override
            public String getSdcardDir() { return ctx.getCacheDir().getAbsolutePath() + File.separator + "h5game" + File.separator; }
        };
    }

    @Override
    public GameEventReporter getEventReporter() {
        return GameWupRequester.getInstance();
    }

    @Override
    public GameAdLoader createAdLoader(Context ctx, String placeId, GameAdListener listener) { return null; }

    @Override
    public GameDialogs createDialogs(Context ctx) { return null; }

    @Override
    public GameAppInfo getAppInfo() { return null; }

    @Override
    public GameWebBridge getWebBridge() { return null; }

    @Override
    public GameLoginBridge createLoginBridge(Context ctx) { return null; }

    @Override
    public GameSplashView createSplashView(Context ctx) { return null; }

    @Override
    public GameCrypto getCrypto() { return null; }

    @Override
    public GameLifecycle getLifecycle() { return null; }

    @Override
    public GameNetworkGate getNetworkGate() { return null; }

    @Override
    public GameLogger getLogger() { return null; }

    @Override
    public GameSwitches getSwitches() { return null; }

    @Override
    public GameFileManager getFileManager() { return null; }

    @Override
    public GameShareHelper getShareHelper() { return null; }

    @Override
    public GameTimer getTimer() { return null; }
}
