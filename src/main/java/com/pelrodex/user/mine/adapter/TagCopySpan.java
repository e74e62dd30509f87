/*
 * Clickable tag text in a submission notice. It is coloured from the first event's colour string.
 * A tap copies the first event's value to the clipboard under the label coc_tag and shows a toast
 * that the tag was copied.
 */
package com.pelrodex.user.mine.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.mine.entity.SubmissionNoticeBean;

/**
 * 标签复制 ClickableSpan
 */
class TagCopySpan extends ClickableSpan {
    final ArticleRemindAdapter adapter;
    final SubmissionNoticeBean notice;

    TagCopySpan(ArticleRemindAdapter articleRemindAdapter, SubmissionNoticeBean submissionNoticeBean) {
        this.adapter = articleRemindAdapter;
        this.notice = submissionNoticeBean;
    }

    @Override
    public void onClick(View widget) {
        ClipboardManager cmb = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only event 0 is used; the notice must have at least one event, or get(0) throws.
        ClipData mClipData = ClipData.newPlainText("coc_tag", notice.getEvent().get(0).getValue());
        cmb.setPrimaryClip(mClipData);
        ToastUtil.showToast("标签复制成功");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for formats it does not recognise.
        ds.setColor(Color.parseColor(notice.getEvent().get(0).getColor()));
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
