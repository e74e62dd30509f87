/*
 * Handles taps on a list vote row. The red or blue button stores the holder's option id on the
 * vote bean, adds one vote to that side, redraws the progress bar and disables both buttons, then
 * asks the presenter to commit the vote. Other taps mark the article read and open it. The option
 * ids come from the holder's fields rather than from the vote beans.
 */
package com.pelrodex.news.main.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.news.R;
import com.pelrodex.news.detail.view.NewsDetailActivity;
import com.pelrodex.news.feed.callback.NewsHomePresenter;
import com.pelrodex.news.main.entity.NewsListBean;

class VoteListClickListener implements View.OnClickListener {
    final NewsListVoteHolder holder;

    VoteListClickListener(NewsListVoteHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final int vId = v.getId();
        if (vId == R.id.red_support) {
            holder.voteBean.setUser_option_id(holder.redOptionId);
            int redVotes = 0;
            int blueVotes = 0;
            NewsListBean.NewsListVoteBean red = holder.voteBean.getRed();
            NewsListBean.NewsListVoteBean blue = holder.voteBean.getBlue();
            // Only the chosen side is incremented and written back, so red at 7 and blue at 3 show
            // as 8 and 3 after a red tap.
            if (red != null) {
                redVotes = red.getVotes();
                red.setVotes(redVotes + 1);
                redVotes += 1;
            }
            if (blue != null) {
                blueVotes = blue.getVotes();
            }
            holder.progressBar.setVoteCount(redVotes, blueVotes);
            holder.progressBar.setVoteText(redVotes + "人支持", blueVotes + "人支持");
            holder.redSupport.setImageResource(R.drawable.news_red_support_p);
            holder.redSupport.setEnabled(false);
            holder.blueSupport.setImageResource(R.drawable.news_support_disable);
            holder.blueSupport.setEnabled(false);
            // Without a presenter the row still shows the vote locally, but nothing is committed.
            if(holder.voteCallback == null){
                return;
            }
            NewsHomePresenter callback = holder.voteCallback;
            // The commit sends the article id, game alias, vote id and the red option id.
            callback.commitVote(holder.articleId,holder.gameAlias,holder.voteId,holder.redOptionId);
        } else if (vId == R.id.blue_support) {
            // Mirrors the red branch with the sides swapped, committing the blue option id.
            holder.voteBean.setUser_option_id(holder.blueOptionId);
            int redVotes = 0;
            int blueVotes = 0;
            NewsListBean.NewsListVoteBean red = holder.voteBean.getRed();
            NewsListBean.NewsListVoteBean blue = holder.voteBean.getBlue();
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
            holder.blueSupport.setImageResource(R.drawable.news_blue_support_p);
            holder.blueSupport.setEnabled(false);
            holder.redSupport.setImageResource(R.drawable.news_support_disable);
            holder.redSupport.setEnabled(false);
            if(holder.voteCallback == null){
                return;
            }
            NewsHomePresenter callback = holder.voteCallback;
            callback.commitVote(holder.articleId,holder.gameAlias,holder.voteId,holder.blueOptionId);
        } else {
            // Only this branch marks the article read; vote button taps never do.
            holder.markRead(true, holder.articleId, holder.gameAlias);
            Bundle bundle = new Bundle();
            bundle.putString("topic_id", holder.articleId);
            bundle.putString("game_alias", holder.gameAlias);
            ActivityUtil.startActivity(holder.activity, NewsDetailActivity.class, bundle);
        }
    }
}
