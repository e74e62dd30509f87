/*
 * RelativeLayout that puts one state view on top of its own content and switches it through
 * StateChangeListener objects. A caller picks a listener with setState and calls
 * notifyStateChanged, which posts a StateSwitchRunnable. When that runs, the listener gets the
 * content view (the single child, or all original children gathered into one container) and the
 * state view currently added. ViewStateChangeListener swaps in its own view filling the layout,
 * while DefaultStateChangeListener shows the content again and hides the state view.
 */
package com.pelrodex.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class StateRelativeLayout extends RelativeLayout {
    private static final String TAG = "StateRelativeLayout";
    /**
     * Cached by getContentView and never recomputed once set, so children added later are not
     * treated as content.
     */
    private View contentView;
    private StateChangeListener oldState;
    /**
     * Package-visible so StateSwitchRunnable can read it. It holds the view last added by
     * setTargetView, or null before the first switch.
     */
    View targetView;
    /**
     * Read by StateSwitchRunnable when the posted switch runs, so the listener in place at that
     * moment is used, not the one set at post time.
     */
    StateChangeListener state;
    private RelativeLayout contentContainer;

    public static class DefaultStateChangeListener implements StateChangeListener {

        @Override // com.pelrodex.user.view.StateRelativeLayout.StateChangeListener
        public void onStateChanged(StateRelativeLayout container, View oldView, View currentView) {
            if (oldView != null) {
                oldView.setVisibility(View.VISIBLE);
            }
            if (currentView != null) {
                currentView.setVisibility(View.GONE);
            }
        }
    }

    public static class ViewStateChangeListener implements StateChangeListener {
        private View view;

        public ViewStateChangeListener(View view) {
            this.view = view;
        }

        @Override // com.pelrodex.user.view.StateRelativeLayout.StateChangeListener
        public void onStateChanged(StateRelativeLayout container, View oldView, View currentView) {
            // currentView is the previous state view. It is made visible here and then removed by
            // setTargetView below, while the content is hidden with GONE.
            if (currentView != null) {
                currentView.setVisibility(View.VISIBLE);
            }
            if (oldView != null) {
                oldView.setVisibility(View.GONE);
            }
            // The new view is added last with MATCH_PARENT, so it fills the layout and draws above
            // the hidden content.
            container.setTargetView(this.view);
        }
    }

    public interface StateChangeListener {
        void onStateChanged(StateRelativeLayout container, View oldView, View currentView);
    }

    public StateRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public StateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public StateRelativeLayout(Context context) {
        super(context);
        init(context, null, -1);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.contentContainer = new RelativeLayout(getContext());
    }

    // Wraps several children into a single container so they can be toggled together
    final View getContentView() {
        if (this.contentView != null) {
            return this.contentView;
        }
        int childCount = getChildCount();
        // With no children, contentView stays null and is recomputed on the next call.
        // StateSwitchRunnable calls this before the listener runs setTargetView, so on the first
        // switch the state view is not yet among the counted children.
        if (childCount == 1) {
            this.contentView = getChildAt(0);
        } else if (childCount > 1) {
            // The container fills this layout; children are collected first because
            // removeAllViews empties getChildAt.
            this.contentContainer.removeAllViews();
            this.contentContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            List<View> viewList = new ArrayList<>();
            for (int i = 0; i < childCount; i++) {
                viewList.add(getChildAt(i));
            }
            removeAllViews();
            for (View view : viewList) {
                this.contentContainer.addView(view);
            }
            this.contentView = this.contentContainer;
            // After this the container is the only child, and later state views are added beside
            // it.
            addView(this.contentView);
        }
        return this.contentView;
    }

    public void notifyStateChanged() {
        // Nothing is posted while no state is set.
        if (this.state == null) {
            return;
        }
        Log.d(TAG, "切换状态:" + this.state);
        // Posting defers the switch to the view's message queue. Several calls before it runs each
        // post a runnable, and each one applies whatever state is current when it executes.
        post(new StateSwitchRunnable(this));
    }

    public void setState(StateChangeListener state) {
        // The previous listener is kept for getOldState; the views change only on
        // notifyStateChanged.
        this.oldState = this.state;
        this.state = state;
    }

    public StateChangeListener getOldState() {
        return this.oldState;
    }

    public void setTargetView(View stateView) {
        // Removing the old state view first means reselecting the same view removes and re-adds
        // it, rather than adding a view that already has this parent.
        removeView(this.targetView);
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.targetView = stateView;
    }
}
