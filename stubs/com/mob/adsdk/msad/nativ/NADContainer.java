/* Stand-in for the Mob ad SDK (its class is not in the tree): the frame an ad is shown in; it passes touches
 * and its window state to its listeners. */
package com.mob.adsdk.msad.nativ;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.mob.adsdk.widget.ViewDispatchTouchListener;

public class NADContainer extends FrameLayout {
    private ViewDispatchTouchListener touchListener;
    private ViewStatusListener statusListener;

    public NADContainer(Context context) {
        super(context);
    }

    public void setDispatchTouchListener(ViewDispatchTouchListener listener) {
        touchListener = listener;
    }

    public void setViewStatusListener(ViewStatusListener listener) {
        statusListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.onDispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (statusListener != null) {
            statusListener.onAttachToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (statusListener != null) {
            statusListener.onDetachFromWindow();
            statusListener.onDestroyedFromWindow();
        }
    }

    public interface ViewStatusListener {
        void onAttachToWindow();

        void onDetachFromWindow();

        void onDestroyedFromWindow();
    }
}
