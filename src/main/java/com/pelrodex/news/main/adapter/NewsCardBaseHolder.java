/*
 * Shared base for news card holders: it keeps the activity and the server time set by the adapter,
 * and offers helpers that subclasses call from bind. showDate labels a date header relative to the
 * server time. renderHotComments fills a layout with a hot comment row whose avatar and text share
 * one click listener and whose user name is a clickable span.
 */
package com.pelrodex.news.main.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.news.R;
import com.pelrodex.news.main.entity.NewsCardListBean;

import java.util.List;

public abstract class NewsCardBaseHolder extends RecyclerView.ViewHolder {

    private View.OnClickListener clickListener;
    /**
     * Reference time for showDate; it stays 0 until setServerTime is called, which the adapter
     * does right after creating the holder.
     */
    private long serverTime;
    protected Activity activity;

    public NewsCardBaseHolder(@NonNull View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        initClickListener();
    }

    private void initClickListener() {
        clickListener = new NewsCardCommentClickListener(this);
    }

    public abstract void bind(int position, NewsCardListBean bean);

    public void setServerTime(long time) {
        this.serverTime = time;
    }

    protected void showDate(long recommendDate, int position) {
        String dateStr;
        String weekStr;
        // The day gap to the server time picks the label: 0 gives "today", 1 gives "yesterday",
        // other values below 7 (negatives included) give the weekday name, and 7 or more give no
        // label.
        int index = DateUtils.dayDifference(serverTime, recommendDate);
        if(index == 0) { //今天
            dateStr = DateUtils.formatMonthDay(recommendDate);
            weekStr = "今天";
        } else if(index == 1) { //昨天
            dateStr = DateUtils.formatMonthDay(recommendDate);
            weekStr = "昨天";
        } else if(index < 7) {
            // Only this call scales the date by 1000; the other DateUtils calls get it unscaled.
            weekStr = DateUtils.getWeekdayName(recommendDate * 1000);
            dateStr = DateUtils.formatMonthDay(recommendDate);
        } else if(index >= 7) {
            weekStr = "";
            dateStr = DateUtils.formatMonthDay(recommendDate);
        } else {
            weekStr = "";
            dateStr = DateUtils.formatChineseDate(recommendDate);
        }
        // Holders whose layout lacks the header views get nothing; the views exist only once the
        // date stub has been inflated.
        TextView weekText = itemView.findViewById(R.id.header_week);
        if (weekText == null)
            return;
        TextView dateText = itemView.findViewById(R.id.header_date);
        if (dateText == null)
            return;
        // With no label, the month and day move into the week view and the date view is cleared.
        if (TextUtils.isEmpty(weekStr)) {
            weekText.setText(dateStr);
            dateText.setText("");
        } else {
            weekText.setText(weekStr);
            dateText.setText(dateStr);
        }
    }

    protected void renderHotComments(LinearLayout layout, List<NewsCardListBean.NewsCardHotCommentBean> list) {
        if(list == null || list.isEmpty()) {
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
            return;
        }
        int margin = ScreenUtil2.dpToPx(5.0F, activity);
        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        int size = list.size();
        // At most one comment is shown: length is the smaller of size and 1, so only the first
        // entry is read.
        int length = size > 1 ? 1 : size;
        for (int i = length - 1; i >= 0; i--) {
            NewsCardListBean.NewsCardHotCommentBean item = list.get(i);
            // Null and blacked comments are skipped; if that leaves no rows, the layout is hidden
            // below.
            if(item == null || item.isIs_blacked()) {
                continue;
            }
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = LayoutInflater.from(activity).inflate(R.layout.news_layout_hot_comment, null, false);
            if(i > 0) {
                ((LinearLayout.LayoutParams) params).topMargin = margin;
            }
            view.setLayoutParams(params);
            ImageView headerView = view.findViewById(R.id.news_comment_header);
            TextView commentText = view.findViewById(R.id.news_hot_comment);
            commentText.setMovementMethod(new LinkMovementMethod());
            headerView.setOnClickListener(clickListener);
            String url = item.getAvatar_url();
            if(!TextUtils.isEmpty(url)) {
                Glide.with(activity).load(url).into(headerView);
            }
            String userName = item.getUser_name();
            String comment = item.getContent();
            String userId = item.getUser_id();
            SpannableStringBuilder s;
            if(!TextUtils.isEmpty(userName)) {
                s = new SpannableStringBuilder(userName);
                s.append("：");
                s.append(comment);
                // The span covers the user name plus the full-width colon, so tapping either one
                // triggers the span built for that user id.
                s.setSpan(new NewsCardUserClickListener(this, activity, userId), 0, userName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                commentText.setText(s);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.t_5));
                s.setSpan(colorSpan, 0, userName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                commentText.setText(comment);
            }
            // The tags give the shared click listener the user id for the avatar and the comment
            // id for the text.
            headerView.setTag(R.id.tag_first, userId);
            commentText.setTag(R.id.tag_first, item.getId());
            commentText.setOnClickListener(clickListener);
            layout.addView(view);
        }
        if(layout.getChildCount() == 0) {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Empty hook; none of the holders here override it.
     */
    protected void onTextBound(String content) {
    }
}
