/*
 * Switches between an input view and a panel that shares its space with the soft keyboard. Both
 * attach overloads set click handlers that route through showPanel and showInput, and both call
 * bindFocusView so that touching the input closes the panel. The panel's visibility is the only
 * state: each click reads it to decide which way to switch, and the listener hears every change.
 */
package com.pelrodex.base.util.keyboard;

import android.view.MotionEvent;
import android.view.View;

/**
 * 输入框与面板（表情等）之间的切换：面板打开时收起键盘，回到输入时收起面板、弹出键盘。
 */
public class KeyboardBinder {

    /** 面板打开（active 为 true）或收起时回调 */
    public interface PanelListener {
        /**
         * active is true once the panel is visible and false once it is hidden and the keyboard is
         * requested.
         */
        void onSwitch(View panel, boolean active);
    }

    /** 面板里的一页及切换到它的按钮 */
    public static class PanelItem {
        /**
         * The page shown inside the panel; sibling pages are set to GONE when this one opens.
         */
        final View content;
        /**
         * Receives the click listener; any listener it already had is replaced.
         */
        final View trigger;

        public PanelItem(View content, View trigger) {
            this.content = content;
            this.trigger = trigger;
        }
    }

    /** 点 switchView 在面板和键盘之间切换；点输入框时收起面板 */
    public static void attach(View panel, View switchView, View focusView, PanelListener listener) {
        // The panel's current visibility decides the direction, so the button toggles and keeps no
        // flag of its own.
        switchView.setOnClickListener(v -> {
            if (panel.getVisibility() == View.VISIBLE) {
                showInput(panel, focusView, listener);
            } else {
                showPanel(panel, focusView, listener);
            }
        });
        bindFocusView(panel, focusView, listener);
    }

    /** 每个 item 的按钮打开面板里对应的一页；再点同一按钮回到键盘 */
    public static void attach(View panel, View focusView, PanelListener listener, PanelItem... items) {
        for (PanelItem item : items) {
            item.trigger.setOnClickListener(v -> {
                // Only a second tap on the page that is already open goes back to the keyboard; a
                // tap on another item's button switches pages and keeps the panel open.
                if (panel.getVisibility() == View.VISIBLE && item.content.getVisibility() == View.VISIBLE) {
                    showInput(panel, focusView, listener);
                    return;
                }
                for (PanelItem other : items) {
                    // Shows exactly one page, comparing by identity, before the panel is made
                    // visible.
                    other.content.setVisibility(other == item ? View.VISIBLE : View.GONE);
                }
                showPanel(panel, focusView, listener);
            });
        }
        bindFocusView(panel, focusView, listener);
    }

    private static void bindFocusView(View panel, View focusView, PanelListener listener) {
        // Replaces any existing touch listener on focusView.
        focusView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && panel.getVisibility() == View.VISIBLE) {
                showInput(panel, focusView, listener);
            }
            // Returning false lets the touch go on to the view, so it still gets focus and places
            // the cursor.
            return false;
        });
    }

    private static void showPanel(View panel, View focusView, PanelListener listener) {
        // The keyboard is hidden before the panel is shown, so the two do not both take space in
        // the same layout pass.
        KeyboardUtil.hideKeyboard(focusView);
        panel.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onSwitch(panel, true);
        }
    }

    private static void showInput(View panel, View focusView, PanelListener listener) {
        // The panel is hidden first so that space is free when the keyboard opens; the listener
        // runs between these steps.
        panel.setVisibility(View.GONE);
        if (listener != null) {
            listener.onSwitch(panel, false);
        }
        KeyboardUtil.showKeyboard(focusView);
    }
}
