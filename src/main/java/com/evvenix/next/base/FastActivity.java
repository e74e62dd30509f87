/*
 * Base activity that builds each screen in a fixed order in onCreate. It applies the chosen
 * transition animation, passes intent extras to onExtrasReceived and registers with EventBus when
 * usesEventBus is true. It then sets the layout from getLayoutId2 and calls initView. The
 * overridden setContentView can place a TitleBar above the layout, and it binds ButterKnife views,
 * keeping the Unbinder that onDestroy releases. finish applies the same transition pair on the way
 * out.
 */
package com.evvenix.next.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.indexed.IndexedValue;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evvenix.next.view.TitleBar;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class FastActivity extends BaseActivity {
    /**
     * Set to this in onCreate, so it is null until onCreate runs.
     */
    protected Context activityContext;
    private TitleBar titleBar;
    protected FrameLayout rootLayout;
    protected LinearLayout contentLayout;

    protected abstract boolean hasTitleBar();

    /**
     * Builds only the title frame; setContentView stacks it above the inflated layout.
     */
    private void addTitleBar() {
        rootLayout = new FrameLayout(this);
        titleBar = new TitleBar(this);
        rootLayout.addView(titleBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void finish() {
        // The animation override follows super.finish so that it applies to this closing
        // transition, and DEFAULT returns early to keep the system animation. Example: RIGHT uses
        // right_in and right_out here and in onCreate alike.
        super.finish();
        int in, out;
        switch (getTransitionMode()) {
            case LEFT:
                in = R.anim.left_in;
                out = R.anim.left_out;
                break;
            case RIGHT:
                in = R.anim.right_in;
                out = R.anim.right_out;
                break;
            case TOP:
                in = R.anim.top_in;
                out = R.anim.top_out;
                break;
            case BOTTOM:
                in = R.anim.bottom_in;
                out = R.anim.bottom_out;
                break;
            case SCALE:
                in = R.anim.scale_in;
                out = R.anim.scale_out;
                break;
            case FADE:
                in = R.anim.fade_in;
                out = R.anim.fade_out;
                break;
            default:
                return;
        }
        overridePendingTransition(in, out);
    }

    protected abstract Integer getLayoutId2();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityContext = this;

        int in, out;
        switch (getTransitionMode()) {
            case LEFT:
                in = R.anim.left_in;
                out = R.anim.left_out;
                overridePendingTransition(in, out);
                break;
            case RIGHT:
                in = R.anim.right_in;
                out = R.anim.right_out;
                overridePendingTransition(in, out);
                break;
            case TOP:
                in = R.anim.top_in;
                out = R.anim.top_out;
                overridePendingTransition(in, out);
                break;
            case BOTTOM:
                in = R.anim.bottom_in;
                out = R.anim.bottom_out;
                overridePendingTransition(in, out);
                break;
            case SCALE:
                in = R.anim.scale_in;
                out = R.anim.scale_out;
                overridePendingTransition(in, out);
                break;
            case FADE:
                in = R.anim.fade_in;
                out = R.anim.fade_out;
                overridePendingTransition(in, out);
                break;
            default:
                break;
        }

        // Extras are handed over before the layout is set, so onExtrasReceived cannot use views
        // yet; when there are no extras it is not called.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            onExtrasReceived(extras);
        }

        // Registering works because onEventBus below is a @Subscribe method, which EventBus
        // requires of any registered object.
        if (usesEventBus()) {
            EventBus.getDefault().register(this);
        }

        // getLayoutId2 is read twice; a null result ends onCreate with an exception, so initView
        // never runs.
        if (getLayoutId2() != null) {
            setContentView(getLayoutId2());
        } else {
            throw new ClassCastException("type of getLayoutId() must be int!");
        }
        // initView runs after setContentView, so ButterKnife-bound fields are already filled.
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder stays null if setContentView(int) was never reached. usesEventBus must return
        // the same value here as in onCreate, or the EventBus registration will not match.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (usesEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    protected Unbinder unbinder;

    /**
     * Receives each posted IndexedValue on the main thread and forwards only non-null ones to
     * onMessageEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IndexedValue loginSuccessedMessage) {
        if (loginSuccessedMessage != null) {
            onMessageEvent(loginSuccessedMessage);
        }
    }

    /**
     * 用于跳转的方式
     */
    protected TransitionMode getTransitionMode() {
        return TransitionMode.DEFAULT;
    }

    /**
     * get params from last activity
     */
    protected abstract void onExtrasReceived(Bundle savedInstanceState);

    protected abstract void initView(@Nullable Bundle savedInstanceState);

    protected void onMessageEvent(IndexedValue message) {
    }

    protected boolean usesEventBus() {
        return false;
    }

    /**
     * 用于设置页面跳转样式
     */
    public enum TransitionMode {
        DEFAULT,//默认样式
        LEFT,//由左侧划入
        RIGHT,//由右侧划入
        TOP,//由顶部划入
        BOTTOM,//由底部划入
        SCALE,//由小到大展开
        FADE//淡入淡出
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // With a title bar, the layout is inflated into a vertical LinearLayout below the title
        // frame, and that LinearLayout becomes the full-size content view.
        if (hasTitleBar()) {
            addTitleBar();
            contentLayout = new LinearLayout(this);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.addView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LayoutInflater.from(this).inflate(layoutResID, contentLayout, true);
            super.setContentView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            super.setContentView(layoutResID);
        }
        // Binding happens after the final content view is set, so bound views are looked up in the
        // visible hierarchy; each call replaces unbinder.
        unbinder = ButterKnife.bind(this);
    }
}
