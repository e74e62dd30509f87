/*
 * Shows an album description page in a WebView whose URL is built from the catwordid extra, the
 * app version and the screen width in dp. onCreate reads the extra before building the URL, then
 * sets the back button. If the page fails to load, the WebView client posts message 1 to
 * messageHandler, which replaces the page with the bundled test.html asset.
 */
package com.evvenix.lol.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evvenix.base.ActivityNavigator;
import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.util.LoadingDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AlbumDetailActivity extends BaseActivity {
	private WebView webView;
	private String url = "";
	private String catId = "";
	public LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_detail_page);
		// initViews must run first: it sets catId, which initWebView puts into the URL; without an
		// extra, catId stays empty.
		initViews();
		initVariables();
		initHeadBar();
	}

	private void initVariables() {
		initWebView();
	}

	private void initHeadBar() {
		View btnBack = this.findViewById(R.id.banner_back);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.alb_detail);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setJavaScriptEnabled(true);
		// Cached content is used when present, the network otherwise.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// Network images stay blocked until onPageFinished, so page text loads without waiting on
		// images.
		webView.getSettings().setBlockNetworkImage(true);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float wPixels = dm.widthPixels;
		// Width is converted by ActivityNavigator.pxToDp and sent as the dw parameter.
		int wDp = ActivityNavigator.pxToDp(this, (int)wPixels);
		url = "http://videos.example/mobiles/vlist/" + catId + "?v_="
				+ ActivityNavigator.getVersion(this)+"&dw="+wDp;
		webView.setWebViewClient(new AlbumWebViewClient());
		webView.clearView();
		webView.loadUrl(url);
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.cattype);
		titleView.setText("专辑介绍");
		if (this.getIntent() != null && this.getIntent().getExtras() != null) {
			catId = this.getIntent().getExtras().getString("catwordid");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPagePause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onPageResume(this);
	}

	class AlbumWebViewClient extends WebViewClient {
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			view.stopLoading();
			view.clearView();
			// Posting through the handler moves the fallback load into handleMessage instead of
			// running it inside the error callback.
			Message load_msg = messageHandler.obtainMessage();
			load_msg.what = 1;
			messageHandler.sendMessage(load_msg);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			url.indexOf("tel:");
			// Every link opens in this same WebView; returning true keeps the system from handling
			// it.
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Lifts the image block set in initWebView once the page is done.
			webView.getSettings().setBlockNetworkImage(false);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs there and may touch
	 * webView.
	 */
	protected Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				String htmlString = readAssetFile("test.html");
				webView.loadData(htmlString, "text/html", "utf-8");
				break;
			}
			}
		}
	};

	/**
	 * Joins lines without separators, so line breaks in the asset are dropped; returns null if the
	 * asset cannot be read.
	 */
	public String readAssetFile(String fileName) {
		String readFile = "";
		try {
			InputStreamReader isr = new InputStreamReader(getResources().getAssets().open(fileName));
			BufferedReader br = new BufferedReader(isr);
			String line = "";

			while ((line = br.readLine()) != null) {
				readFile += line;
			}
			if (br != null) {
				br.close();
			}
			if (isr != null) {
				isr.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
			readFile = null;
		}
		return readFile;
	}

}
