/*
 * Shows a two-tab screen: page 0 shows the bound game account, a bind-or-switch button and a
 * floating start-match widget, and page 1 shows a player-detail web page. onActivityCreated reads
 * the saved account, creates the widget and tab menu, then posts a 200 ms delayed message whose
 * handler builds the ViewPager and the loading dialog, so code using viewPager or progressDialog
 * depends on that having run. Page 1 needs a bound summoner name and a server key, fetched by
 * ServerInfoTask, before the web view loads. Triggering the widget fetches the current match off
 * the UI thread and opens AgainstActivity with its JSON.
 */
package com.evvenix.lol.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.activity.AgainstActivity;
import com.evvenix.lol.activity.LOLBindActivity;
import com.evvenix.lol.common.DatabaseHelper;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.ui.adapter.ViewPagerAdapter;
import com.evvenix.lol.widget.ProgressWebView;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.hero.activity.HeroTabHostActivity;
import com.evvenix.widget.StartMatchView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LuYiLuFragment extends Fragment {
	private View rootView;
	private FragmentActivity activity;
	private ViewPager viewPager;
	private List<View> pageViews = new ArrayList<View>();
	/**
	 * Static, so every instance shares it; onPageSelected sets it true on page 0 and false on any
	 * other page.
	 */
	private static boolean firstPageFlag = true; // 记录左右滚动权限
	private HorizontalScrollView menuScroll;
	private DatabaseHelper database;
	private String userId, summonerName, serverSn, serverFn;
	private LoadingDialog progressDialog;
	private ArrayList<Integer> unusedIndexes = new ArrayList<Integer>();
	/**
	 * One false entry per tab is added in setupMenu, and onPageSelected sets the selected page's
	 * entry to true, so indexes must match page numbers.
	 */
	private ArrayList<Boolean> pageLoaded = new ArrayList<Boolean>();
	/**
	 * Last selected page; onPageSelected compares the new page with it to choose which way to
	 * scroll the menu.
	 */
	private int currentPage = 0; // 当前浏览页
	private ArrayList<TextView> menuViews = new ArrayList<TextView>();
	private ProgressWebView playerWebView;
	private StartMatchView startMatchWidget = null;
	/**
	 * Empty until ServerInfoTask copies the "sk" value into it; loadPlayerDetail shows the error
	 * asset instead of the web page while it is empty.
	 */
	public String serverKey = "";
	/**
	 * Runs the message posted from onActivityCreated: builds the pager and creates progressDialog.
	 * Until then viewPager is null, which is why setUserVisibleHint and onResume test it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setupViewPager();
			progressDialog = new LoadingDialog(activity);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {// 使用fragment，必须加的
		rootView = inflater.inflate(R.layout.lu_yi_lu_page, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		((TextView) rootView.findViewById(R.id.cattype)).setText("撸一撸");
		loadSavedUser();
		setupWidget();

		menuScroll = (HorizontalScrollView) rootView.findViewById(R.id.horizonMenu);
		// Fills menuViews and pageLoaded, which onPageSelected indexes by page number.
		setupMenu();
		handler.sendEmptyMessageDelayed(0, 200);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Visible on page 0 shows the widget; becoming hidden while on page 1 leaves it untouched;
		// every other case, including a null pager, hides it.
		if (isVisibleToUser && viewPager != null && viewPager.getCurrentItem() == 0) {
			startMatchWidget.show();
		} else if (!isVisibleToUser && viewPager != null && viewPager.getCurrentItem() == 1) {
		} else {
			startMatchWidget.hide();
		}
	}

	public void setupWidget() {
		startMatchWidget = new StartMatchView(activity);
		startMatchWidget.setListener(new StartMatchListener());
		startMatchWidget.show();
	}

	public void loadSavedUser() {
		// Values come through the static getValue while this instance is open, and the instance is
		// closed afterwards. A null summonerName means no account is bound, which refreshBindView,
		// onPageSelected and StartMatchListener all test.
		database = new DatabaseHelper(activity);
		// 获取打开写入之后的userid和summoner_name
		userId = DatabaseHelper.getValue("userid");
		summonerName = DatabaseHelper.getValue("summonername");
		serverSn = DatabaseHelper.getValue("serverSn");
		serverFn = DatabaseHelper.getValue("serverFn");
		database.close();
	}

	private void setupMenu() {
		LinearLayout menuLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutMenu);

		String[] menuString = new String[] { "撸一撸", "个人战绩" };
		for (int i = 0; i < menuString.length; i++) {// 设置menu视图及事件
			TextView textView = new TextView(activity);
			textView.setText(menuString[i]);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			textView.setTextColor(activity.getResources().getColor(R.color.tv_8));
			// Each tab is a quarter of the screen width with weight 1; the same width is the menu
			// scroll step in onPageSelected.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getMenuItemWidth(), LinearLayout.LayoutParams.MATCH_PARENT, 1);
			textView.setLayoutParams(params);
			textView.setGravity(Gravity.CENTER);

			menuViews.add(textView);

			menuLayout.addView(textView);
			// Captures i so a click selects page i; onPageSelected does the rest.
			textView.setOnClickListener(new MenuClickListener(i));
			// Only the first tab starts highlighted; onPageSelected later swaps buttona and
			// buttonb.
			if (i == 0) {
				textView.setBackgroundResource(R.drawable.buttona);// 选项卡效果
			}
			pageLoaded.add(false);
		}
	}

	public int getMenuItemWidth() {
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Integer division, e.g. a 1080-pixel-wide screen gives 270 pixels.
		return metric.widthPixels / 4;
	}

	private void setupViewPager() {
		viewPager = (ViewPager) rootView.findViewById(R.id.LOL_vPager);

		activity.getLayoutInflater();
		LayoutInflater li = LayoutInflater.from(activity);

		View page0View = li.inflate(R.layout.lu_yi_lu, null);
		View page1View = li.inflate(R.layout.player_detail, null);
		// The add order fixes the indexes: page 0 is the account page and page 1 the player
		// detail, as pageViews.get(0) and get(1) assume.
		pageViews.add(page0View);
		pageViews.add(page1View);
		viewPager.setAdapter(new ViewPagerAdapter(pageViews));
		viewPager.setOnPageChangeListener(new PageChangeListener());
		viewPager.setCurrentItem(0);// 默认首页为撸一撸页

		// Must follow the adds above, because it looks up views inside pageViews.
		refreshBindView();
	}

	public boolean isOnFirstPage() {
		return viewPager.getCurrentItem() == 0;
	}

	public boolean isOnSecondPage() {
		return viewPager.getCurrentItem() == 1;
	}

	/**
	 * Lines are joined with no line breaks, so "a\nb" comes back as "ab"; any exception makes it
	 * return null.
	 */
	public String readAssetFile(String fileName) {
		String stringFile = null;
		InputStreamReader inputReader;
		try {
			AssetManager asset = getResources().getAssets();
			inputReader = new InputStreamReader(asset.open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			stringFile = "";
			while ((line = bufReader.readLine()) != null) {
				stringFile += line;
			}
			if (bufReader != null) {
				bufReader.close();
			}
			if (inputReader != null) {
				inputReader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			stringFile = null;
		}
		return stringFile;
	}

	public void refreshBindView() {
		Button bindButton = (Button) pageViews.get(0).findViewById(R.id.edit_bind);
		// A failed lookup here is only logged, so the bind button setup and the account text below
		// still run.
		try {
			View mLayout = pageViews.get(0).findViewById(R.id.lol_rv);
			mLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			View mLayout1 = pageViews.get(1).findViewById(R.id.pd_rv);
			mLayout1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		} catch (Exception e) {
			Log.e("撸一撸点击事件为空", "未找到相应对象");
		}

		// Opens LOLBindActivity with request code 1 and hides the widget; onResume rereads the
		// account when the fragment comes back on page 0.
		bindButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ActivityNavigator.openActivity(activity, LOLBindActivity.class, 1);
				startMatchWidget.hide();
			}
		});

		// Unbound shows an empty server name, the unbound message and "bind"; bound shows
		// serverFn, the summoner name and "switch binding".
		if (summonerName == null) {
			((TextView) pageViews.get(0).findViewById(R.id.server_fn)).setText("");
			((TextView) pageViews.get(0).findViewById(R.id.summoner_name)).setText("未绑定游戏账号");
			bindButton.setText("绑定账号");
		} else {
			((TextView) pageViews.get(0).findViewById(R.id.server_fn)).setText(serverFn);
			((TextView) pageViews.get(0).findViewById(R.id.summoner_name)).setText(summonerName);
			bindButton.setText("切换绑定");
		}
	}

	/**
	 * 向当前页面注入 duo1.js 脚本
	 * 
	 * @param urls
	 * 
	 *            当前页面的链接，去掉参数部分后编码传给脚本
	 */
	public void injectDuo1Script(String urls) {
		String url = "";
		if (urls.indexOf("?") > 0) {
			url = urls.substring(0, urls.indexOf("?"));
			try {
				url = URLEncoder.encode(url, "UTF-8");
			} catch (Exception e) {
			}
		}
		// Each javascript: load runs in the page's global scope, so oHead and oScript persist
		// between calls. The order matters: src is set before appendChild adds the element, and
		// the random rand value makes each src distinct.
		playerWebView.loadUrl("javascript:var oHead = document.getElementsByTagName('head').item(0);");
		playerWebView.loadUrl("javascript:var oScript= document.createElement('script');");
		playerWebView.loadUrl("javascript:oScript.type = 'text/javascript';");
		String src = "http://lol.app.example/js/duo1.js?url=" + url + "&rand=" + Math.random();
		playerWebView.loadUrl("javascript:oScript.src='" + src + "';");
		Log.i("JSsource", "javascript:oScript.src='" + src + "';");
		playerWebView.loadUrl("javascript:oHead.appendChild(oScript);");
	}

	/**
	 * 向当前页面注入 duo.js 脚本
	 *
	 * @param urls
	 *
	 *            当前页面的链接，去掉参数部分后编码传给脚本
	 */
	public void injectDuoScript(String urls) {
		// Same stripping and encoding as injectDuo1Script; called from onPageFinished with the
		// finished page's link.
		String url = "";
		if (urls.indexOf("?") > 0) {
			url = urls.substring(0, urls.indexOf("?"));
			try {
				url = URLEncoder.encode(url, "UTF-8");
			} catch (Exception e) {
			}
		}
		playerWebView.loadUrl("javascript:var oHead = document.getElementsByTagName('head').item(0);");
		playerWebView.loadUrl("javascript:var oScript= document.createElement('script');");
		playerWebView.loadUrl("javascript:oScript.type = 'text/javascript';");
		String src = "http://lol.app.example/js/duo.js?url=" + url + "&rand=" + Math.random();
		playerWebView.loadUrl("javascript:oScript.src='" + src + "';");
		Log.i("JSsource", "javascript:oScript.src='" + src + "';");
		playerWebView.loadUrl("javascript:oHead.appendChild(oScript);");
	}

	/**
	 * Shows the loading dialog, then a thread searches for the hero and reads "id" from the first
	 * element of the "data" array. Any parse failure leaves roleid empty, and the hero screen
	 * still opens with that empty id.
	 */
	public void openHeroDetail(String heroName) {
		if (!progressDialog.isLoading()) {
			progressDialog.showLoading();
		}
		new Thread() {
			private HeroHandler fhandler = null;

			public void run() {
				Looper.prepare();
				Looper loop = Looper.getMainLooper();
				// The handler is bound to the main looper, so HeroHandler.handleMessage runs on
				// the UI thread, where the dialog and activity start can be used.
				fhandler = new HeroHandler(loop);
				String json = ApiClient.searchHero(heroName);
				String roleid = "";
				try {
					JSONObject jsonObject = new JSONObject(json);
					JSONObject data = jsonObject.getJSONArray("data").getJSONObject(0);
					roleid = data.getString("id");
				} catch (Exception e) {
				}
				fhandler.removeMessages(0);
				Message msgMessage = fhandler.obtainMessage(3, 1, 1, roleid);
				fhandler.sendMessage(msgMessage);
				Looper.myLooper().quit();
			}
		}.start();
	}

	/**
	 * Hides the loading dialog and opens HeroTabHostActivity with message.obj as "params_id".
	 */
	class HeroHandler extends Handler {
		public HeroHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message message) {
			super.handleMessage(message);
			if (progressDialog.isLoading()) {
				progressDialog.hideLoading();
			}
			String roleid = (String) message.obj;
			Bundle bundle = new Bundle();
			bundle.putString("params_id", roleid);
			ActivityNavigator.openActivityWithBundle(activity, HeroTabHostActivity.class, bundle);
			Log.i("log", "asd");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes only after the pager exists, on page 0 and when not hidden, so a binding made
		// in LOLBindActivity shows on return.
		if (viewPager != null && viewPager.getCurrentItem() == 0) {
			if (!isHidden()) {
				loadSavedUser();
				startMatchWidget.show();
				refreshBindView();
			}
		}
		PageTracker.onResume(getActivity());
	}

	@Override
	public void onDestroy() {
		startMatchWidget.hide();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Hides the floating widget so it does not stay up while the fragment is paused.
		startMatchWidget.hide();
		super.onPause();
		PageTracker.onPause(getActivity());
	}

	private void loadPlayerDetail() {
		String sn = "";
		String name = "";
		// Any exception leaves sn or name empty in the URL.
		try {
			sn = URLEncoder.encode(serverSn, "UTF-8");
			name = URLEncoder.encode(summonerName, "UTF-8");
		} catch (Exception e) {
		}
		String url = "http://lolbox.duowan.com/phone/playerDetail.php?sn=" + sn + "&sk=" + serverKey + "&target=" + name;

		// A non-empty key sets up the web view with JavaScript on, no caching, this client and the
		// bridge, then loads the page; an empty key loads the bundled error.html instead.
		if (!serverKey.equals("")) {
			playerWebView = (ProgressWebView) rootView.findViewById(R.id.pd_webview);
			playerWebView.setProgressChangedbar((ProgressBar) rootView.findViewById(R.id.webViewProgressBar));
			playerWebView.setBackgroundColor(getResources().getColor(R.color.bg_1));
			WebSettings setting = playerWebView.getSettings();
			setting.setJavaScriptEnabled(true);
			setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
			playerWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
			Log.i("player_detail_url", url);
			playerWebView.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageStarted(WebView webView, String url, Bitmap favicon) {
					// The loading dialog spans each page load: shown on start and hidden on
					// finish, after duo.js has been injected.
					if (!progressDialog.isLoading()) {
						progressDialog.showLoading();
					}
				}

				@Override
				public void onPageFinished(WebView webView, String url) {
					injectDuoScript(url);
					if (progressDialog.isLoading()) {
						progressDialog.hideLoading();
					}
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					// Replaces the failed page with the bundled error.html.
					String errorPage = readAssetFile("error.html");
					playerWebView.loadData(errorPage, "text/html", "utf-8");
				}
			});
			// Page scripts reach the methods of JavaScriptInterface through the object named
			// lolbox.
			playerWebView.addJavascriptInterface(new JavaScriptInterface(), "lolbox");
			playerWebView.loadUrl(url);
		} else if (serverKey.equals("")) {
			playerWebView = (ProgressWebView) rootView.findViewById(R.id.pd_webview);
			String errorPage = readAssetFile("error.html");
			playerWebView.loadData(errorPage, "text/html", "utf-8");
		}
	}

	/**
	 * Methods the loaded page can call: load a link in the same view, open hero details, go back,
	 * reload; close does the same as goBack.
	 */
	public class JavaScriptInterface {
		@JavascriptInterface
		public void openWebViewActivity(String url) {
			playerWebView.loadUrl(url);
		}

		@JavascriptInterface
		public void openHeroDetailActivity(String heroName) {
			// Null or empty names are ignored, so no search starts.
			if (heroName != null && !heroName.isEmpty()) {
				openHeroDetail(heroName);
			}
		}

		@JavascriptInterface
		public void goBack() {
			playerWebView.goBack();
		}

		@JavascriptInterface
		public void reload() {
			playerWebView.reload();
		}

		@JavascriptInterface
		public void close() {
			goBack();
		}
	}

	/**
	 * Fetches server info off the UI thread; onPostExecute runs on the UI thread, copies "sk" when
	 * present, and then always calls loadPlayerDetail, which shows the error page if no key was
	 * set.
	 */
	private class ServerInfoTask extends AsyncTask<Void, Void, Void> {
		private HashMap<String, String> serverInfo;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			serverInfo = ApiClient.getServerInfo();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (serverInfo != null) {
				if (serverInfo.get("sk") != null) {
					serverKey = serverInfo.get("sk").toString();
				}
			}
			loadPlayerDetail();
		}
	}

	public class MenuClickListener implements View.OnClickListener {
		private int index = 0;

		public MenuClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
			Log.d("k", "onPageScrollStateChanged - " + arg0);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Only pages 0 and 1 are handled; any other index is ignored.
			if (arg0 <= 1) {
				if (isOnFirstPage()) {
					firstPageFlag = true;
				} else if (isOnSecondPage()) {
					firstPageFlag = false;
				} else {
					firstPageFlag = false;
				}

				// Scrolls the menu one tab width toward the new page, e.g. moving 0 to 1 with
				// 270-pixel tabs scrolls 270 pixels right.
				if (arg0 > currentPage) {// 向右滑动
					int onePageWidth = getMenuItemWidth();
					menuScroll.smoothScrollBy(onePageWidth, 0);
				} else if (arg0 < currentPage) {// 向左滑动
					int onePageWidth = getMenuItemWidth();
					menuScroll.smoothScrollBy(-onePageWidth, 0);
				}
				currentPage = arg0;

				// Highlights the selected tab and clears all others.
				for (int i = 0; i < menuViews.size(); i++) {
					if (arg0 != i) {
						menuViews.get(i).setBackgroundResource(R.drawable.buttonb);
					} else {
						menuViews.get(i).setBackgroundResource(R.drawable.buttona);
					}
				}

				if (arg0 == 0) {
					Log.i("visit page0 arg0", "" + pageLoaded.get(arg0));
					startMatchWidget.show();
					loadSavedUser();
					refreshBindView();
				} else if (arg0 == 1) {
					loadSavedUser();
					// Unbound: a dialog whose OK or cancel sends the pager back to page 0; the
					// return skips marking page 1 as loaded.
					if (summonerName == null) {
						AlertDialog.Builder builder = new AlertDialog.Builder(activity);
						builder.setTitle("提示");
						builder.setMessage("游戏账号未绑定，请先绑定账号");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								viewPager.setCurrentItem(0);
							}
						});
						builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								viewPager.setCurrentItem(0);
							}
						});
						builder.create().show();
						return;
					} else {
						startMatchWidget.hide();
						// The server key is fetched only while it is still empty; after that the
						// page loads directly.
						if (serverKey.equals("")) {
							new ServerInfoTask().execute();
						} else
							loadPlayerDetail();
					}
				}
				pageLoaded.set(arg0, true);
			}
		}
	}

	private class StartMatchListener implements StartMatchView.Listener {
		@Override
		public void onTrigger() {
			// Needs a bound account, or only a toast is shown; otherwise it hides the widget,
			// vibrates 500 ms and fetches the match.
			if (summonerName == null) {
				ToastUtil.showToast("请先绑定账号！");
			} else {
				startMatchWidget.hide();
				Vibrator vibrator = (Vibrator) activity.getSystemService(activity.VIBRATOR_SERVICE);
				vibrator.vibrate(500);
				new MatchFetchTask().execute();
			}
		}
	}

	private class MatchFetchTask extends AsyncTask<Void, Void, Void> {
		private String matchJson;

		@Override
		protected void onPreExecute() {
			if (!progressDialog.isLoading()) {
				progressDialog.showLoading();
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread; a null or empty result means no match in progress.
			matchJson = ApiClient.getCurrentMatch(serverSn, summonerName);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// No match shows a toast and the widget again; otherwise AgainstActivity starts with
			// request code 1 and the JSON under "againstjson". The dialog is hidden in both cases.
			if (matchJson == null || matchJson.isEmpty()) {
				ToastUtil.showToast("没有进行中的比赛！");
				startMatchWidget.show();
			} else {
				Intent startIntent = new Intent(activity, AgainstActivity.class);
				startIntent.putExtra("againstjson", matchJson);
				activity.startActivityForResult(startIntent, 1);
			}
			if (progressDialog.isLoading()) {
				progressDialog.hideLoading();
			}
		}
	}
}
