/*
 * Renders an attention card: an optional date header and up to three topic strips taken in
 * rotation from the entry's topics. bind sets the header and the topic list, then calls
 * renderTopics. renderTopics rebuilds the strips starting at topicIndex, which carries over
 * between calls, so each later rendering continues where the last one stopped. One click listener
 * serves both the strips and the refresh label.
 */
package com.pelrodex.news.main.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.news.R;
import com.pelrodex.news.main.entity.NewsCardListBean;

import java.util.List;

public class NewsCardAttentionHolder extends NewsCardBaseHolder {

    private int itemMargin;
    private LinearLayout contentLayout;
    /**
     * Next topic to show; it persists across renderTopics and bind calls and is wrapped to 0 once
     * it passes the end of the list.
     */
    private int topicIndex;
    List<NewsCardListBean.NewsCardInfo> topics;
    private ViewStub dateViewStub;
    private View topMarginView;
    private View refreshLabel;
    private View.OnClickListener clickListener2;

    public NewsCardAttentionHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
        initClickListener2();
        contentLayout = itemView.findViewById(R.id.news_card_content_layout);
        dateViewStub = itemView.findViewById(R.id.date_view_stub);
        topMarginView = itemView.findViewById(R.id.news_vote_top_margin);
        refreshLabel = itemView.findViewById(R.id.news_card_refresh_label);
        itemMargin = ScreenUtil2.dpToPx(5.0F, activity);
        refreshLabel.setOnClickListener(clickListener2);
    }

    private void initClickListener2() {
        clickListener2 = new NewsCardAttentionClickListener(this);
    }

    final void renderTopics() {
        if(topics != null && !topics.isEmpty()) {
            contentLayout.removeAllViews();
            int size = topics.size();
            // The refresh label only appears when there are more topics than the three slots.
            if(size <= 3) {
                refreshLabel.setVisibility(View.GONE);
            } else {
                refreshLabel.setVisibility(View.VISIBLE);
            }
            // null entries are skipped without using up one of the three slots
            int i = 0;
            // Counts nulls met in a row; once it reaches the list size a full lap was null, and
            // the loop stops instead of spinning.
            int skipped = 0;
            // Example with five topics and topicIndex 0: strips 0, 1 and 2 are shown and
            // topicIndex ends at 3, so the next call shows 3, 4 and 0. With two topics the loop
            // wraps and topic 0 fills the third slot.
            while(i < 3) {
                if(topicIndex >= size) {
                    topicIndex = 0;
                }
                NewsCardListBean.NewsCardInfo item = topics.get(topicIndex);
                if(item == null) {
                    topicIndex++;
                    if(++skipped >= size) {
                        break;
                    }
                    continue;
                }
                skipped = 0;
                View view = LayoutInflater.from(activity).inflate(R.layout.news_layout_card_strip, null, false);
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ((LinearLayout.LayoutParams) params).topMargin = itemMargin;
                view.setLayoutParams(params);
                TextView gameNameText = view.findViewById(R.id.news_card_game_label);
                TextView titleText = view.findViewById(R.id.news_card_game_content);
                gameNameText.setText(item.getGame_name());
                titleText.setText(item.getTitle());
                // The tag holds the topic index the click listener opens.
                view.setTag(R.id.tag_first, topicIndex);
                view.setOnClickListener(clickListener2);
                contentLayout.addView(view);
                topicIndex++;
                i++;
            }
        }
    }

    @Override
    public void bind(int position, NewsCardListBean bean) {
        if(bean == null) {
            return;
        }
        long date = bean.getRecommend_date();
        // Making the stub visible inflates it, so the header views exist before showDate looks
        // them up; without a date, a plain top margin takes its place.
        if (date > 0) {
            dateViewStub.setVisibility(View.VISIBLE);
            topMarginView.setVisibility(View.GONE);
            showDate(date, position);
        } else {
            dateViewStub.setVisibility(View.GONE);
            topMarginView.setVisibility(View.VISIBLE);
        }

        topics = bean.getTopics();
        renderTopics();
    }
}
