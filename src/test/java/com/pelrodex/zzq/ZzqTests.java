package com.pelrodex.zzq;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.pelrodex.common.entity.GameTemplateBean;
import com.pelrodex.home.main.activity.fragments.fragmenttools.ToolNavigator;
import com.pelrodex.zzq.data.db.ChessPlanDataHelper;
import com.pelrodex.zzq.plan.entity.PlanBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chess tools tests' steps: starting the screen an intent names (by class or by route), waiting for Rx answers. */
public final class ZzqTests {
    /** Classes that only library code or reflection reaches: library R classes, ButterKnife bindings; named here so that the scratch test build compiles them. */
    static final Class<?>[] LIBRARY_R = {android.support.v7.appcompat.R.class, android.support.v7.recyclerview.R.class,
            android.support.design.R.class, android.support.coordinatorlayout.R.class, android.support.compat.R.class,
            android.support.constraint.R.class, android.support.v7.cardview.R.class, android.support.transition.R.class,
            com.yanzhenjie.recyclerview.swipe.R.class, com.makeramen.roundedimageview.R.class, pl.droidsonroids.gif.R.class,
            // and the view bindings that ButterKnife finds by name
            com.pelrodex.zzq.chess.activity.ZZQSearchActivity_ViewBinding.class,
            com.pelrodex.zzq.chess.fragment.ZZQSearchHistoryFragment_ViewBinding.class,
            com.pelrodex.zzq.chess.adapter.ZZQSearchHistoryAdapter$HistoryViewHoler_ViewBinding.class};

    private ZzqTests() {
    }

    /** Opens a discover tool that names a native screen (flag "2", as server data does), the way the discover tab does. */
    public static <T extends Activity> T openTool(String screen) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        GameTemplateBean.ModuleDetailBean tool = new GameTemplateBean.ModuleDetailBean();
        tool.setId("301");
        tool.setFlag("2");
        tool.setNativeView(screen);
        ToolNavigator.getInstance().openTool(home, tool);
        return next(home);
    }

    /** Starts the screen that the activity (or the application) opened last. */
    public static <T extends Activity> T next(Object from) {
        Intent intent = from instanceof Activity ? shadowOf((Activity) from).getNextStartedActivity()
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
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

    /** Saves a user's own, unsynced plan on the device, as the board's save does. */
    public static void savePlan(String name, String gameAlias, String pieceIds, String createTime) {
        PlanBean plan = new PlanBean();
        plan.setName(name);
        plan.setGame_alias(gameAlias);
        plan.setPiece_ids(pieceIds);
        plan.setCreate_time(createTime);
        plan.setSync_status("0");
        new ChessPlanDataHelper(RuntimeEnvironment.getApplication()).insert(plan);
    }

    /** The screen's fragment of the given type, once it is added. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        waitFor(type.getSimpleName(), () -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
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
