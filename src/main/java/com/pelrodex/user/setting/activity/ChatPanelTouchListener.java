/*
 * Touch listener for the chat panel: any touch hides the soft keyboard and, if the media panel is
 * open, collapses it and restores the media button's icon.
 */
package com.pelrodex.user.setting.activity;

import com.pelrodex.base.util.keyboard.KeyboardUtil;
import android.view.MotionEvent;
import android.view.View;

import com.pelrodex.user.R;

class ChatPanelTouchListener implements View.OnTouchListener {
    final FeedBackChatActivity feedBackChatActivity;

    ChatPanelTouchListener(FeedBackChatActivity activity) {
        this.feedBackChatActivity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs on every touch event, not only ACTION_DOWN, so repeated move events call it again.
        KeyboardUtil.hideKeyboard(feedBackChatActivity.inputEdit);
        if (feedBackChatActivity.mediaLayout.getVisibility() == View.VISIBLE) {
            feedBackChatActivity.mediaLayout.setVisibility(View.GONE);
            // Resets the button icon so it matches the collapsed panel state.
            feedBackChatActivity.mediaButton.setImageResource(R.drawable.global_bottom_tool_more_d);
        }

       // Returning false leaves the event unconsumed, so the view's own scrolling and clicks still
       // work.
       return false;
    }
}
