/* Stand-in for Android-PullToRefresh (handmark, not served here): a vertical layout around one refreshable view; pulled
   down while that view is at its top, it follows the finger and, let go far enough down, calls the OnRefreshListener. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends android.view.View> extends LinearLayout {
    public interface OnRefreshListener<V extends android.view.View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private OnRefreshListener<T> refreshListener;
    private float downY;
    private boolean pulling;

    protected PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        float dy = e.getY() - downY;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                pulling = !refreshableView.canScrollVertically(-1);
                break;
            case MotionEvent.ACTION_MOVE:
                if (pulling) refreshableView.setTranslationY(Math.max(dy, 0) / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    // The view springs back at once and no header is shown. The library holds a
                    // loading header in place until onRefreshComplete() is called.
                    refreshableView.animate().translationY(0);
                    if (dy / 2 > 60 * getResources().getDisplayMetrics().density && refreshListener != null) refreshListener.onRefresh(this);
                }
                pulling = false;
                break;
        }
        return super.dispatchTouchEvent(e);
    }
}
