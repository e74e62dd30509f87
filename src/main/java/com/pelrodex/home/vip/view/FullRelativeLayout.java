/*
 * Adds named empty, network-error, progress and content states on top of StateRelativeLayout. Each
 * setter wraps a view, or a layout it inflates, in a TargetViewStateChange. Each show method
 * stores that state with setState and asks the base class to apply it on the next UI pass. A
 * setter must run before its show method: until then the state field is null, so setState stores
 * null and notifyStateChanged returns without changing anything.
 */
package com.pelrodex.home.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public class FullRelativeLayout extends StateRelativeLayout {
    //空布局
    private TargetViewStateChange emptyState;
    //网络错误
    private TargetViewStateChange networkState;
    //默认状态
    private DefaultStateChange defaultState;
    //进度条
    private TargetViewStateChange progressState;

    public FullRelativeLayout(Context context) {
        super(context);
        initStates();
    }

    public FullRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStates();
    }

    public FullRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStates();
    }

    /**
     * The content state needs no view, so it is the only state ready right after construction.
     */
    private void initStates() {
        defaultState = new DefaultStateChange();
    }

    public void showEmpty() {
        setState(emptyState);
        notifyStateChanged();
    }

    public void showProgress() {
        setState(progressState);
        notifyStateChanged();
    }

    public void showNetwork() {
        setState(networkState);
        notifyStateChanged();
    }

    public void showContent() {
        setState(defaultState);
        notifyStateChanged();
    }


    public void setEmptyView(int layoutId) {
        // Inflating with a null root drops the layout root's own layout attributes; setTargetView
        // later adds the view with this layout's own parameters instead.
        emptyState = new StateRelativeLayout.TargetViewStateChange(LayoutInflater.from(getContext()).inflate(layoutId, null, false));
    }

    public void setEmptyView(View view) {
        emptyState = new StateRelativeLayout.TargetViewStateChange(view);
    }

    public void setNetWorkView(int layoutId) {
        networkState = new StateRelativeLayout.TargetViewStateChange(LayoutInflater.from(getContext()).inflate(layoutId, null, false));
    }

    public void setNetWorkView(View view) {
        networkState = new StateRelativeLayout.TargetViewStateChange(view);
    }

    public void setProgressView(int layoutId) {
        progressState = new StateRelativeLayout.TargetViewStateChange(LayoutInflater.from(getContext()).inflate(layoutId, null, false));
    }

    public void setProgressView(View view) {
        progressState = new StateRelativeLayout.TargetViewStateChange(view);
    }
}
