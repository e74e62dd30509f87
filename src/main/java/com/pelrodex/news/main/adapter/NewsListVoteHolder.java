/*
 * Binds a news list row built around a two-sided red-versus-blue vote, with title, comment count,
 * date line, tags and hot comments. bindData stores the article id and game alias. bindVote then
 * records the vote and option ids and sets the progress bar, option texts and support buttons from
 * the user's chosen option. Both support buttons and the row share one VoteListClickListener that
 * gets this holder, and a NewsHomePresenter can be supplied later through setVoteCallback. Comment
 * taps open the comment detail screen, and the read state recolors the title.
 */
package com.pelrodex.news.main.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.NumberFormatUtils;
import com.pelrodex.news.R;
import com.pelrodex.news.detail.view.CommentDetailActivity;
import com.pelrodex.news.feed.callback.NewsHomePresenter;
import com.pelrodex.news.main.entity.NewsListBean;
import com.pelrodex.news.main.entity.NewsTypeBean;
import com.pelrodex.news.main.view.VoteProgressBar;

/**
 * 投票ViewHolder
 */
public class NewsListVoteHolder extends NewsListBaseHolder {
    /**
     * One listener serves the row and both support buttons; it reads the ids and voteCallback
     * stored on this holder.
     */
    private View.OnClickListener clickListener;
    private TextView titleView;
    private TextView redText;
    private TextView blueText;
    private TextView commentCount;
    private View commentIcon;
    private TextView dateView;
    private LinearLayout labelLayout;
    private LinearLayout commentLayout;

    /**
     * Stays null until setVoteCallback is called.
     */
    NewsHomePresenter voteCallback;

    ImageView redSupport;
    ImageView blueSupport;
    VoteProgressBar progressBar;

    NewsListBean.NewsListBothVoteBean voteBean;

    /**
     * articleId and gameAlias are set on every full bind. voteId and the option ids are set only
     * as far as bindVote gets, so after an early return they keep values from an earlier bind.
     */
    String articleId;
    String voteId;
    String gameAlias;
    String redOptionId;
    String blueOptionId;

