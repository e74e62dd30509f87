/*
 * Shows an album's description page in a WebView. initBanner reads the album id from the
 * "catwordid" intent extra. loadAlbumPage then builds the URL from that id, the client version and
 * the screen width in dp. AlbumWebViewClient keeps clicked links inside the WebView and unblocks
 * images once a page finishes. On a load error it posts message 1 to the handler, which loads the
 * asset test.html in place of the page.
 */
package com.evvenix.lol.ui.video;

import android.content.Context;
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

import com.evvenix.base.PageTracker;
import com.evvenix.lol.R;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.support.component.util.DensityUtil;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.ui.BaseActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * @ClassName: VideoAlbumDetailActivity 
 * @Description: 视频专辑详情介绍
 */
public class VideoAlbumDetailActivity extends BaseActivity {
	
	/**
	 * Stays "" when there are no extras. If the extras lack the key, getString returns null and
	 * the URL contains "null".
	 */
	private String catId = "";
	//网页Url
	private String url = "";
	
	private WebView webView;
	
	public LoadingDialog loader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_album_detail);
		// initBanner must run first, because it sets catId, which loadAlbumPage puts into the URL.
		initBanner();
		loadAlbumPage();
		findViewById(R.id.banner_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void loadAlbumPage() {
		webView = (WebView) findViewById(R.id.alb_detail);
		webView.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY);   //滚动条在Webview内侧
		webView.getSettings().setJavaScriptEnabled(true);
		// Cached content is used when present, and network images stay blocked until
		// onPageFinished lifts the block.
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setBlockNetworkImage(true);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen width in pixels, converted by DensityUtil.pxToDp, is sent as the dw query
		// parameter.
		int dw = DensityUtil.pxToDp(this, dm.widthPixels);
        //网页Url
		url = "http://" + ApiClient.HOST + "/mobiles/vlist/" + catId + "?v_=" + SeasonUtil.getClientVersion((Context) this) + "&dw=" + dw;
		webView.setWebViewClient(new AlbumWebViewClient());
		webView.clearView();
		webView.loadUrl(url);
	}
	
	/**
	 * @MethodName: initBanner 
	 * @Description: 初始化标题栏
	 */
	private void initBanner() {
		TextView title = (TextView) findViewById(R.id.banner_title);
		title.setText("专辑介绍");
		if (getIntent() != null && getIntent().getExtras() != null) {
			catId = getIntent().getExtras().getString("catwordid");
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}
	
	/**
	 * 读取asset下的文件
	 */
	public String readAssetFile(String fileName) {
		String res = null;
		try {
			InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			res = "";
			// Lines are joined without line breaks, so the returned text has no newlines; any
			// exception returns null.
			while ((line = bufReader.readLine()) != null) {
				res += line;
			}

			if (null!=bufReader) {
				bufReader.close();
			}
			if (null!=inputReader) {
				inputReader.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = null;
		}
		return res;
	}
	
	class AlbumWebViewClient extends WebViewClient {

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Stops and clears the failed page, then asks the handler for the asset fallback.
			view.stopLoading();
			view.clearView();
			Message msg = handler.obtainMessage();
			msg.what = 1;
			handler.sendMessage(msg);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.indexOf("tel:") < 0) {
			}

			// Every clicked URL is loaded in this same WebView, and returning true marks the
			// navigation as handled.
			view.loadUrl(url);
			return true;
		}
		
        public void onPageFinished(WebView view, String url) {
            webView.getSettings().setBlockNetworkImage(false);
            super.onPageFinished(view, url);
        }

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
	}
	
	/**
	 * Message 1, sent from onReceivedError, loads assets/test.html into the WebView as utf-8 HTML.
	 */
	protected Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			// something wrong while loading webpage.
			case 1:
				String html = readAssetFile("test.html");
				webView.loadData(html, "text/html", "utf-8");
				break;
			default:
				break;
			}
		};
	};
}
