/*
 * Shows one news item in a WebView and links the page to native features through JavaScript calls
 * in both directions: votes, comments, favorites, sharing, text size, night mode and video play or
 * offline download. onCreate reads the intent extras first, then initViews builds mUrl from the
 * item id, app version, token, user id, theme and size. The page is loaded at once, or after
 * loadNewsDetail has fetched the share text. Three signals (progress 90, page finished, a 3-second
 * fallback) each call onPageReady, which pushes login info into the page and unblocks images.
 * Video requests pass through requestVideoInfo, handleVideoInfo, an optional ParseVideoTask and
 * showQualityDialog. mBundle carries the share data and is rewritten by several methods before the
 * share screens read it.
 */
package com.evvenix.lol.ui.news;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.androlua.VideoParserManage;
import com.evvenix.AppConstants;
import com.evvenix.core.AppContext;
import com.evvenix.core.NightModeHelper;
import com.evvenix.core.PathConfig;
import com.evvenix.anzoplayer.exception.ParseException;
import com.evvenix.anzoplayer.http.VideoApiClient;
import com.evvenix.anzoplayer.http.VideoInfoHandler;
import com.evvenix.anzoplayer.http.VideoRequestParams;
import com.evvenix.anzoplayer.parser.LuaJsonParser;
import com.evvenix.anzoplayer.type.VideoInfoModel;
import com.evvenix.anzoplayer.type.VideoLuaParserModel;
import com.evvenix.bean.ShareBaseBean;
import com.evvenix.bean.VideoBean;
import com.evvenix.component.download.DownloadCallback;
import com.evvenix.component.download.DownloadManager;
import com.evvenix.component.download.DownloadTaskHelper;
import com.evvenix.component.model.DownloadItem;
import com.evvenix.component.ui.activity.VideoDownloadManagerFolderActivity;
import com.evvenix.component.utils.FileSizeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.SeasonUtil;
import com.evvenix.lol.PageTracker;
import com.evvenix.lol.config.ThemeManager;
import com.evvenix.lol.config.UserManager;
import com.evvenix.lol.db.FavoriteStore;
import com.evvenix.lol.db.NewsReadTracker;
import com.evvenix.lol.listener.ThemeListener;
import com.evvenix.lol.model.DataModel;
import com.evvenix.lol.model.InfoItemUserDegreeModel;
import com.evvenix.lol.model.NewsDetailListModel;
import com.evvenix.lol.model.StatuModel;
import com.evvenix.lol.support.component.util.ActivityNavigator;
import com.evvenix.lol.support.component.util.DensityUtil;
import com.evvenix.lol.support.component.util.ImageLoader;
import com.evvenix.lol.support.component.util.LoadingDialog;
import com.evvenix.lol.support.component.util.NetworkUtil;
import com.evvenix.lol.support.component.util.StorageUtil;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.dialogs.DialogButtonListener;
import com.evvenix.lol.support.lib.dialogs.ListDialogFragment;
import com.evvenix.lol.support.lib.dialogs.ListItemListener;
import com.evvenix.lol.support.lib.dialogs.SimpleDialogFragment;
import com.evvenix.lol.ui.CommentBaseActivity;
import com.evvenix.lol.ui.SnsShareActivity;
import com.evvenix.lol.ui.more.MatchScheduleDetailActivity;
import com.evvenix.lol.ui.user.PersonalHomePageActivity;
import com.evvenix.lol.ui.video.WebPlayActivity;
import com.evvenix.lol.widget.GameWebView;
import com.evvenix.support.component.util.StreamUtil;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.ui.JSCallFeature;
import com.evvenix.ui.JSCallHelper_new;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 资讯详情页
 */
