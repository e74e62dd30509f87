/*
 * Checks that one tap on the topic card's refresh label moves the card on to the next topics, so
 * that the first row then opens the fourth topic. The test builds a bare activity, inflates the
 * card layout into a holder and binds a four-topic bean parsed from JSON. It then taps the refresh
 * label and the first child of the content layout, and reads the screen start that Robolectric
 * recorded.
 */
package com.pelrodex.news.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.pelrodex.news.NewsTests;
import com.pelrodex.news.R;
import com.pelrodex.news.main.entity.NewsCardListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import start.AppTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The topic card of the news card list (NewsCardAttentionHolder): three topics at a time, refreshed by its label. */
@RunWith(AppTestRunner.class)
public class NewsCardAttentionHolderTest {

    @Test
    public void tappingATopicAfterRefreshOpensThatTopic() {
        NewsTests.startApp();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewsCardAttentionHolder holder = new NewsCardAttentionHolder(
                LayoutInflater.from(activity).inflate(R.layout.news_item_card_attention, null, false), activity);
        // With four topics and three shown at a time, the first view shows t0, t1 and t2. The test
        // expects the refreshed first slot to hold t3, the only topic not shown yet.
        holder.bind(0, new Gson().fromJson("{\"topics\":[{\"id\":\"t0\"},{\"id\":\"t1\"},{\"id\":\"t2\"},{\"id\":\"t3\"}]}",
                NewsCardListBean.class));

        NewsTests.tap(holder.itemView.findViewById(R.id.news_card_refresh_label));
        NewsTests.tap(((LinearLayout) holder.itemView.findViewById(R.id.news_card_content_layout)).getChildAt(0));
        // getNextStartedActivity takes the most recent recorded start off the queue. It returns
        // null if the tap started nothing, and the next line would then throw.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("t3", detail.getStringExtra("topic_id"));
    }
}
