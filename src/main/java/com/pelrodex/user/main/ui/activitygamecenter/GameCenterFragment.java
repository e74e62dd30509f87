/*
 * Shows one game-center page in a WebView and links it to the app through a JavaScript bridge,
 * download and external-link handling, a progress bar and a retry screen. onCreateView inflates
 * and binds the views, and onActivityCreated then reads the "url" argument before configuring and
 * loading the WebView, so the URL is known at load time. GameWebViewClient and
 * ProgressChromeClient share state with the fragment. loadFailed, set on a load error, decides in
 * onPageFinished whether the failure layout replaces the page, and currentUrl keeps the last good
 * page so a tap on the failure layout can retry it. After each finished page the owning activity's
 * listener learns whether back history exists.
 */
package com.pelrodex.user.main.ui.activitygamecenter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.device.Analytics;

import com.tencent.h5game.sdk.H5GameBooter;
import com.tencent.h5game.sdk.H5GameJsInterface;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.SystemUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.setting.entity.UrlsBean;
import com.pelrodex.view.webview.WebViewActivity;
import com.pelrodex.view.webview.js.JSCallFeature;
import com.pelrodex.view.webview.js.JSCallHelper_new;

import java.util.ArrayList;
import java.util.Map;

public class GameCenterFragment extends BaseFragment {

    /**
     * Pending file-chooser callbacks, kept until they are replaced; setFileChooserCallbacks first
     * completes any old one with null.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageArray;

    WebView webView;
    ProgressBar progressBar;
    LinearLayout failedLayout;
    private ImageView failedImage;

    protected int requestCode1 = 10101;
    protected int requestCode2 = 10102;
    protected int requestCode3 = 10103;
    protected int requestCode4 = 10104;
    protected int requestCode5 = 51426;

    /**
     * Starts as the argument URL. It is then updated by allowed navigations and by pages that
     * finish without error, and the retry tap reloads it.
     */
    String currentUrl = "";
    private String url;
    /**
     * When true, web links open in a separate WebViewActivity instead of this WebView. It is read
     * with getBoolean, so a bundle without the key gives false.
     */
    private boolean rejump;
    private GameCenterActvity.FragmentVisibilityListener listener;

    /**
     * These values are stored by handleReservedSix from JavaScript parameters.
     */
    private String reloadFlag = "0";
    private String jsReloadName = "'";

    private GameJsHelper jsHelper;
    private ProgressChromeClient chromeClient;

