/*
 * Binds a time card: a title and a subtitle on a rounded background, recoloured on every bind,
 * plus the shared date header. `bind` stores the first topic's id and game alias in the
 * package-visible fields `topicId` and `gameAlias`. The click listener built from this holder can
 * reach these fields, and it handles taps on the whole item view.
 */
package com.pelrodex.news.main.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrodex.news.R;
import com.pelrodex.news.main.entity.NewsCardListBean;

import java.util.List;

/**
 * 时间卡
 */
public class NewsCardTimeHolder extends NewsCardBaseHolder {
    /**
     * Taken from the first topic on each bind; this field and the next keep old values when a card
     * has no usable topic.
     */
    String topicId;
    String gameAlias;
    private RelativeLayout contentLayout;
    private TextView titleView;
    private TextView descView;
    private Activity hostActivity;
    private ViewStub dateViewStub;
    private View topMarginView;
    private View.OnClickListener clickListener;

    public NewsCardTimeHolder(View itemView, Activity activity) {
        super(itemView, activity);
        createClickListener();
        hostActivity = activity;
        contentLayout = itemView.findViewById(R.id.rl_content);
        titleView = itemView.findViewById(R.id.tv_title);
        descView = itemView.findViewById(R.id.tv_desc);
        dateViewStub = itemView.findViewById(R.id.date_view_stub);
        topMarginView = itemView.findViewById(R.id.news_vote_top_margin);
        // The listener is created at the start of the constructor, so it is non-null when the
        // whole card is made clickable here.
        itemView.setOnClickListener(clickListener);
    }

    private void createClickListener() {
        // 点击卡片
        clickListener = new TimeCardDetailClickListener(this);
    }

    @Override
    public void bind(int position, NewsCardListBean newsCardListBean) {
        if (newsCardListBean == null) {
            return;
        }
        long startTime = newsCardListBean.getRecommend_date();
        if (startTime > 0) {
            dateViewStub.setVisibility(View.VISIBLE);
            topMarginView.setVisibility(View.GONE);
            showDate(startTime, position);
        } else {
            dateViewStub.setVisibility(View.GONE);
            topMarginView.setVisibility(View.VISIBLE);
        }
        // The layout's background must be a `GradientDrawable`, or this cast throws; it is
        // recoloured to `b_2` on every bind.
        GradientDrawable background = (GradientDrawable) contentLayout.getBackground();
        background.setColor(hostActivity.getResources().getColor(R.color.b_2));
        List<NewsCardListBean.NewsCardInfo> topics = newsCardListBean.getTopics();
        // With no topics, or a null first topic, the title and subtitle keep the previous card's
        // text.
        if (topics == null || topics.isEmpty()) {
            return;
        }
        NewsCardListBean.NewsCardInfo cardInfo = topics.get(0);
        if (cardInfo == null) {
            return;
        }
        topicId = cardInfo.getId();
        gameAlias = cardInfo.getGame_alias();
        // The title and subtitle come from the card itself, not from the topic.
        titleView.setText(newsCardListBean.getCard_title());
        descView.setText(newsCardListBean.getCard_sub_title());
    }
}
