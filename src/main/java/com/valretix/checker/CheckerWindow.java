/*
 * Provides a floating window that shows reported cache, config and log information, plus static
 * report methods that feed it. A caller configures a Builder and calls build, which checks overlay
 * permission. On the main thread it then creates a FloatValretixInfoView, registers it in the
 * shared sInfoViews list and wraps it in a floating button window. The static report methods build
 * the matching bean where one is needed and pass the data to every registered view, so reports
 * made before any window is built reach no view.
 */
package com.valretix.checker;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.Log;

import com.valretix.checker.bean.AppInfoBean;
import com.valretix.checker.bean.CacheBean;
import com.valretix.checker.bean.ConfigErrorBean;
import com.valretix.checker.bean.LogBean;
import com.valretix.checker.view.FloatButtonView;
import com.valretix.checker.view.FloatInfoBuilder;
import com.valretix.checker.view.FloatValretixInfoView;
import com.valretix.checker.view.FloatWindow;
import com.valretix.checker.view.IValretixInfoView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * <p>
 * 广告检测窗口
 * </p>
 *
 */
public class CheckerWindow {

    /*
    消息类型
     */
    public static final int UNDEFINED = 0;
    public static final int LOG = 1;
    /**
     * PRINT through CONFIG_ID are offsets from UNDEFINED, giving 2, 3, 4 and 5, while LOG and the
     * cache codes 6 to 8 are literals; together the message codes run from 0 to 8 without gaps.
     */
    public static final int PRINT = UNDEFINED + 2;
    public static final int BLOCK_ID_FROM_SERVER = UNDEFINED + 3;
    public static final int BLOCK_ID_FROM_CLIENT = UNDEFINED + 4;
    public static final int CONFIG_ID = UNDEFINED + 5;
    public static final int AD_CACHE_READY = 6;
    public static final int AD_CACHE_LOADING = 7;
    public static final int AD_CACHE_FAILED = 8;

    // 广告类型相关
    public static final int INFO_MASK = 0xff;
    /**
     * Ad type codes are multiples of 0x100 inside AD_TYPE_MASK (0xf00), while the message codes
     * fit in the low byte covered by INFO_MASK (0xff); for example 0x101 gives 0x100 under
     * AD_TYPE_MASK and 1 under INFO_MASK.
     */
    public static final int AD_TYPE_VIDEO = 0x100;
    public static final int AD_TYPE_INTERSTITIAL = 0x200;
    public static final int AD_TYPE_NATIVE = 0x300;
    public static final int AD_TYPE_SPLASH = 0x400;
    public static final int AD_TYPE_BANNER = 0x600;
    /**
     * AD_TYPE_NONE is 0x500, numerically between splash and banner, so the codes are not in
     * declaration order.
     */
    public static final int AD_TYPE_NONE = 0x500;
    public static final int AD_TYPE_MASK = 0xf00;

    /**
     * Every view built by buildWindow is appended here and receives every later report; nothing in
     * this class removes views, so building twice makes each report reach two views.
     */
    private static final List<IValretixInfoView> sInfoViews = new ArrayList<>();

    private static final String TAG = "ValretixAds_CheckerWindow";

    @Keep
    public static Builder create(Context context) {
        return new Builder(context);
    }

    @Keep
    public static void reportCache(String thirdName, String thirdId, String status, String msg) {
        // One CacheBean is built per call, and the same instance goes to each registered view.
        CacheBean bean = new CacheBean().setCacheStatus(status).setThirdId(thirdId).setThirdName(thirdName)
                .setMsg(msg);
        for (IValretixInfoView mInfoView : sInfoViews) {
            mInfoView.receiveCacheStatus(bean);
        }
    }

    public static void reportCallLog(int type, String name, String status) {
        // The emptiness check only skips the loop; the arguments go to each view unchanged.
        if (!sInfoViews.isEmpty()) {
            for (IValretixInfoView mInfoView : sInfoViews) {
                mInfoView.receiveCallCallLog(type, name, status);
            }
        }
    }

    @Keep
    public static void reportConfigError(String status, String msg) {

        ConfigErrorBean bean = new ConfigErrorBean().setCacheStatus(status).setMsg(msg);
        for (IValretixInfoView mInfoView : sInfoViews) {
        }
    }

