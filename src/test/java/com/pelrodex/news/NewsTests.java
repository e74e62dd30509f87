package com.pelrodex.news;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.home.HomeInitializer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news tests' steps: the app's start-up, opening a route as the app does, waiting for Rx answers. */
public final class NewsTests {
    private NewsTests() {
    }

    /** The state after the app's start with the privacy agreement accepted: the full set-up has run. */
    public static Application startApp() {
        // a new process starts with a fresh posting-rate limiter (a static singleton that outlives each test here)
        try {
            for (String name : new String[]{"blocked", "lastPostTime"}) {
                java.lang.reflect.Field field = com.pelrodex.base.util.PostLimiter.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(com.pelrodex.base.util.PostLimiter.getInstance());
                if (value instanceof boolean[]) java.util.Arrays.fill((boolean[]) value, false);
                else java.util.Arrays.fill((long[]) value, 0L);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        HomeInitializer.getInstance().setPrivacyAllowed();
        HomeInitializer.getInstance().init();
        return RuntimeEnvironment.getApplication();
    }

    /** Logs the stand-in server's user 10001 in, as the log-in screen does on success. */
    public static void login() {
        com.pelrodex.router.entity.UserBean user = new com.pelrodex.router.entity.UserBean();
        user.setUser_id("10001");
        user.setToken("token-10001");
        user.setNickname("测试玩家");
        com.pelrodex.user.account.UserManager.getInstance().login(user);
    }

    /** Opens the route as the app does and starts the screen that the manifest names for it. */
    public static <T extends Activity> T openRoute(String uri) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue("a screen answers " + uri, RouterUtil.openUri(app, uri));
        return startNext(app.getPackageManager(), shadowOf(app).getNextStartedActivity());
    }

    /** Opens host + path with extras as the app's screens do (RouterUtil) and starts the screen that answers. */
    public static <T extends Activity> T openRoute(String host, String path, android.os.Bundle extras) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue("a screen answers " + host + path, RouterUtil.navigate(app, host, path, extras));
        return startNext(app.getPackageManager(), shadowOf(app).getNextStartedActivity());
    }

    /** Starts the screen an intent names (by class or by its route). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(android.content.pm.PackageManager pm, Intent intent) {
        assertNotNull("a screen was opened", intent);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = pm.resolveActivity(intent, 0);
            assertNotNull("the manifest names a screen for " + intent, info);
            name = info.activityInfo.name;
        }
        try {
            return (T) Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A tap: the click, then the main looper runs (the app's debounced buttons take one tap per turn). */
    public static void tap(android.view.View view) {
        assertNotNull("the view to tap", view);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a shown TextView under root has this text (what the user reads on the screen). */
    public static boolean showsText(android.view.View root, String text) {
        return findText(root, text) != null;
    }

    /** The shown TextView under root with this text, or null. */
    public static android.widget.TextView findText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && root.isShown() && text.equals(((android.widget.TextView) root).getText().toString())) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper, a frame (16 ms of its clock) a turn, until the condition holds; fails after 30 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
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
