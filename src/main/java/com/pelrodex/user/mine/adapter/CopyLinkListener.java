/*
 * Acts on a click according to the message type. textlink passes the link bean to the adapter's
 * onLinkClick; copyable copies part of the link's clipboard text and shows a toast; any other type
 * does nothing.
 */
package com.pelrodex.user.mine.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.mine.entity.LittleBabyMsgBean;

/**
 * 链接点击及复制监听器
 */
class CopyLinkListener implements View.OnClickListener {
    final LittleBabyAdapter adapter;
    final LittleBabyMsgBean message;

    CopyLinkListener(LittleBabyAdapter littleBabyAdapter, LittleBabyMsgBean littleBabyMsgBean) {
        this.adapter = littleBabyAdapter;
        this.message = littleBabyMsgBean;
    }

    @Override
    public void onClick(View v) {
        if ("textlink".equals(message.getType())) {
            adapter.listener.onLinkClick(message.getLink());
        } else if ("copyable".equals(message.getType())) {
            LittleBabyMsgBean.LinkBean link = message.getLink();
            String clipboard;
            // Any exception, such as a null link or text without a full-width colon leaving
            // split[1] out of range, is caught and logged, and nothing is copied.
            try {
                clipboard = link.getClipboard();
                if (!TextUtils.isEmpty(clipboard)) {
                    // Splits on the full-width colon "：". The part before names the item in the
                    // toast and the part after is copied. For example, "Code：X1" copies "X1" and
                    // shows the toast "Code已复制".
                    String[] split = clipboard.split("：");
                    ClipboardManager cmb = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText(null, split[1]);
                    cmb.setPrimaryClip(mClipData);
                    ToastUtil.showToast(split[0] + "已复制");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
