/*
 * Touch listener for the chat input: when a touch lifts while the media panel is open, it closes
 * the panel and gives focus and the soft keyboard to the text input.
 */
package com.pelrodex.user.setting.activity;

import com.pelrodex.base.util.keyboard.KeyboardUtil;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;


class ChatTouchHideKeyboardListener implements View.OnTouchListener {
    final FeedBackChatActivity feedBackChatActivity;

    ChatTouchHideKeyboardListener(FeedBackChatActivity activity) {
        this.feedBackChatActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int visibility;
        // Reacts only on ACTION_UP, so a single tap switches once, not on every down and move
        // event.
        if (event.getAction() == MotionEvent.ACTION_UP && this.feedBackChatActivity.mediaLayout != null) {
            visibility = this.feedBackChatActivity.mediaLayout.getVisibility();
            if (visibility == View.VISIBLE) {
                this.feedBackChatActivity.mediaLayout.setVisibility(View.GONE);
                // Focus is requested before showing the keyboard, because the keyboard attaches to
                // the focused input.
                this.feedBackChatActivity.focusInput();
                KeyboardUtil.showKeyboard(this.feedBackChatActivity.inputEdit);
            }
        }

        // Logs every action code, including those not handled above.
        Log.e("MotionEvent", "" + event.getAction());
        // Not consuming the event leaves the EditText's own cursor and focus handling intact.
        return false;
    }
}
