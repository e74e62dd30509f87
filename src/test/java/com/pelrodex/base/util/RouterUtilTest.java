/*
 * Checks RouterUtil's deep-link routing against one fake activity registered in Robolectric's
 * package manager. setUp gives it a VIEW filter for the pelrodex scheme, host news, port 8888 and
 * the exact path /newsDetail, so only URIs matching that filter resolve. The tests cover building
 * the route string, resolving it, and starting it as an intent, both from a host plus a path and
 * from a full URI with its query.
 */
package com.pelrodex.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.config.RouterConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class RouterUtilTest {

    private Application app;
    private final ComponentName newsDetail = new ComponentName("com.evvenix.lol", "test.NewsDetail");

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both statics in BaseApplication are pointed at the current test application before any
        // routing call.
        BaseApplication.application = app;
        BaseApplication.appContext = app;
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("pelrodex");
        filter.addDataAuthority("news", "8888");
        // Pattern type 0 is PatternMatcher.PATTERN_LITERAL, so the path must equal "/newsDetail"
        // exactly, and "/noSuchPage" finds no activity.
        filter.addDataPath("/newsDetail", 0);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(newsDetail);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(newsDetail, filter);
    }

    @Test
    public void buildsRouteFromSchemeHostAndPath() {
        assertEquals("pelrodex://news:8888/newsDetail", RouterUtil.buildRouterUri(RouterConfig.routerHostNews, "/newsDetail"));
        // The path is passed without its leading slash and the result still has one, so
        // buildRouterUri adds the slash when it is missing.
        assertEquals("pelrodex://lol:8888/lolMatchDetail", RouterUtil.buildRouterUri(RouterConfig.routerHostLol, "lolMatchDetail"));
    }

    @Test
    public void routeIsAvailableOnlyWhenAScreenAnswersIt() {
        // The query string does not stop resolution, while an empty string resolves to nothing and
        // yields false.
        assertTrue(RouterUtil.isRouterAvailable(app, "pelrodex://news:8888/newsDetail?id=7"));
        assertFalse(RouterUtil.isRouterAvailable(app, "pelrodex://news:8888/noSuchPage"));
        assertFalse(RouterUtil.isRouterAvailable(app, ""));
    }

    @Test
    public void opensRouteAsViewIntentWithExtras() {
        Bundle extras = new Bundle();
        extras.putString("topic_id", "42");
        assertTrue(RouterUtil.navigate(app, RouterConfig.routerHostNews, "/newsDetail", extras));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("pelrodex://news:8888/newsDetail", started.getDataString());
        // The started intent is limited to the app's own package and carries the caller's extras
        // unchanged.
        assertEquals(app.getPackageName(), started.getPackage());
        assertEquals("42", started.getStringExtra("topic_id"));
    }

    @Test
    public void opensServerRouteWithItsQuery() {
        assertTrue(RouterUtil.openUri(app, "pelrodex://news:8888/newsDetail?game_alias=lol&id=9"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("9", started.getData().getQueryParameter("id"));
        assertEquals("lol", started.getData().getQueryParameter("game_alias"));
    }

    @Test
    public void unknownRouteOpensNothing() {
        // No filter answers the moments host, and a null URI is refused; neither case starts an
        // activity.
        assertFalse(RouterUtil.openUri(app, "pelrodex://moments:8888/none"));
        assertFalse(RouterUtil.openUri(app, null));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