    @Keep
    public static void reportConfigId(String configId) {
        if (!sInfoViews.isEmpty()) {
            for (IValretixInfoView mInfoView : sInfoViews) {
                mInfoView.receiveConfigId(configId);
            }
        }
    }

    public static void reportConfigInfo(int status, String describe) {
        if (!sInfoViews.isEmpty()) {
            for (IValretixInfoView mInfoView : sInfoViews) {
                mInfoView.receiveConfig(status, describe);
            }
        }
    }

    @Keep
    public static void reportLog(String message) {
        // The LogBean is created only when some view is registered, and that single instance is
        // shared by all views.
        if (!sInfoViews.isEmpty()) {
            LogBean logBean = new LogBean();
            logBean.setMessage(message);
            for (IValretixInfoView mInfoView : sInfoViews) {
                mInfoView.receiveLog(logBean);
            }
        }
    }

    /**
     * <p>构建器</p>
     */
    public static class Builder {

        /**
         * Holds an Application context rather than the caller's context, so the builder and its
         * window keep no reference to an Activity.
         */
        private Context mApplication;
        /**
         * Boxed so that a size never set stays null and reaches FloatInfoBuilder as null rather
         * than as 0; the same holds for the colour and text size fields below.
         */
        private Integer mWidth, mHeight;
        private String mAppName, mSdkVersion, mPackageName, mCheckJsonStr, mChannelId, mEnvironment;
        private Integer mBackgroundColor, mTextColor, mTextSize;
        private Class[] mActivities = null;
        /**
         * A set, so an id given in several addBlockId calls is kept once.
         */
        private Set<String> mBlockIds = new HashSet<>();
        private JSONObject mCheckJson = null;

        public Builder(Context context) {
            // The string fields start empty, so buildWindow passes an empty string rather than
            // null for any value whose setter is never called.
            mAppName = "";
            mSdkVersion = "";
            mPackageName = "";
            mCheckJsonStr = "";
            mChannelId = "";
            mEnvironment = "";
            // A null context throws here; mApplication ends up null only if getApplicationContext
            // returns null, which is the case build checks for.
            mApplication = context instanceof Application ? context : context
                    .getApplicationContext();
        }

        /**
         * 设置指定界面窗口不可见
         *
         * @param mActivities activity类数组
         */
        @Keep
        public Builder activitiesNotShow(@Nullable Class... mActivities) {
            // Replaces any earlier array rather than adding to it; calling with no arguments
            // stores an empty array.
            this.mActivities = mActivities;
            return this;
        }

        @Keep
        public Builder addBlockId(@Nullable String... ids) {
            // A null array is ignored, but null elements inside a non-null array are added to the
            // set as null.
            if (ids != null) {
                mBlockIds.addAll(Arrays.asList(ids));
            }
            return this;
        }

