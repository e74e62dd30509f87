package com.pelrodex.user.loltask.widget.zoomimage;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * The zooming image view of the served subsampling-scale-image-view library, with its long press
 * handled here: a finger held still for the long-press timeout sends message 1 to the callback of
 * longPressCallback(), which hands the press to longClickListener. Once an image has loaded the view
 * is redrawn through refreshTask().
 */
public class SubsamplingScaleImageView extends com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView {

    OnLongClickListener longClickListener;
    int touchCount;
    private final Handler longPressHandler;
    private float downX;
    private float downY;

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        longPressHandler = new Handler(longPressCallback());
    }

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    Handler.Callback longPressCallback() {
        return new SubsamplingLongPressCallback(this);
    }

    Runnable refreshTask() {
        return new SubsamplingLongPressRunnable(this);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        longClickListener = listener;
    }

    /** The long press reaches the listener. */
    void onLongPress(OnLongClickListener listener) {
        listener.onLongClick(this);
    }

    /** Drops a long-press message that has not come due yet. */
    void endLongPress(MotionEvent event) {
        longPressHandler.removeMessages(1);
    }

    void refresh() {
        invalidate();
    }

    @Override
    protected void onImageLoaded() {
        super.onImageLoaded();
        post(refreshTask());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchCount = 1;
                downX = event.getX();
                downY = event.getY();
                if (longClickListener != null) {
                    longPressHandler.sendEmptyMessageDelayed(1, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchCount = event.getPointerCount();
                endLongPress(event);
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                    endLongPress(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchCount = 0;
                endLongPress(event);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
