/*
 * A RelativeLayout that switches between its own content and one replaceable overlay, the target
 * view. setStateChangeListener records the chosen handler and moves the old one to previousState.
 * applyState posts a Runnable that calls the handler with the content view, found lazily from the
 * children, and the current target. ViewStateHandler hides the content and swaps its own view in
 * as the target, while DefaultStateHandler shows the content and hides the target.
 */
package com.evvenix.lol.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class StateRelativeLayout extends RelativeLayout
{
    private static final String TAG = StateRelativeLayout.class.getSimpleName();
    public static final int STATE_DEFAULT = 0;

    public interface StateChangeListener
    {
        void onStateChanged(StateRelativeLayout layout, View contentView, View targetView);
    }

    public static class ViewStateHandler implements StateChangeListener
    {
        private View view;

        public ViewStateHandler(View view)
        {
            this.view = view;
        }

        @Override
        public void onStateChanged(StateRelativeLayout layout, View contentView, View targetView)
        {
            // This re-shows the current target, which DefaultStateHandler may have set GONE, so a
            // view that is re-added as the target is not left hidden.
            if (targetView != null)
            {
                targetView.setVisibility(View.VISIBLE);
            }
            if (contentView != null)
            {
                contentView.setVisibility(View.GONE);
            }
            // The swap comes after the visibility changes, so targetView above is still the
            // previous target when this runs.
            layout.setTargetView(view);
        }
    }

    public static class DefaultStateHandler implements StateChangeListener
    {
        @Override
        public void onStateChanged(StateRelativeLayout layout, View contentView, View targetView)
        {
            if (contentView != null)
            {
                contentView.setVisibility(View.VISIBLE);
            }
            if (targetView != null)
            {
                targetView.setVisibility(View.GONE);
            }
        }
    }

    private View contentView;
    private View targetView;

    private RelativeLayout contentWrapper;

    private StateChangeListener previousState;
    private StateChangeListener currentState;

    public StateRelativeLayout(Context context)
    {
        super(context);
        initView(context, null, -1);
    }

    public StateRelativeLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context, attrs, -1);
    }

    public StateRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle)
    {
        contentWrapper = new RelativeLayout(getContext());
    }

    /**
     * The result is cached after the first lookup. With no children it returns null, which both
     * handlers check for. It first runs inside the posted Runnable, before a handler adds any
     * target, so only the original children are treated as content.
     */
    private View getContentView()
    {
        if (this.contentView != null)
        {
            return this.contentView;
        }

        int childCount = getChildCount();
        if (childCount == 1)
        {
            this.contentView = getChildAt(0);
        }
        else if (childCount > 1)
        { // 用RelativeLayout将其包裹
            contentWrapper.removeAllViews();
            contentWrapper.setLayoutParams(getLayoutParams());
            List<View> children = new ArrayList<View>();
            for (int i = 0; i < childCount; i++)
            {
                children.add(getChildAt(i));
            }
            removeAllViews();
            for (View child : children)
            {
                contentWrapper.addView(child);
            }
            this.contentView = contentWrapper;
            addView(this.contentView);
        }

        return this.contentView;
    }

    public void setTargetView(View targetView)
    {
        // The new target is added with this layout's own layout params, and the field is updated
        // last.
        removeView(this.targetView);
        addView(targetView, getLayoutParams());
        this.targetView = targetView;
    }

    public void setStateChangeListener(StateChangeListener listener)
    {
        // Each call shifts the current handler to previous, even when the new handler is null.
        this.previousState = this.currentState;
        this.currentState = listener;
    }

    public StateChangeListener getOldState()
    {
        return this.previousState;
    }

    public void applyState()
    {
        if (currentState == null)
        {
            return;
        }

        Log.d(TAG, "切换状态:" + currentState);
        // The Runnable reads currentState when it runs, not when it is posted, so several quick
        // applyState calls each run the newest handler.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                StateChangeListener state = currentState;
                if (state == null)
                {
                    return;
                }
                state.onStateChanged(StateRelativeLayout.this, getContentView(), targetView);
            }
        });
    }

}
