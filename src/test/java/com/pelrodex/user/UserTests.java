package com.pelrodex.user;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import app.device.UcmConfig;

import com.evvenix.lol.ApplicationP;

import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.dialog.AnzoUiBaseDialogFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the user tests: waiting for the app's Rx answers, following started screens, the demo account. */
public final class UserTests {
    private UserTests() {
    }

    /** Runs the main looper (its clock moving on with real time, so delayed posts run) until the condition holds; fails after 30 s. */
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

    /** Builds the screen that the given activity started last (an explicit or a route intent). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        if (intent.getComponent() == null) {
            ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
            assertNotNull("no screen answers " + intent.getData(), info);
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        assertTrue(intent.getComponent().getClassName(), type.getName().equals(intent.getComponent().getClassName()));
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    /**
     * What the app's start sets up after the privacy consent (HomeInitializer.init), which a fresh test install has not
     * given yet: the values sent with every request and the remote switches.
     */
    public static void setUpApp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationP);
        // as HomeInitializer.initStatistics: the game and the version sent with every request
        UserSession.getInstance().setCityCode(AppStateUtil.getSignature());
        UserSession.getInstance().setPhone(String.valueOf(601000));
        UcmConfig.getInstance().reload();
        waitFor("remote switches", () -> UcmConfig.getInstance().getValue("f_store_url") != null);
    }

    /** The app's style dialog (AnzoUi*DialogFragment, shown under the tag "dialogFragment") once it is on screen. */
    public static AnzoUiBaseDialogFragment latestDialog(FragmentActivity activity) {
        waitFor("dialog", () -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag("dialogFragment");
            return f != null && f.getView() != null;
        });
        return (AnzoUiBaseDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialogFragment");
    }

    /** The content of the bottom sheet (a DialogFragment) shown under the tag, once it is on screen. */
    public static View sheet(FragmentActivity activity, String tag) {
        waitFor(tag, () -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null;
        });
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The row of a list at the given adapter position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Logs an account of the stand-in server in (10001 is the demo user) the way the app stores a log-in answer. */
    public static void login(String userId) {
        UserManager.getInstance().logout();
        UserBean user = new UserBean();
        user.setUser_id(userId);
        user.setToken("token-" + userId);
        UserManager.getInstance().login(user);
        UserManager.getInstance().login(UserNetHelper.INSTANCE.getMyUserInfo(userId).blockingFirst().getData());
    }
}
