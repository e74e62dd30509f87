/*
 * Base activity that sets up each screen for subclasses in a fixed order inside onCreate. It plays
 * the enter animation chosen by getTransitionMode and passes any Intent extras to
 * handleIntentExtras. It registers with the default EventBus when isEventBusEnabled returns true,
 * then sets the layout from getLayoutId and calls initView. Setting the layout goes through the
 * overridden setContentView, which can stack a TitleBar above the inflated layout before it calls
 * bindViews and records the content view. Clicks from views that use this activity as their
 * listener go to onViewClicked with the view id. EventBus messages reach onEventMessage on the
 * main thread, and finish plays the matching animation pair.
 */
package com.evvenix.next.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.indexed.IndexedValue;

import com.evvenix.next.view.TitleBar;
import com.pelrodex.base.R;
import com.pelrodex.base.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class FastOriginalActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this instance at the start of onCreate, so it is null for any code that runs before
     * onCreate.
     */
    public AppCompatActivity activity;//子类生命周期所在的Activity

    /**
     * Created only by initTitleBar, which runs only when hasTitleBar returns true; otherwise it
     * stays null.
     */
    private TitleBar titleBar;
    protected FrameLayout rootLayout;//标题栏所在布局
    protected LinearLayout contentLayout;//所添加子View布局
    protected View contentView;//当前布局的View

    /**
     * Each call builds a new FrameLayout holding a new TitleBar at full width and wrapped height,
     * and replaces rootLayout and titleBar with them, so the title bar is rebuilt on every
     * setContentView call that uses one.
     */
    private void initTitleBar() {
        rootLayout = new FrameLayout(this);
        titleBar = new TitleBar(this);
        rootLayout.addView(titleBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /*
     * @Title: handleIntentExtras
     * -------------------------------------------------------------------------------------------------------
     * @Description: 页面间参数传递
     * @param [bundle ]
     * @return void
     * @throws
     * -------------------------------------------------------------------------------------------------------
     */
    protected void handleIntentExtras(Bundle bundle) {

    }

    /*
     * @Title: onViewClicked
     * -------------------------------------------------------------------------------------------------------
     * @Description: View的点击事件响应
     * @param [view, id]
     * @return void
     * @throws
     * -------------------------------------------------------------------------------------------------------
     */
    protected void onViewClicked(View view, int id) {

    }

    /*
     * @Title: onEventMessage
     * -------------------------------------------------------------------------------------------------------
     * @Description: 接收EventBus事件响应
     * @param [eventMessage]
     * @return void
     * @throws
     * -------------------------------------------------------------------------------------------------------
     */
    protected void onEventMessage(IndexedValue eventMessage) {
    }

    /*
     * @Title: initView
     * -------------------------------------------------------------------------------------------------------
     * @Description: 初始化页面
     * @param [savedInstanceState]
     * @return void
     * @throws
     * -------------------------------------------------------------------------------------------------------
     */
    protected abstract void initView(@Nullable Bundle savedInstanceState);

    /*
     * @Title: showToast
     * -------------------------------------------------------------------------------------------------------
     * @Description: 简易的Toast提示
     * @param [toastMessage]
     * @return void
     * @throws
     * -------------------------------------------------------------------------------------------------------
     */
    public void showToast(String toastMessage) {
        // Null and empty messages return early, so ToastUtil is never asked to show a blank toast.
        if (toastMessage == null || TextUtils.isEmpty(toastMessage)) {
            return;
        }
        ToastUtil.showToast(this, toastMessage);
    }
    /*
     * @Title: getLayoutId
     * -------------------------------------------------------------------------------------------------------
     * @Description: 获取当前布局的ID
     * @param []
     * @return java.lang.Integer
     * @throws
     * -------------------------------------------------------------------------------------------------------
     */
    protected abstract Integer getLayoutId();

    /*
     * @Title: getTransitionMode
     * -------------------------------------------------------------------------------------------------------
     * @Description: 各种属性布局的切换动画
     * @param []
     * @return TransitionMode
     * @throws
     * -------------------------------------------------------------------------------------------------------
     */
    protected TransitionMode getTransitionMode() {
        // DEFAULT matches no animation case in onCreate or finish, so the system's own transitions
        // stay in place unless a subclass overrides this.
        return TransitionMode.DEFAULT;
    }

    /*
     * @Title: isEventBusEnabled
     * -------------------------------------------------------------------------------------------------------
     * @Description: 是否开启EventBus
     * @param []
     * @return boolean
     * @throws
     * -------------------------------------------------------------------------------------------------------
     */
    protected boolean isEventBusEnabled() {
        // Read separately in onCreate and onDestroy, so it must return the same value both times
        // or the register and unregister calls will not pair up.
        return false;
    }

    /*
     * @Title: hasTitleBar
     * -------------------------------------------------------------------------------------------------------
     * @Description: 是否有标题栏
     * @param []
     * @return boolean
     * @throws
     * -------------------------------------------------------------------------------------------------------
     */
    protected boolean hasTitleBar() {
        // When true, setContentView places the layout below a TitleBar; the value is read again on
        // every setContentView call.
        return false;
    }

    /*
     * @Title: finish
     * -------------------------------------------------------------------------------------------------------
     * @Description: 关闭当前页面
     * @param
     * @return
     * @throws
     * -------------------------------------------------------------------------------------------------------
     */
    @Override
    public void finish() {
        // super.finish runs first, and overridePendingTransition is called after it so that the
        // pair applies to the closing transition; each mode uses the same in and out resources as
        // in onCreate.
        super.finish();
        int enter;
        int exit;
        switch (getTransitionMode()) {
            case LEFT:
                enter = R.anim.left_in;
                exit = R.anim.left_out;
                break;
            case RIGHT:
                enter = R.anim.right_in;
                exit = R.anim.right_out;
                break;
            case TOP:
                enter = R.anim.top_in;
                exit = R.anim.top_out;
                break;
            case BOTTOM:
                enter = R.anim.bottom_in;
                exit = R.anim.bottom_out;
                break;
            case SCALE:
                enter = R.anim.scale_in;
                exit = R.anim.scale_out;
                break;
            case FADE:
                enter = R.anim.fade_in;
                exit = R.anim.fade_out;
                break;
            // DEFAULT returns before overridePendingTransition, which leaves the system's own
            // closing animation in place.
            default:
                return;
        }
        overridePendingTransition(enter, exit);
    }

    @Override
    public void onClick(View v) {
        // Any view that registers this activity as its click listener ends up here, and subclasses
        // tell the views apart by the id passed along.
        onViewClicked(v, v.getId());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        //动画切换
        int enter;
        int exit;
        // Same mode-to-resource mapping as finish, but each case applies its pair right away, and
        // DEFAULT falls through without an override.
        switch (getTransitionMode()) {
            case LEFT:
                enter = R.anim.left_in;
                exit = R.anim.left_out;
                overridePendingTransition(enter, exit);
                break;
            case RIGHT:
                enter = R.anim.right_in;
                exit = R.anim.right_out;
                overridePendingTransition(enter, exit);
                break;
            case TOP:
                enter = R.anim.top_in;
                exit = R.anim.top_out;
                overridePendingTransition(enter, exit);
                break;
            case BOTTOM:
                enter = R.anim.bottom_in;
                exit = R.anim.bottom_out;
                overridePendingTransition(enter, exit);
                break;
            case SCALE:
                enter = R.anim.scale_in;
                exit = R.anim.scale_out;
                overridePendingTransition(enter, exit);
                break;
            case FADE:
                enter = R.anim.fade_in;
                exit = R.anim.fade_out;
                overridePendingTransition(enter, exit);
                break;
            default:
                break;
        }

        //获取Bundle中的数据，获取Intent中的Extras
        Bundle extras = getIntent().getExtras();
        // getExtras returns null when the Intent carries no extras, so handleIntentExtras only
        // ever gets a non-null bundle. It runs before the layout is set, so it can store values
        // but cannot reach any views.
        if (null != extras) {
            handleIntentExtras(extras);
        }

        if (isEventBusEnabled()) {
            // This activity is the registered subscriber, and EventBus finds onEventBus through
            // its @Subscribe annotation.
            EventBus.getDefault().register(this);
        }

        // getLayoutId returns a boxed Integer, so a subclass can return null. That case throws a
        // ClassCastException here, before setContentView would unbox the null and fail with a
        // NullPointerException.
        if (null == getLayoutId()) {
            throw new ClassCastException("type of getLayoutId() must be int!");
        }
        setContentView(getLayoutId());

        // initView runs last, after bindViews has already run inside setContentView, so the views
        // bound there are ready.
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checks the same flag as onCreate so that the unregister matches the earlier register.
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IndexedValue eventMessage) {
        // Null messages are dropped before they reach the subclass hook.
        if (null != eventMessage) {
            onEventMessage(eventMessage);
        }
    }

    /**
     * 动画种类
     */
    public enum TransitionMode {
        /**
         * DEFAULT means no custom animation; each of the other six maps to an in and out anim pair
         * in onCreate and finish.
         */
        DEFAULT, LEFT, RIGHT, TOP, BOTTOM, SCALE, FADE
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is first set here, before the hasTitleBar check; whichever branch runs below
        // then sets the content again and replaces it.
        super.setContentView(layoutResID);

        if (hasTitleBar()) {
            initTitleBar();
            // With a title bar, a vertical LinearLayout holds rootLayout at the top and the
            // subclass layout below it.
            contentLayout = new LinearLayout(this);
            contentLayout.setOrientation(LinearLayout.VERTICAL);

            contentLayout.addView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // With attachToRoot set to true, the inflated views go straight into contentLayout
            // beneath the title bar.
            LayoutInflater.from(this).inflate(layoutResID, contentLayout, true);

            // The wrapper fills the window at full width and full height.
            super.setContentView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            super.setContentView(layoutResID);
        }
        // bindViews runs on every setContentView call, after the final content is in place, so
        // findViewById calls inside it see the final view hierarchy.
        bindViews();
        // android.R.id.content is the framework container that holds the content set above, not
        // the root of the subclass layout.
        contentView = findViewById(android.R.id.content);
    }

    // 布局设置后绑定控件
    protected abstract void bindViews();
}
