/*
 * Robolectric tests of the two game entry points reached from the user module, with the app set up
 * and user 10001 logged in before each test and logged out after. The first test hosts the me tab
 * in a bare FragmentActivity, clicks two of its rows and reads the intents the shadow host
 * recorded. The second routes to the game centre, checks the URL its left web view loaded, and
 * then calls the page's JavaScript bridge to see which activity it starts.
 */
package com.pelrodex.user.main.ui.activitygamecenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.UserTests;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.main.ui.MineFragment;
import com.pelrodex.view.webview.WebViewActivity;
import com.pelrodex.view.webview.js.JSCallHelper_new;
import com.tencent.h5game.sdk.X5GamePlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import start.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class GameCenterActvityTest {
    @Before
    public void setUp() {
        UserTests.setUpApp();
        UserTests.login("10001");
    }

    @After
    public void tearDown() {
        // The account manager is reached through getInstance, so logging out here stops one test's
        // login from carrying into the next test, which logs in again in setUp.
        UserManager.getInstance().logout();
    }

    /** Job 11: the me tab opens the coin shop and my games in the web view, at the URLs of the remote switches. */
    @Test
    public void coinShopAndMyGames() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        // commitNow attaches the fragment synchronously, so its view exists by the next line; a
        // plain commit would leave getView() null until the main looper ran.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.getView().findViewById(R.id.rl_bean).performClick();
        // getNextStartedActivity takes the oldest recorded intent off the host's queue, so the two
        // reads in this test see the shop intent first and then the games intent.
        Intent shop = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("http://www.app.example/store/index.html", shop.getStringExtra("url"));
        mine.getView().findViewById(R.id.ll_MyGame).performClick();
        Intent games = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), games.getComponent().getClassName());
        assertEquals("http://www.app.example/h5game/index.html", games.getStringExtra("url"));
    }

    /** Job 11: the route user /gameCenter opens the H5 game centre; the page's openTencetGame starts the H5 game SDK. */
    @Test
    public void gameCentreStartsH5Game() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RouterUtil.navigate(from, RouterConfig.routerHostUser, "/gameCenter");
        GameCenterActvity centre = UserTests.follow(from, GameCenterActvity.class);
        // The fragment is looked up by the tag left, so if the activity adds it under another tag
        // this cast gets null and the next line fails.
        GameCenterFragment left = (GameCenterFragment) centre.getSupportFragmentManager().findFragmentByTag("left");
        WebView web = left.getView().findViewById(R.id.webView);
        // startsWith lets the loaded URL carry more query parameters after user_id; the first
        // argument prints the actual URL when the check fails.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http://www.app.example/gamecenter/mobile.html?game=lol&platform=1&user_id=10001"));

        JSCallHelper_new bridge = (JSCallHelper_new) shadowOf(web).getJavascriptInterface("androidInterface");
        // The argument is the JSON the page would post; its ParamList carries dataType
        // openTencetGame and gameId 1101, and the checks below expect that same id back as the
        // GameAppid extra.
        bridge.nativeOnItemClick("{\"From\":\"evvenixJSSDK\",\"CallbackMethodName\":\"cb\",\"ParamList\":{\"dataType\":\"openTencetGame\",\"gameId\":\"1101\"}}");
        // The bridge starts the player from the centre activity, so that activity's shadow, not
        // the router's starting activity, holds the intent.
        Intent player = shadowOf(centre).getNextStartedActivity();
        assertEquals(X5GamePlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("1101", player.getStringExtra("GameAppid"));
    }
}