    public NewsListVoteHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
        initClickListener();
        titleView = itemView.findViewById(R.id.news_title);
        redText = itemView.findViewById(R.id.news_vote_red_text);
        blueText = itemView.findViewById(R.id.news_vote_blue_text);
        redSupport = itemView.findViewById(R.id.red_support);
        blueSupport = itemView.findViewById(R.id.blue_support);
        progressBar = itemView.findViewById(R.id.news_vote_progressbar);
        commentCount = itemView.findViewById(R.id.comment_count);
        commentIcon = itemView.findViewById(R.id.ivComment);
        dateView = itemView.findViewById(R.id.news_date);
        labelLayout = itemView.findViewById(R.id.label_layout);
        commentLayout = itemView.findViewById(R.id.comment_layout);
        redSupport.setOnClickListener(clickListener);
        blueSupport.setOnClickListener(clickListener);
        itemView.setOnClickListener(clickListener);
    }

    /**
     * 设置标题、评论数和日期
     */
    private void bindHeader(NewsListBean article) {
        // Falls back to the short title only when the long one is empty; a null result ends up as
        // empty text.
        String longTitle = article.getTitle_long();
        if (TextUtils.isEmpty(longTitle)) {
            longTitle = article.getTitle();
        }
        if (longTitle == null) {
            titleView.setText("");
        } else {
            titleView.setText(longTitle);
        }

        int commentCount = article.getComment_count();
        // Zero comments hides the icon and blanks the count rather than showing 0.
        if (commentCount == 0) {
            this.commentCount.setText("");
            commentIcon.setVisibility(View.GONE);
        } else {
            this.commentCount.setText(NumberFormatUtils.formatCount(commentCount));
            commentIcon.setVisibility(View.VISIBLE);
        }

        long time = article.getPublish_time();
        String gameName = article.getGame_name();
        // With a game name the date line reads name·relative time, otherwise the relative time
        // alone.
        if (TextUtils.isEmpty(gameName)) {
            dateView.setText(DateUtils.formatRelativeTimeText(String.valueOf(time)));
        } else {
            dateView.setText(gameName + "·" + DateUtils.formatRelativeTimeText(String.valueOf(time)));
        }
    }

    /**
     * 设置投票双方的内容和支持状态
     */
    private void bindVote(NewsListBean article) {
        voteBean = article.getVote();

        // Without a vote the method stops before touching the bar, texts or buttons, so a reused
        // row keeps the previous vote's display.
        if (voteBean == null) {
            return;
        }

        voteId = voteBean.getVote_id();
        String selectedOption = voteBean.getUser_option_id();

        NewsListBean.NewsListVoteBean redVote = voteBean.getRed();

        // A missing red side returns after voteId is stored but before redOptionId changes; a
        // missing blue side returns after redOptionId is stored.
        if (redVote == null) {
            return;
        }
        redOptionId = redVote.getVote_option_id();

        NewsListBean.NewsListVoteBean blueVote = voteBean.getBlue();
        if (blueVote == null) {
            return;
        }
        blueOptionId = blueVote.getVote_option_id();
        int redVotes = redVote.getVotes();
        int blueVotes = blueVote.getVotes();
        String red = redVote.getView();
        String blue = blueVote.getView();

        // The bar gets the raw counts plus a label per side, e.g. 12 and 30 votes show 12人支持 and
        // 30人支持.
        progressBar.setVoteCount(redVotes, blueVotes);
        progressBar.setVoteText(redVotes + "人支持", blueVotes + "人支持");

        if (red == null) {
            redText.setText("");
        } else {
            redText.setText(red);
        }

        if (blue == null) {
            blueText.setText("");
        } else {
            blueText.setText(blue);
        }

        // A recorded choice that matches an option marks that side pressed, greys the other side
        // and disables both buttons; blue is checked first.
        if (!TextUtils.isEmpty(selectedOption)) {
            if (selectedOption.equals(blueOptionId)) {
                blueSupport.setImageResource(R.drawable.news_blue_support_p);
                blueSupport.setEnabled(false);
                redSupport.setImageResource(R.drawable.news_support_disable);
                redSupport.setEnabled(false);
                return;
            }
            if (selectedOption.equals(redOptionId)) {
                redSupport.setImageResource(R.drawable.news_red_support_p);
                redSupport.setEnabled(false);
                blueSupport.setImageResource(R.drawable.news_support_disable);
                blueSupport.setEnabled(false);
                return;
            }
        }
        // No choice, or a choice that matches neither option id, resets both buttons to their
        // default images and enables them.
        redSupport.setImageResource(R.drawable.news_red_support_d);
        redSupport.setEnabled(true);
        blueSupport.setImageResource(R.drawable.news_blue_support_d);
        blueSupport.setEnabled(true);
    }


    private void initClickListener() {
        clickListener = new VoteListClickListener(this);
    }

    @Override
    public void bindData(int position, NewsTypeBean typeBean) {
        if (typeBean == null) {
            return;
        }

        NewsListBean article = typeBean.getArticle();

        if (article == null) {
            return;
        }

        // The ids are stored first so the listeners see this article's values. The vote is bound
        // last, so its early returns can't skip the header, labels or comments.
        articleId = article.getId();
        gameAlias = article.getGame_alias();
        bindHeader(article);
        addLabels(labelLayout, article.getArticle_tag());
        addHotComments(commentLayout, article.getHot_comments());
        bindVote(article);
    }

    /**
     * Only stores the reference; it is not set by the constructor.
     */
    public void setVoteCallback(NewsHomePresenter voteCallback) {
        this.voteCallback = voteCallback;
    }

    /**
     * 点击评论或回复的监听
     */
    @Override
    protected void onCommentClick(String commentId) {
        super.onCommentClick(commentId);
        // Opens comment detail for the tapped comment with the article's game alias and no
        // hot-comment flag.
        Bundle data = new Bundle();
        data.putString("comment_id", commentId);
        data.putString("game_alias", gameAlias);
        ActivityUtil.startActivity(activity, CommentDetailActivity.class, data);
    }

    /**
     * 阅读状态切换
     */
    @Override
    public void onReadChanged(boolean readStatus) {
        super.onReadChanged(readStatus);
        // Read rows use color t_1 and unread rows use t_3.
        titleView.setTextColor(readStatus ? activity.getResources().getColor(R.color.t_1) : activity.getResources().getColor(R.color.t_3));
    }
}
