/*
 * Hosts a full-screen web page that launch starts with a URL once TADownloadSdkManager reports it
 * is initialised. onCreate builds a FrameLayout, and initAll fixes the order of the rest. It reads
 * the URL from the intent, then creates and loads the TxWebView with its JsBridge, then adds an
 * error page on top that is shown only when the network is down. JsBridge receives resume and
 * pause calls and can take over the back key. As JsSettingsCallback, this activity lets the bridge
 * show or hide the error page and change the stored url.
 */
package com.tencent.assistant.oem.superapp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.assistant.AppContextHolder;
import com.tencent.assistant.net.NetworkUtil;
import com.tencent.assistant.oem.superapp.js.JsBridge;
import com.tencent.assistant.oem.superapp.js.JsSettingsCallback;
import com.tencent.assistant.oem.superapp.js.component.SDKErrorPage2;
import com.tencent.assistant.oem.superapp.js.component.TxWebView;
import com.tencent.assistant.oem.superapp.monitor.AppMonitorService;
import com.tencent.assistant.supersdk.TADownloadSdkManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class HomeActivity extends Activity implements JsSettingsCallback {

    /**
     * Returns whether the activity was started; from a non-Activity context such as the
     * application context, FLAG_ACTIVITY_NEW_TASK is required to start an activity.
     */
    public static boolean launch(String url){
        boolean success = false;
        if(TADownloadSdkManager.getInstance().isInit()){
            Context context = AppContextHolder.getInstance().getContext();
            Intent i = new Intent(context, HomeActivity.class);
            if( !(context instanceof Activity) ){
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            i.putExtra("extra_url", url);
            context.startActivity(i);
            success = true;
        }
        return success;
    }

	private FrameLayout rootLayout;
	private JsBridge jsBridge;

	/**
	 * Default agent suffix; setUserAgent replaces it with the vendor form before initWebSettings
	 * reads it.
	 */
	private String userAgent = "/superappsdk/2";
	private int hwAccelMode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootLayout = new FrameLayout(this);
		setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		initAll();
	}

    protected void onResume() {
        super.onResume();
        jsBridge.onResume();
    }

    protected void onPause() {
        super.onPause();
        jsBridge.onPause();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the bridge exists and asks to intercept it, in which case
        // JsBridge.onBtnBack handles it instead of the default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && jsBridge != null
                && jsBridge.isInterceptBackBtn()) {
            jsBridge.onBtnBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    String url;
    /** 错误页 */
    SDKErrorPage2 errorPage;

    /**
     * 更改url，并且显示/隐藏error页面
     * @param show 是否显示error页面
     * @param url  新的url，为空时不修改
     */
    @Override
    public void showErrorPage(boolean show, String url) {
        if(!TextUtils.isEmpty(url))
            this.url = url;
        if (show) {
            this.errorPage.setVisibility(View.VISIBLE);
        } else {
            this.errorPage.setVisibility(View.GONE);
        }
    }

    /**
     * 首先初始化error页面
     * 重试点击及其逻辑处理
     * 初始化网络状态并添加error页面到主界面
     */
    private void initErrorPage() {
        errorPage = new SDKErrorPage2(this);
        errorPage.setOnRetryClickListener(new RetryClickListener(this));
        // Added after the web view, so in the FrameLayout it is drawn on top and covers the page
        // while visible.
        rootLayout.addView(errorPage);
        //初始化网络状态
        if(NetworkUtil.isNetworkAvailable()){
            errorPage.setVisibility(View.GONE);
        }else{
            errorPage.setVisibility(View.VISIBLE);
        }
    }

	private void loadWebPage(){
		// Without a url the activity finishes, showing a toast first only if the network is down;
		// with one, the web view is added before the bridge that wraps it, and settings are
		// applied before loadUrl.
		if (!TextUtils.isEmpty(url)) {
			webView = new TxWebView(this);
			rootLayout.addView(webView);

			// init jsBridge
			jsBridge = new JsBridge(this, this, webView);

			// init user agent and web settings
			setUserAgent();
            initWebSettings();
			webView.loadUrl(url);

			//启动事件监听服务
            startService(new Intent(this, AppMonitorService.class));
		}else{
            if(!NetworkUtil.isNetworkAvailable()){
                Toast.makeText(this, "请确认网络是否畅通", Toast.LENGTH_SHORT).show();
            }
            finish();
        }
	}

	private void readUrlFromIntent(){
		Intent i = getIntent();
		url = i.getStringExtra("extra_url");
	}

	private void initAll() {
		readUrlFromIntent();
		loadWebPage();
		initErrorPage();
	}

	private void setUserAgent() {
		// Must run before initWebSettings, which copies this value into the extra settings.
		userAgent = "/superappsdk/2 /vendor/OEM-SUPPERAPP";
	}

	/**
	 * init the WebSettings of the WebView
	 */
	private void initWebSettings() {
		TxWebView.ExtraSettings extraSettings = new TxWebView.ExtraSettings();
		extraSettings.userAgent = userAgent;
		// hwAccelMode stays 0 in this class and is passed on as is.
		extraSettings.shouldHardwareAccelerate = hwAccelMode;

		HomeWebViewListener listener = new HomeWebViewListener(this);
		webView.initSetting(jsBridge, listener, extraSettings);
		applyOverScrollMode();
	}

	private void applyOverScrollMode() {
		// 2 is passed to setOverScrollMode by reflection; if the method is missing or the call
		// fails, the trace is printed and the view keeps its current mode.
		int mode = 2;
		try {
			Method method = webView.getClass().getMethod("setOverScrollMode", int.class);
			method.invoke(webView, mode);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Created in loadWebPage only when a url is present; when no url arrives it stays null.
	 */
	TxWebView webView;
}
