/*
 * StateRelativeLayout with slots for an empty, a network and a progress view. Each slot is wrapped
 * in a ViewStateChangeListener, so selecting it shows that view in place of the layout's content.
 * The setters only build listeners. Nothing changes on screen until a listener is made current
 * with setState and notifyStateChanged, as refreshState does for the empty view.
 */
package com.pelrodex.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public class FullRelativeLayout extends StateRelativeLayout {
    private StateRelativeLayout.ViewStateChangeListener emptyState;
    private StateRelativeLayout.ViewStateChangeListener networkState;
    /**
     * Created by every constructor; when set as the state, it shows the content again and hides
     * the current state view without removing it.
     */
    private StateRelativeLayout.DefaultStateChangeListener defaultState;
    private StateRelativeLayout.ViewStateChangeListener progressState;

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

    private void initStates() {
        this.defaultState = new StateRelativeLayout.DefaultStateChangeListener();
    }

    /**
     * Switches to the empty state. If no empty view was set, emptyState is null, setState stores
     * null and notifyStateChanged returns without posting. Either way the previous state moves to
     * oldState.
     */
    public void refreshState() {
        setState(this.emptyState);
        notifyStateChanged();
    }

    public void setEmptyView(int resId) {
        // Inflated with a null parent, so the layout's root params are dropped; setTargetView
        // later adds it filling this layout.
        this.emptyState = new StateRelativeLayout.ViewStateChangeListener(LayoutInflater.from(getContext()).inflate(resId, null, false));
    }

    /**
     * The view must not already have a parent, since setTargetView adds it with addView when this
     * state is selected.
     */
    public void setEmptyView(View v) {
        this.emptyState = new StateRelativeLayout.ViewStateChangeListener(v);
    }

    /**
     * Inflates at call time, so each call creates a fresh view and a new listener replacing the
     * old one; a view already on screen stays until the next switch.
     */
    public void setNetWorkView(int resId) {
        this.networkState = new StateRelativeLayout.ViewStateChangeListener(LayoutInflater.from(getContext()).inflate(resId, null, false));
    }

    public void setNetWorkView(View v) {
        this.networkState = new StateRelativeLayout.ViewStateChangeListener(v);
    }

    public void setProgressView(int resId) {
        this.progressState = new StateRelativeLayout.ViewStateChangeListener(LayoutInflater.from(getContext()).inflate(resId, null, false));
    }

    public void setProgressView(View v) {
        this.progressState = new StateRelativeLayout.ViewStateChangeListener(v);
    }
}
