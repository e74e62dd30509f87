/*
 * Shows and hides the soft keyboard for a view, and watches an activity's window layout to report
 * keyboard show and hide changes. showKeyboard and hideKeyboard go through InputMethodManager.
 * attach instead infers the keyboard from the visible display frame on each global layout.
 */
package com.pelrodex.base.util.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示、隐藏，以及键盘弹出/收起的监听。
 */
public class KeyboardUtil {

    public interface KeyboardListener {
        void onKeyboardShowing(boolean isShowing);
    }

    public static void showKeyboard(View view) {
        // showSoftInput only works for a view that has focus, so focus is requested first.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a soft request; the input method may ignore it.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token is enough to close the keyboard, whichever view in that window
            // holds focus.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Same as hideKeyboard.
     */
    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    /**
     * 监听 activity 的软键盘：可见区域比根布局矮出屏幕高度的 1/4 以上即认为键盘弹出。
     * 键盘弹出时收起面板 panel；状态变化时通知 listener（可为 null）。
     */
    public static void attach(Activity activity, View panel, KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // One flag per attach call, starting as false, so nothing is reported until the
            // keyboard first appears.
            private boolean showing;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int height = root.getHeight();
                // Example: with height 1920 and visible.bottom 1000, the gap of 920 exceeds 480,
                // so the keyboard counts as shown. A height of 0 before layout always counts as
                // hidden.
                boolean nowShowing = height > 0 && height - visible.bottom > height / 4;
                // Global layout fires often; only real changes pass, so the panel and listener
                // hear each transition once.
                if (nowShowing == showing) {
                    return;
                }
                showing = nowShowing;
                if (showing && panel != null) {
                    panel.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onKeyboardShowing(showing);
                }
            }
        });
    }
}
