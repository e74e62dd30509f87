/*
 * Builds an overlay window with a row of three tab buttons above a scrolling area that holds one
 * panel at a time: check/app info, config, or call log. The panels come ready-made from the
 * FloatInfoBuilder. clickButton highlights a tab and swaps the shown panel. The receive* methods
 * may be called from any thread; each wraps its data in a small Runnable posted to a main-looper
 * Handler, and those tasks reach back into the package-private panel fields. onShow adds the root
 * view to the WindowManager on first use, onHide only makes it invisible, and onDismiss removes it
 * so the next onShow adds it again.
 */
package com.valretix.checker.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.valretix.checker.bean.CacheBean;
import com.valretix.checker.bean.LogBean;
import com.valretix.checker.view.info.AppInfoView;
import com.valretix.checker.view.info.CheckView;
import com.valretix.checker.view.info.ConfigView;
import com.valretix.checker.view.info.LogView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 浮动日志输出的视图, 该视图提供了配置信息，缓存状态，运行日志，调用日志等功能的展示
 */
public class FloatValretixInfoView extends IFloatView implements IValretixInfoView {

    /**
     * Keys into mButtons and the values clickButton switches on; the listener classes pass these
     * same numbers.
     */
    private static final int BUTTON_TAG_CHECK = -1;
    private static final int BUTTON_TAG_CALL_LOG = -2;
    private static final int BUTTON_TAG_AD_CACHE = -3;
    /**
     * Shared across instances and used by LogTask. LogTask only runs on the main thread, so the
     * format is never used from two threads at once.
     */
    static final SimpleDateFormat sSimpleDateFormat =
            new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
    /**
     * Package-private so the posted Runnables can reach these panels directly.
     */
    LogView mLogView;
    private CheckView mCheckView;
    ConfigView mConfigView;
    AppInfoView mAppInfoView;

    /**
     * True while mRootContainer is not attached to the window manager. It starts true and is set
     * back to true on dismiss.
     */
    private boolean isFirstShow = true;
    private WindowManager mWindowManager;
    private FrameLayout mRootContainer;
    private ScrollView mScrollLayout;
    private LinearLayout mInfoLayoutContain;
    private WindowManager.LayoutParams mLayoutParams;
    private LinearLayout mWrapperConatiner;
    private View currentView;

    /**
     * Tag of the highlighted tab. It starts at the check tab, which the constructor selects once
     * the buttons exist.
     */
    private int mSelectButton = BUTTON_TAG_CHECK;
    private FloatInfoBuilder mBuilder;
    /**
     * Filled by the three inti*Button methods before the first clickButton call, which
     * dereferences entries looked up by tag.
     */
    private SparseArray<Button> mButtons = new SparseArray<>();
    /**
     * Bound to the main looper, so posted tasks always touch views on the UI thread, whatever
     * thread called receive*.
     */
    private Handler mConveyInfoHandler = new Handler(Looper.getMainLooper());
    /**
     * Only written to the debug log in onShow. If the permission check throws, it keeps its
     * default of true.
     */
    private boolean hasWindowPermission = true;

