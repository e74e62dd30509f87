/*
 * Handles taps on a vote card. The red or blue support button stores the chosen option on the vote
 * bean, adds one to that side's count, updates the progress bar and disables both buttons, then
 * posts a VoteEvent. Any other view opens the news detail screen. Counts change locally before the
 * event is posted, so the bar shows the vote at once.
 */
package com.pelrodex.news.main.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.news.R;
import com.pelrodex.news.detail.view.NewsDetailActivity;
import com.pelrodex.news.event.VoteEvent;
import com.pelrodex.news.main.entity.NewsCardListBean;

import org.greenrobot.eventbus.EventBus;

class VoteCardClickListener implements View.OnClickListener {
    final NewsCardVoteHolder holder;

    VoteCardClickListener(NewsCardVoteHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final int vId = v.getId();
        if (vId == R.id.red_support) {
            // A missing vote bean or a missing red option ends the tap with no change.
            if (holder.voteBean == null || holder.voteBean.getRed() == null) {
                return;
            }
            // Both counts start at zero, so a missing blue side shows as 0 in the bar.
            int redVotes = 0;
            int blueVotes = 0;
            NewsCardListBean.NewsCardOpinionBean red = holder.voteBean.getRed();
            NewsCardListBean.NewsCardOpinionBean blue = holder.voteBean.getBlue();
            // The chosen option id is recorded on the bean before the counts change.
            holder.voteBean.setUser_option_id(red.getVote_option_id());
            if (red != null) {
                redVotes = red.getVotes();
                // The incremented count is written back to the bean as well as used locally, so
                // red at 12 and blue at 5 becomes 13 and 5 in both the bean and the bar.
                red.setVotes(redVotes + 1);
                redVotes += 1;
            }
            if (blue != null) {
                blueVotes = blue.getVotes();
            }
            holder.progressBar.setVoteCount(redVotes, blueVotes);
            // Each label is the side's count followed by a fixed suffix.
            holder.progressBar.setVoteText(redVotes + "人支持", blueVotes + "人支持");
            holder.redSupportView.setImageResource(R.drawable.news_red_support_p);
            // Disabling both buttons blocks a second vote from this card.
            holder.redSupportView.setEnabled(false);
            holder.blueSupportView.setImageResource(R.drawable.news_support_disable);
            holder.blueSupportView.setEnabled(false);
            // The event carries the topic id, game alias, vote id and chosen option id and is
            // posted to the default EventBus.
            VoteEvent event = new VoteEvent();
            event.setNewsId(holder.topicId);
            event.setGameAlias(holder.gameAlias);
            event.setVoteId(holder.voteBean.getVote_id());
            event.setOpinionId(red.getVote_option_id());
            EventBus.getDefault().post(event);
        } else if (vId == R.id.blue_support) {
            // Mirrors the red branch with the sides swapped: blue is incremented and highlighted,
            // and red is greyed out.
            if (holder.voteBean == null || holder.voteBean.getBlue() == null) {
                return;
            }
            int redVotes = 0;
            int blueVotes = 0;
            NewsCardListBean.NewsCardOpinionBean red = holder.voteBean.getRed();
            NewsCardListBean.NewsCardOpinionBean blue = holder.voteBean.getBlue();
            holder.voteBean.setUser_option_id(blue.getVote_option_id());
            if (red != null) {
                redVotes = red.getVotes();
            }
            if (blue != null) {
                blueVotes = blue.getVotes();
                blue.setVotes(blueVotes + 1);
                blueVotes += 1;
            }
            holder.progressBar.setVoteCount(redVotes, blueVotes);
            holder.progressBar.setVoteText(redVotes + "人支持", blueVotes + "人支持");
            holder.blueSupportView.setImageResource(R.drawable.news_blue_support_p);
            holder.blueSupportView.setEnabled(false);
            holder.redSupportView.setImageResource(R.drawable.news_support_disable);
            holder.redSupportView.setEnabled(false);
            VoteEvent event = new VoteEvent();
            event.setNewsId(holder.topicId);
            event.setGameAlias(holder.gameAlias);
            event.setVoteId(holder.voteBean.getVote_id());
            event.setOpinionId(blue.getVote_option_id());
            EventBus.getDefault().post(event);
        } else {
            // Taps anywhere else on the card open the article without marking it read.
            Bundle bundle = new Bundle();
            bundle.putString("topic_id", holder.topicId);
            bundle.putString("game_alias", holder.gameAlias);
            ActivityUtil.startActivity(holder.activity, NewsDetailActivity.class, bundle);
        }
    }
}
