/*
 * Forwards single taps and rightward flings from a GestureDetector to the OnScrollListener, if one
 * is set.
 */
package com.evvenix.lol.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Gesture listener that reports single taps and right swipes. */
public class GlobalGestureListener extends GestureDetector.SimpleOnGestureListener {
    private OnScrollListener mOnScrollListener;

    public interface OnScrollListener {
        void SrcollRight();

        void SingleTapUp();
    }

    public interface ScrollInterface {
        void OnSingleTapUp();

        void onSChanged(int l, int t, int oldl, int oldt);
    }

    public void setmOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (mOnScrollListener != null) {
            mOnScrollListener.SingleTapUp();
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling counts as rightward when its rightward distance beats its vertical distance:
        // from (100,200) to (250,230), 150 is greater than 30. Leftward flings never fire. The e1
        // check guards against the detector passing null.
        if (mOnScrollListener != null && e1 != null && e2.getX() - e1.getX() > Math.abs(e2.getY() - e1.getY())) {
            mOnScrollListener.SrcollRight();
        }
        return false;
    }
}