    @MainThread
    FloatValretixInfoView(FloatInfoBuilder builder) {
        Context context = builder.context;

        mBuilder = builder;
        try {
            hasWindowPermission = checkPermission(context, "android.permission.SYSTEM_ALERT_WINDOW",
                    context.getPackageName());
        } catch (Throwable e) {
        }

        // The builder supplies these panel views. This class only places them in its container and
        // forwards data to them.
        mCheckView = mBuilder.checkView;
        mLogView = mBuilder.logView;
        mConfigView = mBuilder.configView;
        mAppInfoView = mBuilder.appInfoView;

        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.width = builder.width;
        mLayoutParams.height = builder.height;
        mLayoutParams.format = PixelFormat.RGBA_8888;
        mLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // NOT_FOCUSABLE keeps key input with the app underneath. NOT_TOUCH_MODAL lets touches
        // outside the window pass to windows behind it.
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // From API 26 (O) the application overlay type is used; older releases get TYPE_TOAST.
        mLayoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                WindowManager.LayoutParams.TYPE_TOAST;

        mRootContainer = new FrameLayout(context);
        // The root stays hidden, and is not added to any window, until onShow runs.
        mRootContainer.setVisibility(View.INVISIBLE);
        mWrapperConatiner = new LinearLayout(context);
        mWrapperConatiner.setOrientation(LinearLayout.VERTICAL);
        mWrapperConatiner.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams wrapperParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        mRootContainer.addView(mWrapperConatiner, wrapperParams);

        mScrollLayout = new ScrollView(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mScrollLayout.setScrollBarSize(3);
        }
        mScrollLayout.setBackgroundColor(mBuilder.backgroundColor);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mScrollLayout.setElevation(3);
        }
        mScrollLayout.setPadding(4, 4, 4, 4);

        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Inner vertical container inside the ScrollView. updateUI puts the single current panel
        // here.
        mInfoLayoutContain = new LinearLayout(context);
        mInfoLayoutContain.setOrientation(LinearLayout.VERTICAL);
        mInfoLayoutContain.setPadding(8, 8, 8, 8);
        mInfoLayoutContain.setLayoutParams(scrollParams);
        mScrollLayout.addView(mInfoLayoutContain, scrollParams);

        LinearLayout.LayoutParams containLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The button row goes into the wrapper before the scroll view, so the tabs sit above the
        // content.
        intiLayout(mWrapperConatiner, context);
        mWrapperConatiner.addView(mScrollLayout, containLayoutParams);

