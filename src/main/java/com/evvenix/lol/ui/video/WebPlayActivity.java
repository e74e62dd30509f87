/*
 * Shows a web page in a WebView and surrounds it with native controls: a title bar with back and
 * close, a "more" menu, a share sheet, full-screen video, file upload, and an optional
 * like/dislike/comment toolbar. The page address comes from the launching Intent, gets token,
 * user_id and appName query parameters appended, and is kept in pageUrl, with a copy in
 * refreshUrl. Page JavaScript calls back through JavaScriptInterface, registered as "android".
 * Those calls update shareBundle, pageUrl and isLive, and send titles to titleHandler. In the
 * other direction, the activity pushes user details into the page through javascript: URLs when
 * loading reaches 90 percent and again when the page finishes. Each share button first asks the
 * page for share data, then reads shareBundle 500 ms later.
 */
package com.evvenix.lol.ui.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evvenix.core.AppContext;
import com.evvenix.core.PathConfig;
import com.evvenix.bean.ShareBaseBean;
import com.evvenix.lol.R;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.theme.ThemeManager;
import com.evvenix.lol.model.InfoItemUserDegreeModel;
import com.evvenix.lol.support.component.common.ActivityNavigator;
import com.evvenix.lol.support.component.common.ImageLoader;
import com.evvenix.lol.support.component.common.LoadingDialog;
import com.evvenix.lol.support.component.common.NetworkUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.ui.CommentBaseActivity;
import com.evvenix.lol.ui.SnsShareActivity;
import com.evvenix.lol.ui.news.CommentActivity;
import com.evvenix.lol.ui.news.ShowImageActivity;
import com.evvenix.support.component.util.NetworkHelper;
import com.evvenix.ui.JSCallFeature;
import com.evvenix.ui.JSCallHelper_new;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.http.Header;

/**
 * Fields such as mItemId, itemtype, token, popupComment, mCommentRelativeLayout and the mShare*
 * values are inherited from CommentBaseActivity, along with helpers like checkInteractEnable,
 * getShowString, startAnimation and toggleInput.
 */
public class WebPlayActivity extends CommentBaseActivity {

	// 播放页URL
	private String pageUrl = "";
	private TextView titleView;//WebView标题
	public LoadingDialog pageLoader;//加载动画
	/**
	 * Gathers the SNS_INTENT_* keys from the Intent, from the page's initShareInfo calls and from
	 * the share flow, and is handed whole to SnsShareActivity.
	 */
	private Bundle shareBundle = new Bundle();//分享内容
	private WebView webView;//显示视频的主界面
	private TextView closeButton;
	/**
	 * The "type" extra; when it is 1 the title-bar back button hands control to
	 * SeasonUtil.handleBack and stores the value that call returns.
	 */
	private int type;
	/**
	 * Shown in onPageStarted and dismissed either when progress reaches exactly 90 or in
	 * onPageFinished.
	 */
	private LoadingDialog loadingHelper;
	/**
	 * Snapshot of the logged-in user's id; refreshed in onResume and refreshPage, and an empty
	 * value makes the JavaScript calls send 'no_login' or 'not_login'.
	 */
	private String userId;
	private FrameLayout videoContainer;
	/**
	 * Non-null exactly while a video is in full screen; isCustomViewShowing and onHideCustomView
	 * rely on that.
	 */
	private View customView;
	private WebChromeClient.CustomViewCallback customViewCallback;
	private xWebChromeClient chromeClient;
	/**
	 * Built once in initSharePopup; showPopupShare rebinds its platform buttons on every call.
	 */
	private PopupWindow sharePopup;
	private View popupMainView;
	private String shareTitle;
	/**
	 * Read from the Intent; when false the toolbar fields stay null and the toolbar helpers do
	 * nothing.
	 */
	private boolean showToolbar;
	private LinearLayout toolbarLayout;
	/**
	 * Found with the same id as toolCommentLayout, so both refer to one view.
	 */
	private RelativeLayout toolCommentLayoutAlt;
	private RelativeLayout toolUpLayout;
	private RelativeLayout toolDownLayout;
	private RelativeLayout toolCommentLayout;
	private String matchId;
	private String shareDesc;
	private String shareLink;
	/**
	 * Set only by the page's userConfirm call; when non-empty it replaces the share address and
	 * changes the URL built for the WeChat and copy-link shares.
	 */
	private String shareUrl;//分享链接地址
	private String picUrl;
	/**
	 * Becomes true only through userConfirm; it selects the "live_url" share type and enables the
	 * extra reload branch in onResume.
	 */
	private boolean isLive;
	/**
	 * Holds pageUrl as first decorated in initWebView; the refresh menu item reloads it without
	 * cache, and onResume appends user parameters after a pending login.
	 */
	private String refreshUrl = "";//重新加载地址

