/*
 * Hosts a configurable WebView screen: onCreate parses two URL-keyed script tables, reads the
 * start URL and title from the launching Intent, appends session parameters, wires the views and
 * picks one of three WebView setups before loading. URLs that match a hide rule are downloaded on
 * a background task, rewritten by a regex rule and loaded as HTML. URLs that match a finish rule
 * get a script injected after each page finishes. All other URLs get a device-tagged user agent
 * and the "androidInterface" JavaScript bridge. PageClient and ChromeClient share currentUrl,
 * loadFailed and the custom-view fields with the activity to drive error screens, back navigation
 * and full-screen video.
 */
package com.pelrodex.view.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.net.upgrade.ApkDownloadManager;
import com.evvenix.share.ShareHelper2;
import com.evvenix.share.entity.PlatformDetailBean;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.entity.ShareBaseBean;
import com.pelrodex.base.util.Logger;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.R;
import com.pelrodex.view.webview.js.FileChooserHandler;
import com.pelrodex.view.webview.js.JSCallFeature;
import com.pelrodex.view.webview.js.JSCallHelper_new;
import com.pelrodex.view.webview.js.JsBridge;

import app.device.GsonProvider;
import app.device.UcmConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * WebView通用Activity
 *
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Receives the what=1 messages posted on load errors and the what=3 title messages from the JS
     * bridge; onDestroy clears its queue.
     */
    protected
    @SuppressLint("HandlerLeak")
    Handler handler = new ActivityMessageHandler(this);
    /**
     * Request code that onActivityResult checks before it reports the login outcome to page
     * scripts.
     */
    public static int loginRequestCode = 0x01;
    WebView webView;
    ProgressBar progressBar;
    private LinearLayout webLayout;
    /**
     * URL fragment to raw rule JSON, read from remote config with an inline fallback;
     * matchesFinishRule tests URLs against its keys.
     */
    private Map<String, String> finishScriptMap;
    /**
     * URL fragment to raw rule JSON for pages whose content is rewritten before display;
     * matchesHideRule tests URLs against its keys.
     */
    private Map<String, String> hideScriptMap;
    /**
     * Parsed rule for the current hide-rule page, holding UA, regStr, replaceStr and encodeing
     * entries; null until loadReplaceRules succeeds.
     */
    private Map<String, String> replaceRules;
    /**
     * Parsed rule for the current finish-rule page, holding UA and script entries; null until
     * loadPageScripts succeeds.
     */
    private Map<String, String> finishScriptRules;
    /**
     * URL of the page being shown, used for reloads, rule matching and as the base URL of
     * rewritten content; openapp links never replace it.
     */
    String currentUrl = "";
    /**
     * 页面载入失败
     */
    boolean loadFailed = false;
    /**
     * When set by the launcher, the close button and the back key report RESULT_OK before
     * finishing.
     */
    private boolean fromMine = false;

    private boolean reservedFlag = false;

    FileChooserHandler jsActivityHandler;

    /**
     * Keeps the URL as passed in, before appendUserParams adds session parameters to url.
     */
    private String originalUrl;

    /**
     * 是否锁定标题
     */
    boolean lockTitle = false;

    /**
     * Dispatches by view id: back walks history, close finishes, menu opens the popup, and the
     * error view retries.
     */
    private View.OnClickListener clickListener = view -> {
        if (view.getId() == R.id.iv_back) {
            handleBack();
        } else if (view.getId() == R.id.close) {
            if (fromMine) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        } else if (view.getId() == R.id.iv_menu) {
            showPopupMenu(view);
        } else if (view.getId() == R.id.web_failed_load) {
            //断网失败重连
            findViewById(R.id.web_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.web_failed_load).setVisibility(View.GONE);
            // Switches to no-cache so the retry fetches from the network instead of reusing a
            // failed response, then reloads currentUrl rather than the start URL.
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            webView.loadUrl(currentUrl);
        }
    };

    /**
     * 隐藏所有可以隐藏的内容
     */
    public void loadHideScripts() {
        // Builds hideScriptMap from the inline JSON object whose keys are URL fragments; a parse
        // failure leaves the map null, which makes matchesHideRule return false.
        try {
            String json = "";
            if (TextUtils.isEmpty(json)) {
                json = "{\n" +
                        "    \"http://dnf.qq.com/cp/a20170622loginm/page1.htm\": {\n" +
                        "        \"script\": \"javascript:$(\".nav1_spc\").hide();$(\".nine-cont\").hide();\"\n" +
                        "    }\n" +
                        "}";
            }
            hideScriptMap = GsonProvider.getGson().fromJson(json, new ActivityTypeH(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the launch extras; with no extras every field keeps its default and url stays null.
     */
    private void readIntentExtras() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url");
        // originalUrl and currentUrl are copied before appendUserParams runs, so only url carries
        // the token, user_id and appName parameters.
        originalUrl = url;
        currentUrl = url;

        appendUserParams();

        pageTitle = bundle.getString("title");
        originalTitle = pageTitle;
        // IS_LOCK_TITLE stops getBackOffset from restoring the original title when the user
        // returns to the first page.
        lockTitle = bundle.getBoolean("IS_LOCK_TITLE", false);
        showMenu = bundle.getBoolean("IS_SHOW_MENU", false);
        fromMine = bundle.getBoolean("IS_FROM_MINE", false);
    }

    /**
     * Must run after readIntentExtras, because it shows pageTitle and the web setup that follows
     * needs webView and closeButton bound.
     */
    private void initViews() {
        titleBar = (RelativeLayout) this.findViewById(R.id.rl_title_view);
        backButton = (ImageView) this.findViewById(R.id.iv_back);
        closeButton = (TextView) this.findViewById(R.id.close);
        titleView = (TextView) this.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(pageTitle)) {
            titleView.setText(pageTitle);
        }
        menuButton = (ImageView) this.findViewById(R.id.iv_menu);
        menuButton.setVisibility(shouldShowMenu() ? View.VISIBLE : View.GONE);
        progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
        webLayout = (LinearLayout) this.findViewById(R.id.web_layout);
        webView = (WebView) this.findViewById(R.id.webView);
        videoContainer = (FrameLayout) findViewById(R.id.video_view);
        failedLoadView = (LinearLayout) findViewById(R.id.web_failed_load);
        backButton.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        menuButton.setOnClickListener(clickListener);
        failedLoadView.setOnClickListener(clickListener);
    }

    /**
     * 页面加载
     */
    private void initWebView() {
        jsActivityHandler = new FileChooserHandler(this);
        //去除滚动条
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Images stay blocked until onPageFinished or a progress of 90 lets them load, so text can
        // render first.
        webView.getSettings().setBlockNetworkImage(true);

        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(false);
        }

        enableThirdPartyCookies();
        allowMixedContent();
        chromeClient = new ActivityChromeClient(this);

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new PageClient());
        // Hide rules are checked before finish rules, so a URL matching both only gets content
        // replacement.
        if (matchesHideRule(currentUrl)) {
            loadReplaceRules();
            if (replaceRules != null && !TextUtils.isEmpty(replaceRules.get("UA"))) {
                //允许设置UA
                webView.getSettings().setUserAgentString(replaceRules.get("UA"));
            }
            showMenu = false;
            // The page is downloaded and rewritten in the background, and the rewritten HTML is
            // loaded in onPostExecute; loadStartUrl still loads the original URL first.
            new ReplaceContentTask().execute();
        } else if (matchesFinishRule(currentUrl)) {
            loadPageScripts();
            if (finishScriptRules != null && !TextUtils.isEmpty(finishScriptRules.get("UA"))) {
                //允许设置UA
                webView.getSettings().setUserAgentString(finishScriptRules.get("UA"));
            }
            showMenu = false;
        } else {
            String ua = webView.getSettings().getUserAgentString();
            ua = SystemUtil2.appendDeviceInfo(this, ua);
            webView.getSettings().setUserAgentString(ua);
            jsInterface = new WebJsInterface(this, webView);
            webView.addJavascriptInterface(jsInterface, "androidInterface");
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setDownloadListener(new DownloadHandler());
    }

    /**
     * Loads url, which includes the appended session parameters.
     */
    private void loadStartUrl() {
        webView.loadUrl(url);
    }

    private boolean shouldShowMenu() {
        return true;
    }

    /**
     * 后退，不能后退时关闭页面
     */
    private void handleBack() {
        // getBackOffset returns a negative step when history allows it and 0 otherwise, so the
        // page closes when history is empty or the network is down.
        final int backOffset = getBackOffset(true);
        if (backOffset < 0 && NetworkUtil2.isNetworkAvailable(this)) {
            webView.goBackOrForward(backOffset);
        } else {
            finish();
        }
    }

    /**
     * 显示弹出菜单
     *
     * @param view view
     */
    protected void showPopupMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_webview, popupMenu.getMenu());

        String title = pageTitle;
        if (!TextUtils.isEmpty(originalTitle)) {
            title = originalTitle;
        }
        try {
            if ("商城".equals(title) || "兑换大厅".equals(title) || "占卜".equals(title) || "赛事".equals(title) || "我的兑换".equals(title) || "掌豆商城".equals(title)) {
                if ("占卜".equals(title) || "赛事".equals(title)) {
                    popupMenu.getMenu().removeItem(R.id.menu_third_web);
                } else if ("商城".equals(title) || "兑换大厅".equals(title) || "我的兑换".equals(title) || "掌豆商城".equals(title)) {
                    popupMenu.getMenu().removeItem(R.id.menu_third_web);
                }
            }

            if (title == null || !title.contains("占卜")) {
                popupMenu.getMenu().removeItem(R.id.menu_share_web);
            }

            Field field = popupMenu.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            MenuPopupHelper popup = (MenuPopupHelper) field.get(popupMenu);
            popupMenu.setOnMenuItemClickListener(menuItemListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        popupMenu.show();
    }

    /**
     * Fetches the URL with a blocking connection, so callers must run it off the main thread; any
     * failure returns an empty string.
     */
    public String downloadContent(String url) {
        String content = "";
        try {
            URL url1 = new URL(url);
            URLConnection urlConnection = url1.openConnection();
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            content = readStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Matches by substring, so with a key of "/page1.htm" any URL containing it counts; an empty
     * URL or a null map gives false.
     */
    public boolean matchesHideRule(String currentUrl) {
        if (hideScriptMap != null) {
            for (String key : hideScriptMap.keySet()) {
                if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same substring test as matchesHideRule, run against finishScriptMap.
     */
    public boolean matchesFinishRule(String currentUrl) {
        if (finishScriptMap != null) {
            for (String key : finishScriptMap.keySet()) {
                if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isDifferentFromCurrent(String url) {
        return !("http://" + url).equals(currentUrl);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * The file-chooser handler sees every result first; then, for the login request, scripts get 0
     * when a user is logged in and -1 when not, and the page's jsLoginCallback runs only on
     * success.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        jsActivityHandler.onActivityResult(requestCode, resultCode, data);
        if (requestCode == loginRequestCode) {
            int retCode = 0;
            if (!UserSession.getInstance().isLoggedIn()) {
                retCode = -1;
            }
            JSCallHelper_new.invokeCallbacks(JSCallHelper_new.JSCallType.NATIVE_LOGIN, null, retCode);
            if (UserSession.getInstance().isLoggedIn()) {
                webView.loadUrl("javascript:jsLoginCallback()");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the script maps must exist before initWebView tests currentUrl against
        // them, and readIntentExtras must set url and title before the views and WebView use them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        loadHideScripts();
        loadFinishScripts();
        readIntentExtras();
        initViews();
        initWebView();
        loadStartUrl();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in priority order: leave full-screen video, then step back through
        // history while online, then finish with RESULT_OK for launches from the mine screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && isCustomViewShowing()) {
            hideCustomView();
            return true;
        }
        final int backOffset = getBackOffset(true);
        if (keyCode == KeyEvent.KEYCODE_BACK && backOffset < 0 && NetworkUtil2.isNetworkAvailable(this)) {
            webView.goBackOrForward(backOffset);
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromMine) {
                setResult(RESULT_OK);
            }
            finish();
        }
        // Reached after finish() for the back key too, and for every other key.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 实例化完成后的脚本
     */
    public void loadFinishScripts() {
        // Reads the table from remote config under f_config_web_finsh_js and falls back to the
        // inline JSON when that is empty; a parse error leaves finishScriptMap null.
        try {
            String json = UcmConfig.getInstance().getValue("f_config_web_finsh_js");
            if (TextUtils.isEmpty(json)) {
                json = "{\n" +
                        "    \"http://dnf.qq.com/cp/a20170622loginm/page1.htm\": {\n" +
                        "        \"script\": \"javascript\\\\:$(\\\".nav1_spc\\\").hide();$(\\\".nine-cont\\\").hide();\"\n" +
                        "    }\n" +
                        "}";
            }
            finishScriptMap = GsonProvider.getGson().fromJson(json, new ActivityTypeI(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the rule for currentUrl once; if several keys match, the last one iterated wins, and
     * any exception leaves replaceRules null so a later call tries again.
     */
    public void loadReplaceRules() {
        //避免重复加载
        if (replaceRules != null) {
            return;
        }
        try {
            String json = "";
            for (String key : hideScriptMap.keySet()) {
                if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains(key)) {
                    json = hideScriptMap.get(key);
                }
            }
            replaceRules = GsonProvider.getGson().fromJson(json, new ActivityTypeJ(this));
        } catch (Exception e) {
        }
    }

    /**
     * Counterpart of loadReplaceRules for finishScriptMap; the null guard keeps the first parsed
     * rule for the activity's lifetime.
     */
    public void loadPageScripts() {
        if (finishScriptRules != null) {
            return;
        }
        try {
            String json = "";
            for (String key : finishScriptMap.keySet()) {
                if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains(key)) {
                    json = finishScriptMap.get(key);
                }
            }
            finishScriptRules = GsonProvider.getGson().fromJson(json, new ActivityTypeK(this));
        } catch (Exception e) {
        }
    }

    /**
     * 下载处理：apk交给下载管理，其他交给浏览器
     */
    class DownloadHandler implements DownloadListener {
        /**
         * Routes downloads: APKs, found by extension or the package-archive MIME type, go to the
         * in-app download dialog on the current activity, and other files go to an ACTION_VIEW
         * intent.
         */
        final WebViewActivity activity = WebViewActivity.this;

        private DownloadHandler() {
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentSize) {
            if (!TextUtils.isEmpty(url) &&
                    (url.endsWith(".apk") || "application/vnd.android.package-archive".equals(mimetype))) {
                ApkDownloadManager apkDownloadManager = new ApkDownloadManager(BaseActivity.currentActivity);
                apkDownloadManager.showDownloadConfirmDialog(BaseActivity.currentActivity, url, "");
            } else {
                try {
                    Intent downloadIntent = new Intent(Intent.ACTION_VIEW)
                            .setData(Uri.parse(url));
                    startActivity(downloadIntent);
                    // Posts FinishActivityTask 200 ms after the viewer intent starts; if no app
                    // can handle the intent, the catch shows a toast instead.
                    new Handler().postDelayed(new FinishActivityTask(this), 200);
                } catch (Exception e) {
                    ToastUtil.showToast(WebViewActivity.this, "无可用浏览器，请下载后重试");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts true and is cleared by showSource once a page reports a non-empty body.
     */
    boolean sourceMissing = true;

    /**
     * 页面加载回调
     */
    private class PageClient extends WebViewClient {

        /**
         * Runs even after a failed load, so it uses loadFailed to pick between the error layout
         * and the page.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.info("===>onPageFinished ", url);
            if (isFinishing()) {
                return;
            }
            notifyWxFriend();
            // The close button appears only when there is history to go back to.
            if (getBackOffset(false) < 0) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
            // Snapshots the flag before resetting it, so the error view is still shown for this
            // load while the next load starts clean.
            boolean pageFailed = loadFailed;
            if (loadFailed && !url.startsWith("openapp")) {
                currentUrl = url;
                loadFailed = false;
            }
            webView.requestFocus();
            webView.postInvalidate();
            //加载图片
            webView.getSettings().setBlockNetworkImage(false);
            if (pageFailed) {
                findViewById(R.id.web_failed_load).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.web_failed_iamge))
                        .setBackgroundDrawable(getResources().getDrawable(R.drawable.no_wifi_ic));
                findViewById(R.id.web_layout).setVisibility(View.GONE);
            } else {
                findViewById(R.id.web_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.web_failed_load).setVisibility(View.GONE);
            }
            super.onPageFinished(view, url);
            // Sends the body HTML back through the bridge so showSource can record that the page
            // has content.
            view.loadUrl(
                    "javascript:window.androidInterface.showSource(document.getElementsByTagName('body')[0].innerHTML);");
            // Finish scripts are injected after each matching page load, once loadPageScripts has
            // parsed a rule with a non-empty script.
            if (matchesFinishRule(url) && finishScriptRules != null
                    && !TextUtils.isEmpty(finishScriptRules.get("script"))) {
                view.loadUrl("javascript:" + finishScriptRules.get("script"));
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Unsupported-scheme errors are ignored, so custom-scheme links do not trigger the error
         * screen; other errors clear the view and set loadFailed for onPageFinished.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            view.stopLoading();
            view.clearView();
            Message message = handler.obtainMessage();
            message.what = 1;
            if (ERROR_UNSUPPORTED_SCHEME != errorCode) {
                handler.sendMessage(message);
                loadFailed = true;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError error) {
            // 证书有误时不继续加载
            sslErrorHandler.cancel();
        }

        /**
         * Returning true stops the WebView from loading the URL itself; false lets it proceed
         * normally.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            allowMixedContent();
            Logger.info("shouldOverrideUrl===>", url);
            if (isFinishing()) {
                return true;
            }
            // 非网页链接交给系统处理
            if (!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent();
                    intent.setData(uri);
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
            }
            if (!url.startsWith("openapp")) {
                currentUrl = url;
            }
            // Navigation onto a hide-rule page is cancelled and replaced by the
            // download-and-rewrite path.
            if (matchesHideRule(currentUrl)) {
                new ReplaceContentTask().execute();
                return true;
            }
            return false;
        }
    }

    public class ChromeClient extends WebChromeClient {
        final WebViewActivity activity = WebViewActivity.this;

        private View loadingView;

        /**
         * At 90 percent or more the body is reported through the bridge, images are unblocked, and
         * ChromeClientResetTask is posted after 200 ms; these steps repeat for each later progress
         * update.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logger.debug("newProgress", newProgress + "");
            progressBar.setProgress(newProgress);
            if (newProgress >= 90) {
                view.postDelayed(new ChromeClientResetTask(this), 200);
                view.loadUrl(
                        "javascript:window.androidInterface.showSource(document.getElementsByTagName('body')[0].innerHTML);");
                // Progress callbacks can arrive after onDestroy has nulled webView.
                if (null == webView || null == webView.getSettings()) {
                    return;
                }
                //加载图片
                webView.getSettings().setBlockNetworkImage(false);
            }
        }

        @Override
        public View getVideoLoadingProgressView() {
            if (loadingView == null) {
                loadingView = LayoutInflater.from(WebViewActivity.this).inflate(R.layout.loading, null);
            }
            return loadingView;
        }

        /**
         * Enters full-screen landscape playback; if a custom view is already showing, the new one
         * is declined through its callback and the current one stays.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // webview视频全屏，横屏显示
            // view会传进来当前全屏的layout
            WebViewActivity.this.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            WebViewActivity.this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);// 这一句中的FLAG_FULLSCREEN参数起到全屏效果
            webView.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            videoContainer.addView(view);
            customView = view;
            customViewCallback = callback;
            videoContainer.setVisibility(View.VISIBLE);
        }

        /**
         * Reverses onShowCustomView in the opposite order: portrait, remove the video view, notify
         * the callback, restore the page and title bar, then leave full screen.
         */
        @Override
        public void onHideCustomView() {
            if (customView == null) {
                // 不是全屏播放状态
                return;
            }
            WebViewActivity.this
                    .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            customView.setVisibility(View.GONE);
            videoContainer.removeView(customView);
            customView = null;
            videoContainer.setVisibility(View.GONE);
            customViewCallback.onCustomViewHidden();
            webView.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
            WebViewActivity.this.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    private WebJsInterface jsInterface;

    TextView titleView;
    String pageTitle;
    private ImageView backButton;
    private TextView closeButton;
    private ImageView menuButton;

    //网页链接
    String url;
    //原始标题
    private String originalTitle;
    //是否显示菜单
    private boolean showMenu = false;

    /**
     * 页面菜单
     */
    PopupMenu.OnMenuItemClickListener menuItemListener = new WebMenuItemClickListener(this);

    /**
     * 分享菜单
     */
    final void showShareMenu() {
        final ShareHelper2 shareHelper = new ShareHelper2(this);
        WebShareListener webShareListener = new WebShareListener(this);
        shareHelper.setDataSource(webShareListener);

        List<PlatformDetailBean> appPlatformInfos = new ArrayList<>();
        PlatformDetailBean info = new PlatformDetailBean();
        info.setNameCh("复制链接");
        info.setPlatformIcon(R.drawable.tc_copy_ic);
        appPlatformInfos.add(info);
        shareHelper.addDetailBeans(appPlatformInfos);
        shareHelper.setActionHandler(actionName -> {
            int code = -1;
            // The action name maps to a numeric code and the code picks the action; names without
            // a mapping keep -1 and do nothing.
            switch (actionName) {
                case "复制链接":
                    code = 0;
                    break;
                default:
                    break;
            }
            switch (code) {
                case 0:
                    shareHelper.copyToClipboard(url);
                    ToastUtil.showToast("复制成功");
                    break;
                default:
                    break;
            }
        });
        shareHelper.show3();
    }


    private ChromeClient chromeClient;

    private WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout videoContainer;
    private View customView;
    private LinearLayout failedLoadView;
    private RelativeLayout titleBar;

    /**
     * 真实后退值，负数
     *
     * @return 如果返回0则说明不能后退
     */
    private int getBackOffset(boolean isBack) {
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        //-1才代表最原始页面
        int backFor = webBackForwardList.getCurrentIndex() - 1;
        if (backFor < 0) return 0;
        // With isBack set and the user on the second entry, going back reaches the first page, so
        // its original title is restored unless the title is locked.
        if (isBack && 1 == webBackForwardList.getCurrentIndex() && !TextUtils.isEmpty(originalTitle) && !lockTitle) {
            titleView.setText(originalTitle);
        }

        int back = -1;
        if (webBackForwardList.getItemAtIndex(backFor).getUrl().contains(URLEncoder.encode("您的网络有问题"))) {
            back = -2;
        }
        // A step the history can't take returns 0, which callers treat as "close instead".
        if (webView.canGoBackOrForward(back)) {
            return back;
        } else {
            return 0;
        }
    }

    private void appendUserParams() {
        if (!TextUtils.isEmpty(UserSession.getInstance().getSessionToken()) && !TextUtils.isEmpty(url)) {
            url = url + (url.contains("?") ? "&token=" : "?token=") + UserSession.getInstance().getSessionToken();
        }
        if (!TextUtils.isEmpty(UserSession.getInstance().getUserId()) && !TextUtils.isEmpty(url)) {
            url = url + (url.contains("?") ? "&user_id=" : "?user_id=") + UserSession.getInstance().getUserId();
        }
        // The appName parameter is added whenever url is non-empty, even without a session.
        if (!TextUtils.isEmpty(url)) {
            url = url + (url.contains("?") ? "&appName=" : "?appName=") + UserSession.getInstance().getCityCode();
        }
    }

    //调JS方法
    private void notifyWxFriend() {
        // Called on every page finish to pass share data for the WX_FRIEND target to page scripts
        // through JsBridge.
        JsBridge.postShareData(webView, "WX_FRIEND");
    }

    /**
     * Applied at setup and again before each navigation, on API 21 and above, where mixed-content
     * mode exists.
     */
    private void allowMixedContent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * js交互
     */
    public class WebJsInterface extends JSCallHelper_new {

        public WebJsInterface(Activity mActivity, WebView mWebView) {
            super(mActivity, mWebView);
            featureType = JSCallFeature.FeatureType.TYPE_WEB_PLAY;
        }

        /**
         * Forwards the string to the handler as a what=3 message, the same path pagetitle uses, so
         * the UI update runs on the main thread.
         */
        @Override
        protected int handleUnknownString(String title) {
            handler.obtainMessage(3, title).sendToTarget();
            return 0;
        }

        @Override
        protected int handleShare(ShareBaseBean shareData) {
            return 0;
        }

        @JavascriptInterface
        public void pagetitle(String title) {
            handler.obtainMessage(3, title).sendToTarget();
        }

        /**
         * Called from page scripts on a WebView background thread, so it only sets a flag and
         * touches no views.
         */
        @JavascriptInterface
        public void showSource(String html) {
            if (!TextUtils.isEmpty(html)) {
                sourceMissing = false;
            }
        }
    }

    /**
     * 下载页面并按规则替换内容后加载
     */
    public class ReplaceContentTask extends AsyncTask<String, String, String> {

        /**
         * Runs on a worker thread, because downloadContent blocks on the network.
         */
        @Override
        protected String doInBackground(String... strings) {
            return downloadContent(currentUrl);
        }

        /**
         * Runs on the main thread: replaceFirst treats regStr as a regex and replaceStr as a
         * replacement pattern, and loading with currentUrl as the base URL lets relative links in
         * the rewritten HTML resolve.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            loadReplaceRules();
            if (replaceRules != null && webView != null) {
                String regStr = replaceRules.get("regStr");
                String replaceStr = replaceRules.get("replaceStr");
                String charSet = replaceRules.get("encodeing");
                String content = result.replaceFirst(regStr, replaceStr);
                webView.loadDataWithBaseURL(currentUrl, content, "text/html", charSet, null);
            }
        }
    }

    /**
     * Decodes with the rule's encodeing entry, or gbk when there is none, and ends every line,
     * including the last, with "\n".
     */
    public String readStream(InputStream is) {
        InputStreamReader reader = null;
        try {
            loadReplaceRules();
            String encode = "gbk";
            if (replaceRules != null && !TextUtils.isEmpty(replaceRules.get("encodeing"))) {
                encode = replaceRules.get("encodeing");
            }
            reader = new InputStreamReader(is, encode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BufferedReader buffer = new BufferedReader(reader);
        StringBuilder response = new StringBuilder("");
        String line = null;
        try {
            while ((line = buffer.readLine()) != null) {
                response.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response.toString();
    }

    public boolean isCustomViewShowing() {
        return customView != null;
    }

    /**
     * Delegates to the chrome client so the exit steps stay in one place; onHideCustomView returns
     * at once when no video is showing.
     */
    public void hideCustomView() {
        chromeClient.onHideCustomView();
    }

    /**
     * Lets embedded third-party frames keep cookies on API 21 and above; the call needs webView,
     * so initWebView runs it after initViews.
     */
    public final void enableThirdPartyCookies() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }
}