public class NewsDetailActivity extends CommentBaseActivity implements
        ThemeListener, DialogButtonListener, DownloadCallback {

    /**
     * Handles HTML5 fullscreen video by moving the page's custom view into mVideoContainer and
     * hiding the banner, toolbar and WebView, and undoes this on exit. It also pushes login info
     * into the page when load progress reaches exactly 90.
     */
    public class xWebChromeClient extends WebChromeClient {
        /**
         * Poster bitmap, decoded on first request and reused after that, so the launcher icon
         * resource is decoded at most once per client instance.
         */
        private Bitmap xdefaltvideo;
        private View xprogressvideo;

        @Override
        // 播放网络视频时全屏会被调用的方法
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (mPortrait) {
            }
            // Landscape, fullscreen and the hiding of banner, toolbar and WebView are applied
            // before the mCustomView check below, so they take effect even when a second view is
            // refused.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); // 设置横屏
            // 设置全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            findViewById(R.id.info_banner).setVisibility(View.GONE);// 隐藏掉标题栏
            mToolbarLayout.setVisibility(View.GONE); //隐藏掉无用的操作内容
            mWebView.setVisibility(View.GONE);
            // Only one fullscreen view is held at a time: if one is already attached, the new view
            // is refused by telling its callback it is hidden straight away, and nothing is added
            // to the container.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The view and callback are kept so that onHideCustomView, reached from the WebView or
            // from the back key through hideCustomView, can detach this exact view and notify this
            // exact callback.
            mVideoContainer.addView(view);
            mCustomView = view;
            mCustomViewCallback = callback;
            mVideoContainer.setVisibility(View.VISIBLE);
        }

        @Override
        // 视频播放退出全屏会被调用的
        public void onHideCustomView() {

            // When no fullscreen view is attached there is nothing to undo, so a repeated call,
            // for example back key followed by the WebView's own exit, returns before touching
            // orientation or visibility.
            if (mCustomView == null) {
                return;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 设置竖屏
            findViewById(R.id.info_banner).setVisibility(View.VISIBLE);
            mToolbarLayout.setVisibility(View.VISIBLE);
            // 清除全屏
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The view is hidden, removed from the container and the field cleared before the
            // callback fires, so isCustomViewShown already reports false when the WebView reacts
            // to the callback.
            mCustomView.setVisibility(View.GONE);
            // 退出全屏视频容器里面什么都不会显示
            mVideoContainer.removeView(mCustomView);
            mCustomView = null;
            mCustomViewCallback.onCustomViewHidden();
            mWebView.setVisibility(View.VISIBLE);
        }

        @Override
        // 视频默认封面
        public Bitmap getDefaultVideoPoster() {
            // Lazily decoded on the first call; later calls return the same cached bitmap instead
            // of decoding the resource again.
            if (xdefaltvideo == null) {
                xdefaltvideo = BitmapFactory.decodeResource(NewsDetailActivity.this.getResources(),
                        R.drawable.ic_launcher);
            }
            return xdefaltvideo;
        }

        @Override
        // 视频加载时进程loading
        public View getVideoLoadingProgressView() {

            if (xprogressvideo == null) {
            }
            return xprogressvideo;
        }

        /**
         * The page title goes to the activity title; the visible banner text (cattype) is changed
         * separately through onModifyPageTitle.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {// 标题回掉
            //  此处显示标题内容
            NewsDetailActivity.this.setTitle(title);
        }

        @Override
        public void onProgressChanged(final WebView view, int newProgress) {
            Log.d("LOL TEST", "newProgress is" + newProgress);
            // Only the exact value 90 triggers this block. A load whose progress jumps, say from
            // 80 to 100, skips it, which is why onPageFinished and the 3-second fallback in
            // onPageStarted also lead to onPageReady.
            if (newProgress == 90) {
                mLoadingLayout.setVisibility(View.GONE);
                if (TextUtils.isEmpty(AppContext.getInstance().getLoginManager().getUserId())) {
                    // Logged-out users get the sentinel 'not_login' with empty avatar and
                    // nickname. For logged-in users avatar and nickname pass through escapeJs so
                    // they fit inside single-quoted JS literals; a nickname O'Neil is sent as
                    // O\'Neil.
                    mWebView.loadUrl("javascript:initUserInfo('not_login','','')");
                } else {
                    mWebView.loadUrl("javascript:initUserInfo('" + AppContext.getInstance().getLoginManager().getUserId() +
                            "','" + escapeJs(AppContext.getInstance().getLoginManager().getUserBean().getAvatar()) + "','" +
                            escapeJs(AppContext.getInstance().getLoginManager().getUserBean().getNickname()) + "')");
                }
                // A second page call passes user id and token; a null token is sent as an empty
                // string so the literal reads '' rather than 'null'.
                if (TextUtils.isEmpty(AppContext.getInstance().getLoginManager().getUserId())) {
                    mWebView.loadUrl("javascript:initUserIdAndToken('not_login','','')");
                } else {
                    mWebView.loadUrl("javascript:initUserIdAndToken('" + AppContext.getInstance().getLoginManager().getUserId() +
                            "'" + "," + "'" + (AppContext.getInstance().getLoginManager().getToken() == null ? "" : AppContext.getInstance().getLoginManager().getToken()) + "')");
                }
                // onPageReady also schedules the same two page calls again one second later, so
                // the page may receive the user info more than once per load.
                onPageReady();
                // Network images were blocked in initWebSettings; they are let through once the
                // page counts as ready.
                mWebView.getSettings().setBlockNetworkImage(false);
            }
        }
    }

    /**
     * Keeps the article URL inside this WebView and sends every other link elsewhere, shows the
     * loading overlay while a page loads, and replaces failed loads with a bundled error page.
     */
    class NewsWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            // On any load error the current load is stopped and the bundled asset error.html is
            // shown instead of the WebView's own error content.
            view.stopLoading();
            view.clearView();
            view.loadUrl("file:///android_asset/error.html");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only a URL exactly equal to mUrl stays in this WebView (returning false lets the
            // WebView load it). Any other URL is handled below and the method returns true, so the
            // WebView itself does not navigate.
            if (url.equals(mUrl)) {
                return false;
            }
            if (url.indexOf("tel:") < 0) {

            }

            // URLs ending in "apk" are handed to ACTION_VIEW; when no activity can take the intent
            // the exception is caught and a toast reports that no browser is available.
            if (url.endsWith("apk")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    ToastUtil.showToast("无可用浏览器，请下载后重试");
                    e.printStackTrace();
                }
            } else {
                // Other links open in WebPlayActivity titled "详情", but only on ordinary news
                // pages. When mLiveUrl is set the link is still consumed by returning true, so
                // nothing opens.
                if (TextUtils.isEmpty(mLiveUrl)) {
                    Bundle param = new Bundle();
                    param.putString("url", url);
                    param.putString("title", "详情");
                    ActivityNavigator.startActivity(NewsDetailActivity.this,
                            WebPlayActivity.class, param);
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Clears the pending 3-second fallback posted in onPageStarted; mDelayHandler holds
            // only that runnable, so share and user-info runnables on mUiHandler are not affected.
            mDelayHandler.removeCallbacksAndMessages(null);
            onPageReady();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each page start shows the loading overlay again; onPageReady hides it.
            if (mLoadingLayout != null) {
                mLoadingLayout.setVisibility(View.VISIBLE);
            }
            // Fallback for slow pages: if onPageFinished has not cleared it within 3 * 1000 ms,
            // onPageReady runs anyway so the overlay is hidden. An exception inside it is printed
            // rather than propagated out of the handler.
            mDelayHandler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        onPageReady();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            }, 3 * 1000);

            super.onPageStarted(view, url, favicon);
        }

    }

    /**
     * Request codes for login and player screens, matched in onActivityResult; codes 801 and 811
     * are also handled there as literals.
     */
    public static final int REQUEST_LOGIN = 101;
    public static final int REQUEST_PLAY = 102;
    public static final int REQUEST_LOGIN_STATE = 103;

    /**
     * Request codes given to SimpleDialogFragment builders and routed back through
     * onPositiveButtonClicked.
     */
    public static final int DIALOG_PLAY_LOCAL = 10;
    public static final int DIALOG_OFFLINE = 11;
    public static final int DIALOG_DOWNLOAD_MANAGER = 12;
    public static final int DIALOG_THIRD_PLAY = 13;

    /**
     * Result markers returned by parseLuaVideo and checked in ParseVideoTask.onPostExecute;
     * PARSE_SUCCESS also serves as the default parseType in downloadVideo.
     */
    private static final String PARSE_SUCCESS = "0";
    private static final String PARSE_FAILURE = "1";
    /**
     * Server parse_type value meaning the source URL must be resolved on the device by the parser
     * before quality URLs exist; requestVideoInfo also keeps the loading dialog open for it.
     */
    private static String PARSE_TYPE_DIRECT = "2";
    private static final int DIALOG_COMMENT_NOTICE = 100;
    /**
     * Text zoom percentages for stored size settings "1" (125) and "3" (75); setting "2" uses 100.
     */
    private static final int TEXT_ZOOM_BIG = 125;
    private static final int TEXT_ZOOM_SMALL = 75;

    public static final String TYPE_DEFAULT = "0";
    /**
     * Created in readIntentExtras and used for the delayed user-info push in onPageReady, the 500
     * ms share runnables and title updates from the page.
     */
    private Handler mUiHandler;
    private RelativeLayout mLoadingLayout;
    private GameWebView mWebView;
    private xWebChromeClient mVideoChromeClient;
    /**
     * Built in initViews, then suffixed in onCreate and by the refresh menu item;
     * shouldOverrideUrlLoading compares links against this exact string.
     */
    private String mUrl = "";
    /**
     * Live-page URL from the intent. When non-empty it replaces mUrl, makes
     * shouldOverrideUrlLoading swallow links, keeps the WebView running in onPause and makes
     * sharing require login.
     */
    private String mLiveUrl;
    private String mTitle = "";
    private String mDesc;
    private String mCatType;
    private String mPlayTitle;
    private Button mReloadButton;
    private Button mBackButton;
    private PopupWindow mOperatePopup;
    private PopupWindow mTextSizePopup;
    private ImageView mFavIcon;
    private LinearLayout mFavLayout;
    private RelativeLayout mCommentLayout;
    private RelativeLayout mUpLayout;
    private RelativeLayout mDownLayout;
    private RelativeLayout mCommentToolLayout;
    private RelativeLayout mDownloadManageLayout;
    private LinearLayout mToolbarLayout;
    //viewGroup for web view container used to switch orientation
    private LinearLayout mVideoContainer;
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    //the url of small web play
    private String mSdUrl = "";
    //the url of high web play
    private String mHdUrl = "";
    //the url of super high web play
    private String mShdUrl = "";
    private String mDownloadItemId;
    private String mSharePicUrl;
    //分享内容
    private String mShareAddress;
    /**
     * Link supplied by the page through userConfirm. When non-empty the weixin and copy-link
     * shares use it with "?&userid=" appended, and openShareActivity writes it into
     * SNS_INTENT_DESC.
     */
    private String mShareLink;

    /**
     * Whether the bottom toolbar is currently shown; the scroll listener flips it on each scroll
     * end.
     */
    private boolean mToolbarShown = true;
    /**
     * Passed to SeasonUtil.goBack and replaced by its return value on each back press, from the
     * button or the back key.
     */
    private int mBackType = 0;
    private ImageView mCommentIcon;
    private String mDownloadUrl;
    private String mDownloadTitle;
    private String mVideoTitle;
    private String mVideoPic;
    /**
     * Order matters: position 0 leads to playThirdParty and position 1 to showPlayDialog in
     * playVideo's list listener.
     */
    private String[] mPlayOptions = {"本地播放器", "掌游宝播放器"};
    // indicate video play in landscape or vertical
    private Boolean mPortrait = true;
    private LoadingDialog mLoadingDialog;
    /**
     * 1 once the user is known to be logged in or a login screen was opened from reply; while it
     * is 1, reply does not open another login screen.
     */
    private int mLoginStateFlag = 0;
    private String mFrom = "";

    /**
     * Kept apart from mUiHandler so onPageFinished and onDestroy can drop the load fallback with
     * removeCallbacksAndMessages(null) without cancelling share runnables queued on mUiHandler.
     */
    private Handler mDelayHandler = new Handler();

    /**
     * readIntentExtras must run before initViews: initViews reads mItemId to build the URL and
     * initCommentLayout writes into mBundle, both of which are set from the extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail);
        readIntentExtras();
        initViews();
        // A live URL replaces mUrl entirely, so the version, token, theme and size parameters
        // built in initViews are dropped; the "&t=" suffix below is still appended to it.
        if (!TextUtils.isEmpty(mLiveUrl)) {
            mUrl = mLiveUrl;
            mBundle.putString("SNS_INTENT_TYPE", "live_url");
        }
        // Stored setting defaults to "2" (zoom 100); any value other than "1", "2" or "3" leaves
        // the WebView's zoom untouched.
        switch (UserManager.getString("text_size", "2")) {
            case "1":
                mWebView.getSettings().setTextZoom(TEXT_ZOOM_BIG);
                break;
            case "2":
                mWebView.getSettings().setTextZoom(100);
                break;
            case "3":
                mWebView.getSettings().setTextZoom(TEXT_ZOOM_SMALL);
                break;

            default:
                break;
        }
        // JavaScript must be on for the page calls made with loadUrl("javascript:...") and for the
        // "android" interface; DOM storage is enabled for the page's scripts.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setDomStorageEnabled(true);
        // On wifi a fresh seconds-based timestamp is appended and saved per item; on other
        // networks the saved value is reused, so the URL matches an earlier cached load (cache
        // mode is chosen in initWebSettings). If 12345 was saved, the URL ends with "&t=12345".
        if (NetworkUtil.getNetworkType().equals("wifi")) {
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            mUrl = mUrl + "&t=" + timestamp;
            NewsReadTracker.saveTimestamp(mItemId, timestamp);
        } else {
            mUrl = mUrl + "&t=" + NewsReadTracker.getTimestamp(mItemId);
        }
        // With a title already in the intent the page loads at once; otherwise loadNewsDetail
        // fetches title, description, picture and video URL for sharing and loads mUrl only after
        // a successful parse.
        if (mBundle.getString("SNS_INTENT_TITLE") != null
                && !mBundle.getString("SNS_INTENT_TITLE").equals("")) {
            mWebView.loadUrl(mUrl);
        } else {
            loadNewsDetail();
        }
        // Vote and comment counts are requested in parallel with the page load; bindUserDegree
        // fills the toolbar when they arrive.
        refreshDegree();
        // Registers for theme changes; ThemeManager.notifyChanged from the night-mode menu item
        // leads back to onDayMode or onNightMode here.
        ThemeManager.addListener(this);
        MobclickAgent.onEvent(this, NewsDetailActivity.class.getSimpleName(), "进入新闻详情");//埋点统计：进入资讯详情页
        //从UCM获取配置项f_player_timeout
        AppConstants.playerTimeout = UcmManager.getInstance().getConfig("f_player_timeout");
    }

    private void readIntentExtras() {
        // Created here, before any code that posts to it, because onPageReady and the share
        // handlers rely on it.
        mUiHandler = new Handler();
        itemtype = "";
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mItemId = extras.getString("info_id");
            mCatType = extras.getString("cattype");
            mLiveUrl = extras.getString("live_url");
            mTitle = extras.getString("SNS_INTENT_TITLE");
            mBackType = extras.getInt("type");
            mFrom = extras.getString("FROM");
            // mBundle becomes the intent's own extras object; later putString calls change it, and
            // the same bundle is handed to SnsShareActivity in openShareActivity.
            mBundle = extras;
            // The share screen reads the item id under SNS_INTENT_ID, so info_id is copied there.
            extras.putString("SNS_INTENT_ID", mItemId);
        }
        // userid and token are only filled when logged in; a null token becomes an empty string.
        // onResume reads both again from the login manager.
        if (AppContext.getInstance().getLoginManager().isLogin()) {
            userid = AppContext.getInstance().getLoginManager().getUserId();
            token = AppContext.getInstance().getLoginManager().getToken() == null ? "" : AppContext
                    .getInstance().getLoginManager().getToken();
        }
    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        // The operate popup is built first so mFavLayout and mFavIcon exist before bindUserDegree
        // writes the favorite tag and icon into them.
        initOperatePopup();
        mLoadingLayout = (RelativeLayout) findViewById(R.id.global_loading);
        mDownloadManageLayout = (RelativeLayout) findViewById(R.id.download_manage);
        // The download banner, shown when this item is in the download manager, opens the offline
        // folder list.
        mDownloadManageLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ActivityNavigator.startActivity(NewsDetailActivity.this, VideoDownloadManagerFolderActivity.class);
            }
        });
        mUpLayout = (RelativeLayout) findViewById(R.id.rl_tool_up);
        mDownLayout = (RelativeLayout) findViewById(R.id.rl_tool_down);
        mCommentToolLayout = (RelativeLayout) findViewById(R.id.rl_tool_comment);
        mDownLayout.setVisibility(View.VISIBLE);
        mCommentToolLayout.setVisibility(View.VISIBLE);
        mUpLayout.setVisibility(View.VISIBLE);
        mReloadButton = (Button) findViewById(R.id.re_loading);
        mReloadButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // initOperatePopup is called again because the night-mode item sets mOperatePopup
                // to null; this rebuilds it with the layout for the current theme before toggling
                // it.
                initOperatePopup();
                if (!mOperatePopup.isShowing()) {
                    mOperatePopup.showAsDropDown(mReloadButton, 0, 0);
                } else if (mOperatePopup != null && mOperatePopup.isShowing()) {
                    mOperatePopup.dismiss();
                }
            }
        });
        initCommentLayout();
        mBackButton = (Button) findViewById(R.id.back_btn);
        mBackButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The banner back button and the back key share SeasonUtil.goBack, and both store
                // the returned back type.
                mBackType = SeasonUtil.goBack(NewsDetailActivity.this, mBackType);
            }
        });
        mToolbarLayout = (LinearLayout) findViewById(R.id.toolbar_layout);
        ((TextView) findViewById(R.id.cattype)).setText("掌游宝");
        mVideoContainer = (LinearLayout) findViewById(R.id.video_view);
        // Kept invisible until onPageReady shows it.
        mVideoContainer.setVisibility(View.INVISIBLE);//预置先隐藏
        mWebView = (GameWebView) findViewById(R.id.webview);
        initWebSettings();
        mUrl = "https://" + ApiClient.HOST + "/mobiles/item/"
                + mItemId + "?v_=" + SeasonUtil.getVersionName(this);
        // Token and user id are each appended only when non-empty, so a logged-out user gets just
        // the v_ parameter at this point.
        if (!TextUtils.isEmpty(AppContext.getInstance().getLoginManager().getToken())) {
            mUrl += ("&token=" + ((AppContext.getInstance().getLoginManager().getToken()) == null ? "" : AppContext
                    .getInstance().getLoginManager().getToken()));
        }
        if (!TextUtils.isEmpty(AppContext.getInstance().getLoginManager().getUserId())) {
            mUrl += "&user_id=" + AppContext.getInstance().getLoginManager().getUserId();
        }
        // In night mode the URL is rebuilt from the base with "&model=night", so it carries no
        // token or user_id parameters; the size parameter below is still added.
        if (ThemeManager.isNightMode()) {//当前是否为夜间模式
            mWebView.setBackgroundColor(getResources().getColor(R.color.night_bg_black_1a1b1f));//详情页面背景
            mLoadingLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_black_1a1b1f));//详情页面背景
            mUrl = "https://" + ApiClient.HOST + "/mobiles/item/"
                    + mItemId + "?v_=" + SeasonUtil.getVersionName(this) + "&model=night";
            findViewById(R.id.toolbar_layout).setBackgroundColor(
                    getResources().getColor(R.color.bg_black_2c2f37));//夜间底部栏背景色
        } else {
            mWebView.setBackgroundColor(getResources().getColor(R.color.bg_white_f1f1f2));//详情页面背景
            mLoadingLayout.setBackgroundColor(getResources().getColor(R.color.bg_white_f1f1f2));//详情页面背景
            mCommentRelativeLayout.switchToDayMode();
            findViewById(R.id.toolbar_layout).setBackgroundColor(
                    getResources().getColor(R.color.bg_white_ededed));//底部栏背景色
        }
        // Size setting "1", "2", "3" maps to size=big, middle, small; other values add no size
        // parameter.
        if ("1".equals(UserManager.getString("text_size", "2"))) {
            mUrl += "&size=" + "big";
        } else if ("2".equals(UserManager.getString("text_size", "2"))) {
            mUrl += "&size=" + "middle";
        } else if ("3".equals(UserManager.getString("text_size", "2"))) {
            mUrl += "&size=" + "small";
        }
        // The clients are attached last, after the URL is built; the chrome client is kept in a
        // field so hideCustomView can reach it.
        mWebView.setWebViewClient(new NewsWebViewClient());
        //webCromeClient used to process web js request and title obtain
        mVideoChromeClient = new xWebChromeClient();
        mWebView.setWebChromeClient(mVideoChromeClient);
    }

    /**
     * Builds the "more" popup only when none exists; the night-mode item discards it after
     * switching, so the next open inflates the layout that matches the new theme.
     */
    private void initOperatePopup() {
        if (mOperatePopup == null) {
            View vContentView = null;
            if (ThemeManager.isNightMode()) {
                vContentView = (View) getLayoutInflater().inflate(
                        R.layout.news_detail_opterate_layout_night, null);
            } else {
                vContentView = (View) getLayoutInflater().inflate(
                        R.layout.news_detail_opterate_layout, null);
            }
            // Width is 115 dp converted to pixels; focusable is true so the popup takes key and
            // touch focus while shown.
            mOperatePopup = new PopupWindow(vContentView,
                    DensityUtil.dip2px(this, 115.0F),
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            mOperatePopup.setTouchable(true);
            mOperatePopup.setOutsideTouchable(true);
            // A non-null background drawable (wrapping a null bitmap) is set so that the
            // outside-touchable setting can dismiss the popup on touches outside it.
            mOperatePopup
                    .setBackgroundDrawable(new BitmapDrawable(getResources(),
                            (Bitmap) null));
            mFavLayout = (LinearLayout) vContentView.findViewById(R.id.fav);
            mFavIcon = (ImageView) vContentView.findViewById(R.id.iv_fav);
            mFavLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View view) {
                    // checkInteractEnable opens login for result or shows a network toast and
                    // returns false, in which case nothing changes.
                    if (checkInteractEnable()) {
                        boolean favResult;
                        // The tag holds the current favorite state, seeded by bindUserDegree; a
                        // null or false tag means this click adds a favorite, true means it
                        // removes one.
                        if (mFavLayout.getTag() == null
                                || !((Boolean) mFavLayout.getTag())
                                .booleanValue()) {
                            favResult = true;
                        } else {
                            favResult = false;
                        }
                        if (favResult) {
                            mFavIcon.setImageResource(R.drawable.global_fav_p);
                            // The local favorite store is updated at once; the server report below
                            // only produces a toast and analytics on success.
                            saveNewsHistory(true);
                        } else {
                            if (ThemeManager.isNightMode()) {
                                mFavIcon.setImageResource(R.drawable.global_fav_d);
                            } else {
                                mFavIcon.setImageResource(R.drawable.global_fav_d);
                            }
                            saveNewsHistory(false);
                        }
                        // The listener is attached to mFavLayout, so view is that layout and its
                        // tag flips for the next click.
                        view.setTag(favResult);
                        if (favResult) {
                            reportAction("fav");
                        } else {
                            reportAction("defav");
                        }
                        if (mOperatePopup != null && mOperatePopup.isShowing()) {
                            mOperatePopup.dismiss();
                        }

                    }
                }
            });
            vContentView.findViewById(R.id.share).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            //如果是直播，分享之前需要判断用户是否登录
                            if (!TextUtils.isEmpty(mLiveUrl) && TextUtils.isEmpty(userid)) {
                                ActivityNavigator.gotoLogin(NewsDetailActivity.this);
                            } else {
                                showSharePopup();
                            }

                            if (mOperatePopup != null && mOperatePopup.isShowing()) {
                                mOperatePopup.dismiss();
                            }
                        }
                    });

            vContentView.findViewById(R.id.night_mode).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Switches ThemeManager and NightModeHelper, tells the page through
                            // changeToModel, and recolours banner, toolbar and download banner
                            // directly.
                            if (ThemeManager.isNightMode()) {
                                ThemeManager.setNightMode(false);
                                mWebView.loadUrl("javascript:changeToModel('toDay')");
                                findViewById(R.id.toolbar_layout)
                                        .setBackgroundColor(
                                                getResources()
                                                        .getColor(
                                                                R.color.bg_white_ededed));
                                findViewById(R.id.info_banner)
                                        .setBackgroundResource(R.drawable.title_bg);
                                ((TextView) findViewById(R.id.info_banner)
                                        .findViewById(R.id.cattype))
                                        .setTextColor(getResources().getColor(
                                                R.color.white));
                                findViewById(R.id.info_banner)
                                        .findViewById(R.id.back_btn)
                                        .setBackgroundResource(
                                                R.drawable.button_banner_back);
                                mDownloadManageLayout.setBackgroundColor(getResources().getColor(R.color.bg_blue_4da9f6));
                                NightModeHelper.setNightMode(false);
                            } else {
                                ThemeManager.setNightMode(true);
                                NightModeHelper.setNightMode(true);
                                mWebView.loadUrl("javascript:changeToModel('toNight')");
                                findViewById(R.id.toolbar_layout)
                                        .setBackgroundColor(
                                                getResources().getColor(R.color.bg_black_2c2f37));
                                findViewById(R.id.info_banner)
                                        .setBackgroundResource(
                                                R.drawable.night_title_bg);
                                ((TextView) findViewById(R.id.info_banner)
                                        .findViewById(R.id.cattype))
                                        .setTextColor(
                                                getResources()
                                                        .getColor(
                                                                R.color.night_tv_gray_646773));
                                findViewById(R.id.info_banner)
                                        .findViewById(R.id.back_btn)
                                        .setBackgroundResource(
                                                R.drawable.night_button_banner_back);
                                mDownloadManageLayout.setBackgroundColor(getResources().getColor(R.color.bg_dark_blue_33588C));
                            }
                            // notifyChanged also reaches this activity's onDayMode or onNightMode,
                            // which recolour further views after the direct changes above.
                            ThemeManager.notifyChanged();
                            if (mOperatePopup != null && mOperatePopup.isShowing()) {
                                mOperatePopup.dismiss();
                            }
                            //切换模式后彻底退出操作菜单
                            mOperatePopup = null;
                        }
                    });

            vContentView.findViewById(R.id.refresh).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Refresh re-applies web settings, which re-registers the "android"
                            // interface, resets the cache mode from current network state and
                            // blocks images until the page is ready again.
                            initWebSettings();
                            // The size and user_id parameters are added only when "size" is absent
                            // from the URL, so a second refresh does not append them twice.
                            if (!mUrl.contains("size")) {
                                if ("1".equals(UserManager.getString("text_size", "2"))) {
                                    mUrl += "&size=" + "big";
                                } else if ("2".equals(UserManager.getString("text_size", "2"))) {
                                    mUrl += "&size=" + "middle";
                                } else if ("3".equals(UserManager.getString("text_size", "2"))) {
                                    mUrl += "&size=" + "small";
                                }
                                if (!TextUtils.isEmpty(AppContext.getInstance().getLoginManager().getUserId())) {
                                    mUrl += "&user_id=" + AppContext.getInstance().getLoginManager().getUserId();
                                }
                            }
                            // With no "&t" the current time is appended and saved; with one and on
                            // wifi, everything from the last "&t" onward is replaced, so
                            // "...&size=middle&t=100" becomes "...&size=middle&t=200". Off wifi an
                            // existing timestamp is kept.
                            if (!mUrl.contains("&t")) {
                                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                                mUrl += "&t=" + timestamp;
                                NewsReadTracker.saveTimestamp(mItemId, timestamp);
                            } else if (NetworkUtil.getNetworkType().equals("wifi")) {
                                mUrl = mUrl.substring(0, mUrl.lastIndexOf("&t"));
                                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                                mUrl += "&t=" + timestamp;
                                NewsReadTracker.saveTimestamp(mItemId, timestamp);
                            }
                            // Cuts the URL at "&model" and drops everything after it, then re-adds
                            // "&model=night" in night mode. A night URL
                            // "...?v_=x&model=night&size=middle&t=5" becomes
                            // "...?v_=x&model=night".
                            int flag = mUrl.indexOf("&model");
                            if (flag != -1) {
                                mUrl = mUrl.substring(0, flag);
                            }

                            if (ThemeManager.isNightMode()) {
                                mUrl += "&model=night";
                                findViewById(R.id.toolbar_layout)
                                        .setBackgroundColor(
                                                getResources()
                                                        .getColor(
                                                                R.color.bg_black_2c2f37));
                                findViewById(R.id.info_banner)
                                        .setBackgroundResource(
                                                R.drawable.night_title_bg);
                                ((TextView) findViewById(R.id.info_banner)
                                        .findViewById(R.id.cattype))
                                        .setTextColor(
                                                getResources()
                                                        .getColor(
                                                                R.color.night_tv_gray_646773));
                                findViewById(R.id.info_banner)
                                        .findViewById(R.id.back_btn)
                                        .setBackgroundResource(
                                                R.drawable.night_button_banner_back);
                                mLoadingLayout.setBackgroundColor(getResources()
                                        .getColor(
                                                R.color.night_bg_black_1a1b1f));
                            } else {
                                findViewById(R.id.toolbar_layout)
                                        .setBackgroundColor(
                                                getResources()
                                                        .getColor(
                                                                R.color.bg_white_ededed));
                                findViewById(R.id.info_banner)
                                        .setBackgroundResource(R.drawable.title_bg);
                                ((TextView) findViewById(R.id.info_banner)
                                        .findViewById(R.id.cattype))
                                        .setTextColor(getResources().getColor(
                                                R.color.white));
                                findViewById(R.id.info_banner)
                                        .findViewById(R.id.back_btn)
                                        .setBackgroundResource(
                                                R.drawable.button_banner_back);
                                mLoadingLayout.setBackgroundColor(getResources()
                                        .getColor(R.color.bg_white_f1f1f2));
                            }
                            // Reloads with the rebuilt URL, counts the refresh for analytics and
                            // fetches the vote counts again.
                            mWebView.loadUrl(mUrl);
                            MobclickAgent.onEvent(NewsDetailActivity.this,"NewsDetailActivity","刷新");
                            refreshDegree();
                            if (mOperatePopup != null && mOperatePopup.isShowing()) {
                                mOperatePopup.dismiss();
                            }
                        }
                    });

            vContentView.findViewById(R.id.change_size).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // The menu closes first; the size panel opens only when ApiClient
                            // reports the network available.
                            if (mOperatePopup != null && mOperatePopup.isShowing()) {
                                mOperatePopup.dismiss();
                            }
                            if (!ApiClient.isNetworkAvailable()) {
                                ToastUtil.showToast("当前网络不可用，请检查网络设置");
                            } else {
                                showTextSizePopup();
                            }
                        }
                    });
        }
    }

    /**
     * Creates a new size panel each time, with the current setting highlighted. Each choice sets
     * the WebView zoom at once and stores "1", "2" or "3" under text_size, which onCreate and the
     * URL builders read on the next load.
     */
    private void showTextSizePopup() {
        View vContentView = null;
        vContentView = getLayoutInflater().inflate(
                R.layout.news_detail_change_text_size, null);
        if (ThemeManager.isNightMode()) {
            vContentView.findViewById(R.id.operate_layout)
                    .setBackgroundColor(
                            getResources().getColor(R.color.bg_black_2c2f37));
        } else {
            vContentView.findViewById(R.id.operate_layout)
                    .setBackgroundColor(
                            getResources().getColor(R.color.bg_white_ededed));
        }
        // Full-width, wrap-height focusable popup; as with the operate popup, the null-bitmap
        // background lets outside touches dismiss it.
        mTextSizePopup = new PopupWindow(vContentView,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mTextSizePopup.setTouchable(true);
        mTextSizePopup.setOutsideTouchable(true);
        mTextSizePopup
                .setBackgroundDrawable(new BitmapDrawable(getResources(),
                        (Bitmap) null));
        TextView mBitButton = (TextView) vContentView.findViewById(R.id.big);
        TextView mSmall = (TextView) vContentView.findViewById(R.id.small);
        TextView mMiddle = (TextView) vContentView.findViewById(R.id.middle);
        if ("1".equals(UserManager.getString("text_size", "2"))) {
            mBitButton.setTextColor(getResources().getColor(R.color.tv_blue_3b9bec));
        } else if ("2".equals(UserManager.getString("text_size", "2"))) {
            mMiddle.setTextColor(getResources().getColor(R.color.tv_blue_3b9bec));
        } else if ("3".equals(UserManager.getString("text_size", "2"))) {
            mSmall.setTextColor(getResources().getColor(R.color.tv_blue_3b9bec));
        }
        mBitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                mWebView.getSettings().setTextZoom(TEXT_ZOOM_BIG);
                UserManager.putString("text_size", "1");
                if (mTextSizePopup != null && mTextSizePopup.isShowing()) {
                    mTextSizePopup.dismiss();
                }
            }
        });
        mSmall.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mWebView.getSettings().setTextZoom(TEXT_ZOOM_SMALL);
                UserManager.putString("text_size", "3");
                if (mTextSizePopup != null && mTextSizePopup.isShowing()) {
                    mTextSizePopup.dismiss();
                }
            }
        });
        mMiddle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mWebView.getSettings().setTextZoom(100);
                UserManager.putString("text_size", "2");
                if (mTextSizePopup != null && mTextSizePopup.isShowing()) {
                    mTextSizePopup.dismiss();
                }
            }
        });
        mTextSizePopup.showAsDropDown(mReloadButton, 0, 0);
    }

    /**
     * Hides the keyboard when scrolling starts, toggles the toolbar with a 50 ms fade on each
     * scroll end, and brings the toolbar back when the view is scrolled to the bottom.
     */
    private void setScrollListener() {
        mWebView.setOnCustomScroolChangeListener(new GameWebView.ScrollListener() {

            @Override
            public void onScrollStart() {
                ActivityNavigator.hideKeyboard(NewsDetailActivity.this);
            }

            @Override
            public void onScrollEnd() {
                // Each scroll end flips the toolbar: shown becomes faded out and GONE, hidden
                // becomes VISIBLE and faded in.
                if (mToolbarShown) {
                    YoYo.with(Techniques.FadeOutDown).duration(50).playOn(mToolbarLayout);
                    mToolbarShown = false;
                    mToolbarLayout.setVisibility(View.GONE);
                } else {
                    mToolbarLayout.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.FadeInUp).duration(50).playOn(mToolbarLayout);
                    mToolbarShown = true;
                }
            }

            @Override
            public void onPositionChanged(int l, int t, int oldl, int oldt) {
                // Content height in pixels is contentHeight times scale, floored; the visible
                // bottom is view height plus scrollY. With 1000 * 1.5 = 1500 and 800 + 697 = 1497,
                // the gap of 3 is under 5, so the view counts as at the bottom.
                float webViewContentHeight = (int) Math.floor(mWebView.getContentHeight() * mWebView.getScale());
                float webViewCurrentHeight = mWebView.getHeight() + mWebView.getScrollY();
                System.out.println("webViewContentHeight=" + webViewContentHeight);
                System.out.println("webViewCurrentHeight=" + webViewCurrentHeight);
                if ((Math.abs(webViewContentHeight - webViewCurrentHeight)) < 5) {
                    System.out.println("WebView滑动到了底端");
                    // At the bottom a hidden toolbar is faded back in and the flag is set to
                    // shown.
                    if (!mToolbarShown) {
                        YoYo.with(Techniques.FadeInUp).duration(50).playOn(mToolbarLayout);
                        mToolbarShown = true;

                    }
                }
            }
        });
    }

    @SuppressWarnings("deprecation")
    private void initWebSettings() {
        try {
            mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            // Pages call native methods through the object named "android"; the interface is a new
            // JavaScriptInterface bound to this activity and WebView.
            mWebView
                    .addJavascriptInterface(new JavaScriptInterface(this,
                            mWebView), "android");
            String ua = mWebView.getSettings().getUserAgentString();
            mWebView.getSettings().setUserAgentString(
                    ImageLoader.buildUserAgent(ua));
            // Cache mode: wifi uses LOAD_DEFAULT; a mobile network bypasses the cache when
            // NewsReadTracker flags the item (likeComment sets that flag), otherwise cache first;
            // no connection uses cache first.
            if (NetworkUtil.isConnected()) {
                if (NetworkUtil.getNetworkType().equals("wifi")) {
                    mWebView.getSettings().setCacheMode(
                            WebSettings.LOAD_DEFAULT);
                } else {
                    if (NewsReadTracker.needsRefresh(mItemId)) {
                        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                    } else {
                        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    }
                }
            } else {
                mWebView.getSettings()
                        .setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            //无图模式
            mWebView.getSettings().setBlockNetworkImage(true);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageResume(this);
        userid = AppContext.getInstance().getLoginManager().getUserId();
        token = AppContext.getInstance().getLoginManager().getToken() == null ? "" : AppContext
                .getInstance().getLoginManager().getToken();
        if (userid == null && userid != null && !TextUtils.isEmpty(mLiveUrl)) {
            mWebView.loadUrl(mLiveUrl);
        }
        // The page learns the state through isLogin('yes' or 'no'); mLoginStateFlag mirrors it so
        // reply can decide whether to open login.
        if (AppContext.getInstance().getLoginManager().isLogin()) {
            mWebView.loadUrl("javascript:isLogin('yes')");
            mLoginStateFlag = 1;
        } else {
            mWebView.loadUrl("javascript:isLogin('no')");
            mLoginStateFlag = 0;
        }
        // Re-checks the download manager, since a download may have been added or removed on
        // another screen.
        refreshDownloadState();

        // mWebView.onResume is wrapped because any exception it throws should not break the
        // resume; the exception is only printed.
        try {
            mWebView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests tagged with this activity are cancelled and the load fallback is dropped, so
        // neither runs after destruction.
        ApiClient.cancelRequests(this, true);
        mDelayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 初始化评论相关控件
     */
    private void initCommentLayout() {
        // Wires the comment toolbar item to open CommentActivity with ITEMID. The item stays
        // non-clickable until bindUserDegree enables it, and bindUserDegree replaces this
        // listener.
        mCommentLayout = (RelativeLayout) findViewById(R.id.rl_tool_comment);//评论跳转Layout
        mCommentLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // The share fields held by the base activity are refreshed from mBundle before
                // leaving, so they reflect the latest loadNewsDetail or initShareInfo data.
                Bundle bundle = new Bundle();
                bundle.putString("ITEMID", mItemId);
                mShareDesc = mBundle.getString("SNS_INTENT_DESC");
                mShareTitle = mBundle.getString("SNS_INTENT_TITLE");
                mSharePicurl = mBundle.getString("SNS_INTENT_PICURL");
                mSharePicpath = PathConfig.SHARE_PIC_DIR + "share_news.jpg";
                mShareVideourl = mBundle.getString("SNS_INTENT_VIDEOURL");
                mCateType = mBundle.getString("SNS_INTENT_TITLE");
                ActivityNavigator.startActivity(NewsDetailActivity.this, CommentActivity.class, bundle, -1);
            }
        });
        mCommentLayout.setClickable(false);//设置是否可点击
        // Copies the bundled info/pic assets into SHARE_PIC_DIR; share_news.jpg there is the
        // fallback picture for shares, and its path is stored under SNS_INTENT_PICPATH.
        ImageLoader.copyAssets(this, "info/pic", PathConfig.SHARE_PIC_DIR);
        mBundle.putString("SNS_INTENT_PICPATH",
                PathConfig.SHARE_PIC_DIR + "share_news.jpg");
        mCommentIcon = (ImageView) findViewById(R.id.imageButton_tool_comment);

        //消除夜间模式点击式的图片
        restoreCommentIcon();
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        Bundle bundle = null;
        switch (requestCode) {
            // Local playback after the mobile data warning uses mTitle and mItemId; the title
            // passed to showPlayDialog is not used on this path.
            case DIALOG_PLAY_LOCAL:
                bundle = new Bundle();
                bundle.putString("title", mTitle);
                bundle.putString("itemid", mItemId);
                SeasonUtil.startVideoPlayer(this, bundle);
                MobclickAgent.onEvent(NewsDetailActivity.this,"NewsDetailActivity","掌游宝播放器");//埋点统计：点击掌游宝播放器
                MobclickAgent.onEventBegin(NewsDetailActivity.this, "playVideoTime");
                break;
            // Offline and third-party playback both go to requestVideoInfo after the data warning,
            // differing only in the mode string "offline" or "thirdplay".
            case DIALOG_OFFLINE:
                requestVideoInfo(mTitle, "offline");
                break;
            // Persists that the comment notice was accepted under COMMENT_NOTICE in the private
            // preferences file COMMENT_TAG.
            case DIALOG_COMMENT_NOTICE:
                SharedPreferences sp = getSharedPreferences("COMMENT_TAG", Context.MODE_PRIVATE);
                sp.edit().putBoolean("COMMENT_NOTICE", true).commit();
                break;
            case DIALOG_DOWNLOAD_MANAGER:
                ActivityNavigator.startActivity(this, VideoDownloadManagerFolderActivity.class);
                break;
            case DIALOG_THIRD_PLAY:
                requestVideoInfo(mTitle, "thirdplay");
                break;
            default:
                break;
        }
    }

    @Override
    public void onNegativeButtonClicked(int requestCode) {
    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {
    }

    /*
     * 切换为日间模式
     */
    @Override
    public void onDayMode() {
        // Restores day colours on the comment input, toolbar icons, download banner and WebView
        // background. toolbar_layout and mDownloadManageLayout each get two background colours in
        // turn, and the later call is what remains.
        mCommentRelativeLayout.switchToDayMode();
        findViewById(R.id.toolbar_layout).setBackgroundColor(getResources().getColor(R.color.bg_white_ededed));
        LinearLayout toolbar = (LinearLayout) this.findViewById(R.id.toolbar_layout);
        toolbar.setBackgroundColor(getResources().getColor(R.color.bg_black_2c2f37));
        ((ImageView) toolbar.findViewById(R.id.imageButton_tool_up)).setImageResource(R.drawable.tool_good_d);
        ((ImageView) toolbar.findViewById(R.id.imageButton_tool_down)).setImageResource(R.drawable.tool_down_d);
        ((ImageView) toolbar.findViewById(R.id.imageButton_tool_comment)).setImageResource(R.drawable.tool_comment_d);
        NightModeHelper.setNightMode(false);
        mDownloadManageLayout.setBackgroundColor(getResources().getColor(R.color.bg_gray_e4e4e6));
        ((TextView) mDownloadManageLayout.findViewById(R.id.download_title_label)).setTextColor(getResources().getColor(R.color.bg_black_3c4049));
        mWebView.setBackgroundColor(getResources().getColor(R.color.bg_white_f1f1f2));
        mDownloadManageLayout.setBackgroundColor(getResources().getColor(R.color.bg_blue_4da9f6));
    }


    /*
     * 切换为夜间模式
     */
    @Override
    public void onNightMode() {

        // Applies night colours to the WebView background, banner, toolbar icons, share popup and
        // download banner; this runs from ThemeManager.notifyChanged.
        NightModeHelper.setNightMode(true);
        findViewById(R.id.toolbar_layout).setBackgroundColor(getResources().getColor(R.color.bg_black_2c2f37));
        mWebView.setBackgroundColor(getResources().getColor(R.color.night_bg_black_1a1b1f));//详情页面背景
        findViewById(R.id.info_banner).setBackgroundResource(R.drawable.night_title_bg);
        ((TextView) findViewById(R.id.info_banner).findViewById(R.id.cattype)).setTextColor(
                getResources().getColor(R.color.night_tv_gray_646773));
        findViewById(R.id.info_banner).findViewById(R.id.back_btn).setBackgroundResource(
                R.drawable.night_button_banner_back);
        findViewById(R.id.info_banner).findViewById(R.id.re_loading).setBackgroundResource(
                R.drawable.global_btn_more_operate);
        LinearLayout toolbar = (LinearLayout) this.findViewById(R.id.toolbar_layout);
        toolbar.setBackgroundColor(getResources().getColor(R.color.night_bg_black_222329));
        ((ImageView) toolbar.findViewById(R.id.imageButton_tool_up))
                .setImageResource(R.drawable.night_news_detail_up_d);
        ((ImageView) toolbar.findViewById(R.id.imageButton_tool_down))
                .setImageResource(R.drawable.night_news_detail_down_d);
        ((ImageView) toolbar.findViewById(R.id.imageButton_tool_comment))
                .setImageResource(R.drawable.night_news_detail_comment_d);
        mToolbarLayout.setBackgroundColor(getResources().getColor(R.color.night_bg_black_222329));
        ((ImageView) mToolbarLayout.findViewById(R.id.imageButton_tool_up))
                .setImageResource(R.drawable.night_news_detail_up_d);
        ((ImageView) mToolbarLayout.findViewById(R.id.imageButton_tool_down))
                .setImageResource(R.drawable.night_news_detail_down_d);
        ((ImageView) mToolbarLayout.findViewById(R.id.imageButton_tool_comment))
                .setImageResource(R.drawable.night_news_detail_comment_d);
        // popupShare comes from the base activity; its content is recoloured here so the share
        // sheet matches the night theme the next time it opens.
        mPopupMain = popupShare.getContentView().findViewById(R.id.popup_main);
        popupShare.getContentView().findViewById(R.id.cancel_share)
                .setBackgroundResource(R.drawable.night_global_listview_selector);
        mPopupMain.findViewById(R.id.popup_layout)
                .setBackgroundColor(getResources().getColor(R.color.night_bg_black_1a1b1f));
        mPopupMain.findViewById(R.id.divider_line)
                .setBackgroundColor(getResources().getColor(R.color.night_line_gray_222329));
        ((TextView) mPopupMain.findViewById(R.id.cancel_share))
                .setTextColor(getResources().getColor(R.color.night_tv_blue_33588c));
        ((TextView) mPopupMain.findViewById(R.id.sina_weibo))
                .setTextColor(getResources().getColor(R.color.night_tv_gray_3d414c));
        ((TextView) mPopupMain.findViewById(R.id.tx_weibo))
                .setTextColor(getResources().getColor(R.color.night_tv_gray_3d414c));
        ((TextView) mPopupMain.findViewById(R.id.weixin))
                .setTextColor(getResources().getColor(R.color.night_tv_gray_3d414c));
        ((TextView) mPopupMain.findViewById(R.id.qq_zone))
                .setTextColor(getResources().getColor(R.color.night_tv_gray_3d414c));
        ((TextView) mPopupMain.findViewById(R.id.other_share))
                .setTextColor(getResources().getColor(R.color.night_tv_gray_3d414c));
        mDownloadManageLayout.setBackgroundColor(getResources().getColor(R.color.bg_dark_blue_33588C));
    }

    /**
     * Records the new orientation in mPortrait; the WebView and other views are not rebuilt here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("testwebview", "=====<<<  onConfigurationChanged  >>>=====");
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mPortrait = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mPortrait = true;
        }
    }

    /**
     * Marks the page ready: hides the overlay, shows the video container, syncs the download
     * banner and unblocks images. It can run more than once per load (progress 90, page finished
     * or the fallback), and each step gives the same result when repeated.
     */
    private void onPageReady() {
        mLoadingLayout.setVisibility(View.GONE);
        mVideoContainer.setVisibility(View.VISIBLE);
        // With no item id the download check is skipped and the banner keeps its current
        // visibility.
        if (mItemId != null) {
            if (DownloadManager.getInstance().contains(mItemId)) {
                mWebView.loadUrl("javascript:changeDownloadNew()");
                mDownloadManageLayout.setVisibility(View.VISIBLE);
            } else {
                mDownloadManageLayout.setVisibility(View.GONE);
            }
        }
        if (NetworkUtil.isConnected()) {
        }
        // One second later the user info is pushed into the page again. The first call checks the
        // userid field; the second reads the login manager directly, so the two can differ until
        // onResume syncs userid.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(userid)) {
                    mWebView.loadUrl("javascript:initUserInfo('not_login','','')");
                } else {
                    mWebView.loadUrl("javascript:initUserInfo('" + userid + "','" + escapeJs(AppContext.getInstance().getLoginManager().getUserBean().getAvatar())
                            + "','" + escapeJs(AppContext.getInstance().getLoginManager().getUserBean().getNickname()) + "')");
                }
                if (TextUtils.isEmpty(AppContext.getInstance().getLoginManager().getUserId())) {
                    mWebView.loadUrl("javascript:initUserIdAndToken('not_login','','')");
                } else {
                    mWebView.loadUrl("javascript:initUserIdAndToken('" + AppContext.getInstance().getLoginManager().getUserId() + "'" + "," +
                            "'" + (AppContext.getInstance().getLoginManager().getToken() == null ? "" : AppContext.getInstance().getLoginManager().getToken()) + "')");
                }
            }
        }, 1000);
        mWebView.getSettings().setBlockNetworkImage(false);
    }

    /**
     * Like the check in onPageReady, but it also tells the page changeUndownload when the item is
     * not in the download manager, so the page's button resets after a removal.
     */
    private void refreshDownloadState() {
        if (DownloadManager.getInstance().contains(mItemId)) {
            mWebView.loadUrl("javascript:changeDownloadNew()");
            mDownloadManageLayout.setVisibility(View.VISIBLE);
        } else {
            mWebView.loadUrl("javascript:changeUndownload()");
            mDownloadManageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 本地播放视频过程中提醒用户使用流量
     *
     * @param playtitle 标题
     */
    private void showPlayDialog(String playtitle) {
        // On any network other than wifi a data-cost warning opens, and accepting it leads to
        // DIALOG_PLAY_LOCAL in onPositiveButtonClicked. On wifi the player starts directly with
        // the given title and analytics timing begins.
        if (SeasonUtil.getNetworkType().compareTo("wifi") != 0) {
            SimpleDialogFragment
                    .createBuilder(this, getSupportFragmentManager())
                    .setTitle(R.string.dialog_tip_title)
                    .setMessage(
                            "在运营商网络下播放视频可能会产生超额的流量费，是否继续？")
                    .setPositiveButtonText(R.string.positive_button).setRequestCode(DIALOG_PLAY_LOCAL)
                    .setNegativeButtonText(R.string.negative_button).setRequestCode(DIALOG_PLAY_LOCAL).show();
        } else if (SeasonUtil.getNetworkType().compareTo("wifi") == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("title", playtitle);
            bundle.putString("itemid", mItemId);
            SeasonUtil.startVideoPlayer(this, bundle);
            MobclickAgent.onEvent(this, "NewsDetailActivity", "掌游宝播放器");//埋点统计：点击掌游宝播放器
            MobclickAgent.onEventBegin(this, "NewsDetailActivity", "开始播放");//开始播放时长统计
        }
    }

    /**
     * 通知页面分享渠道及用户信息
     *
     * @param type 分享渠道
     */
    private void reportShareChannel(String type) {
        // Tells the page the chosen share channel with the user id, or 'not_login', then pushes
        // user id and token in the same format used after page load.
        if (TextUtils.isEmpty(AppContext.getInstance().getLoginManager().getUserId())) {
            mWebView.loadUrl("javascript:getShareInfo('not_login','" + type
                    + "')");
        } else {
            mWebView.loadUrl("javascript:getShareInfo('"
                    + AppContext.getInstance().getLoginManager().getUserId() + "','" + type + "')");
        }
        if (TextUtils.isEmpty(AppContext.getInstance().getLoginManager().getUserId())) {
            mWebView.loadUrl("javascript:initUserIdAndToken('not_login','','')");
        } else {
            mWebView.loadUrl("javascript:initUserIdAndToken('" + AppContext.getInstance().getLoginManager().getUserId() + "'" + "," +
                    "'" + (AppContext.getInstance().getLoginManager().getToken() == null ? "" : AppContext.getInstance().getLoginManager().getToken()) + "')");
        }
    }

    /**
     * 加载分享信息
     */
    private void loadShareInfo() {
        // Copies share fields out of mBundle, which loadNewsDetail or the page's initShareInfo
        // filled. Without a page-supplied share URL the address becomes MINI_SHARE_ADDRESS plus
        // the item id.
        mSharePicUrl = mBundle.getString("SNS_INTENT_PICURL");
        mTitle = mBundle.getString("SNS_INTENT_TITLE");
        mDesc = mBundle.getString("SNS_INTENT_DESC");
        //通过h5页面配置的分享路径，如果为空，则分享item页的详情
        if (TextUtils.isEmpty(mBundle.getString("SNS_INTENT_SHAREURL"))) {
            mShareAddress = MINI_SHARE_ADDRESS + mItemId;
        } else {
            mShareAddress = mBundle.getString("SNS_INTENT_SHAREURL");
        }
    }

    /**
     * 第三方播放器播放视频
     *
     * @param title
     */
    private void playThirdParty(String title) {
        // Without a connection only a toast appears; on a mobile network a warning dialog leads to
        // DIALOG_THIRD_PLAY; on wifi video info is requested for third-party play at once.
        if (!NetworkUtil.isConnected()) {
            ToastUtil.showToast("当前网络不可用，请检查网络设置");
        } else if (SeasonUtil.getNetworkType().compareTo("wifi") != 0) {
            SimpleDialogFragment
                    .createBuilder(this, getSupportFragmentManager())
                    .setTitle(R.string.dialog_tip_title)
                    .setMessage("在运营商网络下播放视频可能会产生超额的流量费，是否继续？")
                    .setPositiveButtonText(R.string.positive_button).setRequestCode(DIALOG_THIRD_PLAY)
                    .setNegativeButtonText(R.string.negative_button).show();
        } else if (SeasonUtil.getNetworkType().compareTo("wifi") == 0) {
            requestVideoInfo(title, "thirdplay");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
        // Live pages keep the WebView running while paused; other pages pause it, and any
        // exception is printed.
        if (TextUtils.isEmpty(mLiveUrl)) {
            try {
                mWebView.onPause();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * 刷新顶部信息，包括顶、踩、评论数
     */
    public void refreshDegree() {
        // Fetches up, down and comment counts plus this user's own vote and favorite state. When
        // offline, a nonzero interval is passed as the last argument of ApiClient.request instead
        // of 0. Failures are ignored and a null parse result is skipped.
        int interval = 0;
        if (!NetworkUtil.isConnected()) {
            interval = 2592000;
        }
        RequestParams params = new RequestParams();
        params.put("id", mItemId);
        params.put("userid", userid);
        ApiClient.request(
                this,
                ApiClient.ITEM_DEGREE_URL,
                params,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String t) {
                        // Only a non-null parse result is bound; an exception thrown while binding
                        // is printed so the callback finishes normally.
                        InfoItemUserDegreeModel model = (InfoItemUserDegreeModel) ApiClient
                                .parse(t,
                                        InfoItemUserDegreeModel.class);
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
                                          String t, Throwable error) {

                    }

                }, interval);
    }

    /**
     * 绑定顶部状态信息，包括顶、踩、评论
     *
     * @param degree
     */
    private void bindUserDegree(final InfoItemUserDegreeModel.UserDegreeData degree)
            throws NumberFormatException {
        // Fills the toolbar from the server state and wires the vote, comment and send-comment
        // listeners. The listeners close over degree, so later clicks update the displayed counts
        // from these values rather than from a new request.
        final TextView upText = (TextView) findViewById(R.id.textView_tool_up);
        TextView commentText = (TextView) findViewById(R.id.textView_tool_comment);
        final ImageView upIcon = (ImageView) findViewById(R.id.imageButton_tool_up);
        final TextView downText = (TextView) findViewById(R.id.textView_tool_down);
        final ImageView downIcon = (ImageView) findViewById(R.id.imageButton_tool_down);
        ((LinearLayout) findViewById(R.id.layout_send_comment))
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        popupComment.show();
                        toggleInput();
                    }
                });

        // When good, close_comment, bad and id are all null, the method returns before wiring
        // votes and comments, so those items keep their earlier listeners and the comment item
        // stays non-clickable.
        if (degree.getGood() == null && degree.getClose_comment() == null
                && degree.getBad() == null && degree.getId() == null) {
            return;
        }
        mUpLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!checkInteractEnable()) {
                    return;
                }
                // A null good count is treated as "0", so the first up vote shows 1.
                if (degree.getGood() == null)
                    degree.setGood("0");
                try {
                    // Optimistic update: good "12" shows getShowString(13) at once. A count that
                    // is not a number throws NumberFormatException, which is caught and leaves the
                    // text unchanged.
                    upText.setText(getShowString(Integer.valueOf(degree
                            .getGood()) + 1));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Both vote items are disabled after either vote, so one vote is possible per
                // binding; bindUserDegree also disables them when the server reports an existing
                // vote.
                mUpLayout.setClickable(false);
                mDownLayout.setClickable(false);
                upIcon.setImageResource(R.drawable.tool_good_s);
                startAnimation(findViewById(R.id.good_plus));
                reportAction("good");
            }
        });
        mDownLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!checkInteractEnable()) {
                    return;
                }
                downIcon.setImageResource(R.drawable.tool_down_p);
                try {
                    // Unlike the up vote, a null bad count is not defaulted: Integer.valueOf(null)
                    // throws NumberFormatException, which is caught, so the text stays unchanged.
                    downText.setText(getShowString(Integer.valueOf(degree
                            .getBad()) + 1));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                mUpLayout.setClickable(false);
                mDownLayout.setClickable(false);
                startAnimation(findViewById(R.id.bad_plus));
                reportAction("bad");
            }
        });
        // Replaces the listener set in initCommentLayout with one that also records a comment
        // analytics event; the close-comment branch below may replace it again.
        mCommentLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("ITEMID", mItemId);
                mShareDesc = mBundle.getString("SNS_INTENT_DESC");
                mShareTitle = mBundle.getString("SNS_INTENT_TITLE");
                mSharePicurl = mBundle.getString("SNS_INTENT_PICURL");
                mSharePicpath = PathConfig.SHARE_PIC_DIR + "share_news.jpg";
                mShareVideourl = mBundle.getString("SNS_INTENT_VIDEOURL");
                mCateType = mBundle.getString("SNS_INTENT_TITLE");
                ActivityNavigator.startActivity(NewsDetailActivity.this, CommentActivity.class, bundle);
                MobclickAgent.onEvent(NewsDetailActivity.this, "NewsDetailActivity", "评论");
            }
        });

        if (degree != null) {
            String good = degree.getGood();
            String bad = degree.getBad();
            boolean googStatue = degree.getUser_good();
            boolean badStatue = degree.getUser_bad();
            boolean favStatue = degree.getUser_fav();
            // All three counts are parsed in one try block, so a bad value stops the later setText
            // calls; for example a non-number good count leaves the down and comment texts unset.
            try {
                upText.setText(getShowString(Integer.valueOf(good)));
                downText.setText(getShowString(Integer.valueOf(bad)));
                commentText.setText(getShowString(Integer.valueOf(degree
                        .getComment())));
            } catch (Exception e) {

                e.printStackTrace();
            }
            if (googStatue) {
                upIcon.setImageResource(R.drawable.tool_good_s);
            } else {
                if (ThemeManager.isNightMode()) {
                    upIcon.setImageResource(R.drawable.night_news_detail_up_d);
                } else {
                    upIcon.setImageResource(R.drawable.tool_good_d);
                }
            }
            if (badStatue) {
                downIcon.setImageResource(R.drawable.tool_down_p);
            } else {
                if (ThemeManager.isNightMode()) {
                    downIcon.setImageResource(R.drawable.night_news_detail_down_d);
                } else if (ThemeManager.isNightMode()) {
                    downIcon.setImageResource(R.drawable.night_news_detail_down_d);
                } else {
                    downIcon.setImageResource(R.drawable.tool_down_d);
                }
            }

            // If the server says the user already voted either way, both vote items are disabled.
            if (googStatue || badStatue) {
                mUpLayout.setClickable(false);
                mDownLayout.setClickable(false);
            }
            // The server's favorite state seeds the tag that the favorite click handler flips.
            mFavLayout.setTag(favStatue);
            if (favStatue) {
                mFavIcon.setImageResource(R.drawable.global_fav_p);
            } else {
                if (ThemeManager.isNightMode()) {
                    mFavIcon.setImageResource(R.drawable.global_fav_d);
                } else {
                    mFavIcon.setImageResource(R.drawable.global_fav_d);
                }
            }
            // The comment item becomes clickable here. With close_comment "1" its text reads 评论关闭
            // and a click shows a toast instead of opening comments.
            String commentFlag = degree.getClose_comment();
            mCommentLayout.setClickable(true);
            if (commentFlag != null && commentFlag.equals("1")) {
                commentText.setText("评论关闭");
                mCommentLayout.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        ToastUtil.showToast("该文章的评论已关闭");
                    }
                });
            }
        }
    }

    /**
     * 在本地收藏或取消收藏当前文章
     *
     * @param save true为收藏，false为取消收藏
     */
    private void saveNewsHistory(boolean save) {
        // Needs non-empty info_id and TITLE (not SNS_INTENT_TITLE) in mBundle; otherwise nothing
        // is stored. Optional fields absent from the bundle are stored as empty strings, and
        // LIVEURL is empty unless this is a live page.
        if (!TextUtils.isEmpty(mBundle.getString("info_id")) && !TextUtils.isEmpty(mBundle.getString("TITLE"))) {
            Map<String, String> item = new HashMap<String, String>();
            item.put("ID", mBundle.getString("info_id"));
            if (mBundle.getString("TITLE") != null) {
                item.put("TITLE", mBundle.getString("TITLE"));
            } else {
                item.put("TITLE", "");
            }
            if (mBundle.getString("DESC") != null) {
                item.put("DESC", mBundle.getString("DESC"));
            } else {
                item.put("DESC", "");
            }
            if (mBundle.getString("PUBLISHED") != null) {
                item.put("PUBLISHED", mBundle.getString("PUBLISHED"));
            } else {
                item.put("PUBLISHED", "");
            }
            if (mBundle.getString("PICURL") != null) {
                item.put("PICURL", mBundle.getString("PICURL"));
            } else {
                item.put("PICURL", "");
            }
            if (mBundle.getString("VIDEOURL") != null) {
                item.put("VIDEOURL", mBundle.getString("VIDEOURL"));
            } else {
                item.put("VIDEOURL", "");
            }
            if (!TextUtils.isEmpty(mLiveUrl)) {
                item.put("LIVEURL", mLiveUrl);
            } else {
                item.put("LIVEURL", "");
            }
            // Opens the store, adds or removes the item for the current user id, and closes it
            // again within the same call.
            FavoriteStore favoriteStore = new FavoriteStore(this);
            favoriteStore.open();
            if (save) {
                favoriteStore.addFavorite(item, AppContext.getInstance().getLoginManager().getUserId());
            } else {
                favoriteStore.removeFavorite(item, AppContext.getInstance().getLoginManager().getUserId());
            }
            favoriteStore.close();
        }
    }

    /**
     * 记录用户行为，包括顶、踩、收藏
     *
     * @param action
     */
    public void reportAction(final String action) {
        // Posts one user action on the current item with the cached userid and token. Only success
        // of fav or defav shows a toast; good and bad are only counted for analytics, and failures
        // are ignored.
        RequestParams params = new RequestParams();
        params.put("itemtype", "item");
        params.put("userid", userid);
        params.put("token", token);
        params.put("itemid", mItemId);
        params.put("action", action);
        ApiClient.request(this, ApiClient.USER_ACTION_URL, params,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String t) {
                        if ("fav".equals(action)) {
                            ToastUtil.showToast("收藏成功");
                            MobclickAgent.onEvent(NewsDetailActivity.this, "NewsDetailActivity","收藏");//埋点统计：收藏
                        } else if ("defav".equals(action)) {
                            ToastUtil.showToast("已取消收藏");
                            MobclickAgent.onEvent(NewsDetailActivity.this, "NewsDetailActivity","取消收藏");//埋点统计：取消收藏
                        } else if ("bad".equals(action)) {
                            MobclickAgent.onEvent(NewsDetailActivity.this, "NewsDetailActivity","顶");//埋点统计：顶
                        } else if ("good".equals(action)) {
                            MobclickAgent.onEvent(NewsDetailActivity.this, "NewsDetailActivity","踩");//埋点统计：踩
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String t, Throwable error) {

                    }
                });
    }

    /**
     * Interaction needs both userid and token non-empty, which otherwise opens login for
     * REQUEST_LOGIN; that result later sets both and refreshes counts. With login present but no
     * connection a toast appears. Only when both checks pass does it return true.
     */
    @Override
    protected boolean checkInteractEnable() {
        boolean checkFlag = false;
        if (TextUtils.isEmpty(userid) || TextUtils.isEmpty(token)) {
            ActivityNavigator.gotoLoginForResult(this, REQUEST_LOGIN);
        } else if (!NetworkUtil.isConnected()) {
            ToastUtil.showToast("当前网络不可用，请检查网络设置");
        } else {
            checkFlag = true;
        }
        return checkFlag;
    }

    /**
     * 显示分享菜单
     */
    private void showSharePopup() {
        // Shows the share sheet at the bottom and re-attaches every channel listener on each open.
        // Each channel first tells the page through reportShareChannel, then reads mBundle 500 ms
        // later, so share data the page sends in that window through initShareInfo or userConfirm
        // is included.
        popupShare
                .showAtLocation(getWindow().getDecorView(),
                        Gravity.BOTTOM, 0, 0);
        popupShare.getContentView()
                .findViewById(R.id.sns_qzone_layout)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        reportShareChannel("qzone");
                        mUiHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                loadShareInfo();
                                openShareActivity("qzone");
                                restoreCommentIcon();
                            }
                        }, 500);
                        if (popupShare != null && popupShare.isShowing()) {
                            popupShare.dismiss();
                        }
                        MobclickAgent.onEvent(NewsDetailActivity.this, "NewsDetailActivity", "分享QQ空间");
                    }
                });
        popupShare.getContentView()
                .findViewById(R.id.sns_qq_layout)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        reportShareChannel("qq");
                        mUiHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                loadShareInfo();
                                openShareActivity("qq");
                                restoreCommentIcon();
                            }
                        }, 500);
                        if (popupShare != null && popupShare.isShowing()) {
                            popupShare.dismiss();
                        }
						MobclickAgent.onEvent(NewsDetailActivity.this, "NewsDetailActivity","分享QQ空间");//埋点统计：分享QQ空间
                    }
                });
        popupShare.getContentView()
                .findViewById(R.id.sns_weixin_friend_layout)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // This channel checks availability first; without network it only shows a
                        // toast and closes the sheet.
                        if (!ApiClient.isNetworkAvailable()) {
                            ToastUtil.showToast("当前网络不可用，请检查网络设置");
                            if (popupShare != null && popupShare.isShowing()) {
                                popupShare.dismiss();
                            }
                        } else {
                            reportShareChannel("weixin_friend");
                            mUiHandler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    loadShareInfo();
                                    String url;
                                    if (!TextUtils.isEmpty(mShareLink)) {
                                        url = mShareLink + "?&userid=" + userid;
                                    } else {
                                        url = mShareAddress;
                                    }
                                    String picurl;
                                    if (!TextUtils.isEmpty(mSharePicUrl)) {
                                        picurl = mSharePicUrl;
                                    } else {
                                        picurl = PathConfig.SHARE_PIC_DIR + "share_news.jpg";
                                    }
                                    // Sharing needs a non-empty SNS_INTENT_TITLE; without one a
                                    // toast says the article cannot be shared.
                                    if (mBundle.getString("SNS_INTENT_TITLE") != null && !mBundle.getString("SNS_INTENT_TITLE").equals("")) {
                                        ToastUtil.showToast(getString(R.string.share_loading));
                                        new SnsShareActivity().shareToWeixinFriend(NewsDetailActivity.this, false, mTitle, mDesc, url, picurl);
                                        shareReport("info", mItemId, userid, "system");
                                    } else {
                                        ToastUtil.showToast("不支持该文章分享");
                                    }
                                    restoreCommentIcon();
                                }
                            }, 500);
                            if (popupShare != null && popupShare.isShowing()) {
                                popupShare.dismiss();
                            }
							MobclickAgent.onEvent(NewsDetailActivity.this, "NewsDetailActivity","分享微信好友");//埋点统计：分享微信好友
                        }
                    }
                });
        popupShare.getContentView()
                .findViewById(R.id.copy_link_layout)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        reportShareChannel("weixin");
                        mUiHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                loadShareInfo();
                                String url;
                                String picurl;
                                if (!TextUtils.isEmpty(mShareLink)) {
                                    url = mShareLink + "?&userid=" + userid;
                                } else {
                                    url = mShareAddress;
                                }
                                if (!TextUtils.isEmpty(mSharePicUrl)) {
                                    picurl = mSharePicUrl;
                                } else {
                                    picurl = PathConfig.SHARE_PIC_DIR + "share_news.jpg";
                                }
                                if (mBundle.getString("SNS_INTENT_TITLE") != null && !mBundle.getString("SNS_INTENT_TITLE").equals("")) {
                                    SeasonUtil.copyText(NewsDetailActivity.this, mDesc + url);
                                } else {
                                    ToastUtil.showToast("不支持该文章分享");
                                }
                                restoreCommentIcon();
                            }
                        }, 500);
                        if (popupShare != null && popupShare.isShowing()) {
                            popupShare.dismiss();
                        }
						MobclickAgent.onEvent(NewsDetailActivity.this, "NewsDetailActivity","分享微信好友");//埋点统计：分享微信好友

                    }
                });
        popupShare.getContentView()
                .findViewById(R.id.sns_weixin_layout)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (!ApiClient.isNetworkAvailable()) {
                            ToastUtil.showToast("当前网络不可用，请检查网络设置");
                            if (popupShare != null && popupShare.isShowing()) {
                                popupShare.dismiss();
                            }
                        } else {
                            reportShareChannel("weixin");
                            mUiHandler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    loadShareInfo();
                                    String url;
                                    if (!TextUtils.isEmpty(mShareLink)) {
                                        url = mShareLink + "?&userid=" + userid;
                                    } else {
                                        url = mShareAddress;
                                    }
                                    String picurl;
                                    if (!TextUtils.isEmpty(mSharePicUrl)) {
                                        picurl = mSharePicUrl;
                                    } else {
                                        picurl = PathConfig.SHARE_PIC_DIR + "share_news.jpg";
                                    }
                                    if (mBundle.getString("SNS_INTENT_TITLE") != null && !mBundle.getString("SNS_INTENT_TITLE").equals("")) {
                                        ToastUtil.showToast(getString(R.string.share_loading));
                                        new SnsShareActivity().shareToWeixin(NewsDetailActivity.this, false,
                                                mTitle, mDesc, url,
                                                picurl);
                                        shareReport("info", mItemId, userid, "system");
                                    } else {
                                        ToastUtil.showToast("不支持该文章分享");
                                    }
                                    restoreCommentIcon();
                                }
                            }, 500);
                            if (popupShare != null && popupShare.isShowing()) {
                                popupShare.dismiss();
                            }
							MobclickAgent.onEvent(NewsDetailActivity.this, "NewsDetailActivity","分享微信");//埋点统计：分享微信

                        }
                    }
                });
        popupShare.getContentView()
                .findViewById(R.id.sns_tencentweibo_layout)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        reportShareChannel("tencentweibo");
                        mUiHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                loadShareInfo();
                                openShareActivity("tencentweibo");
                                restoreCommentIcon();
                            }
                        }, 500);
                        if (popupShare != null && popupShare.isShowing()) {
                            popupShare.dismiss();
                        }
                        MobclickAgent.onEvent(NewsDetailActivity.this, "NewsDetailActivity","分享腾讯微博");

                    }
                });
        popupShare.getContentView()
                .findViewById(R.id.sns_weibo_layout)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        reportShareChannel("weibo");
                        mUiHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                loadShareInfo();
                                openShareActivity("weibo");
                                restoreCommentIcon();
                            }
                        }, 500);
                        if (popupShare != null && popupShare.isShowing()) {
                            popupShare.dismiss();
                        }
						MobclickAgent.onEvent(NewsDetailActivity.this, "NewsDetailActivity","分享新浪微博");//埋点统计:分享新浪微博

                    }
                });
        // The "more" channel sends description plus mShareAddress as plain text through the system
        // chooser; unlike the weixin paths it does not use mShareLink.
        popupShare.getContentView().findViewById(R.id.sns_more_layout)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        if (!ApiClient.isNetworkAvailable()) {
                            ToastUtil.showToast("当前网络不可用，请检查网络设置");
                            if (popupShare != null && popupShare.isShowing()) {
                                popupShare.dismiss();
                            }
                        } else {
                            reportShareChannel("more");
                            mUiHandler.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    loadShareInfo();
                                    String content = mDesc
                                            + mShareAddress;
                                    Intent shareIntent = new Intent(
                                            Intent.ACTION_SEND);
                                    shareIntent.setType("text/plain");
                                    shareIntent.putExtra(Intent.EXTRA_TEXT,
                                            content);
                                    shareIntent
                                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(Intent.createChooser(
                                            shareIntent,
                                            "分享"));
                                    restoreCommentIcon();
                                    shareReport("info", mItemId, userid, "system");
									MobclickAgent.onEvent(NewsDetailActivity.this, "NewsDetailActivity","分享其他");//埋点统计:分享其他
                                }
                            }, 500);
                        }
                    }
                });
    }

    /**
     * Only night mode resets the comment icon; in day mode the icon is left as it is.
     */
    private void restoreCommentIcon() {
        if (ThemeManager.isNightMode()) {
            mCommentIcon.setImageResource(R.drawable.night_news_detail_comment_d);
        }
    }

    /**
     * 转义字符串以便放入单引号包围的JS参数
     */
    private static String escapeJs(String value) {
        // Null passes through and is concatenated as the text null. Backslashes are doubled before
        // quotes are escaped, so the backslashes added for quotes are not doubled again: a\b'c
        // becomes a\\b\'c.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * 打开分享页面
     *
     * @param channel
     */
    private void openShareActivity(String channel) {
        // Writes channel and user id into mBundle and, when the page gave a share link, overwrites
        // SNS_INTENT_DESC with it. The change persists in mBundle for later shares and comment
        // screens.
        mBundle.putString("SNS_INTENT_CHANNEL", channel);
        mBundle.putString("SNS_INTENT_USERID", userid);
        if (!TextUtils.isEmpty(mShareLink)) {
            mBundle.putString("SNS_INTENT_DESC", mShareLink);
        }
        ActivityNavigator.startActivity(this, SnsShareActivity.class, mBundle);
    }

    /**
     * 拉取分享文案信息
     */
    public void loadNewsDetail() {
        // Fetches title, description, picture and video URL for sharing into mBundle, then loads
        // the page. On failure or a null parse the page is not loaded by this call.
        RequestParams params = new RequestParams();
        params.put("id", mItemId);
        ApiClient.request(this, ApiClient.NEWS_DETAIL_URL, params,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String t) {
                        NewsDetailListModel.NewsDetailModel newsDetailModel = (NewsDetailListModel.NewsDetailModel) ApiClient
                                .parse(t,
                                        NewsDetailListModel.NewsDetailModel.class);
                        if (newsDetailModel != null) {
                            mBundle.putString("SNS_INTENT_TITLE",
                                    newsDetailModel.getTitle());
                            mBundle.putString("SNS_INTENT_DESC",
                                    newsDetailModel.getDesc());
                            mBundle.putString("SNS_INTENT_PICURL",
                                    newsDetailModel.getPic_url());
                            mBundle.putString("SNS_INTENT_VIDEOURL",
                                    newsDetailModel.getVideo_url());
                            mWebView.loadUrl(mUrl);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String t, Throwable error) {

                    }
                });
    }

    /**
     * Asks for hot comments of this item; non-empty data is handed to the page's setHotComment
     * function, and failures are ignored.
     */
    public void loadHotComment() {
        RequestParams params = new RequestParams();
        params.put("itemid", mItemId);
        ApiClient.request(this, ApiClient.HOT_COMMENT_URL, params,
                new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String t) {
                        DataModel dataModel = (DataModel) ApiClient
                                .parse("",
                                        DataModel.class);
                        if (dataModel != null && dataModel.getData() != null && !dataModel.getData().equals("")) {
                            mWebView.loadUrl("javascript:setHotComment('" + dataModel.getData() + "')");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String t, Throwable error) {

                    }
                });
    }

    /**
     * 顶评论
     *
     * @param commentid
     * @param toperson
     */
    public void likeComment(final String commentid, String toperson) {
        // Refuses to like a comment whose author is the current user. Otherwise posts a good
        // action marked isHotComment 1 with the login manager's user id and token, a null token
        // sent as an empty string.
        if (!TextUtils.isEmpty(toperson)
                && toperson
                .equals(AppContext.getInstance().getLoginManager().getUserId())) {
            ToastUtil.showToast("把赞留给别人吧~");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("itemtype", "comment");
        params.put("userid", AppContext.getInstance().getLoginManager().getUserId());
        params.put(
                "token",
                (AppContext.getInstance().getLoginManager().getToken() == null) ? "" : AppContext
                        .getInstance().getLoginManager().getToken());
        params.put("action", "good");
        params.put("itemid", commentid);
        params.put("isHotComment", "1");
        ApiClient.request(this, ApiClient.USER_ACTION_URL,
                params, new JsonResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String t) {
                        boolean res = false;
                        StatuModel statuModel = (StatuModel) ApiClient
                                .parse(t,
                                        StatuModel.class);
                        if (statuModel != null) {
                            res = statuModel.isData();
                        }
                        if (statuModel != null) {
                            // Code "602" means the user already supported this comment and gets a
                            // toast; other codes are passed over silently.
                            if ("602".equals(statuModel.getCode()))

                            {
                                ToastUtil.showToast("你已经支持过该评论了！");
                            } else if ("200".equals(statuModel.getCode())) {
                            }

                        }
                        // The page's counter update runs whatever the response code, even with a
                        // null parse. The id is inserted without quotes, so the page receives it
                        // as a JavaScript expression: 15 becomes chgUpNum(15).
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mWebView.loadUrl("javascript:chgUpNum(" + commentid + ")");
                            }
                        });
                        // Flags the item so the next visit on a mobile network skips the cache in
                        // initWebSettings and shows the new like count.
                        NewsReadTracker.markNeedsRefresh(mItemId);

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String t, Throwable error) {

                    }
                });
    }

    /**
     * 供网页调用的JS接口
     */
    public class JavaScriptInterface extends JSCallHelper_new {

        public JavaScriptInterface(Context c, WebView w) {
            super(c, w);
            mJsCallFeatureType = JSCallFeature.FeatureType.TYPE_NEWS;
        }

        /**
         * 分享页面
         */
        @JavascriptInterface
        public void share() {
            // The popup must be shown on the UI thread, so the call is posted there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showSharePopup();
                }
            });
        }

        @JavascriptInterface
        public void checkUserStatus(String type, String urls) {
            // Logged-in users either get a plain ACTION_SEND with text "OK" for type "share", or
            // the page's ajaxInterActive receives user id, token and the escaped type and urls.
            // Logged-out users are sent to login for REQUEST_LOGIN.
            if (AppContext.getInstance().getLoginManager().isLogin()) {
                if (type.equals("share")) {
                    Intent shareIntent = new Intent(
                            android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                            "选择分享方式");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "OK");
                    shareIntent
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(shareIntent);
                } else {
                    // Only type and urls pass through escapeJs; userid and token are inserted as
                    // stored. The debug log writes *** in place of the token.
                    final String js = "javascript:ajaxInterActive('" + userid
                            + "','" + token + "','" + escapeJs(type) + "','" + escapeJs(urls)
                            + "')";
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl(js);
                        }
                    });
                    Log.d("test","javascript:ajaxInterActive('" + userid
                    		+ "','***','" + type + "','" + urls
                    		+ "')");
                }
            } else {
                ActivityNavigator.gotoLoginForResult(
                        NewsDetailActivity.this, REQUEST_LOGIN);
            }
        }

        /**
         * 播放点击后的弹框
         *
         * @param playurl
         * @param from
         * @param title
         */
        @JavascriptInterface
        public void playVideo(String playurl, String from, final String title) {
            // Only the title is used; playurl and from are ignored. The title is kept in
            // mPlayTitle and passed on to whichever option the user picks.
            mPlayTitle = title;
            if (!NetworkUtil.isConnected()) {
                ToastUtil.showToast("当前网络不可用，请检查网络设置");
            } else {
                ListDialogFragment
                        .createBuilder(NewsDetailActivity.this, getSupportFragmentManager())
                        .setItems(mPlayOptions)
                        .setTitle(R.string.dialog_video_play_tips)
                        .setCancelButtonText(R.string.negative_button)
                        .setListener(new ListItemListener() {

                            @Override
                            public void onListItemSelected(String arg0, int position) {
                                switch (position) {
                                    case 0:
                                        playThirdParty(title);
                                        break;
                                    case 1:
                                        showPlayDialog(title);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        })
                        .show();
            }
        }

        /**
         * 离线视频，点击下载按钮
         *
         * @param id          资讯id
         * @param downloadurl 下载地址
         * @param title       资讯标题
         * @param from
         */
        @JavascriptInterface
        public void offlineVideo(String id, String downloadurl, String title,
                                 String from, String videoPic) {
            // The duplicate check uses mItemId, not the id argument; the argument is only stored
            // in mDownloadItemId, which showQualityDialog overwrites with mItemId before
            // downloading.
            if (mItemId != null && DownloadManager.getInstance().contains(mItemId)) {
                ToastUtil.showToast("该视频已经在离线列表中了");
            } else {
                // Title and picture are kept for downloadVideo, where mVideoPic becomes the
                // download item's picture URL and mVideoTitle its title.
                mDownloadItemId = id;
                mVideoTitle = title;
                mVideoPic = videoPic;
                if (!NetworkUtil.isConnected()) {
                    ToastUtil.showToast("当前网络不可用，请检查网络设置");
                } else if (SeasonUtil.getNetworkType().compareTo("wifi") != 0) {
                    SimpleDialogFragment
                            .createBuilder(NewsDetailActivity.this,
                                    getSupportFragmentManager())
                            .setTitle(R.string.dialog_tip_title)
                            .setMessage("在运营商网络下下载视频可能会产生超额的流量费，是否继续？")
                            .setPositiveButtonText(R.string.positive_button).setRequestCode(DIALOG_OFFLINE)
                            .setNegativeButtonText(R.string.negative_button).show();
                } else if (SeasonUtil.getNetworkType().compareTo("wifi") == 0) {
                    requestVideoInfo(title, "offline");
                }
            }

        }

        @JavascriptInterface
        public void showOffline() {
            ActivityNavigator.startActivity(NewsDetailActivity.this, VideoDownloadManagerFolderActivity.class);
        }

        /**
         * 阅读相关文章
         *
         * @param id
         */
        @JavascriptInterface
        public void openReference(String id) {
            // Opens another NewsDetailActivity for the referenced item; a null id does nothing.
            if (!ApiClient.isNetworkAvailable()) {
                ToastUtil.showToast("当前网络不可用，请检查网络设置");
            } else {
                if (id != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("info_id", id);
                    ActivityNavigator.startActivity(NewsDetailActivity.this, NewsDetailActivity.class, bundle);
                }
            }
        }

        /**
         * 未登录时跳转登录
         */
        @JavascriptInterface
        public void openShareSoft() {
            // Login opens only when userid or token is null; empty strings, which onResume can
            // produce for the token, do not trigger it.
            if (userid == null || token == null) {
                ActivityNavigator.gotoLoginForResult(NewsDetailActivity.this, REQUEST_LOGIN);
            }
        }

        /**
         * 初始化分享信息
         */
        @JavascriptInterface
        public void initShareInfo(String netpath, String link, String title,
                                  String desc) {
            // Title and description are replaced only when non-empty, but picture and share URL
            // are always overwritten, even with null or empty values, in which case loadShareInfo
            // falls back to the default address.
            if (!TextUtils.isEmpty(title)) {
                mBundle.putString("SNS_INTENT_TITLE", title);
            }
            if (!TextUtils.isEmpty(desc)) {
                mBundle.putString("SNS_INTENT_DESC", desc);
            }
            mBundle.putString("SNS_INTENT_PICURL", netpath);
            mBundle.putString("SNS_INTENT_SHAREURL", link);
        }

        /**
         * 显示不支持评论操作提示
         *
         * @param msg
         */
        @JavascriptInterface
        public void showTips(String msg) {
            // Shows the page's text as a toast.
            ToastUtil.showToast(msg);
        }

        /**
         * 跳转到登录界面
         */
        @JavascriptInterface
        public void requestLogin() {
            // Uses REQUEST_LOGIN_STATE so onActivityResult pushes the new user id and token back
            // into the page.
            ActivityNavigator.gotoLoginForResult(
                    NewsDetailActivity.this, REQUEST_LOGIN_STATE);
        }

        /**
         * 接收页面传回的分享链接
         *
         * @param shareLink
         */
        @JavascriptInterface
        public void userConfirm(String shareLink) {
            // Stored for the share paths and openShareActivity; a later call replaces the earlier
            // link.
            mShareLink = shareLink;
        }

        /**
         * 点击内容分享
         *
         * @param content
         */
        @JavascriptInterface
        public void copyContent(String content) {
            // Copies the page-given text to the clipboard through SeasonUtil.copyText.
            SeasonUtil.copyText(NewsDetailActivity.this, content);
        }

        /**
         * 评论这个用户
         *
         * @param commentBody
         * @param commentId
         * @param friendId
         */
        @JavascriptInterface
        public void reply(final String commentBody, String commentId,
                          String friendId, String nickName) {
            // With no connection a toast appears but the method continues, so a logged-in user
            // still gets the reply box.
            if (!NetworkUtil.isConnected()) {
                ToastUtil.showToast("当前网络不可用，请检查网络设置");
            }
            if (AppContext.getInstance().getLoginManager().isLogin()) {
                // The reply targets go into base-class fields that the comment popup uses when
                // sending; the hint shows the nickname being answered.
                touserid = friendId;
                tocommentid = commentId;
                tonickname = nickName;
                tocontent = commentBody;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        popupComment.show();
                        etComment.setHint("回复:" + tonickname);
                    }
                });
            } else {
                // A logged-out user is sent to login once; mLoginStateFlag then stays 1 until
                // onResume resets it from the real login state.
                if (mLoginStateFlag == 0) {
                    mLoginStateFlag = 1;
                    ActivityNavigator.gotoLogin(NewsDetailActivity.this);
                }
            }
        }

        /**
         * 点击头像
         *
         * @param userId
         */
        @JavascriptInterface
        public void clickUserAvatar(String userId) {
            // Opens the tapped user's home page, passing the id as the userid extra; without
            // network only a toast appears.
            if (!ApiClient.isNetworkAvailable()) {
                ToastUtil.showToast("当前网络不可用，请检查网络设置");
            } else {
                Intent intent = new Intent(NewsDetailActivity.this, PersonalHomePageActivity.class);
                intent.putExtra("userid", userId);
                startActivity(intent);
            }
        }

        /**
         * 点赞
         *
         * @param commentId
         * @param userId
         */
        @JavascriptInterface
        public void clickUpOperate(final String commentId, final String userId) {
            // Liking a comment needs the same checks as votes; checkInteractEnable may open login
            // instead.
            if (checkInteractEnable()) {
                likeComment(commentId, userId);
            }
        }

        /**
         * 跳转到赛事页面
         *
         * @param type
         * @param matchid
         */
        @JavascriptInterface
        public void gotoTarget(String type, String matchid) {
            // Only type "match" with a non-empty match id opens the schedule detail; an empty id
            // shows a toast and other types are ignored.
            if (!TextUtils.isEmpty(type)) {
                if ("match".equals(type)) {//赛事
                    if (!TextUtils.isEmpty(matchid)) {
                        Bundle b = new Bundle();
                        b.putString("match_id", matchid);
                        ActivityNavigator.startActivity(NewsDetailActivity.this, MatchScheduleDetailActivity.class, b);
                    } else {
                        ToastUtil.showToast("未找到相关赛事");
                    }
                }
            }
        }

        @JavascriptInterface
        public void showRawImage(String url) {
            if (!ApiClient.isNetworkAvailable()) {
                ToastUtil.showToast("当前网络不可用，请检查网络设置");
            } else {
                // A local bundle named like the field mBundle, so the share data in the field is
                // not touched.
                Bundle mBundle = new Bundle();
                mBundle.putString("url", url);
                ActivityNavigator.startActivity(NewsDetailActivity.this, ShowImageActivity.class, mBundle, -1);
                MobclickAgent.onEvent(NewsDetailActivity.this, "NewsDetailActivity", "文章图片点击大图");
            }
        }

        @JavascriptInterface
        public void startSpecificActivity(String type, String... params) {
            if (TextUtils.isEmpty(type)) {
                return;
            }
            if (params == null || params.length < 1) {
                return;
            }
            if ("0".equals(type)) {
                Bundle b = new Bundle();
                b.putString("match_id", params[0]);
                ActivityNavigator.startActivity(NewsDetailActivity.this,
                        MatchScheduleDetailActivity.class, b);
            }
        }

        /**
         * Returns -2 for null data, otherwise stores the share data through initShareInfo and
         * returns 0 to the base helper.
         */
        @Override
        protected int onSharePage(ShareBaseBean data) {
            int ret = -2;
            if (data == null) {
                return ret;
            }
            initShareInfo(data.getImgLink(), data.getUrl(), data.getTitle(),
                    data.getDesc());
            return 0;
        }

        @Override
        protected int onImageClick(JSONObject param) {
            // Returns -2 when the JSON has no usable url, otherwise opens the full image and
            // returns 0.
            int ret = -2;

            String imgUrl = param.getString("url");
            if (TextUtils.isEmpty(imgUrl)) {
                return ret;
            }
            showRawImage(imgUrl);
            return 0;
        }

        /**
         * Reuses playVideo with only the title, since playVideo ignores the URL and source.
         */
        @Override
        protected int onVideoClick(JSONObject param) {
            playVideo(null, null, param.getString("title"));
            return 0;
        }

        /**
         * Reuses offlineVideo with null id and URL; its duplicate check relies on mItemId, so the
         * missing id does not affect it.
         */
        @Override
        protected int onVideoDownloadClick(JSONObject param) {
            offlineVideo(null, null, param.getString("title"), null,
                    param.getString("videoPic"));
            return 0;
        }

        /**
         * Maps the JSON keys toUserId, toCommentId, toNickname and toContent onto reply's
         * parameter order.
         */
        @Override
        protected int onReply(JSONObject param) {
            String toUserId = param.getString("toUserId");
            String toCommentId = param.getString("toCommentId");
            String toNickname = param.getString("toNickname");
            String toContent = param.getString("toContent");
            reply(toContent, toCommentId, toUserId, toNickname);
            return 0;
        }

        /**
         * Opens an in-app web page through the router (page type 2). The moduleType
         * "matchThridLive" adds item id, an empty item type and showToolbar; an empty url returns
         * -2.
         */
        @Override
        protected int gotoInnerWebPage(JSONObject param) {
            int ret = -2;
            String url = param.getString("url");
            if (TextUtils.isEmpty(url)) {
                return ret;
            }
            Bundle b = new Bundle();
            b.putString("url", url);
            String moduleType = param.getString("moduleType");
            //混合直播跳h5
            if ("matchThridLive".equals(moduleType)) {
                b.putString("itemId", mItemId);
                b.putString("itemType", "");
                b.putBoolean("showToolbar", true);
            }
            AppContext.getInstance().getRouter().gotoPage(NewsDetailActivity.this, 2, b);
            return 0;
        }

        /**
         * Missing ids give -2. A logged-in user gets likeComment and result 0 at once. Otherwise
         * the ids are stored and login opens with request code 811, whose result in
         * onActivityResult reports to the page and completes the like.
         */
        @Override
        protected void onUpOperate(JSONObject param) {
            String commentId = param.getString("commentId");
            String userId = param.getString("userId");
            if (TextUtils.isEmpty(commentId) || TextUtils.isEmpty(userId)) {
                JSCallHelper_new.notifyJSCallListener(JSCallHelper_new.JSCallType.NATIVE_UPOPERATE, null, -2);
                return;
            }
            if (AppContext.getInstance().getLoginManager().isLogin()) {
                likeComment(commentId, userId);
                JSCallHelper_new.notifyJSCallListener(JSCallHelper_new.JSCallType.NATIVE_UPOPERATE, null, 0);
                return;
            }
            // 未登陆
            tocommentid = commentId;
            touserid = userId;
            AppContext.getInstance().getRouter()
                    .gotoPage(NewsDetailActivity.this, 0, null, 811);
        }

        /**
         * Posts the banner title change to the UI thread and returns 0 at once, before the text is
         * set.
         */
        @Override
        protected int onModifyPageTitle(final String title) {
            int ret = 0;
            mUiHandler.post(new Runnable() {

                @Override
                public void run() {
                    ((TextView) findViewById(R.id.cattype)).setText(title);
                }
            });
            return ret;
        }
    }

    /**
     * 请求视频信息
     *
     * @param playTitle
     * @param whoCallThis
     */
    public void requestVideoInfo(final String playTitle, final String whoCallThis) {
        // Asks the video service for this item's sources, with cache 0 and the parser version when
        // available. onStart shows a loading dialog; for the direct parse type it stays open until
        // ParseVideoTask finishes, otherwise it closes as the response arrives.
        VideoRequestParams videoPa = new VideoRequestParams();
        videoPa.put("id", mItemId);
        videoPa.put("cache", 0);
        try {
            videoPa.put("params[ver]", VideoParserManage.getInstance(this).getLuaVer());
        } catch (Exception e) {
        }
        VideoApiClient.request(this, VideoApiClient.VIDEO_INFO_URL, videoPa, new VideoInfoHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String t) {
                VideoInfoModel videoInfoModel = (VideoInfoModel) ApiClient.parse(t, VideoInfoModel.class);
                // The raw response is written to the log for this item before any parsing checks.
                StreamUtil.writeLog("请求服务器返回结果:" + t, mItemId);
                if (videoInfoModel != null && videoInfoModel.getData() != null) {
                    if (!PARSE_TYPE_DIRECT.equals(videoInfoModel.getData().getParse_type()) && mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    // Only "offline" and "thirdplay" lead on to handleVideoInfo; any other caller
                    // string ends after the dialog handling above.
                    if (whoCallThis.equals("offline")) {// 从离线下载过来的
                        handleVideoInfo(videoInfoModel, "offline");
                    } else if (whoCallThis.equals("thirdplay")) {
                        handleVideoInfo(videoInfoModel, "thirdplay");
                        MobclickAgent.onEvent(NewsDetailActivity.this, "NewsDetailActivity", "第三方播放器");//埋点统计：点击第三方播放器
                    }
                } else {// 对象是空的出现错误
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    ToastUtil.showToast("视频地址解析出错请稍后重试");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart() {
                mLoadingDialog = new LoadingDialog(NewsDetailActivity.this);
                mLoadingDialog.show("正在获取视频地址,请稍候");
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String t,
                                  Throwable error) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Dispatches results by request code: player errors, login refreshes, login state for the
     * page, page-requested logins 801 and 811, and otherwise an error report using the request
     * code itself.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PLAY) {
            if (data != null) {
                int returnVideoError = data.getIntExtra("video_error",
                        101);
                String errorReason = data.getStringExtra("error_reason");
                String isplayerror = data.getStringExtra("play_error");
                // A play_error of "true" falls back to WebPlayActivity when a web URL came back;
                // either way the method returns without reporting.
                if ("true".equals(isplayerror)) {
                    String web_play_url = data.getStringExtra("web_play_url");
                    String title = data.getStringExtra("title");
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(web_play_url)) {
                        bundle.putString("url", web_play_url);
                        bundle.putString("title", title);
                        ActivityNavigator.startActivity(NewsDetailActivity.this,
                                WebPlayActivity.class, bundle);
                    }
                    return;
                }
                // The environment text combines Build.MODEL and network name, like "机型:<model>
                // 网络类型:<net>". A report is sent only for a nonzero error code (101 when absent)
                // with a non-empty reason.
                String desc = "机型:" + Build.MODEL + " 网络类型:"
                        + NetworkUtil.getNetworkName();
                if (returnVideoError != 0
                        && errorReason != null && !"".equals(errorReason)) {
                    reportError(returnVideoError, desc, errorReason);
                }

            }

        } else if (requestCode == REQUEST_LOGIN) {
            // The login screen returns user id and token directly; they replace the cached values
            // and the counts are fetched again with the new user.
            if (data != null) {
                userid = data.getStringExtra("user_id");
                token = data.getStringExtra("token");
                refreshDegree();
            }
        } else if (requestCode == REQUEST_LOGIN_STATE) {
            if (data != null) {
                if (TextUtils.isEmpty(AppContext.getInstance().getLoginManager().getUserId())) {
                    mWebView.loadUrl("javascript:initUserIdAndToken('not_login','','')");
                } else {
                    mWebView.loadUrl("javascript:initUserIdAndToken('" + AppContext.getInstance().getLoginManager().getUserId() + "'" + "," +
                            "'" + (AppContext.getInstance().getLoginManager().getToken() == null ? "" : AppContext.getInstance().getLoginManager().getToken()) + "')");
                }
            }
        } else if (requestCode == 801) {
            // Result 0 means logged in and -1 not, sent back to the page's login request.
            int ret = AppContext.getInstance().getLoginManager().isLogin() ? 0
                    : -1;
            JSCallHelper_new.notifyJSCallListener(JSCallHelper_new.JSCallType.NATIVE_LOGIN, null, ret);
        } else if (requestCode == 811) {
            int ret = AppContext.getInstance().getLoginManager().isLogin() ? 0
                    : -1;
            JSCallHelper_new.notifyJSCallListener(JSCallHelper_new.JSCallType.NATIVE_UPOPERATE, null, ret);
            // After a successful login started by onUpOperate, the stored comment id and author
            // are liked.
            if (AppContext.getInstance().getLoginManager().isLogin()) {
                likeComment(tocommentid, touserid);
            }
        } else {
            // Every other request code is reported through reportError with that code as the error
            // id and an empty reason.
            String desc = "机型:" + Build.MODEL + " 网络类型:" + NetworkUtil.getNetworkName();
            reportError(requestCode, desc, "");
        }
    }

    /**
     * 处理视频信息
     *
     * @param videoInfoModel 视频信息
     * @param whoCallThis    下载:offline，第三方播放:thirdplay
     */
    public void handleVideoInfo(VideoInfoModel videoInfoModel, String whoCallThis) {
        // Direct parse type needs on-device resolution, so ParseVideoTask runs first; on HONEYCOMB
        // and later it uses the thread pool executor so it does not wait behind other serial
        // AsyncTasks. Other types go straight to the quality dialog. Null model or data does
        // nothing.
        VideoBean videoBean = null;
        if (videoInfoModel != null) {
            videoBean = videoInfoModel.getData();
            if (videoBean != null) {
                if (PARSE_TYPE_DIRECT.equals(videoBean.getParse_type())) {
                    ParseVideoTask parseVideoTask = new ParseVideoTask(
                            videoBean.getSource_url(), videoBean, whoCallThis);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        parseVideoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        parseVideoTask.execute();
                    }
                } else {
                    showQualityDialog(whoCallThis, videoBean);
                }
            }
        }
    }

    /**
     * 异步解析视频
     *
     * @param url
     * @param videoBean
     * @return
     */
    private String parseLuaVideo(String url, VideoBean videoBean) {
        // Runs on the background thread of ParseVideoTask. An empty URL gives PARSE_FAILURE; any
        // non-empty URL gives PARSE_SUCCESS, even when the parser returns nothing or its JSON does
        // not parse, in which case videoBean keeps its server values.
        String result = PARSE_SUCCESS;
        if (!TextUtils.isEmpty(url)) {
            String moduleTitle = VideoParserManage.getInstance(
                    getCurrentActivity()).parseVideo(url, videoBean.getId());
            if (!TextUtils.isEmpty(moduleTitle)) {
                VideoLuaParserModel videoResult = null;
                try {
                    videoResult = (VideoLuaParserModel) new LuaJsonParser()
                            .parse(moduleTitle);
                } catch (ParseException e) {
                }
                if (videoResult != null) {
                    // Each quality found by the parser overwrites the server URL; shd falls back
                    // to the multi-part list, which replaces the existing list only when the
                    // parser's list is not empty.
                    if (!TextUtils.isEmpty(videoResult.getSd_url())) {
                        videoBean.getVideo_urls().setSd(
                                videoResult.getSd_url());
                    }
                    if (!TextUtils.isEmpty(videoResult.getHd_url())) {
                        videoBean.getVideo_urls().setHd(
                                videoResult.getHd_url());
                    }
                    if (!TextUtils.isEmpty(videoResult.getShd_url())) {
                        videoBean.getVideo_urls().setShd(
                                videoResult.getShd_url());
                    } else if (!videoResult.getMulti_mp4_shd().isEmpty()) {
                        videoBean.getVideo_urls().getMulti_mp4_shd().clear();
                        videoBean.getVideo_urls().setMulti_mp4_shd(videoResult
                                .getMulti_mp4_shd());
                    }
                }
                result = PARSE_SUCCESS;
            }
        } else {
            result = PARSE_FAILURE;
        }
        return result;
    }

    /**
     * 点击离线后出现的质量选择框
     *
     * @param whoCallThis
     * @param videoBean
     */
    private void showQualityDialog(final String whoCallThis,
                                   final VideoBean videoBean) {
        // For each quality a single URL is preferred; otherwise a multi-part list is turned into
        // an index.concat file through StreamUtil. Third-party play clears concat paths, so
        // external players are offered single URLs only. Sizes that fail to parse stay 0.
        final List<String> options = new ArrayList<String>();
        long sdSize = 0;
        long hdSize = 0;
        long shdSize = 0;
        if (!TextUtils.isEmpty(videoBean.getVideo_urls().getSd())) {
            mSdUrl = videoBean.getVideo_urls().getSd();

            try {
                sdSize = Long.parseLong(videoBean.getVideo_sizes().getSd());
            } catch (Exception e) {
            }

        } else if (videoBean.getVideo_urls().getMulti_mp4_sd().size() > 0) {
            String sd = StreamUtil.createConcatFile(videoBean.getVideo_urls()
                    .getMulti_mp4_sd(), "sd", videoBean.getId(), "index.concat");
            if (!TextUtils.isEmpty(sd)) {
                mSdUrl = sd;
            }
            if ("thirdplay".equals(whoCallThis)) {
                mSdUrl = "";
            }

            try {
                sdSize = Long.parseLong(videoBean.getVideo_sizes()
                        .getMulti_mp4_sd());
            } catch (Exception e) {
            }
        }
        if (!TextUtils.isEmpty(videoBean.getVideo_urls().getHd())) {
            mHdUrl = videoBean.getVideo_urls().getHd();
            try {
                hdSize = Long.parseLong(videoBean.getVideo_sizes().getHd());
            } catch (Exception e) {
            }
        } else if (videoBean.getVideo_urls().getMulti_mp4_hd().size() > 0) {
            String hd = StreamUtil.createConcatFile(videoBean.getVideo_urls()
                    .getMulti_mp4_hd(), "hd", videoBean.getId(), "index.concat");
            if (!TextUtils.isEmpty(hd)) {
                mHdUrl = hd;
            }
            if ("thirdplay".equals(whoCallThis)) {
                mHdUrl = "";
            }
            try {
                hdSize = Long.parseLong(videoBean.getVideo_sizes()
                        .getMulti_mp4_hd());
            } catch (Exception e) {
            }
        }
        if (!TextUtils.isEmpty(videoBean.getVideo_urls().getShd())) {
            mShdUrl = videoBean.getVideo_urls().getShd();

            try {
                shdSize = Long.parseLong(videoBean.getVideo_sizes().getShd());
            } catch (Exception e) {
            }
        } else if (videoBean.getVideo_urls().getMulti_mp4_shd().size() > 0) {
            String shd = StreamUtil.createConcatFile(videoBean.getVideo_urls()
                    .getMulti_mp4_shd(), "shd", videoBean.getId(), "index.concat");
            if (!TextUtils.isEmpty(shd)) {
                mShdUrl = shd;
            }
            if ("thirdplay".equals(whoCallThis)) {
                mShdUrl = "";
            }
            try {
                shdSize = Long.parseLong(videoBean.getVideo_sizes()
                        .getMulti_mp4_shd());
            } catch (Exception e) {
            }
        }

        String[] strArray = new String[]{};
        // Play options list super, high and standard in that order; the listener maps the chosen
        // label back to its URL by exact text.
        if (whoCallThis.equals("thirdplay")) { // 在线播放
            if (mShdUrl != null && !mShdUrl.equals("")) {
                options.add("超清播放");
            }
            if (mHdUrl != null && !mHdUrl.equals("")) {
                options.add("高清播放");
            }
            if (mSdUrl != null && !mSdUrl.equals("")) {
                options.add("标清播放");
            }
            ListDialogFragment
                    .createBuilder(NewsDetailActivity.this,
                            getSupportFragmentManager())
                    .setItems(options.toArray(strArray))
                    .setTitle(R.string.dialog_video_download_tips)
                    .setCancelButtonText(R.string.negative_button)
                    .setListener(new ListItemListener() {

                        @Override
                        public void onListItemSelected(String arg0, int position) {

                            if (position < options.size()) {
                                if ("超清播放".equals(options.get(position))) {
                                    playLocalVideo(mShdUrl);

                                } else if ("高清播放".equals(options.get(position))) {
                                    playLocalVideo(mHdUrl);
                                } else if ("标清播放".equals(options.get(position))) {
                                    playLocalVideo(mSdUrl);
                                }
                            }
                        }
                    }).show();
        } else if (whoCallThis.equals("offline")) { // 离线下载播放
            // Download labels carry a human-readable size when it is known (non-zero); the
            // listener matches with contains, so the size suffix does not affect the choice.
            if (mShdUrl != null && !mShdUrl.equals("")) {
                if (shdSize == 0) {
                    options.add("超清下载");
                } else {
                    options.add("超清下载（"
                            + ((FileSizeUtil.SizeFormatter) null).bytesToHuman(shdSize) + ")");
                }
            }
            if (mHdUrl != null && !mHdUrl.equals("")) {
                if (hdSize == 0) {
                    options.add("高清下载");
                } else {
                    options.add("高清下载("
                            + ((FileSizeUtil.SizeFormatter) null).bytesToHuman(hdSize) + ")");
                }
            }
            if (mSdUrl != null && !mSdUrl.equals("")) {
                if (sdSize == 0) {
                    options.add("标清下载");
                } else {
                    options.add("标清下载("
                            + ((FileSizeUtil.SizeFormatter) null).bytesToHuman(sdSize) + ") ");
                }
            }
            // Final copies so the listener can pass each quality's size to downloadVideo.
            final long shdLength = shdSize;
            final long hdLength = hdSize;
            final long sdLength = sdSize;
            ListDialogFragment
                    .createBuilder(NewsDetailActivity.this,
                            getSupportFragmentManager())
                    .setItems(options.toArray(strArray))
                    .setTitle(R.string.dialog_video_download_tips)
                    .setCancelButtonText(R.string.negative_button)
                    .setListener(new ListItemListener() {

                        @Override
                        public void onListItemSelected(String arg0, int position) {
                            if (options != null && options.size() > 0) {
                                if (options.get(position)
                                        .contains("超清下载")) {
                                    // mDownloadUrl, mDownloadItemId and mDownloadTitle must be set
                                    // before downloadVideo, which reads these fields rather than
                                    // parameters.
                                    mDownloadUrl = mShdUrl;
                                    mDownloadItemId = mItemId;
                                    mDownloadTitle = mVideoTitle;
                                    downloadVideo("shd", shdLength, videoBean);
									MobclickAgent.onEvent(NewsDetailActivity.this, "NewsDetailActivity", "超清下载");//埋点统计：超清下载
                                } else if (options.get(position)
                                        .contains("高清下载")) {
                                    mDownloadUrl = mHdUrl;
                                    mDownloadItemId = mItemId;
                                    mDownloadTitle = mVideoTitle;
                                    downloadVideo("hd", hdLength, videoBean);
									MobclickAgent.onEvent(NewsDetailActivity.this, "NewsDetailActivity", "高清下载");//埋点统计：高清下载
                                } else if (options.get(position)
                                        .contains("标清下载")) {
                                    mDownloadUrl = mSdUrl;
                                    mDownloadItemId = mItemId;
                                    mDownloadTitle = mVideoTitle;
                                    downloadVideo("sd", sdLength, videoBean);
                                    MobclickAgent.onEvent(NewsDetailActivity.this, "NewsDetailActivity", "标清下载");//埋点统计：标清下载
                                }
                            }
                        }
                    }).show();
        }
    }

    /**
     * 本地播放
     *
     * @param url
     */
    private void playLocalVideo(String url) {
        // Hands the URL to any app registered for video/mp4; when none exists a toast says no
        // local player was found.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(url), "video/mp4");
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showToast("未找到本地播放器");
        }
    }

    /**
     * Resolves a direct-type source URL off the UI thread, then opens the quality dialog for the
     * stored mode, or shows a failure toast, and closes the loading dialog.
     */
    class ParseVideoTask extends AsyncTask<Void, Void, String> {

        private String mVideoUrl;
        private VideoBean mVideoBean;
        private String mPlayMode;

        public ParseVideoTask(String url, VideoBean videoBean, String playMode) {
            mVideoUrl = url;
            mVideoBean = videoBean;
            mPlayMode = playMode;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Void... args) {
            // Any exception thrown by the parser counts as failure.
            String result = PARSE_FAILURE;
            try {
                result = parseLuaVideo(mVideoUrl, mVideoBean);
            } catch (Exception e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the UI thread, so the dialog can be shown here; the loading
            // dialog left open by requestVideoInfo is closed whatever the result.
            if (result.equals(PARSE_SUCCESS)) {
                showQualityDialog(mPlayMode, mVideoBean);
            } else {
                ToastUtil.showToast("获取视频下载地址失败，请重试");
            }
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * 创建离线下载任务
     *
     * @param url       清晰度标识
     * @param size
     * @param videoBean
     */
    protected void downloadVideo(String url, long size, VideoBean videoBean) {
        // The url parameter is the quality label ("shd", "hd", "sd"); the actual address comes
        // from mDownloadUrl. The download needs a writable download path and a non-empty address,
        // otherwise a toast explains the problem.
        if (!StorageUtil.isWritable(AppConstants.downloadPath)) {
            ToastUtil
                    .showToast("下载受限，请更换储存空间后再试，如依然无法解决请通过意见反馈联系我们。");
        } else if (TextUtils.isEmpty(mDownloadUrl)) {
            ToastUtil.showToast("该文件下载失效，请稍后重试或通过意见反馈联系我们。");
        } else {
            final DownloadItem item = new DownloadItem();
            item.title = mDownloadTitle;
            item.setItemId(mDownloadItemId);
            if (!TextUtils.isEmpty(url)) {
                item.setQuality(url);
            }
            // Checked in this order: "m3u8" gives type 1, then "mp4" 0, then "index.concat" 2,
            // anything else 0. A URL containing both "mp4" and "index.concat" is typed 0.
            if (mDownloadUrl.contains("m3u8")) {
                item.videoType = 1;
            } else if (mDownloadUrl.contains("mp4")) {
                item.videoType = 0;
            } else if (mDownloadUrl.contains("index.concat")) {
                item.videoType = 2;
            } else {
                item.videoType = 0;
            }
            // The size is cast to int; 0 leaves fileSize at its default. Sizes beyond the int
            // range wrap: 3000000000 becomes -1294967296, which is non-zero and stored as is.
            if ((int) size != 0) {
                item.fileSize = (int) size;
            }
            item.url = mDownloadUrl;
            item.picUrl = mVideoPic;
            item.sourceUrl = videoBean.getSource_url(); // page url
            // An empty parse type is stored as PARSE_SUCCESS ("0").
            if (TextUtils.isEmpty(videoBean.getParse_type())) {
                item.parseType = PARSE_SUCCESS;
            } else {
                item.parseType = videoBean.getParse_type();
            }
            item.status = 0;
            // The task is added on the UI thread with this activity as the DownloadCallback; the
            // page and banner are updated right away, without waiting for the task to start.
            NewsDetailActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DownloadTaskHelper.instance.addTask(item, NewsDetailActivity.this, true);
                }
            });
            ToastUtil.showToast("视频已离线，请到离线列表查看");
            mWebView.loadUrl("javascript:changeDownloadNew()");
            mDownloadManageLayout.setVisibility(View.VISIBLE);
            MobclickAgent.onEvent(this, "NewsDetailActivity", "视频离线下载");//视频离线下载统计

        }
    }

    /**
     * 视频播放/下载错误上报
     *
     * @param errorId
     * @param env
     * @param desc
     */
    public void reportError(final int errorId, final String env,
                            final String desc) {
        // Sends the error id, environment and reason with the cached user id and token; both
        // response handlers are empty, so the outcome is not shown.
        RequestParams params = new RequestParams();
        params.put("userid", userid);
        params.put("token", token);
        params.put("itemid", mItemId);
        params.put("errorid", errorId);
        params.put("desc", desc);
        params.put("env", env);
        ApiClient.request(this, ApiClient.VIDEO_ERROR_REPORT_URL,
                params, new JsonResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String t) {

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String t, Throwable error) {

                    }
                });
    }

    /**
     * Back first leaves fullscreen video and consumes the key. Otherwise SeasonUtil.goBack runs
     * and its result is stored, and the key still goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isCustomViewShown()) {
                hideCustomView();
                return true;
            }
            mBackType = SeasonUtil.goBack(this, mBackType);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True while a fullscreen view from onShowCustomView is attached.
     */
    public boolean isCustomViewShown() {
        return mCustomView != null;
    }

    /**
     * 隐藏全屏视频
     */
    public void hideCustomView() {
        // Reuses the chrome client's exit path, so orientation, flags and visibility are restored
        // the same way as when the WebView ends fullscreen.
        mVideoChromeClient.onHideCustomView();
    }

    /**
     * Download progress callbacks required by DownloadCallback; the banner state is instead
     * refreshed in onResume and onPageReady.
     */
    @Override
    public void onTaskAdded(DownloadItem item) {

    }

    @Override
    public void onTaskChanged() {

    }

    @Override
    public void onTaskCompleted(DownloadItem item) {

    }

    @Override
    public void onTaskFailed(DownloadItem item) {

    }
}