	@SuppressWarnings("ResultOfMethodCallIgnored")
	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		loadingHelper = new LoadingDialog(WebPlayActivity.this);
		videoContainer = (FrameLayout) findViewById(R.id.video_view);
		webView = (WebView) findViewById(R.id.alb_detail);
		closeButton = (TextView) findViewById(R.id.banner_close);
		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {

					// getCurrentFocus can return null; the resulting exception is swallowed, so
					// finish still runs.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				} catch (Exception e) {
				}
				finish();
			}
		});

		// Must precede readIntentExtras and initWebView, because the later JavaScript calls read
		// this value.
		userId = AppContext.getInstance().getUser().getUserId();
		// Order matters: readIntentExtras fills pageUrl and binds titleView, initWebView then
		// decorates and loads pageUrl, and initToolbar depends on showToolbar being read.
		readIntentExtras();
		initSharePopup();
		initWebView();

		findViewById(R.id.banner_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Goes back in web history only when history exists and the device is
						// online; otherwise type 1 is handed to SeasonUtil.handleBack and any
						// other type closes the screen.
						if (webView.canGoBack()
								&& NetworkHelper.isConnected(WebPlayActivity.this)) {
							webView.goBack();
						} else {
							if (type == 1) {
								type = SeasonUtil.handleBack(WebPlayActivity.this, type);
							} else {
								finish();
							}
						}
					}
				});

		findViewById(R.id.more_options).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A new popup is inflated on every tap; the final true argument makes it
						// focusable, so outside taps and the back key dismiss it.
						View popupView = getLayoutInflater().inflate(
								R.layout.webview_more_option_layout, null);
						final PopupWindow morePopup = new PopupWindow(
								popupView, LinearLayout.LayoutParams.WRAP_CONTENT,
								LinearLayout.LayoutParams.WRAP_CONTENT, true);
						morePopup.setTouchable(true);
						morePopup.setOutsideTouchable(true);
						// A background drawable, even one with a null bitmap, is what lets
						// PopupWindow react to outside touches on older platform versions.
						morePopup.setBackgroundDrawable(new BitmapDrawable(
								getResources(), (Bitmap) null));
						morePopup.showAsDropDown(v);

						popupView.findViewById(R.id.third_web)
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										try {
											Intent intent = new Intent();
											intent.setAction(Intent.ACTION_VIEW);
											// Opens the decorated pageUrl, including token and
											// user_id, in whatever app handles ACTION_VIEW; if
											// none is found the exception is printed and the popup
											// stays open.
											Uri content_uri_browsers = Uri
													.parse(pageUrl);
											intent.setData(content_uri_browsers);
											startActivity(intent);
											if (morePopup != null
													&& morePopup.isShowing()) {
												morePopup.dismiss();
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								});

						popupView.findViewById(R.id.refresh)
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// The no-cache mode stays on the WebView settings for
										// every later load, not just this reload.
										webView.getSettings().setCacheMode(
												WebSettings.LOAD_NO_CACHE);
										webView.loadUrl(refreshUrl);
										if (morePopup != null
												&& morePopup.isShowing()) {
											morePopup.dismiss();
										}
									}
								});

						popupView
								.findViewById(R.id.go_back)
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Shows a toast instead of navigating when there is no
										// history or the device is offline; in both cases the
										// popup is dismissed.
										if (webView.canGoBack()
												&& NetworkHelper
												.isConnected(WebPlayActivity.this)) {
											webView.goBack();
										} else
											ToastUtil.showToast("没有上一页~");
										if (morePopup != null
												&& morePopup.isShowing()) {
											morePopup.dismiss();
										}
									}
								});

						popupView.findViewById(R.id.share_url)
								.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Live pages also put the current user id into the share
										// bundle and use the "live_url" share type.
										if (!isLive) {
											showPopupShare("third_url");
										} else {
											shareBundle
													.putString(
															"SNS_INTENT_USERID",
															AppContext
																	.getInstance()
																	.getUser()
																	.getUserId());
											showPopupShare("live_url");
										}

										if (morePopup != null
												&& morePopup.isShowing()) {
											morePopup.dismiss();
										}
									}
								});

					}
				});
		initToolbar();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// Page scripts reach the JavaScriptInterface methods as window.android.<method>.
		this.webView.addJavascriptInterface(new JavaScriptInterface(WebPlayActivity.this,webView), "android");
		this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// Network images stay blocked until progress reaches 90 or the page finishes; both paths
		// call setBlockNetworkImage(false).
		this.webView.getSettings().setBlockNetworkImage(true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true); //使其支持放大缩小按钮的功能
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		//支持LocalStorage和SessionStorage
		webSettings.setDomStorageEnabled(true);
		String automaticAgent = webView.getSettings().getUserAgentString();
		// The default agent string is passed to ImageLoader.buildUserAgent, and the result
		// replaces it.
		webView.getSettings().setUserAgentString(ImageLoader.buildUserAgent(automaticAgent));
		try {
			// Kept in a field so hideCustomView can reach it; if construction throws, chromeClient
			// stays null.
			chromeClient = new xWebChromeClient();
			webView.setWebChromeClient(chromeClient);
		} catch (Exception e) {
		}

		this.webView.setWebViewClient(new PageViewClient());

		if (!TextUtils.isEmpty(AppContext.getInstance().getUser().getToken())
				&& !TextUtils.isEmpty(pageUrl)) {
			if (pageUrl.contains("?")) {
				pageUrl += "&token="
						+ AppContext.getInstance().getUser().getToken();
			} else {
				pageUrl += "?token="
						+ AppContext.getInstance().getUser().getToken();
			}
		}
		if (!TextUtils.isEmpty(AppContext.getInstance().getUser().getUserId())
				&& !TextUtils.isEmpty(pageUrl)) {
			if (pageUrl.contains("?")) {
				pageUrl += "&user_id="
						+ AppContext.getInstance().getUser().getUserId();
			} else {
				pageUrl += "?user_id="
						+ AppContext.getInstance().getUser().getUserId();
			}
		}

		if (!TextUtils.isEmpty(pageUrl)) {
			if (pageUrl.contains("?")) {
				pageUrl += "&appName=" + "lol";
			} else {
				pageUrl += "?appName=" + "lol";
			}
		}
		// This snapshot already holds the appended parameters, so the refresh menu item reloads
		// the same decorated address.
		refreshUrl = pageUrl;
		// Downloads are not handled in the WebView; DownloadStartListener passes them to an
		// external app.
		webView.setDownloadListener(new DownloadStartListener());
		// JavaScript is enabled only after the interface and clients are in place, and before the
		// first loadUrl.
		webView.getSettings().setJavaScriptEnabled(true);// 设置js可以运行
		// 打开视频插件
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);

		this.webView.loadUrl(pageUrl);
	}

	private void readIntentExtras() {
		// Binds titleView before the early return, so the title view is available even when the
		// activity was started without extras.
		titleView = (TextView) findViewById(R.id.banner_title);
		if ((getIntent() == null) || (getIntent().getExtras() == null)){
			return;
		}

		Bundle bundle = getIntent().getExtras();

		type = bundle.getInt("type");
		pageUrl = bundle.getString("url");
		// 得到分享的数据
		shareTitle = bundle.getString("title");
		// mItemId and itemtype are inherited fields; the toolbar requests and the comment screen
		// use them later.
		mItemId = bundle.getString("itemId");
		itemtype = bundle.getString("itemType");
		showToolbar = bundle.getBoolean("showToolbar");
		matchId = bundle.getString("matchId");

		// Seeds default share data from the raw Intent url, without the appended parameters;
		// initShareInfo from the page overwrites these keys later.
		shareBundle.putString("SNS_INTENT_TITLE", shareTitle);
		shareBundle.putString("SNS_INTENT_SHAREURL", pageUrl);
		shareBundle.putString("SNS_INTENT_DESC", "LOL掌游宝分享");
		try {
			// A title equal to the checked literal is shown as a fixed label instead; a null title
			// leaves the layout's default text.
			if ("详情".equals(shareTitle)) {
				this.titleView.setText("掌游宝");
			} else if (shareTitle != null) {
				this.titleView.setText(shareTitle);
			}
		} catch (Exception e) {
		}

	}

	/**
	 * 通知H5页面分享 说明：分享专用
	 *
	 */
	private void notifyShareJs(String share_type) {
		if (TextUtils.isEmpty(userId)) {
			webView.loadUrl("javascript:getShareInfo('no_login','"
					+ share_type + "')");
		} else {
			webView.loadUrl("javascript:getShareInfo('" + userId + "','"
					+ share_type + "')");
		}
		// Only the "play_audio" type also runs a script that calls play() on the page element
		// whose id is "audio".
		if(!TextUtils.isEmpty(share_type) && "play_audio".equals(share_type)){
			this.webView.loadUrl("javascript:(function(){\n" +
					"document.getElementById(\"audio\").play();" +
					"})();");
		}
	}

	/**
	 * 进入到分享页面
	 *
	 */
	private void shareToPlatform(String type, String platform) {
		// Adds channel, type and the launcher icon path to the shared bundle and opens
		// SnsShareActivity with the whole bundle, so values set earlier by initShareInfo go along.
		shareBundle.putString("SNS_INTENT_CHANNEL", platform);
		shareBundle.putString("SNS_INTENT_TYPE", type);
		shareBundle.putString("SNS_INTENT_PICPATH", PathConfig.PIC_PATH
                + "ic_launcher.png");
		ActivityNavigator.startActivity(WebPlayActivity.this, SnsShareActivity.class,
				shareBundle);
		if (sharePopup != null && sharePopup.isShowing()) {
			sharePopup.dismiss();
		}
	}

	private void loadShareInfo() {
		picUrl = (String) shareBundle
				.getString("SNS_INTENT_PICURL");
		shareTitle = (String) shareBundle
				.getString("SNS_INTENT_TITLE");
		shareDesc = (String) shareBundle.getString("SNS_INTENT_DESC");
		// With no share address in the bundle, the decorated pageUrl is used as the link.
		if (TextUtils.isEmpty(shareBundle
				.getString("SNS_INTENT_SHAREURL"))) {
			shareLink = pageUrl;
		} else {
			shareLink = shareBundle.getString("SNS_INTENT_SHAREURL");
		}
	}

	@Override
	protected void onPause(){
		super.onPause();
		// Paired with PageTracker.onResume in onResume.
		PageTracker.onPause(this);
	}

	/**
	 * Same appending rule as initWebView, but without appName. For example, "a?x=1" with token "t"
	 * and user "u" becomes "a?x=1&token=t&user_id=u". As a side effect it switches the WebView to
	 * no-cache mode. An empty url is returned unchanged.
	 */
	private String appendUserParams(String url) {
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		if (!TextUtils.isEmpty(AppContext.getInstance().getUser().getToken())
				&& !TextUtils.isEmpty(url)) {
			if (url.contains("?")) {
				url += "&token="
						+ AppContext.getInstance().getUser().getToken();
			} else {
				url += "?token="
						+ AppContext.getInstance().getUser().getToken();
			}
		}
		if (!TextUtils.isEmpty(AppContext.getInstance().getUser().getUserId())
				&& !TextUtils.isEmpty(url)) {
			if (url.contains("?")) {
				url += "&user_id="
						+ AppContext.getInstance().getUser().getUserId();
			} else {
				url += "?user_id="
						+ AppContext.getInstance().getUser().getUserId();
			}
		}
		return url;
	}


	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
		// Re-read on every resume so a login completed in another screen becomes visible here.
		userId = AppContext.getInstance().getUser().getUserId();
		// pendingReload is set by requestLogin(data) before the login screen opens; if a user id
		// now exists, pageUrl is decorated and reloaded.
		if (pendingReload && !TextUtils.isEmpty(userId)) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			if (!TextUtils.isEmpty(AppContext.getInstance().getUser()
					.getToken()) && !TextUtils.isEmpty(pageUrl)) {
				if (pageUrl.contains("?")) {
					pageUrl += "&token="
							+ AppContext.getInstance().getUser().getToken();
				} else {
					pageUrl += "?token="
							+ AppContext.getInstance().getUser().getToken();
				}
			}
			if (!TextUtils.isEmpty(AppContext.getInstance().getUser()
					.getUserId()) && !TextUtils.isEmpty(pageUrl)) {
				if (pageUrl.contains("?")) {
					pageUrl += "&user_id="
							+ AppContext.getInstance().getUser().getUserId();
				} else {
					pageUrl += "?user_id="
							+ AppContext.getInstance().getUser().getUserId();
				}
			}
			webView.loadUrl(pageUrl);
		}

		// Runs whether or not the login succeeded; with no user id only a token, if one exists, is
		// appended.
		if (pendingReload)
			refreshUrl = appendUserParams(refreshUrl);

		// Because userId was re-read at the top of onResume, this branch runs only while there is
		// still no user id, so the user_id block below is skipped and only a token can be
		// appended.
		if (isLive && TextUtils.isEmpty(userId)) {
			userId = AppContext.getInstance().getUser().getUserId();

			webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			if (!TextUtils.isEmpty(AppContext.getInstance().getUser()
					.getToken()) && !TextUtils.isEmpty(pageUrl)) {
				if (pageUrl.contains("?")) {
					pageUrl += "&token="
							+ AppContext.getInstance().getUser().getToken();
				} else {
					pageUrl += "?token="
							+ AppContext.getInstance().getUser().getToken();
				}
			}
			if (!TextUtils.isEmpty(AppContext.getInstance().getUser()
					.getUserId()) && !TextUtils.isEmpty(pageUrl)) {
				if (pageUrl.contains("?")) {
					pageUrl += "&user_id="
							+ AppContext.getInstance().getUser().getUserId();
				} else {
					pageUrl += "?user_id="
							+ AppContext.getInstance().getUser().getUserId();
				}
			}
			webView.loadUrl(pageUrl);
		}
		// Cleared on every resume, whether or not a reload happened.
		pendingReload = false;
		PageTracker.onResume(this);

		// For logged-in users, toolbar counts are fetched again on every resume.
		if(showToolbar){
			if(AppContext.getInstance().getUser().isLogin()){
				loadUserDegree(mItemId);
			}
		}
	}

	/**
	 * Set when the page asks for login while no user is logged in; consumed once by onResume.
	 */
	private boolean pendingReload = false;

	/**
	 * Reads an asset as text with the line breaks dropped, so "a\nb" comes back as "ab"; any
	 * failure is printed and null is returned. errorHandler uses it for error.html.
	 */
	public String loadAssetText(String file) {
		String result;
		try {
			InputStreamReader isr = new InputStreamReader(this.getResources().getAssets()
					.open(file));
			BufferedReader bufReader = new BufferedReader(isr);
			String line;
			result = "";
			while ((line = bufReader.readLine()) != null)

				result += line;
			if (bufReader != null) {
				bufReader.close();
			}

			if (isr != null) {
				isr.close();
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}

		return result;
	}

	// 初始化分享菜单
	private void initSharePopup() {
		// The popup fills the screen and is built once; only the cancel button is bound here, and
		// the platform buttons are bound in showPopupShare.
		LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService((Context.LAYOUT_INFLATER_SERVICE));
		View popupView = layoutInflater.inflate(R.layout.play_popup_share,null);

		this.sharePopup = new PopupWindow(popupView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The background drawable allows outside touches and the back key to dismiss the popup.
		this.sharePopup.setBackgroundDrawable(new BitmapDrawable());
		this.sharePopup.setFocusable(true);
		this.sharePopup.setOutsideTouchable(true);

		// 取消分享
		View share_cancel = this.sharePopup.getContentView().findViewById(R.id.cancel_share);
		share_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (sharePopup != null && sharePopup.isShowing()) {
					sharePopup.dismiss();
				}
			}
		});

	}

	// 消息分享弹出图层
	@SuppressLint("SdCardPath")
	@Override
	public void showPopupShare(final String type) {

		// An address supplied by the page through userConfirm replaces the bundle's share URL.
		if (!TextUtils.isEmpty(shareUrl)) {
			shareBundle.putString("SNS_INTENT_SHAREURL", shareUrl);
		}
		// The substitution changes only the field; the bundle's SNS_INTENT_TITLE keeps its own
		// value.
		if ("详情".equals(shareTitle))
			shareTitle = "LOL掌游宝分享";
		if (sharePopup != null) {
			// The type argument is stored in the bundle here and also captured by each platform
			// listener below.
			shareBundle.putString("SNS_INTENT_TYPE", type);
            // Copies the bundled "info/pic" assets to PIC_PATH on every call so that
            // share_news.jpg exists there.
            ImageLoader.copyAssets(this, "info/pic", PathConfig.PIC_PATH);
			shareBundle
					.putString("SNS_INTENT_PICPATH", PathConfig.PIC_PATH
                            + "share_news.jpg");

			// 分享到各个平台
			View popupView = this.sharePopup.getContentView();

			this.popupMainView = popupView.findViewById(R.id.popup_main);
			// Tapping the popup's background area closes it.
			this.popupMainView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (popupMainView.getVisibility() == View.VISIBLE) {
						if (sharePopup != null && sharePopup.isShowing()) {
							sharePopup.dismiss();
						}

					}
				}
			});
			popupView.findViewById(R.id.sns_qzone_layout).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							// Every platform follows the same pattern: tell the page which channel
							// was chosen, then act 500 ms later, giving the page time to call
							// initShareInfo. A Runnable posted to titleHandler runs directly and
							// never reaches its handleMessage switch.
							notifyShareJs("qzone");

							titleHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									shareToPlatform(type, "qzone");
								}
							}, 500l);
						}
					});

			popupView.findViewById(R.id.sns_qq_layout).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							notifyShareJs("qq");
							titleHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									shareToPlatform(type, "qq");
								}
							}, 500l);
						}
					});
			popupView.findViewById(R.id.sns_weixin_layout).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							notifyShareJs("weixin");
							titleHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									loadShareInfo();
									String url = "";
									String picUri = "";
									if (!TextUtils.isEmpty(shareUrl))
										url = shareUrl + "?&userid=" + userId;
									else
										url = shareLink;
									if (!TextUtils.isEmpty(picUrl))
										picUri = picUrl;
									else
										picUri = PathConfig.PIC_PATH + "ic_launcher.png";
									// SnsShareActivity is only instantiated to call its WeChat
									// method; it is not started as an activity.
									SnsShareActivity shareActivity = new SnsShareActivity();
									shareActivity.shareToWechatMoments(
											WebPlayActivity.this, false, shareTitle,
											shareDesc, url, picUri);
									if (sharePopup != null
											&& sharePopup.isShowing()) {
										sharePopup.dismiss();
									}
								}
							}, 500l);
						}
					});
			popupView.findViewById(R.id.sns_weixin_friend_layout)
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							notifyShareJs("weixin_friend");

							titleHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									loadShareInfo();
									String url = "";
									String picUri = "";
									if (!TextUtils.isEmpty(shareUrl))
										url = shareUrl + "?&userid=" + userId;
									else
										url = shareLink;
									if (!TextUtils.isEmpty(picUrl))
										picUri = picUrl;
									else
										picUri = PathConfig.PIC_PATH + "ic_launcher.png";
									SnsShareActivity shareActivity = new SnsShareActivity();
									shareActivity.shareToWechatSession(
											WebPlayActivity.this, false, shareTitle,
											shareDesc, url, picUri);
									if (sharePopup != null
											&& sharePopup.isShowing()) {
										sharePopup.dismiss();
									}
								}
							}, 500l);

						}
					});
			popupView.findViewById(R.id.copy_link_layout).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							// The copy-link button also sends the "weixin" type to the page. The
							// clipboard receives shareDesc immediately followed by the URL, with
							// no separator.
							notifyShareJs("weixin");
							titleHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									loadShareInfo();
									String url = "";
									String picUri = "";
									if (!TextUtils.isEmpty(shareUrl))
										url = shareUrl + "?&userid=" + userId;
									else
										url = shareLink;
									if (!TextUtils.isEmpty(picUrl))
										picUri = picUrl;
									else
										picUri = PathConfig.PIC_PATH + "ic_launcher.png";
									SeasonUtil
											.copyToClipboard(
													WebPlayActivity.this,
													shareDesc + url);
									if (sharePopup != null
											&& sharePopup.isShowing()) {
										sharePopup.dismiss();
									}
								}
							}, 500l);

						}
					});
			popupView.findViewById(R.id.sns_tencentweibo_layout)
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							notifyShareJs("tencentweibo");

							titleHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									shareToPlatform(type, "tencentweibo");
								}
							}, 500l);

						}
					});
			popupView.findViewById(R.id.sns_weibo_layout).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							notifyShareJs("weibo");

							titleHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									shareToPlatform(type, "weibo");
								}
							}, 500l);
						}
					});
			popupView.findViewById(R.id.sns_more_layout).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							notifyShareJs("more");
							titleHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									loadShareInfo();
									// Sends description plus link as plain text through the system
									// chooser.
									String url = shareDesc + shareLink;
									Intent share_intent = new Intent();
									share_intent.setAction(Intent.ACTION_SEND);
									share_intent.setType("text/plain");
									share_intent.putExtra(Intent.EXTRA_TEXT, url);
									share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(Intent.createChooser(
											share_intent, "分享"));
								}
							}, 500l);
						}
					});

			// Anchored to the decor view, so it opens at the bottom of the whole window.
			this.sharePopup.showAtLocation(
					getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * 下载监听
	 */
	private class DownloadStartListener implements DownloadListener {

		/**
		 * Every download URL is handed to ACTION_VIEW; when no app can take it, a toast asks the
		 * user to install a browser.
		 */
		@Override
		public void onDownloadStart(String url, String userAgent,
									String contentDisposition, String mimetype, long contentLength) {
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_uri_browsers = Uri.parse(url);
				intent.setData(content_uri_browsers);
				startActivity(intent);
			} catch (Exception e) {
				ToastUtil.showToast("无可用浏览器，请下载后重试");
				e.printStackTrace();
			}

		}
	}

	/**
	 * 供H5页面调用的接口
	 *
	 */
	public class JavaScriptInterface extends JSCallHelper_new {

		public JavaScriptInterface(Context c, WebView webview) {
			super(c, webview);
            // Tags this helper with the web-play feature type so the JSCallHelper_new base treats
            // calls as coming from this screen.
            mJsCallFeatureType= JSCallFeature.FeatureType.TYPE_WEB_PLAY;
		}

		/**
		 * The page marks itself as live and supplies the share address in one call.
		 */
		@JavascriptInterface
		public void userConfirm(String data) {
			isLive = true;
			shareUrl = data;
		}

		@JavascriptInterface
		public void requestLogin() {
			// A logged-in user gets the current page reloaded with user parameters; otherwise the
			// login screen opens, and pendingReload is not set.
			try {
				if (!TextUtils.isEmpty(userId)) {
					webView.loadUrl(appendUserParams(pageUrl));
				} else {
					ActivityNavigator.startLogin(WebPlayActivity.this);
				}
			} catch (Exception e) {
			}
		}

		@JavascriptInterface
		public void requestLogin(String data) {
			try {
				if (!TextUtils.isEmpty(userId)) {
					if (!data.equals("") && isPageHost(data)) {
						pageUrl = data;
					}
					webView.loadUrl(isPageHost(data) ? appendUserParams(data) : data);
				} else {
					if (isPageHost(data)) {
						pageUrl = data;
					}
					pendingReload = true;
					ActivityNavigator.startLogin(WebPlayActivity.this);
				}
			} catch (Exception e) {
			}
		}

		@JavascriptInterface
		public void pagetitle(String title) {

			// Posts what=1 with the title so titleHandler updates the title view on the main
			// thread.
			Message msg = titleHandler.obtainMessage(1, title);
			msg.sendToTarget();
		}

		@JavascriptInterface
		public void refreshPage(String url) {
			// An empty string keeps the current pageUrl; a logged-in user then has parameters
			// appended directly to pageUrl before the reload.
			if (!url.equals("")) {
				pageUrl = url;
			}
			userId = AppContext.getInstance().getUser().getUserId();
			if (TextUtils.isEmpty(userId)) {
				try {
					webView.loadUrl(pageUrl);

				} catch (Exception e) {
				}

			} else {

				webView.getSettings().setCacheMode(
						WebSettings.LOAD_NO_CACHE);
				if (!TextUtils.isEmpty(AppContext.getInstance().getUser()
						.getToken())
						&& !TextUtils.isEmpty(pageUrl)) {
					if (pageUrl.contains("?")) {
						pageUrl += "&token="
								+ AppContext.getInstance().getUser()
								.getToken();
					} else {
						pageUrl += "?token="
								+ AppContext.getInstance().getUser()
								.getToken();
					}
				}
				if (!TextUtils.isEmpty(AppContext.getInstance().getUser()
						.getUserId())
						&& !TextUtils.isEmpty(pageUrl)) {
					if (pageUrl.contains("?")) {
						pageUrl += "&user_id="
								+ AppContext.getInstance().getUser()
								.getUserId();
					} else {
						pageUrl += "?user_id="
								+ AppContext.getInstance().getUser()
								.getUserId();
					}
				}
				try {
					webView.loadUrl(pageUrl);
				} catch (Exception e) {

				}
			}

		}

		// 设置分享信息
		@JavascriptInterface
		public void initShareInfo(String imgLink, String url, String title,
								  String desc) {
			// Overwrites the four share keys that loadShareInfo and shareToPlatform read later.
			shareBundle.putString("SNS_INTENT_TITLE", title);
			shareBundle.putString("SNS_INTENT_DESC", desc);
			shareBundle.putString("SNS_INTENT_PICURL", imgLink);
			shareBundle.putString("SNS_INTENT_SHAREURL", url);

		}

        @Override
        protected int onModifyPageTitle(String title) {
            // Returns 0 after queuing the title; the other overrides return -2 when their input is
            // missing.
            Message msg = titleHandler.obtainMessage(1, title);
            msg.sendToTarget();
            return 0;
        }

        @Override
        protected int onSharePage(ShareBaseBean shareBean) {
            if (shareBean == null) {
                return -2;
            }
            initShareInfo(shareBean.getImgLink(), shareBean.getUrl(), shareBean.getTitle(), shareBean.getDesc());
            return 0;
        }

        @Override
        protected int onImageClick(JSONObject data) {
            // Opens ShowImageActivity with the image URL and logs an analytics event; an empty URL
            // returns -2 and opens nothing.
            String url = data.getString("url");
            if (TextUtils.isEmpty(url)) {
                return -2;
            }
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            ActivityNavigator.startActivityForResult(WebPlayActivity.this, ShowImageActivity.class,
                    bundle, -1);
            MobclickAgent.onEvent(WebPlayActivity.this,"WebPlayActivity","文章图片点击大图");
            return 0;
        }
    }

	public boolean isCustomViewShowing() {
		return customView != null;
	}

	// 退出全屏
	public void hideCustomView() {
		// Goes through the chrome client so one code path restores orientation, visibility and the
		// full-screen flag.
		chromeClient.onHideCustomView();
	}

	// 转义后放入JS单引号字符串
	private static String escapeJs(String value) {
		// Backslashes are escaped before quotes, so the backslash added for a quote is not
		// doubled: O'Neil becomes O\'Neil and a\b becomes a\\b. String.valueOf turns null into
		// "null".
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
	}

	// 判断地址是否与初始页面为同一主机
	private boolean isPageHost(String url) {
		// Compares only hosts, case-insensitively, against the Intent's "url" extra; scheme, port
		// and path are ignored. It returns false when either value is null or the url has no host.
		Bundle extras = getIntent() == null ? null : getIntent().getExtras();
		String origin = extras == null ? null : extras.getString("url");
		if (url == null || origin == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(origin).getHost());
	}

	public class xWebChromeClient extends WebChromeClient {

		private Bitmap xdefaltvideo;
		private View xprogressvideo;

		// 播放网络视频时全屏会被调用的方法
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Orientation, the full-screen flag and view hiding are applied before the duplicate
			// check, so a rejected second video still leaves the screen in landscape.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			webView.setVisibility(View.GONE);
			findViewById(R.id.game_banner).setVisibility(View.GONE);
			// A second full-screen request is refused at once through its callback.
			if (customView != null) {
				callback.onCustomViewHidden();
				return;
			}
			videoContainer.addView(view);
			customView = view;
			customViewCallback = callback;
			videoContainer.setVisibility(View.VISIBLE);
		}

		// 视频播放退出全屏会被调用的
		@Override
		public void onHideCustomView() {

			// Does nothing when nothing is in full screen, so the back key path can call it
			// freely.
			if (customView == null)// 不是全屏播放状态
				return;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			customView.setVisibility(View.GONE);
			videoContainer.removeView(customView);
			customView = null;
			videoContainer.setVisibility(View.GONE);
			// Tells the WebView its full-screen view was dismissed; the callback is the one saved
			// in onShowCustomView.
			customViewCallback.onCustomViewHidden();
			// Show the content view.
			webView.setVisibility(View.VISIBLE);
			findViewById(R.id.game_banner).setVisibility(View.VISIBLE);
			getWindow()
					.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// 视频默认封面
		@Override
		public Bitmap getDefaultVideoPoster() {
			// Decoded once and cached for later poster requests.
			if (xdefaltvideo == null) {
				xdefaltvideo = BitmapFactory.decodeResource(getResources(),
						R.drawable.defaultimg);
			}
			return xdefaltvideo;
		}

		// 视频加载时进程loading
		@Override
		public View getVideoLoadingProgressView() {

			// Inflated once and reused for every video.
			if (xprogressvideo == null) {
				LayoutInflater inflater = LayoutInflater
						.from(WebPlayActivity.this);
				xprogressvideo = inflater.inflate(R.layout.loading, null);
			}
			return xprogressvideo;

		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
		}

		// 当WebView进程加载进度发生变化的时候会回调这个函数
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			Log.d("LOL TEST", "newProgress is" + newProgress);
			// Triggers only on the exact value 90; if progress skips past 90, onPageFinished does
			// the same work. When both paths run, the page receives the user details twice.
			if (newProgress == 90) {

                loadingHelper.dismiss();

                // Sends avatar and nickname through escapeJs because they sit inside single-quoted
                // script arguments; 'not_login' marks a logged-out user.
                if (TextUtils.isEmpty(userId)) {
                    webView.loadUrl("javascript:initUserInfo('not_login','','')");
                } else {
                    webView.loadUrl("javascript:initUserInfo('" + userId + "','"
                            + escapeJs(AppContext.getInstance().getUser().getUserInfo().getAvatar()) + "','"
                            + escapeJs(AppContext.getInstance().getUser().getUserInfo().getNickname())
                            + "')");
                }
                // The token goes only to a page whose current URL is on the original host; other
                // hosts receive 'not_login'.
                if (TextUtils.isEmpty(AppContext.getInstance().getUser().getUserId()) || !isPageHost(view.getUrl())) {
                    webView.loadUrl("javascript:initUserIdAndToken('not_login','','')");
                } else {
                    webView.loadUrl("javascript:initUserIdAndToken('"
                            + AppContext.getInstance().getUser().getUserId() + "','"
                            + (AppContext.getInstance().getUser().getToken() == null ? ""
                            : AppContext.getInstance().getUser().getToken())
                            + "')");
                }

                webView.getSettings().setBlockNetworkImage(false);
            }
		}

		@Override
		public boolean onJsAlert(WebView arg0, String arg1, String arg2,
								 JsResult arg3) {
			return super.onJsAlert(arg0, arg1, arg2, arg3);
		}

		/**
		 * These three overloads are not part of the public WebChromeClient API; older WebView
		 * versions look them up by name. All of them end in startFileChooser with a single-Uri
		 * callback, and the capture hint is ignored.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMessage) {

			openFileChooser(uploadMessage, null);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
									String acceptType) {

			openFileChooser(uploadMsg, acceptType, null);
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
									String acceptType, String capture) {

			startFileChooser(uploadMsg, null, acceptType);
		}

		@Override
		public boolean onShowFileChooser(WebView webView,
										 ValueCallback<Uri[]> filePathCallback,
										 FileChooserParams fileChooserParams) {

			String acceptType = "";
			String[] types = fileChooserParams.getAcceptTypes();
			if (types != null && types.length > 0) {
				acceptType = types[0];// just catch the first result to process
				startFileChooser(null, filePathCallback, acceptType);
			} else {
				startFileChooser(null, filePathCallback, "");
			}
			return true;
		}
	}


	/**
	 * WebViewClient主要帮助WebView处理各种通知、请求事件的
	 */
	class PageViewClient extends WebViewClient {

		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
            // Stops and clears the failed page, then lets errorHandler load the bundled
            // error.html.
            view.stopLoading();
            view.clearView();
			// handle the error ourselves
			Message msg = errorHandler.obtainMessage();
			msg.what = 1;
			errorHandler.sendMessage(msg);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load every link itself, inside this screen.
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			webView.requestFocus();
			webView.postInvalidate();
			loadingHelper.dismiss();
			// The toolbar reappears after each finished page; it is hidden only in landscape.
			setToolbarVisibility(View.VISIBLE);
			try {
				if (TextUtils.isEmpty(userId)) {
					webView.loadUrl("javascript:initUserInfo('not_login',' ','')");
				} else {
					webView.loadUrl("javascript:initUserInfo('" + userId + "','"
							+ escapeJs(AppContext.getInstance().getUser().getUserInfo().getAvatar()) + "','"
							+ escapeJs(AppContext.getInstance().getUser().getUserInfo().getNickname())
							+ "')");
				}
				// Uses the same host check as in onProgressChanged, this time on the finished URL.
				if (TextUtils.isEmpty(AppContext.getInstance().getUser().getUserId()) || !isPageHost(url)) {
					webView.loadUrl("javascript:initUserIdAndToken('not_login','','')");
				} else {
					webView.loadUrl("javascript:initUserIdAndToken('"
							+ AppContext.getInstance().getUser().getUserId() + "','"
							+ (AppContext.getInstance().getUser().getToken() == null ? ""
							: AppContext.getInstance().getUser().getToken())
							+ "')");
				}

			} catch (Exception e) {

			}
			webView.getSettings().setBlockNetworkImage(false);
			// Asks the page for share data early, so initShareInfo can fill the bundle before any
			// share button is pressed, and then starts the page's audio element.
			notifyShareJs("more");
			notifyShareJs("play_audio");
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
									   SslError error) {
			// Any certificate error cancels the request and is only logged, so such pages do not
			// load.
			handler.cancel();
			Log.d("LOL TEST", "Web Page onReceivedSslError!");
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			loadingHelper.show();
			super.onPageStarted(view, url, favicon);
		}

	}



	/**
	 * Created while the activity is constructed, so it runs on the main looper. what=1 with a
	 * String sets the title and other codes are ignored. It also carries the delayed share
	 * runnables.
	 */
	public Handler titleHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					String title = (String) msg.obj;
					if (titleView != null) {
						titleView.setText(title);
					}
					break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * 错误页面显示
	 */
	protected Handler errorHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					String data = loadAssetText("error.html");
					webView.loadData(data, "text/html", "utf-8");
					break;
			}
		}
	};

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");
		super.onConfigurationChanged(newConfig);
		// 2 and 1 are Configuration.ORIENTATION_LANDSCAPE and ORIENTATION_PORTRAIT; landscape
		// hides the banner and toolbar and sets full screen, and portrait reverses this.
		if (newConfig.orientation == 2) {// 横屏
			Log.i("webview", "   现在是横屏1");
			findViewById(R.id.game_banner).setVisibility(View.GONE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN); // 设置全屏
			setToolbarVisibility(View.GONE);
		} else if (newConfig.orientation == 1) {// 竖屏
			Log.i("webview", "   现在是竖屏1");
			findViewById(R.id.game_banner).setVisibility(View.VISIBLE);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // 竖屏不设置全屏
			setToolbarVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Returns early only when the page set no share address and the bundle has no description.
		// Because readIntentExtras stores a description whenever extras exist, that mostly means
		// an activity started without extras.
		if (TextUtils.isEmpty(shareUrl) && TextUtils.isEmpty(shareBundle.getString("SNS_INTENT_DESC"))){
			return;
		}

		try {
			// Calls WebView.onPause by reflection to pause the page; onResume calls
			// webView.onResume directly.
			Method m = webView.getClass().getMethod("onPause");
			m.invoke(webView, (Object[]) null);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		if (webView != null) {
			// Replaces the page with a blank one after the activity is destroyed.
			webView.loadUrl("about:blank");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back first leaves full screen, then steps back in history when online, and
				// otherwise always goes to SeasonUtil.handleBack. The title-bar back button
				// differs: it closes the screen directly for types other than 1. The back key is
				// always consumed.
				if (isCustomViewShowing()) {
					hideCustomView();
				} else {
					if (webView.canGoBack()
							&& NetworkHelper
							.isConnected(WebPlayActivity.this)) {
						webView.goBack();
					} else {
						type = SeasonUtil.handleBack(WebPlayActivity.this, type);
					}
				}
				break;
			default:
				returnValue = super.onKeyDown(keyCode, event);
				break;
		}
		return returnValue;
	}

	    /**
     * ok, that will open a file chooser activity (of all registered file choosing activities)!
     */

	protected ValueCallback<Uri> fileCallback;
	protected ValueCallback<Uri[]> fileCallbackArray;
	protected int fileChooserRequestCode = 51426;
	protected String fileChooserMimeType = "*/*";

	@SuppressLint("NewApi")
    protected void startFileChooser(ValueCallback<Uri> uploadMsg,
                                    ValueCallback<Uri[]> uploadMsgArray, String mimetype) {
        try {
            // A callback still waiting from an earlier chooser is answered with null before being
            // replaced, because the WebView expects every callback to receive a value.
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
            }

            fileCallback = uploadMsg;

            if (fileCallbackArray != null) {
                fileCallbackArray.onReceiveValue(null);
            }

            fileCallbackArray = uploadMsgArray;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);

            if (TextUtils.isEmpty(mimetype)) {
                intent.setType("*/*");
            } else {
                intent.setType(mimetype);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                startActivityForResult(
                        Intent.createChooser(intent, "File Chooser"),
                        fileChooserRequestCode);
            } else {
                startActivityForResult(
                        Intent.createChooser(intent, "File Chooser"),
                        fileChooserRequestCode);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent intent) {
		if (requestCode == fileChooserRequestCode) {

			// A successful pick goes to whichever callback is pending, and the field is then
			// cleared. The array form wraps the single returned URI; if parsing throws, null is
			// delivered.
			if (resultCode == RESULT_OK) {
				if (intent != null) {
					if (fileCallback != null) {
						fileCallback.onReceiveValue(intent.getData());
						fileCallback = null;
					} else if (fileCallbackArray != null) {
						Uri[] result = null;
						try {
							Uri uri = Uri.parse(intent.getDataString());
							result = new Uri[]{uri};
						} catch (Exception e) {

						}
						fileCallbackArray.onReceiveValue(result);
						fileCallbackArray = null;
					}
				}
			} else {
				// A cancelled or failed pick answers the pending callback with null so the page
				// can open the chooser again.
				if (fileCallback != null) {
					fileCallback.onReceiveValue(null);
					fileCallback = null;
				} else if (fileCallbackArray != null) {
					fileCallbackArray.onReceiveValue(null);
					fileCallbackArray = null;
				}
			}
		} else if (requestCode == 801) {
			// 登录页返回
			int locaState = AppContext.getInstance().getUser()
					.isLogin() ? 0 : -1;
            JSCallHelper_new.notifyJSCallListener(
                    JSCallHelper_new.JSCallType.NATIVE_LOGIN,
                    null, locaState);
		}
	}

	private void initToolbar() {
		// Looks up and shows the toolbar views once, then fetches counts. onResume fetches them
		// again for logged-in users.
		if (!showToolbar)
			return;

		if (toolbarLayout == null) {
			toolbarLayout = (LinearLayout) findViewById(R.id.toolbar_layout);
			toolUpLayout = (RelativeLayout) findViewById(R.id.rl_tool_up);
			toolDownLayout = (RelativeLayout) findViewById(R.id.rl_tool_down);
			toolCommentLayout = (RelativeLayout) findViewById(R.id.rl_tool_comment);
			toolCommentLayoutAlt = (RelativeLayout) findViewById(R.id.rl_tool_comment);

			toolUpLayout.setVisibility(View.VISIBLE);
			toolDownLayout.setVisibility(View.VISIBLE);
			toolCommentLayoutAlt.setVisibility(View.VISIBLE);
			toolbarLayout.setClickable(true);
		}
		loadUserDegree(mItemId);
	}

	private void setToolbarVisibility(int visibility) {
		// Does nothing when the toolbar is disabled or not yet initialised.
		if (this.showToolbar && this.toolbarLayout != null) {
			this.toolbarLayout.setVisibility(visibility);
		}
	}

	private void bindUserDegree(
			final InfoItemUserDegreeModel.UserDegreeData userDegree) throws NumberFormatException {
		final TextView goodCountView = (TextView) findViewById(R.id.textView_tool_up);
		final TextView commentCountView = (TextView) findViewById(R.id.textView_tool_comment);
		final ImageView goodIcon = (ImageView) findViewById(R.id.imageButton_tool_up);
		final TextView badCountView = (TextView) findViewById(R.id.textView_tool_down);
		final ImageView badIcon = (ImageView) findViewById(R.id.imageButton_tool_down);

		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_send_comment);
		// The comment input row is bound before the empty-data check, so it works even when the
		// server returned no counts.
		mCommentRelativeLayout.reset();
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupComment.show();
				toggleInput();
			}
		});
		// When good, close_comment, bad and id are all null, the vote and comment buttons keep no
		// listeners and the counts are left untouched.
		if (userDegree.getGood() == null && userDegree.getClose_comment() == null
				&& userDegree.getBad() == null && userDegree.getId() == null) {
			return;
		} else {
			toolUpLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (checkInteractEnable()) {
						// Votes are shown optimistically from the server count: good "12" displays
						// getShowString(13). A null good is stored as "0" on the model; a null bad
						// throws NumberFormatException, which is caught and leaves the text
						// unchanged. Both buttons are then disabled and the vote is posted.
						if (userDegree.getGood() == null)
							userDegree.setGood("0");
						try {
							goodCountView.setText(getShowString(Integer
									.valueOf(userDegree.getGood()) + 1));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						toolUpLayout.setClickable(false);
						toolDownLayout.setClickable(false);
						goodIcon.setImageResource(R.drawable.tool_good_s);
						startAnimation(findViewById(R.id.good_plus));
						postUserAction("good");
					}
				}
			});
			toolDownLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (checkInteractEnable()) {
						badIcon.setImageResource(R.drawable.tool_down_p);
						try {
							badCountView.setText(getShowString(Integer
									.valueOf(userDegree.getBad()) + 1));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						toolUpLayout.setClickable(false);
						toolDownLayout.setClickable(false);

						startAnimation(findViewById(R.id.bad_plus));
						postUserAction("bad");
					}
				}
			});

			toolCommentLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Copies the current share data into the inherited mShare* fields before
					// opening CommentActivity; mCateType receives the title.
					Bundle bundle = new Bundle();

					bundle.putString("ITEMID", mItemId);
					bundle.putString("match_id", matchId);
					bundle.putString("itemtype", itemtype);
					mShareDesc = shareBundle.getString("SNS_INTENT_DESC");
					mShareTitle = shareBundle.getString("SNS_INTENT_TITLE");
					mSharePicurl = shareBundle.getString("SNS_INTENT_PICURL");
					mSharePicpath = PathConfig.PIC_PATH + "share_news.jpg";
					mShareVideourl = shareBundle.getString("SNS_INTENT_VIDEOURL");
					mCateType = shareBundle.getString("SNS_INTENT_TITLE");
                    ActivityNavigator.startActivity(WebPlayActivity.this,
							CommentActivity.class, bundle);
                    MobclickAgent.onEvent(WebPlayActivity.this,"WebPlayActivity","评论");
				}
			});

            if (userDegree != null) {
                String good = userDegree.getGood();
                String bad = userDegree.getBad();
                boolean user_good = userDegree.getUser_good();
                boolean user_bad = userDegree.getUser_bad();
                boolean user_fav = userDegree.getUser_fav();

                // One parse failure skips every later setText in this block; for example, a null
                // bad count leaves both the bad and comment counts unset.
                try {
                    goodCountView.setText(getShowString(Integer.valueOf(good)));
                    badCountView.setText(getShowString(Integer.valueOf(bad)));
                    commentCountView.setText(getShowString(Integer.valueOf(userDegree.getComment())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (user_good) {
                    goodIcon.setImageResource(R.drawable.tool_good_s);
                } else {
                    if (ThemeManager.isNightMode()) {
                        goodIcon.setImageResource(R.drawable.night_news_detail_up_d);
                    } else {
                        goodIcon.setImageResource(R.drawable.tool_good_d);
                    }
                }
                if (user_bad) {
                    badIcon.setImageResource(R.drawable.tool_down_p);
                } else {
                    if (ThemeManager.isNightMode()) {
                        badIcon.setImageResource(R.drawable.night_news_detail_down_d);
                    } else {
                        if (ThemeManager.isNightMode()) {
                            badIcon.setImageResource(R.drawable.night_news_detail_down_d);
                        } else {
                            badIcon.setImageResource(R.drawable.tool_down_d);
                        }
                    }
                }
                // A user who has already voted either way cannot vote again on this item.
                if (user_good || user_bad) {
                    toolUpLayout.setClickable(false);
                    toolDownLayout.setClickable(false);
                }

                String close_comment = userDegree.getClose_comment();
                toolCommentLayout.setClickable(true);
                // When close_comment is "1", the comment button's listener is replaced with a
                // toast and the count label shows a closed notice.
                if (close_comment != null && close_comment.equals("1")) {
                    commentCountView.setText("评论关闭");
                    toolCommentLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ToastUtil.showToast("该文章的评论已关闭");

                        }
                    });
                }
            }
		}
	}

	/**
	 * Requests the vote and comment counts for the item, adding isMatch and match_id when a match
	 * is set. The parsed data goes to bindUserDegree, binding exceptions are printed, and failed
	 * requests are ignored.
	 */
	public void loadUserDegree(String id) {
		RequestParams params = new RequestParams();
		params.put("id", id);

		params.put("userid", AppContext.getInstance().getUser().getUserId());
		if (!TextUtils.isEmpty(matchId)) {
			params.put("isMatch", 1);
			params.put("match_id", matchId);
		}
		ApiClient.request(WebPlayActivity.this, ApiClient.USER_DEGREE_URL, params,
				new JsonResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String content) {
						InfoItemUserDegreeModel model = (InfoItemUserDegreeModel) ApiClient.parseJson(
								content, InfoItemUserDegreeModel.class);
						if (model != null) {
							try {
								bindUserDegree(model.getData());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String content, Throwable error) {
					}

				});
	}

	public void postUserAction(final String action) {
	    int cacheTime = 0;
		// When offline, the cache time is 30 days expressed in seconds: 60*60*24*30 = 2,592,000.
		if (!NetworkUtil.isNetworkAvailable()) {
			cacheTime = 60 * 60 * 24 * 30;
            // 无网络时使用30天缓存
		}
		RequestParams params = new RequestParams();
		params.put("itemtype", itemtype);
		params.put("userid", userId);
		params.put("token", token);
		params.put("itemid", mItemId);
		params.put("action", action);
		params.put("match_id", matchId);
		String url = ApiClient.USER_ACTION_URL;
		// Only "fav" goes to FAVORITE_URL; every other action, "defav" included, goes to
		// USER_ACTION_URL.
		if ("fav".equals(action)) {
			url = ApiClient.FAVORITE_URL;

		}
		ApiClient.requestWithCache(WebPlayActivity.this, url, params,
				new JsonResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  String content) {
						// Only fav and defav show a toast on success; good and bad succeed
						// silently.
						if ("fav".equals(action))
							ToastUtil.showToast("收藏成功");
						else if ("defav".equals(action))
							ToastUtil.showToast("已取消收藏");
						else if ("bad".equals(action)) {

						} else if ("good".equals(action)) {

						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  String content, Throwable error) {
					}

				}, cacheTime);
	}
}
