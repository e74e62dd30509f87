/*
 * Drives WebViewActivity under Robolectric, calling its JavaScript bridge the way the page's SDK
 * would. Most tests open the hero tool through ToolNavigator as the discover tab does and fetch
 * the JSCallHelper_new registered on the web view. They then call its native methods with JSON
 * built by call(), and read each answer with lastJs: a loaded "javascript:cb(data,code,message)"
 * URL, where code '0' means success and '1' means failure. Screens the bridge starts are checked
 * with opened(), which resolves each intent through the manifest. setUp and tearDown log the user
 * out, and tearDown also clears JsUserInfo, so the log-in test leaves no user for the next one.
 */
package com.pelrodex.view.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelrodex.common.entity.GameTemplateBean;
import com.pelrodex.home.HomeTests;
import com.pelrodex.home.main.activity.fragments.fragmenttools.ToolNavigator;
import com.pelrodex.router.entity.UserBean;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.view.R;
import com.pelrodex.view.webview.js.JSCallHelper_new;
import com.pelrodex.view.webview.js.JsUserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import start.AppTestRunner;

import app.device.UcmConfig;

import static com.pelrodex.user.UserTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web view of a discover tool (flag 3) and its JS bridge, called as the page's SDK calls it. */
@RunWith(AppTestRunner.class)
public class WebViewActivityTest {

    @Before
    public void setUp() {
        HomeTests.agreed();
        // Each test starts logged out, so in dataTitleShareLoginAndFeatures getUserId first fails
        // and nativeLogin opens the log-in screen.
        UserManager.getInstance().logout();
    }

    @After
    public void tearDown() {
        // The test logs in through UserManager and its answer fills JsUserInfo, so both are
        // cleared after every test.
        UserManager.getInstance().logout();
        JsUserInfo.getInstance().clearUserData();
    }

