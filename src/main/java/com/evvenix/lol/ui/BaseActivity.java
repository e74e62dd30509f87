/*
 * Shared base for the app's activities. In onCreate it hides the title bar, asks ThemeManager
 * whether to switch to the dark theme, adds the activity to the static sAllActivitys list and
 * inflates reusable loading and retry views; onDestroy takes it off that list again. The static
 * helpers use that list to reach the newest activity, finish all of them, or shut the process
 * down. Subclasses also get paging and share fields, a shared image-loader setup, empty-view and
 * title helpers, a share-report request and keyboard hiding.
 */
package com.evvenix.lol.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.common.cache.CacheCleaner;
import com.evvenix.lol.ApplicationP;
import com.evvenix.lol.R;
import com.evvenix.lol.theme.ThemeManager;
import com.evvenix.lol.db.DbHelper;
import com.evvenix.lol.service.ServiceManager;
import com.pelrodex.base.util.Logger;
import com.evvenix.lol.support.component.http.ApiClient;
import com.evvenix.lol.support.component.http.JsonResponseHandler;
import com.evvenix.lol.support.component.http.RequestParams;
import com.evvenix.lol.support.lib.pullToRefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.LinkedList;

import org.apache.http.Header;

public class BaseActivity extends FragmentActivity {

    /**
     * 下拉刷新控件
     */
    protected PullToRefreshListView mPullToRefreshListView;
    /**
     * 页编号
     */
    protected int pageNum = 1;
    /**
     * 更多列表的加载请求数量
     */
    protected final int pageCountFifteen = 15;
    protected final int pageCountTen = 10;
    protected final String VIDEO = "video";
    protected boolean mIsLoadMore = true;
    /**
     * These share fields are static, so every activity instance reads and writes one shared copy,
     * and the last writer wins.
     */
    protected static String mCateType;
    protected static String mShareTitle;
    protected static String mShareDesc;
    protected static String mSharePicurl;
    protected static String mSharePicpath;
    protected static String mShareVideourl;
    // 用户收藏操作, 取消收藏操作
    public static final String INTERACT_ACTION_FAV = "fav";
    public static final String INTERACT_ACTION_DEFAV = "defav";

    // 赞操作, 踩操作
    public static final String INTERACT_ACTION_GOOD = "good";
    public static final String INTERACT_ACTION_BAD = "bad";

    /**
     * Both views are inflated in onCreate with no parent, so a subclass has to attach them, for
     * example as a list's empty view, before they show.
     */
    protected View mLoadingView;
    protected View mRetryView;

    // 统一imageloader的加载配置
    protected DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.global_grid_cell_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * requestWindowFeature has to run before any setContentView. Subclasses call super.onCreate
     * first and set their layout afterwards, as SelectPicPopupWindow does. ThemeManager.init runs
     * before isDarkTheme is read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ThemeManager.init(this);
        sAllActivitys.add(this);
        if (ThemeManager.isDarkTheme()) {
            setTheme(R.style.CustomDarkTheme);
        }

        mLoadingView = LayoutInflater.from(this).inflate(R.layout.global_empty_loading, null);
        mRetryView = LayoutInflater.from(this).inflate(R.layout.global_retry_loading, null);
    }

    /**
     * Passes colour 0, which keeps the text colour defined in global_empty_view.
     */
    protected View getEmptyView(int drawResId, String text) {
        return getEmptyView(drawResId, text, 0);
    }

    protected View getEmptyView(int drawResId, String text, int color) {
        View v = LayoutInflater.from(this).inflate(R.layout.global_empty_view, null);
        ((ImageView) v.findViewById(R.id.empty_image)).setImageResource(drawResId);
        ((TextView) v.findViewById(R.id.empty_text)).setText(text);
        // Zero means no override. For example, getEmptyView(icon, "none") keeps the layout's
        // colour, while any nonzero ARGB value replaces it.
        if (color != 0) {
            ((TextView) v.findViewById(R.id.empty_text)).setTextColor(color);
        }
        return v;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The title view may be missing, but banner_back has no null check, so the layout must contain
     * it.
     */
    protected void setTitle(String title, View.OnClickListener listener) {
        TextView titleView = (TextView) findViewById(R.id.banner_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        findViewById(R.id.banner_back).setOnClickListener(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the activity here keeps the registry to activities that have not yet been
        // destroyed. Removing one that is already gone, as after finishAll, does nothing.
        sAllActivitys.remove(this);
    }

    /**
     * Activities are appended in onCreate order, so the last element is the most recently created
     * one that is still registered.
     */
    public static LinkedList<Activity> sAllActivitys = new LinkedList<Activity>();

    /**
     * The registry must not be empty, because LinkedList.getLast throws NoSuchElementException
     * when it is.
     */
    public static Activity getCurrentActivity() {
        return sAllActivitys.getLast();
    }

    /**
     * finish() only schedules destruction, so onDestroy does not remove entries while this loop
     * iterates. The clear afterwards empties the registry at once.
     */
    public static void finishAll() {
        for (Activity activity : sAllActivitys) {
            activity.finish();
        }
        sAllActivitys.clear();
    }

    /**
     * Clears the cache, closes the shared DbHelper, finishes every registered activity and then
     * calls System.exit(0), all inside one catch-all block.
     */
    public static void exit() {
        try {
            CacheCleaner.clean();
            DbHelper.getInstance().close();
            finishAll();
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
            if (ServiceManager.isRunning()) {
                ServiceManager.stop();
            }
            Logger.log("exit");
        } catch (Throwable e) {
        }
    }

    /**
     * Posts the share event through the application context. Both callbacks are empty, so the
     * outcome has no effect on the screen.
     */
    protected void shareReport(String itemtype, String itemid, String userid, String channel) {
        RequestParams params = new RequestParams();
        params.put("itemid", itemid);
        params.put("userid", userid);
        params.put("channel", channel);
        params.put("itemtype", itemtype);
        ApiClient.request(ApplicationP.appContext, ApiClient.URL_SHARE_REPORT, params, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errString,
                                  Throwable e) {
            }
        });

    }

    /**
     * Delegates to ApiClient.parse; the caller casts the returned Object to cls.
     */
    public Object parseJsonObject(String json, Class<?> cls) {
        return ApiClient.parse(json, cls);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        // Both the focused view and its window token must exist before the keyboard can be hidden.
        // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
}
