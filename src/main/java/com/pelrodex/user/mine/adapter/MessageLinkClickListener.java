/*
 * Sends one sub-entry's link to the LittleBabyAdapter listener's onLinkClick. The sub-entry is
 * picked from the message's data list by the index fixed at construction.
 */
package com.pelrodex.user.mine.adapter;

import android.view.View;

import com.pelrodex.user.mine.entity.LittleBabyMsgBean;

/**
 * 消息条目链接点击监听器
 */
class MessageLinkClickListener implements View.OnClickListener {
    final LittleBabyAdapter adapter;
    final LittleBabyMsgBean message;
    final int index;

    MessageLinkClickListener(LittleBabyAdapter littleBabyAdapter, LittleBabyMsgBean littleBabyMsgBean, int index) {
        this.adapter = littleBabyAdapter;
        this.message = littleBabyMsgBean;
        // index must lie within message.getData() at click time, or get throws.
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onLinkClick(message.getData().get(index).getLink());
    }
}