    /**
     * Set by onReceivedError and left unchanged by onPageFinished; only the retry tap clears it.
     */
    boolean loadFailed = false;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void allowMixedContent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }


    public void bindViews(View view) {
        webView = (WebView) view.findViewById(R.id.webView);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_webview);
        failedLayout = (LinearLayout) view.findViewById(R.id.web_failed_load);
        failedImage = (ImageView) view.findViewById(R.id.web_failed_iamge);
        // The flag is cleared and the WebView shown before the reload, so the next onPageFinished
        // shows the page instead of the failure layout. The cache is bypassed to fetch a fresh
        // copy.
        failedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
             public void onClick(View view) {
                loadFailed = false;
                webView.setVisibility(View.VISIBLE);
                failedLayout.setVisibility(View.GONE);
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                webView.loadUrl(currentUrl);
            }
        });

    }

    protected void setFileChooserCallbacks(ValueCallback<Uri> uploadMessage,
                                           ValueCallback<Uri[]> uploadMessageArray, String acceptType) {
        // Each chooser callback the WebView hands out should be answered, so the old one receives
        // null to end its request before the new one takes its place. Anything thrown here is only
        // logged.
        try {
            if (this.uploadMessage != null)
                this.uploadMessage.onReceiveValue(null);
            this.uploadMessage = uploadMessage;

            if (this.uploadMessageArray != null)
                this.uploadMessageArray.onReceiveValue(null);
            this.uploadMessageArray = uploadMessageArray;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setFragmentListener(GameCenterActvity.FragmentVisibilityListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false before onCreateView binds the WebView and after onDestroy clears it, so
     * callers may ask at any point in the lifecycle.
     */
    public boolean canGoBack() {
        if (webView == null) {
            return false;
        }
        return webView.canGoBack();
    }

    /**
     * Needs a non-null arguments bundle; the activity always supplies one with "url".
     */
    public void readArguments() {
        url = getArguments().getString("url");
        rejump = getArguments().getBoolean("rejump");
        currentUrl = url;
    }

    public void goBack() {
        // Offline, nothing happens, so the back press is consumed while the page stays.
        if (NetworkUtil2.isNetworkAvailable(getActivity())) {
            webView.goBack();
        }
    }

    @SuppressWarnings("deprecation")
    public void initWebView() {
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);


        // Images are blocked at first so text arrives sooner. onPageFinished, or progress reaching
        // 90, unblocks them.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setBlockNetworkImage(true);//当资源加载完成,会加载图片改成false
        WebSettings webSetting = webView.getSettings();
        webSetting.setBuiltInZoomControls(true);
        webSetting.setSupportZoom(true);//设置WebView支持使用屏幕控制或缩放
        webSetting.setDisplayZoomControls(false);//不显示内置缩放按钮
        webSetting.setUseWideViewPort(true);//设置是否支持视口 (viewport) 属性
        webSetting.setLoadWithOverviewMode(true);// 以概览模式加载页面
        webSetting.setDomStorageEnabled(true);//让webView支持 DomStorage 就需要给 webView 打开 DomStorage 的开关.

        // Cookie and mixed-content settings are applied before the clients are attached and before
        // the first load.
        enableThirdPartyCookies();
        allowMixedContent();
        chromeClient = new ProgressChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            // Returning true tells the WebView the callback has been taken. The first accepted
            // type, or an empty string when none is given, is passed along.
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes != null && acceptTypes.length > 0) {
                    setFileChooserCallbacks(null, uploadMsg, acceptTypes[0]);
                } else {
                    setFileChooserCallbacks(null, uploadMsg, "");
                }
                return true;
            }

        };
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new GameWebViewClient());

        //在用户代理后追加设备信息
        String userAgent = webView.getSettings().getUserAgentString();
        // Device details are added to the WebView's default user agent, so pages can identify the
        // app.
        userAgent = SystemUtil2.appendDeviceInfo(getActivity(), userAgent);
        webView.getSettings().setUserAgentString(userAgent);

        webSetting.setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setDownloadListener(new DownloadHandler());

        jsHelper = new GameJsHelper(getActivity(), webView);
        // Pages reach the app bridge as androidInterface and the game SDK bridge as h5gamesdk.
        webView.addJavascriptInterface(jsHelper, "androidInterface");
        webView.addJavascriptInterface(new H5GameJsInterface(getContext()), "h5gamesdk");

        // Nothing is loaded when the argument URL is empty or absent.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Always returns true. Without back history or without a network it finishes the whole
     * activity, which closes both tabs.
     */
    public boolean handleBackPress() {
        if (canGoBack() && NetworkUtil2.isNetworkAvailable(getActivity())) {
            webView.goBack();
        } else {
            getActivity().finish();
        }
        return true;
    }

    private class DownloadHandler implements DownloadListener {

        /**
         * Downloads are handed to another app through ACTION_VIEW. If no app can take the intent,
         * the exception is caught and a toast is shown.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String
                mimetype, long contentLength) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                ToastUtil.showToast(getActivity(), "无可用浏览器，请下载后重试");
                e.printStackTrace();
            }
        }
    }

    /**
     * JavaScript bridge registered as androidInterface. Handlers return 0 on success and -2 when a
     * required parameter is missing or empty. The base class receives the fragment's activity
     * field rather than the mContext argument.
     */
    class GameJsHelper extends JSCallHelper_new {
        public GameJsHelper(Context mContext, WebView webView) {
            super(GameCenterFragment.this.activity, webView);
            featureType = JSCallFeature.FeatureType.TYPE_WEB_PLAY;
        }

        @Override
        protected int handleReservedFive(Map params) {
            return 0;
        }

        /**
         * The single URL becomes a one-element list, and the image detail route opens at position
         * 0.
         */
        @Override
        protected int handleImage(Map params) {
            String url = "" + params.get("url");
            if (TextUtils.isEmpty(url)) {
                return -2;
            }
            ArrayList list = new ArrayList<>();
            UrlsBean bean = new UrlsBean();
            bean.setUrl(url);
            list.add(bean);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("pic_list", list);
            bundle.putInt("pic_current_position", 0);
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostNews, "/imageListDetail", bundle);
            return 0;
        }

        @Override
        protected int handleReservedSix(Map params) {
            // With null params, nothing is stored and -2 is returned.
            if (params == null) {
                return -2;
            }
            String chargeType = "" + params.get("chargeType");
            reloadFlag = "" + params.get("isReload");
            jsReloadName = "" + params.get("jsReloadName");
            return 0;
        }

        @Override
        protected int handleReservedSeven(Map params) {
            // The base class handles the call first; the game then starts with the given id. The
            // result callback is empty, so this returns 0 whatever the outcome.
            super.handleReservedSeven(params);

            String gameId = "" + params.get("gameId");
            if (TextUtils.isEmpty(gameId)) {
                return -2;
            }

            H5GameBooter.startH5Game(getContext(), gameId, "YOUR_H5GAME_CHANNEL_ID", "", false, new H5GameBooter.IResultListener() {
                @Override
                public void onResult(int i) {
                }
            });

            return 0;
        }
    }

    class GameWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Once the fragment is detached, the callback is ignored because its activity and
            // listener may be gone.
            if (!isAdded()) {
                return;
            }
            if (null != listener) {
                // This lets the activity show the close button only while the current tab has
                // history.
                listener.onVisibilityChanged(canGoBack(), GameCenterFragment.this);
            }
            // A failed load or an openapp link leaves currentUrl unchanged, so a retry returns to
            // the last good page.
            if (!loadFailed && !url.startsWith("openapp")) {
                currentUrl = url;
                loadFailed = false;
            }
            webView.requestFocus();
            webView.postInvalidate();
            // Images are unblocked here as well as in onProgressChanged, in case progress never
            // reported 90.
            webView.getSettings().setBlockNetworkImage(false);
            if (loadFailed) {
                failedLayout.setVisibility(View.VISIBLE);
                failedImage.setImageResource(R.drawable.failed_ic);
                webView.setVisibility(View.GONE);
            } else {
                webView.setVisibility(View.VISIBLE);
                failedLayout.setVisibility(View.GONE);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bm) {
            super.onPageStarted(view, url, bm);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String
                failingUrl) {
            // The view is stopped and blanked, and the failure layout appears only at the next
            // onPageFinished. Unsupported-scheme errors leave loadFailed unset, so a link to
            // another app does not bring up the retry screen.
            view.stopLoading();
            view.clearView();
            if (ERROR_UNSUPPORTED_SCHEME != errorCode) {
                // 不支持的协议不显示错误页
                loadFailed = true;
            }

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request, so that page does not load.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // In rejump mode, empty and http, https or ftp URLs open a new WebViewActivity with
            // its menu hidden, and this view stays on its current page.
            if (rejump) {
                // 跳转所有的url
                if (TextUtils.isEmpty(url) || url.startsWith("http") || url.startsWith("https") ||
                        url.startsWith("ftp")) {
                    // 用webview加载
                    Bundle bundle = new Bundle();
                    bundle.putString("VIEWTEMPLET_PARAM_WEBURL", url);
                    bundle.putBoolean("IS_SHOW_MENU", false);// 不显示菜单
                    ActivityUtil.startActivity(getActivity(), WebViewActivity.class, bundle);
                    return true;
                }
            }

            // Mixed-content mode is reapplied before each navigation.
            allowMixedContent();
            // Once the fragment is detached, every navigation is blocked by returning true.
            if (!isAdded()) {
                return true;
            }
            if (!TextUtils.isEmpty(url) && !url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent();
                    intent.setData(uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (!url.startsWith("openapp")) {
                    // openapp URLs are not kept as currentUrl, so retry never reloads them.
                    currentUrl = url;
                }
                // Returning false lets this WebView load the URL itself.
                return false;
            }
            return true;
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final void enableThirdPartyCookies() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, this WebView accepts third-party cookies, which embedded game
            // pages may rely on.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }

    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // At 95 the bar is set to 95 and then hidden 200 ms later, and images are unblocked;
            // values below 90 only update the bar.
            if (newProgress >= 90) {

                view.postDelayed(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                }, 200);

                if (webView != null && webView.getSettings() != null) {
                    webView.getSettings().setBlockNetworkImage(false);
                }
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The argument URL must be read before initWebView, because initWebView loads it.
        readArguments();
        initWebView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        View view = inflater.inflate(R.layout.fragment_game_center, null);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Child views are removed before destroy, and the field is cleared, so later lifecycle
        // calls and canGoBack see null and skip the WebView.
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (null != webView) {
            // Pausing and resuming the WebView with the fragment stops and restarts the page's
            // extra processing while the fragment is not active.
            webView.onPause();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (null != webView) {
            webView.onResume();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The analytics event is logged only when the fragment becomes visible and arguments
        // exist.
        if (!isVisibleToUser) {
            return;
        }
        Bundle bundle = getArguments();
        if (null == bundle) {
            return;
        }
        String page = bundle.getString("VIEWTEMPLET_TYPE_UMENG");
        Analytics.onEvent(getActivity(), "f_gamecenter_a", "游戏大厅-推荐入口");
    }
}
