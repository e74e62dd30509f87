/*
 * Turns touches on a vertical index bar into one of 26 letter slots and posts the slot index to a
 * handler as the message's what field. It posts -1 when the finger lifts or when the touch falls
 * outside the slotted range. setContainer must be called first, because without a container
 * touches are not handled. The container's height, minus this bar's own top and bottom padding, is
 * split into the slots.
 */
package com.evvenix.lol.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class QuickAlphabeticBar extends ImageButton {
    public Context mcontext;
    public ViewGroup mcontainer;
    public Handler mhandler;
    public float alpabeticHeight;
    public int viewTop, viewButtom, viewHeight;

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickAlphabeticBar(Context context) {
        super(context);
    }

    public void setHandler(Handler hander) {
        this.mhandler = hander;
    }

    public void setContainer(ViewGroup container) {
        this.mcontainer = container;
        initial();
    }

    /**
     * Padding is captured when setContainer runs, so later padding changes are not seen until it
     * runs again.
     */
    public void initial() {
        viewTop = this.getPaddingTop();
        viewButtom = this.getPaddingBottom();
    }

    public int getAlphabeticPostion(float y) {
        int alphabeticPostion = -1;

        if (null == mcontainer) {
            return alphabeticPostion;
        }

        if (y < viewTop || y > mcontainer.getHeight() - viewButtom) {
            return alphabeticPostion;
        }

        // For example, a container height of 520 with 10 px of padding on each side gives slots of
        // 500 / 26 ≈ 19.23 px, so y = 110 maps to slot 5; the min keeps y = 510 at slot 25 instead
        // of 26.
        alpabeticHeight = (mcontainer.getHeight() - viewTop - viewButtom) / 26f;
        alphabeticPostion = Math.min((int) ((y - viewTop) / alpabeticHeight), 25);

        return alphabeticPostion;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null == mcontainer) {
            return false;
        }

        Message msg = new Message();

        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            int aplabeticBarPostion = getAlphabeticPostion(event.getY());
            msg.what = aplabeticBarPostion;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            msg.what = -1;
        }
        // The message goes to the handler set through setHandler, and the base touch handling
        // still runs afterwards.
        msg.setTarget(mhandler);
        msg.sendToTarget();

        return super.onTouchEvent(event);
    }

}
