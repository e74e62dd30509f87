/*
 * Binds one submission notice per list row: the icon resource given at construction, a short
 * creation time, HTML content parsed into styled text, and an optional underlined link line. When
 * the first event has type "copy", its value is marked in the content with a TagCopySpan. Taps on
 * the link line go to BaseQuickAdapter's item-child click listener.
 */
package com.pelrodex.user.mine.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.entity.SubmissionNoticeBean;

import java.util.List;

public class ArticleRemindAdapter extends BaseQuickAdapter<SubmissionNoticeBean, BaseViewHolder> {
    Context context;
    private ArticleRemindListener listener;
    private int iconResId;

    public ArticleRemindAdapter(int layoutResId, List<SubmissionNoticeBean> datas, Context context, ArticleRemindListener listener, int iconResId) {
        super(layoutResId, datas);
        this.context = context;
        this.listener = listener;
        this.iconResId = iconResId;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SubmissionNoticeBean item) {
        ImageView icon = (ImageView) baseViewHolder.getView(R.id.icon);
        TextView msgTime = (TextView) baseViewHolder.getView(R.id.msg_time);
        TextView msgContent = (TextView) baseViewHolder.getView(R.id.msg_content);
        TextView msgLink = (TextView) baseViewHolder.getView(R.id.msg_link);
        icon.setBackgroundResource(iconResId);
        msgTime.setText(DateUtils.formatTimestampShort(item.getCreate_time()));
        // The parsed HTML is cast to SpannableStringBuilder so that a span can be added to it in
        // place below.
        SpannableStringBuilder ssb = (SpannableStringBuilder) Html.fromHtml(item.getContent());
        try {
            if (item.getEvent() != null && item.getEvent().size() > 0 && "copy".equals(item.getEvent().get(0).getType())) {
                TagCopySpan tagCopySpan = new TagCopySpan(this, item);
                // Only the first occurrence of the first event's value is marked. For text "Code
                // AB12 ready" and value "AB12", start is 5 and the span covers 5 to 9. If the
                // value is absent, indexOf gives -1, setSpan throws, and the catch leaves the text
                // unmarked.
                int start = ssb.toString().indexOf(item.getEvent().get(0).getValue());
                ssb.setSpan(tagCopySpan, start, start + item.getEvent().get(0).getValue().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // LinkMovementMethod is what lets clickable spans in the content receive taps.
        msgContent.setMovementMethod(LinkMovementMethod.getInstance());
        msgContent.setText(ssb);
        if (TextUtils.isEmpty(item.getTarget_content())) {
            msgLink.setVisibility(View.GONE);
        } else {
            msgLink.setVisibility(View.VISIBLE);
            msgLink.setText(item.getTarget_content());
            // setFlags replaces every paint flag with underline alone, so anti-aliasing has to be
            // switched back on next.
            msgLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            msgLink.getPaint().setAntiAlias(true);// 抗锯齿
        }
        baseViewHolder.addOnClickListener(R.id.msg_link);
    }

    public interface ArticleRemindListener {
    }
}
