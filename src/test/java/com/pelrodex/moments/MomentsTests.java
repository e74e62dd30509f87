package com.pelrodex.moments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;

import com.pelrodex.home.HomeTests;
import com.pelrodex.home.main.activity.HomeActivity;
import com.pelrodex.moments.main.fragment.DynamicListFragment;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.account.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The circle tests' steps: the app started with the agreement accepted, the circle tab, the screens it opens. */
public final class MomentsTests {
    private MomentsTests() {
    }

    /** The home screen after the app's start, on its circle tab (the fourth). */
    public static HomeActivity openCircleTab() {
        startApp();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LinearLayout tabs = home.findViewById(R.id.llBottomTabs);
        // the home selects its first tab once shown; the circle tab is chosen after that
        shadowOf(Looper.getMainLooper()).idle();
        tabs.getChildAt(3).performClick();
        HomeTests.waitFor("the circle tab", () -> feed(home, "type_recommend") != null && feed(home, "type_newest") != null);
        return home;
    }

    /** The state after the app's start with the privacy agreement accepted: the full set-up has run. */
    public static void startApp() {
        // TEMP: rtest does not merge the manifest fragments' <meta-data> yet; the set-up reads them.
        android.content.pm.ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
        if (info.metaData == null) info.metaData = new android.os.Bundle();
        HomeTests.agreed();
    }

    /** Logs the stand-in server's demo account (10001) in the way the app stores a log-in answer. */
    public static void login() {
        UserBean user = new UserBean();
        user.setUser_id("10001");
        user.setToken("token-10001");
        user.setNickname("测试玩家");
        UserManager.getInstance().login(user);
    }

    /** The feed of the given type ("type_recommend", "type_newest") that the screen shows. */
    public static DynamicListFragment feed(android.support.v4.app.FragmentActivity activity, String type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DynamicListFragment && f.getView() != null && type.equals(f.getArguments().getString("type"))) {
                return (DynamicListFragment) f;
            }
        }
        return null;
    }

    /** Builds the screen that the activity started last (an explicit or a route intent). */
    public static <T extends Activity> T follow(Activity from) {
        return start(from, shadowOf(from).getNextStartedActivity());
    }

    /** Builds the screen that the application context started last (a route opened by RouterUtil). */
    public static <T extends Activity> T followFrom(android.app.Application app) {
        return start(app, shadowOf(app).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(android.content.Context from, Intent intent) {
        assertNotNull("no screen started", intent);
        if (intent.getComponent() == null) {
            ResolveInfo info = from.getPackageManager().resolveActivity(intent, 0);
            assertNotNull("no screen answers " + intent.getData(), info);
            intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        }
        try {
            return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