        // Needs the buttons already in mButtons. clickButton looks up both the old and the new
        // selection, and both are -1 here, so the check tab is highlighted and the check runs
        // right away.
        clickButton(BUTTON_TAG_CHECK);
    }

    private static boolean checkPermission(Context context, String permission, String pkg) {
        PackageManager pm = context.getPackageManager();
        return pm.checkPermission(permission, pkg) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The id must be one of the three tags put into mButtons, because the previous and the new
     * selection are both fetched and dereferenced. Re-clicking the current tab resets and
     * re-highlights the same button, then rebuilds its panel.
     */
    final void clickButton(int id) {
        mButtons.get(mSelectButton).setBackgroundColor(Color.WHITE);
        mButtons.get(mSelectButton).setTextColor(Color.BLACK);
        mSelectButton = id;
        mButtons.get(mSelectButton).setBackgroundColor(Color.parseColor("#2095F2"));
        mButtons.get(mSelectButton).setTextColor(Color.WHITE);

        // Only the check tab runs work before showing its panel. The other two tabs just swap in
        // an already filled panel.
        switch (id) {
            case BUTTON_TAG_CHECK:
                clickCheckButton();
                break;
            case BUTTON_TAG_CALL_LOG:
                updateUI(mLogView.getView());
                break;
            case BUTTON_TAG_AD_CACHE:
                updateUI(mConfigView.getView());
                break;
            default:
                break;
        }
    }

    /**
     * Runs again each time the check tab is selected. The context comes from the selected button,
     * which was created with the builder's context.
     */
    private void clickCheckButton() {
        Context context = mButtons.get(mSelectButton).getContext();
        // A JSONObject takes priority over the string form. If both are null, no check runs, but
        // the app info panel is still shown.
        if (mBuilder.jsonObject != null) {
            mCheckView.checkPackage(context, mBuilder.jsonObject);
        } else if (mBuilder.jsonObjectString != null) {
            mCheckView.checkPackage(context, mBuilder.jsonObjectString);
        }
        updateUI(mAppInfoView.getView());
    }

    /**
     * Buttons are added left to right in the order check, config, call log. Each gets weight 1, so
     * they share the row width equally.
     */
    private void initButtons(ViewGroup layout, Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        intiPackageCheckButton(linearLayout, context);
        intiAdCacheButton(linearLayout, context);
        intiLoggerCallButton(linearLayout, context);
        layout.addView(linearLayout);
    }

    private void intiAdCacheButton(LinearLayout linearLayout, Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;

        Button configBtn = new Button(context);
        configBtn.setText("配置信息");
        configBtn.setTextColor(mBuilder.textColor);
        configBtn.setBackgroundColor(mBuilder.backgroundColor);
        configBtn.setTextSize(mBuilder.textSize);
        configBtn.setLayoutParams(params);
        configBtn.setOnClickListener(new AdCacheButtonListener(this));
        mButtons.put(BUTTON_TAG_AD_CACHE, configBtn);
        linearLayout.addView(configBtn);
    }

    /**
     * Only the button row is added here. The caller adds the scroll view afterwards.
     */
    private void intiLayout(ViewGroup layout, Context context) {
        initButtons(layout, context);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void intiLoggerCallButton(LinearLayout linearLayout, Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;

        Button loggerCallBtn = new Button(context);
        loggerCallBtn.setText("调用详情");
        loggerCallBtn.setTextColor(mBuilder.textColor);
        loggerCallBtn.setBackgroundColor(mBuilder.backgroundColor);
        loggerCallBtn.setTextSize(mBuilder.textSize);
        loggerCallBtn.setLayoutParams(params);
        loggerCallBtn.setOnClickListener(new CallLogButtonListener(this));
        mButtons.put(BUTTON_TAG_CALL_LOG, loggerCallBtn);
        linearLayout.addView(loggerCallBtn);
    }

    private void intiPackageCheckButton(LinearLayout linearLayout, Context context) {
        // 对 checkview 设置 margin
        LinearLayout.LayoutParams checkViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        checkViewParams.leftMargin = 8;
        checkViewParams.rightMargin = 8;
        // These LinearLayout params apply to the check panel view, not to the button.
        mCheckView.setLayoutParams(checkViewParams);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1.0f;

        Button checkBtn = new Button(context);
        checkBtn.setText("接入验证");
        checkBtn.setTextColor(mBuilder.textColor);
        checkBtn.setBackgroundColor(mBuilder.backgroundColor);
        checkBtn.setTextSize(mBuilder.textSize);
        checkBtn.setLayoutParams(params);
        checkBtn.setOnClickListener(new CheckButtonListener(this));
        mButtons.put(BUTTON_TAG_CHECK, checkBtn);
        linearLayout.addView(checkBtn);
    }

    /**
     * Keeps at most one panel in mInfoLayoutContain. Selecting the same panel again removes it and
     * adds it back, which moves it to the end of the container.
     */
    private void updateUI(View view) {
        if (currentView != null) {
            mInfoLayoutContain.removeView(currentView);
        }
        currentView = view;
        mInfoLayoutContain.addView(view);
    }

    @Override
    public boolean isControlLifeBySelf() {
        return true;
    }

    @Override
    public boolean isShowing() {
        // False before the first show and after a dismiss, even though the view object still
        // exists. Otherwise it follows the root's visibility and attachment.
        return !isFirstShow && mRootContainer.isShown();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // The guard keeps removeView from running for a view that was never added or was already
        // removed. Resetting the flag makes the next onShow add it again.
        if (!isFirstShow) {
            isFirstShow = true;
            mWindowManager.removeView(mRootContainer);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        // The view stays attached to the window manager, so onShow only needs to make it visible
        // again.
        mRootContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onShow() {
        super.onShow();
        Log.d("ValretixAds", "has permission : " + hasWindowPermission);
        // The view is added at most once per attach cycle. Repeated onShow calls just set it to
        // VISIBLE.
        if (isFirstShow) {
            mWindowManager.addView(mRootContainer, mLayoutParams);
            isFirstShow = false;
        }
        mRootContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void receiveCacheStatus(CacheBean bean) {
        // Each receive* method only posts a task, so the data is applied later, on the main
        // thread, in posting order.
        mConveyInfoHandler.post(new CacheStatusTask(this, bean));
    }

    @Override
    public void receiveCallCallLog(int type, String blockId, String action) {
        mConveyInfoHandler.post(new CallLogTask(this, type, blockId, action));
    }

    @Override
    public void receiveConfig(int type, String content) {
        mConveyInfoHandler.post(new ConfigInfoTask(this, type, content));
    }

    @Override
    public void receiveConfigId(String configId) {
        mConveyInfoHandler.post(new ConfigIdTask(this, configId));
    }

    @Override
    public void receiveLog(LogBean log) {
        // The timestamp is taken when LogTask runs on the main thread, not at the moment
        // receiveLog was called.
        mConveyInfoHandler.post(new LogTask(this, log));
    }

}
