/*
 * Binds a two-sided vote card: the title, red and blue opinion texts, a progress bar with vote
 * counts, hot comments and the date header. `bind` takes the first topic and stores its id, game
 * alias and vote data in package-visible fields. These fields are read through the click listener
 * shared by both support buttons and the card, and `updateVoteState` then draws the counts and
 * button states. `onTextBound` opens the comment detail page with a comment id and the stored game
 * alias.
 */
package com.pelrodex.news.main.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.news.R;
import com.pelrodex.news.detail.view.CommentDetailActivity;
import com.pelrodex.news.main.entity.NewsCardListBean;
import com.pelrodex.news.main.view.VoteProgressBar;

import java.util.List;

/**
 * 投票卡
 */
public class NewsCardVoteHolder extends NewsCardBaseHolder {
    private TextView titleView;
    private TextView redTextView;
    private TextView blueTextView;
    private View topMarginView;
    ImageView redSupportView;
    ImageView blueSupportView;
    VoteProgressBar progressBar;
    private TextView commentCountView;
    private TextView dateView;
    private ViewStub dateViewStub;
    private LinearLayout commentLayout;
    /**
     * Vote data from the latest bind; `updateVoteState` reads only this field, so it must be
     * assigned first.
     */
    NewsCardListBean.NewsCardVoteBean voteBean;
    private View.OnClickListener clickListener;
    String topicId;
    String gameAlias;

    public NewsCardVoteHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
        // The listener is created before the three `setOnClickListener` calls below, so none of
        // them attaches null.
        createClickListener();
        titleView = itemView.findViewById(R.id.news_title);
        redTextView = itemView.findViewById(R.id.news_vote_red_text);
        blueTextView = itemView.findViewById(R.id.news_vote_blue_text);
        topMarginView = itemView.findViewById(R.id.news_vote_top_margin);
        redSupportView = itemView.findViewById(R.id.red_support);
        blueSupportView = itemView.findViewById(R.id.blue_support);
        progressBar = itemView.findViewById(R.id.news_vote_progressbar);
        commentCountView = itemView.findViewById(R.id.comment_count);
        dateView = itemView.findViewById(R.id.news_date);
        dateViewStub = itemView.findViewById(R.id.date_view_stub);
        commentLayout = itemView.findViewById(R.id.comment_layout);
        redSupportView.setOnClickListener(clickListener);
        blueSupportView.setOnClickListener(clickListener);
        itemView.setOnClickListener(clickListener);
    }

    private void createClickListener() {
        // 点击投票支持和卡片
        clickListener = new VoteCardClickListener(this);
    }

    /**
     * 更新投票的文本和背景和进度
     */
    private void updateVoteState() {
        // A null vote, or a missing red or blue side, returns before anything changes, leaving the
        // previous card's counts and buttons.
        if (voteBean == null) {
            return;
        }
        // 用户当前投票选项
        String userVoteOptionId = voteBean.getUser_option_id();
        NewsCardListBean.NewsCardOpinionBean redBean = voteBean.getRed();
        if (redBean == null) {
            return;
        }
        String redVoteId = redBean.getVote_option_id();
        NewsCardListBean.NewsCardOpinionBean blueBean = voteBean.getBlue();
        if (blueBean == null) {
            return;
        }
        String blueVoteId = blueBean.getVote_option_id();
        int redVoteCount = redBean.getVotes();
        int blueVoteCount = blueBean.getVotes();
        String redView = redBean.getView();
        String blueView = blueBean.getView();
        // 更新进度和文本
        progressBar.setVoteCount(redVoteCount, blueVoteCount);
        progressBar.setVoteText(redVoteCount + "人支持", blueVoteCount + "人支持");
        // Null opinion text is cleared to empty, so a recycled view never shows the previous
        // card's opinion.
        if (redView == null) {
            redTextView.setText("");
        } else {
            redTextView.setText(redView);
        }
        if (blueView == null) {
            blueTextView.setText("");
        } else {
            blueTextView.setText(blueView);
        }
        // 更新背景
        if (!TextUtils.isEmpty(userVoteOptionId)) {
            // Blue is tested first, so if both sides carried the user's option id, blue would be
            // shown as the chosen side.
            if (userVoteOptionId.equals(blueVoteId)) {
                // 用户已投蓝方，两个支持按钮均不可点
                blueSupportView.setImageResource(R.drawable.news_blue_support_p);
                blueSupportView.setEnabled(false);
                redSupportView.setImageResource(R.drawable.news_support_disable);
                redSupportView.setEnabled(false);
                return;
            } else if (userVoteOptionId.equals(redVoteId)) {
                // 用户已投红方，两个支持按钮均不可点
                redSupportView.setImageResource(R.drawable.news_red_support_p);
                redSupportView.setEnabled(false);
                blueSupportView.setImageResource(R.drawable.news_support_disable);
                blueSupportView.setEnabled(false);
                return;
            }
        }
        redSupportView.setImageResource(R.drawable.news_red_support_d);
        redSupportView.setEnabled(true);
        blueSupportView.setImageResource(R.drawable.news_blue_support_d);
        blueSupportView.setEnabled(true);
    }

    @Override
    public void bind(int position, NewsCardListBean beanData) {
        if (beanData == null) {
            return;
        }
        List<NewsCardListBean.NewsCardInfo> topics = beanData.getTopics();
        // An empty topic list returns before the date logic at the end, so the date header keeps
        // its previous visibility.
        if (topics == null || topics.isEmpty()) {
            return;
        }
        NewsCardListBean.NewsCardInfo newsCardInfo = topics.get(0);
        if (newsCardInfo == null) {
            return;
        }
        topicId = newsCardInfo.getId();
        gameAlias = newsCardInfo.getGame_alias();
        voteBean = newsCardInfo.getVote();
        // 填充标题
        titleView.setText(newsCardInfo.getTitle());
        // 更新投票的文本和背景和进度
        updateVoteState();
        // 填充最热评论
        renderHotComments(commentLayout, newsCardInfo.getHot_comments());
        // 判断是否显示日期
        long startTime = beanData.getRecommend_date();
        if (startTime > 0) {
            dateViewStub.setVisibility(View.VISIBLE);
            topMarginView.setVisibility(View.GONE);
            showDate(startTime, position);
        } else {
            dateViewStub.setVisibility(View.GONE);
            topMarginView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Base hook that receives a comment id; after the base handling, it opens
     * `CommentDetailActivity` with that id and the `gameAlias` stored by the latest bind.
     */
    @Override
    protected void onTextBound(String comment_id) {
        super.onTextBound(comment_id);
        Bundle bundle = new Bundle();
        bundle.putString("comment_id", comment_id);
        bundle.putString("game_alias", gameAlias);
        ActivityUtil.startActivity(activity, CommentDetailActivity.class, bundle);
    }
}
