package com.pelrodex.lol;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.pelrodex.base.util.RouterUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lol tests' steps: opening a route or the next screen as the app does, waiting for Rx answers. */
public final class LolTests {
    private LolTests() {
    }

    /** Opens the route as the app does and starts the screen that the manifest names for it. */
    public static <T extends Activity> T openRoute(String uri) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue("a screen answers " + uri, RouterUtil.openUri(app, uri));
        return startNext(shadowOf(app).getNextStartedActivity());
    }

    /** Opens a lol route with extras as the app's own screens do (RouterUtil.navigate) and starts its screen. */
    public static <T extends Activity> T navigate(String path, android.os.Bundle extras) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue("a screen answers " + path, RouterUtil.navigate(app, com.pelrodex.base.config.RouterConfig.routerHostLol, path, extras));
        return startNext(shadowOf(app).getNextStartedActivity());
    }

    /** Starts the screen that the activity opened last (by class or by route). */
    public static <T extends Activity> T next(Activity from) {
        return startNext(shadowOf(from).getNextStartedActivity());
    }

    /**
     * HomeInitializer.initAppConfig prefixes the storage folders with the app's root folder only once the privacy
     * agreement is given; before that they stay relative ("download/", rootDir null) and screenshots or downloads
     * land in the working folder. Done once per class loader.
     */
    public static void storageDirs() {
        if (com.pelrodex.base.config.AppConstants.rootDir == null) {
            String root = new java.io.File(System.getProperty("java.io.tmpdir"), "lol-test-storage").getAbsolutePath() + "/";
            com.pelrodex.base.config.AppConstants.rootDir = root;
            com.pelrodex.base.config.AppConstants.imageDir = root + "image/";
            com.pelrodex.base.config.AppConstants.cacheDir = root + "cache/";
            com.pelrodex.base.config.AppConstants.videoDir = root + "video/";
            com.pelrodex.base.config.AppConstants.downloadDir = root + "download/";
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Intent intent) {
        storageDirs();
        assertNotNull("a screen was opened", intent);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertNotNull("the manifest names a screen for " + intent, info);
            name = info.activityInfo.name;
        }
        try {
            return (T) Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