        /**
         * 构建MobgiWindow
         */
        @Keep
        public void build() {
            if (mApplication == null) {
                Log.e(TAG, "Failed to create checker window: context cannot be null.");
                return;
            }
            // Without permission only a log line is written and no window is built; nothing
            // retries, so build has to be called again once permission is given.
            if (OverlayPermissionChecker.isOverlayPermissionGranted(mApplication)) {
                // The window is created on the main thread; from any other thread creation is
                // posted through BuildWindowTask, so build returns before the window exists.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    buildWindow();
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new BuildWindowTask(this));
                }
            } else {
                Log.d("ValretixAds", "没有悬浮窗使用权限，需要手动打开");
            }
        }

        /**
         * 设置背景色
         *
         * @param color 背景色
         */
        @Keep
        public Builder setBackgroundColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        /**
         * 设置广告渠道ID
         *
         * @param channelId 当前渠道ID
         */
        @Keep
        public Builder setChannelId(String channelId) {
            this.mChannelId = channelId;
            return this;
        }

        @Keep
        public Builder setCheckTasksFromAssets(String path) {
            // Lines are appended without separators, so a file holding {, "a":1 and } on three
            // lines becomes {"a":1}; on IOException the text read so far, possibly empty, still
            // replaces mCheckJsonStr.
            StringBuilder builder = new StringBuilder();
            try {
                AssetManager assetManager = mApplication.getAssets();
                BufferedReader bf = new BufferedReader(new InputStreamReader(
                        assetManager.open(path)));
                String line;
                while ((line = bf.readLine()) != null) {
                    builder.append(line);
                }
                bf.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mCheckJsonStr = builder.toString();
            return this;
        }

        /**
         * 设置任务JSON 其中内容例如
         * <p>
         * "[
         * {“网络请求”：“xxxx”},
         * {“竞价请求”：“xxxx”},
         * {“组件接入”：“xxxx”},
         * {'广告展示':   "xxxx"},
         * {'广告格式'：“xxxx”}
         * <p>
         * ]"
         *
         * @param json 任务json字符串
         */
        @Keep
        public Builder setChecksTasks(String json) {
            // Overwrites the string set by setCheckTasksFromAssets or an earlier call; the
            // JSONObject variant keeps its own field, and buildWindow passes both on.
            this.mCheckJsonStr = json;
            return this;
        }

        /**
         * 设置任务JSONObject 其中内容例如
         * <p>
         * "[
         * {“网络请求”：“xxxx”},
         * {“竞价请求”：“xxxx”},
         * {“组件接入”：“xxxx”},
         * {'广告展示':   "xxxx"},
         * {'广告格式'：“xxxx”}
         * <p>
         * ]"
         *
         * @param json 任务json对象
         */
        @Keep
        public Builder setChecksTasks(JSONObject json) {
            this.mCheckJson = json;
            return this;
        }

        /**
         * 设置环境
         *
         * @param environment 环境信息
         */
        @Keep
        public Builder setEnvironment(String environment) {
            this.mEnvironment = environment;
            return this;
        }

        /**
         * 设置窗口高度
         *
         * @param height 高度
         */
        @Keep
        public Builder setHeight(int height) {
            this.mHeight = height;
            return this;
        }

        /**
         * 设置应用包名
         *
         * @param packageName 包名
         */
        @Keep
        public Builder setPackageName(String packageName) {
            this.mPackageName = packageName;
            return this;
        }

        /**
         * 设置SDK版本号
         *
         * @param version 版本号
         */
        @Keep
        public Builder setSdkVersion(String version) {
            this.mSdkVersion = version;
            return this;
        }

        /**
         * 设置应用名称
         *
         * @param name 应用名称
         */
        @Keep
        public Builder setAppName(String name) {
            this.mAppName = name;
            return this;
        }

        /**
         * 设置文本颜色
         *
         * @param color 文本颜色
         */
        @Keep
        public Builder setTextColor(int color) {
            mTextColor = color;
            return this;
        }

        /**
         * 设置文本大小
         *
         * @param size 文本大小
         */
        @Keep
        public Builder setTextSize(int size) {
            mTextSize = size;
            return this;
        }

        /**
         * 设置窗口宽度
         *
         * @param width 宽度
         */
        @Keep
        public Builder setWidth(int width) {
            this.mWidth = width;
            return this;
        }

        /**
         * build calls this only on the main thread. The info view is added to sInfoViews before
         * the floating button is created, so reports sent from then on already reach it.
         */
        final void buildWindow() {
            AppInfoBean appInfoBean = new AppInfoBean().setAppName(mAppName).setPackageName(mPackageName)
                    .setSdkVersion(mSdkVersion).setChannelId(mChannelId).setEnvironment(mEnvironment);
            FloatValretixInfoView valretixInfoView = FloatInfoBuilder.create(mApplication)
                    .setWidth(mWidth)
                    .setHeight(mHeight)
                    .setAppInfoBean(appInfoBean)
                    .setBackgroundColor(mBackgroundColor)
                    .setTextColor(mTextColor)
                    .setTextSize(mTextSize)
                    .setJsonObjectString(mCheckJsonStr)
                    .setJsonObject(mCheckJson)
                    .setBlockIdsFromClients(mBlockIds)
                    .build();
            sInfoViews.add(valretixInfoView);
            // The floating button is given the info view, and only the button is placed in the
            // FloatWindow, with mActivities as its activity filter.
            FloatButtonView mValretixButtonView = new FloatButtonView(mApplication, valretixInfoView);
            FloatWindow.create(mApplication)
                    .setView(mValretixButtonView)
                    .setActivitiesFilter(false, mActivities)
                    .build();
        }

    }


}
