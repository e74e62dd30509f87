package com.pelrodex.home;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.device.PreferenceStore;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waiting for the app's Rx answers (io threads, then the main looper) in the home tests. */
public final class HomeTests {
    private HomeTests() {
    }

    /** The state after "agree" on the first start: the consent stored and the app's full set-up run (as AppFlashActivity.initFlow does). */
    public static void agreed() {
        PreferenceStore.putBoolean("preference_base", "accepted_agreement", true);
        HomeInitializer.getInstance().init();
        HomeInitializer.getInstance().setPrivacyAllowed();
    }

    /** The shown view whose text is the given one, or null. */
    public static View findText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the shown text the way a finger does: the nearest view around it that takes clicks. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no shown text " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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
