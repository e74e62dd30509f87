package com.pelrodex.user.loltask.widget.zoomimage;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.davemorrissey.labs.subscaleview.ImageSource;

/**
 * The HD image of the image viewer: a SubsamplingScaleImageView shown from a file path, whose long
 * press goes through ScaleLongPressCallback. Until its image is ready it takes touches (such as the
 * tap that closes the viewer) only when setHandleEventBeforeReady(true) was called.
 */
public class ScaleImageView extends SubsamplingScaleImageView {

    private boolean handleEventBeforeReady;

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context) {
        super(context);
    }

    @Override
    Handler.Callback longPressCallback() {
        return new ScaleLongPressCallback(this);
    }

    @Override
    Runnable refreshTask() {
        return new LongPressRunnable(this);
    }

    public void setHandleEventBeforeReady(boolean handleEventBeforeReady) {
        this.handleEventBeforeReady = handleEventBeforeReady;
    }

    /** path: a file path or URI. */
    public void setImageUri(String path) {
        setImage(ImageSource.uri(path));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isReady() && !handleEventBeforeReady) {
            return false;
        }
        return super.onTouchEvent(event);
    }
}
