/*
 * Shows a discount page in a pull-to-refresh WebView whose address is first fetched from the
 * server. onActivityCreated either requests the address or, when pageUrl is already known, loads
 * it straight away. The loading, retry and page views are switched through a ViewAnimator. The
 * page can call back through a JavaScript bridge named "android" to open a hero's detail screen.
 * It is told the current theme through its changeToModel function on every load and every theme
 * switch. Link clicks stay inside the WebView only when they share pageUrl's host.
 */
package com.evvenix.lol.ui.hero;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ViewAnimator;

import com.alibaba.fastjson.JSONObject;
import com.evvenix.lol.R;
import com.evvenix.lol.theme.ThemeManager;
import com.evvenix.lol.listener.ThemeListener;
import com.evvenix.lol.model.DiscountHeroModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.ui.JSCallFeature;
import com.evvenix.ui.JSCallHelper_new;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 折扣页面
 *
 */
public class DiscountHeroFragment extends BaseFragment implements ThemeListener {

    private View rootView;
    private WebView webView;
    private ViewAnimator animator;
    /**
     * Address of the discount page, set only from the server response. It lasts as long as this
     * fragment instance, so a newly created view skips the request.
     */
    private String pageUrl;
    private PullToRefreshWebView pullToRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_discount_hero, container, false);
        pullToRefresh = (PullToRefreshWebView) rootView.findViewById(R.id.webview);
        pullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                // Pull to refresh only reloads the known address; it does not request a new one.
                webView.loadUrl(pageUrl);
            }
        });
        webView = pullToRefresh.getRefreshableView();
        animator = (ViewAnimator) rootView.findViewById(R.id.animator_container);
        // Initial colours follow the current mode; later switches go through applyDayTheme and
        // applyNightTheme.
        if (ThemeManager.isNightMode()) {
            rootView.setBackgroundColor(getResources().getColor(R.color.night_bg_black_1a1b1f));
            webView.setBackgroundColor(getResources().getColor(R.color.night_bg_black_1a1b1f));
        } else {
            rootView.setBackgroundColor(getResources().getColor(R.color.bg_white_f1f1f2));
            webView.setBackgroundColor(getResources().getColor(R.color.bg_white_f1f1f2));
        }
        ThemeManager.addListener(this);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The indices used below are 1 while loading, 2 to offer a retry and 0 once the page is
        // shown. So the loading and retry views sit after a single child from the layout.
        animator.addView(mLoadingView);
        animator.addView(mRetryView);
        // A tap on the retry view repeats the address request, not just the page load.
        mRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHeroData();
            }
        });
        if (TextUtils.isEmpty(pageUrl)) {
            loadHeroData();
        } else {
            initWebView();
        }
    }

    private void initWebView() {
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // JavaScript is needed both for the bridge below and for the changeToModel calls made
        // after each load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavaScriptInterface(mActivity, webView), "android");
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(ImageLoader.buildUserAgent(userAgent));
        // Network images stay blocked until onPageFinished, so the page's text loads before its
        // pictures.
        webView.getSettings().setBlockNetworkImage(true);
        webView.setWebViewClient(new PageWebViewClient());
        webView.loadUrl(pageUrl);
    }

    private void loadHeroData() {
        animator.setDisplayedChild(1);
        RequestParams params = new RequestParams();
        ApiClient.request(getActivity(), ApiClient.DISCOUNT_HERO_URL, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int code, Header[] headers, String responseString) {
                DiscountHeroModel model = (DiscountHeroModel) ApiClient.parseJson(responseString,
                        DiscountHeroModel.class);
                // A missing model or data leaves pageUrl as it was, so the retry view appears only
                // if pageUrl is still empty.
                if (model != null && model.getData() != null) {
                    DiscountHeroModel.DiscountHeroMasterModel data = model.getData();
                    pageUrl = data.getUrl();
                }
                if (TextUtils.isEmpty(pageUrl)) {
                    animator.setDisplayedChild(2);
                    return;
                }
                initWebView();
            }

            @Override
            public void onFailure(int code, Header[] headers, String errorResponse, Throwable e) {
                animator.setDisplayedChild(2);
            }
        });
    }

    public class JavaScriptInterface extends JSCallHelper_new {

        public JavaScriptInterface(Context context, WebView webView) {
            super(context, webView);
            // Registers "openHeroDetail" under TYPE_STRATEGY as the one data type this bridge
            // accepts; onL5HandleEvent checks for the same string.
            mJsCallFeatureType = JSCallFeature.FeatureType.TYPE_STRATEGY;
            List<String> paramsName = new ArrayList<String>();
            paramsName.add("openHeroDetail");
            JSCallFeature.registerFeatures(mJsCallFeatureType, paramsName);
        }

        @JavascriptInterface
        public void showHeroDetail(String heroId) {
            Bundle bundle = new Bundle();
            bundle.putString("roleid", heroId);
            bundle.putString("from", "discount");
            ActivityNavigator.start(mActivity, HeroTabHostActivity.class, bundle);
        }

        @Override
        protected int onL5HandleEvent(JSONObject jsonObject) {
            // Returns 0 when a detail screen was opened, -2 when dataId is empty and -3 for any
            // other dataType. For example, dataType openHeroDetail with dataId 12 gives 0.
            int result = 0;
            String dataType = jsonObject.getString("dataType");
            if ("openHeroDetail".equals(dataType)) {
                String positionId = jsonObject.getString("dataId");
                if (TextUtils.isEmpty(positionId)) {
                    result = -2;
                } else {
                    showHeroDetail(positionId);
                    result = 0;
                }
            } else {
                result = -3;
            }
            return result;
        }
    }

    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On a load error the page is replaced by a bundled error page from the app's assets.
            view.stopLoading();
            view.clearView();
            view.loadUrl("file:///android_asset/error.html");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Always returns true, so the WebView never follows a link on its own. A URL
            // containing tel: anywhere is dropped. One whose host equals pageUrl's host is loaded
            // here, and any other goes to an external viewer through ACTION_VIEW.
            if (!url.contains("tel:")) {
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(pageUrl).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // no application can open this link
                    }
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Unblocks images and tells the page the current mode before revealing it, then
            // switches the animator to the page at index 0.
            webView.getSettings().setBlockNetworkImage(false);
            if (ThemeManager.isNightMode()) {
                webView.loadUrl("javascript:changeToModel('toNight')");
            } else {
                webView.loadUrl("javascript:changeToModel()");
            }
            webView.setVisibility(View.VISIBLE);
            animator.setDisplayedChild(0);

            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void applyDayTheme() {
        // Calls the page's changeToModel with no argument for day and with 'toNight' for night,
        // the same calls onPageFinished makes.
        webView.loadUrl("javascript:changeToModel()");
        webView.setBackgroundColor(getResources().getColor(R.color.bg_white_f1f1f2));
        rootView.setBackgroundColor(getResources().getColor(R.color.bg_white_f1f1f2));
    }

    @Override
    public void applyNightTheme() {
        webView.loadUrl("javascript:changeToModel('toNight')");
        webView.setBackgroundColor(getResources().getColor(R.color.night_bg_black_1a1b1f));
        rootView.setBackgroundColor(getResources().getColor(R.color.night_bg_black_1a1b1f));

    }

    @Override
    public void onStart() {
        super.onStart();
        ThemeManager.startListening(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ThemeManager.stopListening(this);
    }
}