    /** The tool 英雄资料 opened as the discover tab opens it, the page loaded. */
    private static WebViewActivity open() {
        // A plain Activity does the starting, so its shadow records the intent that openTool
        // sends.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Gson fills the bean from JSON the way server data would, with flag "3", which marks a
        // web tool.
        GameTemplateBean.ModuleDetailBean tool = new Gson().fromJson(
                "{\"id\":\"101\",\"name\":\"英雄资料\",\"flag\":\"3\",\"webUrl\":\"http://www.app.example/tools/hero.html\"}",
                GameTemplateBean.ModuleDetailBean.class);
        ToolNavigator.getInstance().openTool(home, tool);
        // The intent openTool started is handed to the new WebViewActivity, so the screen sees
        // exactly the extras openTool put on it.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // openTool appends query parameters to the tool's webUrl, beginning with appName, so only
        // that prefix is fixed here.
        assertTrue(shadowOf(web.webView).getLastLoadedUrl().startsWith("http://www.app.example/tools/hero.html?appName="));
        assertEquals("英雄资料", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        return web;
    }

    private static JSCallHelper_new bridge(WebViewActivity web) {
        // The bridge is the object registered under "androidInterface"; the cast fails if an
        // object of another class is registered there.
        return (JSCallHelper_new) shadowOf(web.webView).getJavascriptInterface("androidInterface");
    }

    /** A call of the page's SDK: its From mark, the callback name and the parameters. */
    private static String call(String params) {
        // For example, call("null") gives a call whose ParamList is null, which the bridge answers
        // with parameter error; every answer names "cb" because of this field.
        return "{\"From\":\"evvenixJSSDK\",\"CallbackMethodName\":\"cb\",\"ParamList\":" + params + "}";
    }

    /** The last script run in the page (the callback's answer). */
    private static String lastJs(WebViewActivity web) {
        // Idling lets any answer the bridge queued on the main thread reach the web view. If a
        // call gives no answer, the last loaded URL is still the previous answer, which the
        // nativeComment check relies on.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web.webView).getLastLoadedUrl();
    }

    /** The screen that the manifest names for the intent the app started last. */
    private static Intent opened(String screen) {
        // Reading the next started intent also takes it off the application's queue, so each
        // opened() call checks the next screen in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Resolving through the package manager finds the manifest's screen whether or not the
        // intent names a class.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(screen, info.activityInfo.name);
        return intent;
    }

    @Test
    public void itemClicksOpenTheirRoutes() {
        // Each dataType leads to one screen with its id extra: openAlbum puts dataId under
        // "subId", openDynamicTopic puts it under "labelId". A success answer carries the dataType
        // followed by ":ok".
        WebViewActivity web = open();
        JSCallHelper_new bridge = bridge(web);
        bridge.nativeOnItemClick(call("{\"dataType\":\"openAlbum\",\"dataId\":\"31\",\"game\":\"lol\"}"));
        assertEquals("31", opened("com.pelrodex.news.album.activity.AlbumDetailActivity").getStringExtra("subId"));
        assertEquals("javascript:cb('0','0','openAlbum:ok')", lastJs(web));
        bridge.nativeOnItemClick(call("{\"dataType\":\"openDynamicTopic\",\"dataId\":\"7\",\"game\":\"lol\"}"));
        assertEquals("7", opened("com.pelrodex.moments.main.activity.CircleMainActivity").getStringExtra("labelId"));
        bridge.nativeOnItemClick(call("{\"dataType\":\"openGameCenter\"}"));
        opened("com.pelrodex.user.main.ui.activitygamecenter.GameCenterActvity");
        bridge.nativeOnItemClick(call("{\"dataType\":\"openMyCurrency\"}"));
        opened("com.pelrodex.user.task.CoinRecordsListActivity");
        bridge.nativeOnItemClick(call("{\"dataType\":\"openMakeCurrency\"}"));
        opened("com.pelrodex.activitys.activitytaskcenter.ActivityTaskCenter");
        assertEquals("javascript:cb('0','0','openMakeCurrency:ok')", lastJs(web));

        // a call not from the SDK, a type this page does not offer, a call without parameters: nothing opens
        bridge.nativeOnItemClick("{\"From\":\"other\",\"CallbackMethodName\":\"cb\",\"ParamList\":{\"dataType\":\"openGameCenter\"}}");
        // A call with another From mark is refused before its dataType is read, so the message
        // names nativeOnItemClick, not openGameCenter.
        assertEquals("javascript:cb('0','1','nativeOnItemClick:parameter error')", lastJs(web));
        bridge.nativeOnItemClick(call("{\"dataType\":\"playVideo\"}"));
        // An unknown dataType is named in the message, with code '1'.
        assertEquals("javascript:cb('0','1','playVideo:unsupported methods')", lastJs(web));
        bridge.nativeOnItemClick(call("null"));
        assertEquals("javascript:cb('0','1','nativeOnItemClick:parameter error')", lastJs(web));
        // opened() already took every earlier intent, so null here proves that none of the three
        // refused calls started a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void dataTitleShareLoginAndFeatures() throws Exception {
        // The order of calls matters: getUserId and login run first logged out and again after a
        // log-in result, and the last loaded URL carries over from one call to the next.
        WebViewActivity web = open();
        JSCallHelper_new bridge = bridge(web);
        bridge.nativeModifyTitle(call("{\"title\":\"活动规则\"}"));
        assertEquals("javascript:cb('0','0','modifyTitle:ok')", lastJs(web));
        // modifyTitle rewrites the same tv_title that open() checked showed 英雄资料.
        assertEquals("活动规则", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());

        bridge.nativeSupportFeatures(call("null"));
        String features = lastJs(web);
        // Only two feature names and the trailing code and message are checked, so the list's
        // order and its other entries may change.
        assertTrue(features, features.contains("modifyTitle") && features.contains("sharePage") && features.endsWith("','0','getSupportFeatures:ok')"));
        bridge.nativeSharePage(call("{\"url\":\"http://www.app.example/a.html\",\"title\":\"t\",\"title_long\":\"tl\",\"imgLink\":\"http://files.example/a.png\",\"desc\":\"d\"}"));
        assertEquals("javascript:cb('0','0','sharePage:ok')", lastJs(web));
        // nativeStrategy echoes its dataType in the message, as nativeOnItemClick does.
        bridge.nativeStrategy(call("{\"dataType\":\"openNews\"}"));
        assertEquals("javascript:cb('0','0','openNews:ok')", lastJs(web));
        // a comment call is answered by the news page only; here it does nothing
        bridge.nativeComment(call("{\"content\":\"好\"}"));
        assertEquals("javascript:cb('0','0','openNews:ok')", lastJs(web));

        // logged out: no user id to give, and log-in opens the log-in screen
        bridge.nativeGetData(call("[\"getUserId\"]"));
        // With no signed-in user, getUserId fails with parameter error and code '1'.
        assertEquals("javascript:cb('0','1','nativeGetData:parameter error')", lastJs(web));
        bridge.nativeLogin(call("{}"));
        // The looper runs first so that a start queued on the main thread has happened before the
        // shadow is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult login = shadowOf(web).getNextStartedActivityForResult();
        // receiveResult later finds this request by its intent and returns the result under this
        // code.
        assertEquals(WebViewActivity.loginRequestCode, login.requestCode);
        assertTrue(login.intent.getBooleanExtra("registFromWebView", false));
        assertEquals("com.pelrodex.user.login.ui.LoginActivity",
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(login.intent, 0).activityInfo.name);

        // back from a successful log-in: the page gets the user
        UserBean user = new UserBean();
        user.setUser_id("10001");
        user.setToken("token-10001");
        // The user is signed in before the result arrives, as a successful log-in screen would
        // leave it; the answer below then carries this user.
        UserManager.getInstance().login(user);
        shadowOf(web).receiveResult(login.intent, Activity.RESULT_OK, null);
        String answer = lastJs(web);
        // Only the id 10001 and the login:ok message are fixed here; the rest of the user JSON may
        // vary.
        assertTrue(answer, answer.startsWith("javascript:cb('") && answer.contains("10001") && answer.endsWith("','0','login:ok')"));
        bridge.nativeGetData(call("[\"getUserId\"]"));
        // Once signed in, getUserId answers with the JSON object as the data argument and code
        // '0'.
        assertEquals("javascript:cb('{\"userId\":\"10001\"}','0','getUserId:ok')", lastJs(web));
        bridge.nativeLogin(call("{}"));
        // A second login while signed in is refused with "user logined" and code '1'.
        assertEquals("javascript:cb('0','1','login:user logined')", lastJs(web));
    }

    @Test
    public void oneTapOnTheMenuShowsIt() {
        WebViewActivity web = open();
        // A single click must show the popup once the looper has run; a second tap is not needed.
        web.findViewById(R.id.iv_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu != null && menu.isShowing());
    }

    /** A page that the remote config gives a finish script (a URL → rules map): the script runs once the page has loaded. */
    @Test
    public void finishScriptOfTheRemoteConfigRunsOnItsPage() {
        UcmConfig.getInstance().reload();
        // The switches are fetched after reload, so the test waits for f_config_web_finsh_js
        // before building the screen. A screen built earlier would find no rules.
        waitFor("remote switches", () -> UcmConfig.getInstance().getValue("f_config_web_finsh_js") != null);
        String url = "http://www.app.example/activity/rule.html";
        // The screen is started straight from a "url" extra rather than through ToolNavigator, so
        // the page URL is exactly the key the config's rules use.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Robolectric's web view loads nothing, so onPageFinished is called by hand; the script
        // for that URL then loads as a javascript: URL.
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, url);
        // This is the script the remote config holds for that URL; it hides the page's first p
        // element.
        assertEquals("javascript:document.querySelector('p').style.display='none';", shadowOf(web.webView).getLastLoadedUrl());
    }

    /** A page that fails to load: once the load has finished, the failure view is shown, not the blank page. */
    @Test
    public void aFailedLoadLeavesTheFailureView() {
        WebViewActivity web = open();
        String url = shadowOf(web.webView).getLastLoadedUrl();
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, reported against the page's own URL, so the error
        // belongs to the main page.
        shadowOf(web.webView).getWebViewClient().onReceivedError(web.webView, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        shadowOf(Looper.getMainLooper()).idle();
        // The page-finished call comes after the error, so it checks that a finished load does not
        // bring back the blank page over the failure view.
        shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, url);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.VISIBLE, web.findViewById(R.id.web_failed_load).getVisibility());
        assertEquals(android.view.View.GONE, web.findViewById(R.id.web_layout).getVisibility());
    }

    /** The supported features reach the page as the JSON object itself. */
    @Test
    public void supportedFeaturesArePlainJson() {
        WebViewActivity web = open();
        bridge(web).nativeSupportFeatures(call("null"));
        String features = lastJs(web);
        // The data argument opens with the object's brace and its "platform" key straight after
        // cb(', so it is the JSON itself rather than a quoted or escaped string.
        assertTrue(features, features.startsWith("javascript:cb('{\"platform\":\"Andriod\""));
    }
}
