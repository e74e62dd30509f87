/*
 * Switches a RelativeLayout between its own children, treated as one content view, and a single
 * extra target view such as a loading or error panel. Callers pick a StateChangeListener with
 * setState, then notifyStateChanged posts a StateNotifier. That runnable passes the content view
 * and the current target view to the listener on the UI thread. TargetViewStateChange hides the
 * content and swaps in its own view as the target. DefaultStateChange shows the content and hides
 * the target without removing it.
 */
package com.pelrodex.home.vip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class StateRelativeLayout extends RelativeLayout {
    private static final String logTag = StateRelativeLayout.class.getSimpleName();
    private View contentView;
    /**
     * Package-private so StateNotifier can read it, together with targetView, when the posted
     * runnable runs.
     */
    StateChangeListener state;
    private StateChangeListener oldState;
    private RelativeLayout contentContainer;//有多个子View时包裹内容的父View
    View targetView;

    public StateRelativeLayout(Context context) {
        super(context);
        init(context, null, -1);
    }

    public StateRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public StateRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        contentContainer = new RelativeLayout(getContext());
    }

    /**
     * The result is cached from the first call that finds children, so views added later, such as
     * a target view, never count as content; with no children it returns null and tries again next
     * time. Example: two XML children are both moved into contentContainer, which takes this
     * layout's parameters and is added back as the only child.
     */
    final View getContentView() {
        if (contentView != null) {
            return contentView;
        }
        int count = getChildCount();
        if (count == 1) {
            contentView = getChildAt(0);
        } else if (count > 1) {
            contentContainer.removeAllViews();
            contentContainer.setLayoutParams(getLayoutParams());
            List<View> children = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                children.add(getChildAt(i));
            }
            removeAllViews();
            for (View child : children) {
                contentContainer.addView(child);
            }
            contentView = contentContainer;
            addView(contentView);
        }

        return contentView;
    }

    public void notifyStateChanged() {
        if (state == null) {
            return;
        }
        Log.d(logTag, "切换状态:" + state);
        post(new StateNotifier(this));
    }

    public void setState(StateChangeListener state) {
        oldState = this.state;
        this.state = state;
    }

    public StateChangeListener getOldState() {
        return oldState;
    }

    public void setTargetView(View view) {
        // Removing the old target first also lets the same view be passed again, since addView
        // rejects a child that already has a parent.
        removeView(targetView);
        addView(view, getLayoutParams());
        targetView = view;
    }

    /**
     * 默认的界面状态
     */
    public static class DefaultStateChange implements StateChangeListener {
        @Override
        public void onStateChanged(StateRelativeLayout layout, View contentView, View targetView) {
            if (contentView != null) {
                contentView.setVisibility(VISIBLE);
            }
            if (targetView != null) {
                targetView.setVisibility(GONE);
            }
        }
    }

    //任意需要显示的状态View
    public static class TargetViewStateChange implements StateChangeListener {
        private View view;

        public TargetViewStateChange(View view) {
            this.view = view;
        }

        @Override
        public void onStateChanged(StateRelativeLayout layout, View contentView, View targetView) {
            // Here targetView is the current target, which may be this same view left GONE by
            // DefaultStateChange; making it visible before setTargetView re-adds it is what shows
            // it again.
            if (targetView != null) {
                targetView.setVisibility(VISIBLE);
            }
            if (contentView != null) {
                contentView.setVisibility(GONE);
            }
            layout.setTargetView(view);
        }
    }

    public interface StateChangeListener {
        void onStateChanged(StateRelativeLayout layout, View contentView, View targetView);
    }
}
