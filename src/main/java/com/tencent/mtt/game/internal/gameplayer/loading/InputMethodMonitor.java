/*
 * Watches global layouts of one view and treats the window's visible height falling more than 200
 * px below the view's height as the soft keyboard being shown. It reports only transitions between
 * shown and hidden, as onShow or onHide calls posted to a main-looper handler. It registers itself
 * as a layout listener in the constructor and never removes itself.
 */
package com.tencent.mtt.game.internal.gameplayer.loading;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.tencent.mtt.game.base.d.GameLogHelper;

/**
 * 监听系统输入法是否呼出
 * */
public class InputMethodMonitor implements Handler.Callback , ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Reused on every layout pass to avoid allocating; if getWindowVisibleDisplayFrame throws, its
     * previous contents are used.
     */
    private Rect visibleFrame = new Rect();

    private View view;

    private InputMethodListener listener;

    private Handler handler;

    /**
     * Pixels of height the visible frame must lose before the keyboard counts as shown.
     */
    private int threshold = 200;

    private boolean keyboardShown;
    /**
     * Starts at -1 so the first layout with a non-negative visible height is always evaluated.
     */
    private int lastVisibleHeight = -1;

    public InputMethodMonitor(View view, InputMethodListener l)
    {
        this.view = view;
        this.handler = new Handler(Looper.getMainLooper(),this);
        this.listener = l;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what)
        {
            case ON_SHOW:
                if(listener != null)
                    listener.onShow();
                break;
            case ON_HIDE:
                if(listener != null)
                    listener.onHide();
                return true;
        }
        return false;
    }


    @Override
    public void onGlobalLayout()
    {
        GameLogHelper.logEvent("QBGameInputMethodMonitor", "onGlobalLayout");
        try
        {
            view.getWindowVisibleDisplayFrame(visibleFrame);
        }
        catch (SecurityException e)
        {
            Log.d("InputMethodStatusMonitor:", "getWindowVisibleDisplayFrame failed !");
            e.printStackTrace();
        }
        int visibleHeight = visibleFrame.bottom - visibleFrame.top;
        // Skips layout passes where the visible height has not changed, since nothing can have
        // changed state.
        if (visibleHeight < 0 || lastVisibleHeight == visibleHeight)
            return;
        int screenHeight = view.getHeight();
        if (screenHeight <= 0)
            return;
        // Example: a view 1920 px tall with a visible frame of 1100 px gives diff 820, which is
        // above 200, so the keyboard counts as shown.
        int diff = screenHeight - visibleHeight;
        if (diff > threshold)
        {
            // The keyboardShown flag means repeated layouts with the keyboard up post only one
            // onShow, and the same holds for onHide.
            if(!keyboardShown)
            {
                keyboardShown = true;
                handler.removeMessages(ON_SHOW);
                handler.sendEmptyMessage(ON_SHOW);
            }
        } else
        {
            if(keyboardShown)
            {
                keyboardShown = false;
                handler.removeMessages(ON_HIDE);
                handler.sendEmptyMessage(ON_HIDE);
            }
        }
        lastVisibleHeight = visibleHeight;
    }

    private static final int ON_SHOW = 1;
    private static final int ON_HIDE = 2;

    public interface InputMethodListener
    {
        void onShow();
        void onHide();
    }


}
