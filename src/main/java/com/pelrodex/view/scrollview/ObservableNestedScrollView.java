/*
 * Reports scroll changes and a derived scroll state (0 idle, 1 dragging, 2 settling) to one
 * listener. A down event seen in onInterceptTouchEvent marks the view touched, and up or cancel in
 * onTouchEvent clears it. Each scroll change picks dragging or settling from that flag. Idle is
 * never set here: an 80 ms delayed message on a main-looper handler runs ScrollCheckCallback,
 * which sets it once the position stops changing with no finger down.
 */
package com.pelrodex.view.scrollview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Observable NestedScrollView.
 *
 */

public class ObservableNestedScrollView extends NestedScrollView {

    /**
     * Listener to receive scroll event info from {@link ObservableNestedScrollView}.
     */
    public interface OnScrollListener {

        /**
         * Called whenever the scroll position of a {@link ObservableNestedScrollView} changes.
         */
        void onScrolled(ObservableNestedScrollView nsv, boolean touched, int l, int t, int ol, int ot);

        /**
         * Called when {@link ObservableNestedScrollView}'s scroll state changes.
         */
        void onScrollStateChanged(ObservableNestedScrollView nsv, int state);
    }

    boolean touched = false;
    private OnScrollListener scrollListener;
    // 0: idle, 1: dragging, 2: settling
    private int scrollState = 0;
    /**
     * The callback holds a reference to this view and reads touched and scrollY from it when
     * message 1 arrives.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(),
            new ScrollCheckCallback(this));

    public ObservableNestedScrollView(Context context) {
        super(context);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * {@link #scheduleScrollCheck()}是为了保证松开手指后，做一下滑动状态的check。
     */
    final void scheduleScrollCheck() {
        // Dropping the pending check first keeps at most one queued, so each new scroll frame or
        // release pushes the check 80 ms later instead of stacking checks.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 80);
    }

    /**
     * 根据event的参数，判断用户是不是处于“touched”状态。
     */
    private void handleTouchDown(MotionEvent event) {
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            log("handleEvent, action = " + event.getAction());
            touched = true;
        }
    }

    /**
     * 根据event的参数，判断用户是不是处于“untouched”状态。
     */
    private void handleTouchUp(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:{
                log("handleEvent, action = " + event.getAction());
                touched = false;
                scheduleScrollCheck();
                break;
            }
        }
    }

    final void setScrollState(int state) {
        // Repeated states are ignored, so the listener hears only transitions even though
        // onScrollChanged calls this on every frame.
        if (scrollState != state) {
            log(String.format("---- onScrollStateChanged, state: %d --> %d", scrollState, state));
            scrollState = state;
            if (scrollListener != null)
                scrollListener.onScrollStateChanged(this, state);
        }
    }


    void log(String msg){};


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleTouchDown(ev);
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l,t,oldl,oldt);
        log(String.format("onScrollChanged, isTouched = %s, l: %d --> %d, t: %d --> %d",
                touched, oldl, l, oldt, t));
        if (touched) {
            setScrollState(1);
        } else {
            // After a release with a fling, for example, touched is false, so each frame sets
            // settling and reschedules the check; idle follows only once frames stop for longer
            // than the check delay.
            setScrollState(2);
            scheduleScrollCheck();
        }

        // Runs for every position change, and touched lets the listener tell finger drags apart
        // from flings or scrolls set in code.
        if (scrollListener != null)
            scrollListener.onScrolled(this, touched, l, t, oldl, oldt);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Clearing touched before super means scroll changes that follow the release count as
        // settling.
        handleTouchUp(ev);
        return super.onTouchEvent(ev);
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
