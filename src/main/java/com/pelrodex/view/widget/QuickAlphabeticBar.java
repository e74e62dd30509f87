/*
 * Touch strip that maps a finger's vertical position to one of 26 equal bands and posts the band
 * index, or -1, as a Message to a supplied Handler. setContainer must be called first: it records
 * the container whose height defines the bands and copies this view's own padding.
 */
package com.pelrodex.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class QuickAlphabeticBar extends ImageButton {

    public Handler handler = null;
    public float letterHeight = 0f;
    public int paddingBottom = 0;
    public int paddingTop = 0;
    //当前所在的容器
    public ViewGroup container = null;

    public QuickAlphabeticBar(Context context) {
        super(context);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 根据y坐标，获得指定的字母位置
     * @param y
     */
    public int getIndexForY(float y) {
        if(container == null) {
            return -1;
        }
        if(y < paddingTop || y > (container.getHeight() - paddingBottom)) {
            return -1;
        }
        // For example, a container height of 560 with 20 px padding at each end gives 20 px bands.
        // y 65 maps to band 2, while y 540 (the bottom edge) would give 26 and is clamped to 25.
        letterHeight = (container.getHeight() - paddingTop - paddingBottom) / 26f;
        return Math.min(25, (int)((y - paddingTop) / letterHeight));
    }

    /**
     * Call this again if the padding changes after setContainer, because getIndexForY reads only
     * these copies.
     */
    public void updatePadding() {
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(container == null) {
            return false;
        }
        Message message = new Message();
        final int action = event.getAction();
        final float y = event.getY();
        if(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            message.what = getIndexForY(y);
        } else {
            // Up, cancel and any other action send -1.
            message.what = -1;
        }
        // A new message is sent for every event, even when the index is unchanged. The handler
        // must be set before touches arrive, because sendToTarget delivers through it.
        message.setTarget(handler);
        message.sendToTarget();
        return super.onTouchEvent(event);
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
        updatePadding();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

}
