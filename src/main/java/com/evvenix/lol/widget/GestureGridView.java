/*
 * A GridView that routes its touches through a GestureDetector built on a GlobalGestureListener.
 * It reports single tap-ups and scroll offset changes to the one ScrollInterface registered
 * through setOnCustomScroolChangeListener. Nothing is reported until that interface is set, and
 * the right-scroll callback does nothing here.
 */
package com.evvenix.lol.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

public class GestureGridView extends GridView {
    private GestureDetector mDetector;
    private GlobalGestureListener mGlobalGestureListener = new GlobalGestureListener();
    public GlobalGestureListener.ScrollInterface mScrollInterface;

    public GestureGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGlobalGestureListener.setmOnScrollListener(new GlobalGestureListener.OnScrollListener() {


            @Override
            public void SrcollRight() {

            }

            @Override
            public void SingleTapUp() {
                // Tap-ups are dropped while no ScrollInterface is registered.
                if (mScrollInterface != null) {
                    mScrollInterface.OnSingleTapUp();
                }
            }
        });
        mDetector = new GestureDetector(context, mGlobalGestureListener);
        //must set true for long press detect
        this.setLongClickable(true);
        // Every touch goes to the detector, and its return value decides whether the event is
        // consumed; when it returns false the GridView's own touch handling still runs.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector.onTouchEvent(event);
            }
        });
    }


    /**
     * Forwards the new and old scroll offsets after the GridView has processed the change.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollInterface != null) {
            mScrollInterface.onSChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops both tap and scroll reports.
     */
    public void setOnCustomScroolChangeListener(GlobalGestureListener.ScrollInterface scrollInterface) {
        this.mScrollInterface = scrollInterface;
    }
}
