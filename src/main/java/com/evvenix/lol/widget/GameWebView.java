/*
 * A WebView that reports scroll position changes and the start and end of gesture-driven scrolls
 * to one optional ScrollListener. Each touch goes through an OnTouchListener into a
 * GestureDetector built on a GestureHelper, and the helper's callback relays onScrollStart and
 * onScrollEnd. onScrollChanged relays the new and old offsets. Every relay checks the listener for
 * null, so events before registration, or after it is cleared, are dropped.
 */
package com.evvenix.lol.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

public class GameWebView extends WebView
{

    private GestureHelper gestureHelper = new GestureHelper();
    private GestureDetector gestureDetector;

    public GameWebView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The callback reads the scrollListener field each time it fires, not a copy, so a
        // listener set after construction still gets these events.
        gestureHelper.setGestureCallback(new GestureHelper.GestureCallback()
        {

            @Override
            public void onScrollStart()
            {
                if (scrollListener != null)
                {
                    scrollListener.onScrollStart();
                }
            }

            @Override
            public void onScrollEnd()
            {
                if (scrollListener != null)
                {
                    scrollListener.onScrollEnd();
                }
            }

        });
        // The helper is passed as the detector's gesture listener, so it sees only the events that
        // the touch listener below feeds in.
        gestureDetector = new GestureDetector(context, gestureHelper);
        setLongClickable(true);
        setOnTouchListener(new OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // The detector's result becomes the touch listener's result, and an
                // OnTouchListener that returns true stops the WebView's own onTouchEvent from
                // getting that event.
                return gestureDetector.onTouchEvent(event);
            }

        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null)
        {
            scrollListener.onPositionChanged(l, t, oldl, oldt);
        }
    }

    public interface ScrollListener
    {
        void onPositionChanged(int l, int t, int oldl, int oldt);

        void onScrollStart();

        void onScrollEnd();
    }

    public ScrollListener scrollListener;

    /**
     * Passing null stops all three relays. The public field can also be assigned directly with the
     * same effect.
     */
    public void setOnCustomScroolChangeListener(ScrollListener scrollListener)
    {
        this.scrollListener = scrollListener;
    }

}
