/*
 * Follows the me tab's games entry through two web pages to the H5 game player, then checks how
 * the player answers sign-in and pay. Each page is driven by calling the JavaScript interface
 * registered on its WebView directly, using the JSON envelope that call builds, and follow returns
 * the activity each step started. The player's runtime proxy is reached by reflection through
 * private fields. Both calls answer through one callback into a shared list. tearDown signs the
 * user out and clears the JavaScript user data the pages saw.
 */
package com.tencent.h5game.sdk;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.pelrodex.home.HomeTests;
import com.pelrodex.user.R;
import com.pelrodex.user.UserTests;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.main.ui.MineFragment;
import com.pelrodex.user.main.ui.activitygamecenter.GameCenterActvity;
import com.pelrodex.view.webview.WebViewActivity;
import com.pelrodex.view.webview.js.JSCallHelper_new;
import com.pelrodex.view.webview.js.JsUserInfo;
import com.tencent.mtt.game.export.utils.info.GameResultCode;
import com.tencent.smtt.gameengine.IGameEngineRuntimeProxy;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import start.AppTestRunner;

import static com.pelrodex.user.UserTests.follow;
import static com.pelrodex.user.UserTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** From the me tab's H5 games page to the game centre, which starts the H5 game SDK's player on a game. */
@RunWith(AppTestRunner.class)
public class H5GameBooterTest {

    @After
    public void tearDown() {
        UserManager.getInstance().logout();
        JsUserInfo.getInstance().clearUserData();
    }

    private static String call(String params) {
        // Wraps a parameter object in the envelope the pages' interface takes: the sender, the
        // name of the callback method and the parameter list.
        return "{\"From\":\"evvenixJSSDK\",\"CallbackMethodName\":\"cb\",\"ParamList\":" + params + "}";
    }

    /** A private field of the SDK's player (the X5 core, which would hold these, is not served). */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the object's own class, so a field declared on a
        // superclass throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        // The fields are private, so access must be opened before reading.
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The first WebView in the view tree. */
    private static WebView webViewIn(View view) {
        // The search is depth first, so the first WebView in child order is returned, or null when
        // the tree has none.
        if (view instanceof WebView) return (WebView) view;
        // A view that is not a ViewGroup fails the loop test at once and ends the search of that
        // branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void gameCentreStartsThePlayerOnTheGamePage() throws Exception {
        HomeTests.agreed();
        UserTests.setUpApp();
        UserTests.login("10001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        // commitNow attaches the fragment at once, so its view exists for the click below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.getView().findViewById(R.id.ll_MyGame).performClick();
        WebViewActivity games = follow(host, WebViewActivity.class);
        // Calling the interface registered under androidInterface directly runs what a script call
        // from the page would run.
        JSCallHelper_new page = (JSCallHelper_new) shadowOf(webViewIn(games.getWindow().getDecorView())).getJavascriptInterface("androidInterface");
        page.nativeOnItemClick(call("{\"dataType\":\"openGameCenter\"}"));
        GameCenterActvity centre = follow(games, GameCenterActvity.class);

        // the centre's page starts a game: the SDK's player loads the game's page
        JSCallHelper_new centrePage = (JSCallHelper_new) shadowOf(webViewIn(centre.getWindow().getDecorView())).getJavascriptInterface("androidInterface");
        // Starting game 1101 from the centre's page opens the player on that game's page.
        centrePage.nativeOnItemClick(call("{\"dataType\":\"openTencetGame\",\"gameId\":\"1101\"}"));
        X5GamePlayerActivity player = follow(centre, X5GamePlayerActivity.class);
        // Waits until the player has a WebView and that WebView's last load is the game page for
        // id 1101.
        waitFor("the game page", () -> webViewIn(player.getWindow().getDecorView()) != null
                && "http://game.example/h5game/play.html?gameId=1101".equals(shadowOf(webViewIn(player.getWindow().getDecorView())).getLastLoadedUrl()));

        // the game page's sign-in and pay, as the X5 core (not served) hands them to the player's runtime proxy:
        // the SDK's account and pay services answer not signed in, not paid
        Object runtime = field(field(((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0), "gamePlayer"), "runtimeProxy");
        List<JSONObject> answers = new ArrayList<>();
        // Both calls share this callback, so answers collect in arrival order. The asserts read
        // index 0 as the login answer.
        ValueCallback<JSONObject> answer = answers::add;
        ((IGameEngineRuntimeProxy) runtime).x5GamePlayer_login(new JSONObject("{\"appid\":\"1101\",\"loginType\":\"qq\"}"), answer);
        ((IGameEngineRuntimeProxy) runtime).x5GamePlayer_pay(new JSONObject("{\"appid\":\"1101\",\"payItem\":\"60\"}"), answer);
        waitFor("both answers", () -> answers.size() == 2);
        // Login answers service unavailable with an empty key. Pay answers the same code with
        // nothing saved.
        assertEquals(GameResultCode.RET_SERVICE_UNAVAILABLE, answers.get(0).getInt("result"));
        assertEquals("", answers.get(0).getString("qbopenkey"));
        assertEquals(GameResultCode.RET_SERVICE_UNAVAILABLE, answers.get(1).getInt("result"));
        assertEquals(0, answers.get(1).getInt("realSaveNum"));
    }
}
