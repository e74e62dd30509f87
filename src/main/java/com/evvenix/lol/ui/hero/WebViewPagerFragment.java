/*
 * Shows a web page in a themed WebView inside a HomeActivity tab, fetching the page address from
 * the discount API the first time a "discount" tab becomes visible. setUserVisibleHint starts the
 * request, and the success callback stores the URL and calls loadPage. The page client then
 * unblocks images and applies the current day or night look through a page script. Pages can call
 * back through the "android" bridge to open a hero's detail screen. While started, the fragment is
 * registered with ThemeManager, so later theme switches recolor the views and rerun the page
 * script.
 */
package com.evvenix.lol.ui.hero;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evvenix.lol.R;
import com.evvenix.lol.theme.ThemeManager;
import com.evvenix.lol.listener.ThemeListener;
import com.evvenix.lol.model.DiscountHeroModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.pelrodex.home.main.activity.HomeActivity;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.lol.widget.GameWebView;

import org.apache.http.Header;

public class WebViewPagerFragment extends BaseFragment implements ThemeListener {

	private GameWebView webView;

	/**
	 * Set from the "kind" argument; only the value "discount" triggers a URL fetch.
	 */
	private String kind = "";// discount

	/**
	 * Stays empty until a fetch succeeds, so each later visibility retries after a failed request.
	 */
	private String pageUrl;

	private HomeActivity tabHost;

	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.webview_layout, container, false);
		webView = (GameWebView) rootView.findViewById(R.id.webview);
		// Colors are chosen once here; later changes arrive through onDayMode and onNightMode.
		if (ThemeManager.isNightMode()) {
			rootView.setBackgroundColor(getResources().getColor(R.color.night_bg_black_1a1b1f));
			webView.setBackgroundColor(getResources().getColor(R.color.night_bg_black_1a1b1f));
		} else {
			rootView.setBackgroundColor(getResources().getColor(R.color.bg_white_f1f1f2));
			webView.setBackgroundColor(getResources().getColor(R.color.bg_white_f1f1f2));
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires the host activity to be a HomeActivity; any other host fails this cast.
		tabHost = (HomeActivity) getActivity();
		Bundle bundle = getArguments();
		if (bundle != null) {
			kind = bundle.getString("kind");
		}
	}

	private void loadPage() {
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		// Page scripts reach JavaScriptInterface under the name "android", for example
		// android.showHeroDetail(id).
		webView.addJavascriptInterface(new JavaScriptInterface(mActivity), "android");
		String userAgent = webView.getSettings().getUserAgentString();
		webView.getSettings().setUserAgentString(
				ImageLoader.buildUserAgent(userAgent));
		// Network images stay blocked until onPageFinished lifts the block.
		webView.getSettings().setBlockNetworkImage(true);
		webView.setWebViewClient(new PageWebViewClient());
		webView.loadUrl(pageUrl);
	}

	private void fetchDiscountUrl() {
		RequestParams params = new RequestParams();
		ApiClient.request(getActivity(),ApiClient.DISCOUNT_URL, params,
				new JsonResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1,
										  String arg2, Throwable arg3) {
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1,
										  String arg2) {
						DiscountHeroModel discountHeroModel = ApiClient.parseObject(arg2, DiscountHeroModel.class);
						if (discountHeroModel != null
								&& discountHeroModel.getData() != null) {
							DiscountHeroModel.DiscountHeroMasterModel discountHeroMasterModel = discountHeroModel
									.getData();
							WebViewPagerFragment.this.pageUrl = discountHeroMasterModel.getUrl();

						}
						// Called on any successful response, whether or not a URL was parsed; a
						// failed request leaves pageUrl empty and loads nothing.
						loadPage();
					}

				});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			// A page that already has a URL, or a tab of another kind, makes no request.
			if (TextUtils.isEmpty(pageUrl) && kind.equals("discount")) {
				fetchDiscountUrl();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	private class PageWebViewClient extends WebViewClient{

		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			// Replace the failed page with the bundled error page.
			view.stopLoading();
			view.clearView();
			view.loadUrl("file:///android_asset/error.html");
		}

		/**
		 * Returning true takes every navigation out of WebView's default handling: other URLs are
		 * loaded again in this same view, and URLs containing "tel:" are dropped.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(!url.contains("tel:")){
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {

			// Unblocks images held back by loadPage, then calls the page's changeToModel script,
			// passing 'toNight' in night mode and no argument in day mode.
			webView.getSettings().setBlockNetworkImage(false);
			if (ThemeManager.isNightMode()) {
				webView.loadUrl("javascript:changeToModel('toNight')");
			} else {
				webView.loadUrl("javascript:changeToModel()");
			}

			webView.setVisibility(View.VISIBLE);

			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
	}

	public class JavaScriptInterface {
		private Context context;

		public JavaScriptInterface(Context ctx) {
			this.context = ctx;
		}

		@JavascriptInterface
		public void showHeroDetail(String roleid) {
			Bundle data = new Bundle();
			data.putString("params_id", roleid);
			// Called from page script; opens the hero screen with the given role id under
			// "params_id".
			ActivityNavigator.open(mActivity, HeroTabHostActivity.class, data);
		}
	}

	@Override
	public void onDayMode() {
		webView.loadUrl("javascript:changeToModel()");
		webView.setBackgroundColor(getResources().getColor(R.color.bg_white_f1f1f2));
		rootView.setBackgroundColor(getResources().getColor(R.color.bg_white_f1f1f2));
	}

	@Override
	public void onNightMode() {
		webView.loadUrl("javascript:changeToModel('toNight')");
		webView.setBackgroundColor(getResources().getColor(R.color.night_bg_black_1a1b1f));
		rootView.setBackgroundColor(getResources().getColor(R.color.night_bg_black_1a1b1f));
	}

	@Override
	public void onStart() {
		super.onStart();
		// Theme callbacks touch webView and rootView, so the listener is registered only between
		// onStart and onStop.
		ThemeManager.registerListener(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		ThemeManager.unregisterListener(this);
	}
}
