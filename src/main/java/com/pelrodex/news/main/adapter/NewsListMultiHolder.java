/*
 * Binds a news list row that shows up to three cover images side by side, with title, tags, date
 * line, comment count and hot comments. bindData takes the article from the NewsTypeBean and
 * stores its id and game alias for click and comment handling. It then fills each view in turn.
 * Row taps go to a MultiListClickListener built in the constructor, comment taps open the comment
 * detail screen with hot comments shown, and the read state recolors the title.
 */
package com.pelrodex.news.main.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.NumberFormatUtils;
import com.pelrodex.news.R;
import com.pelrodex.news.detail.view.CommentDetailActivity;
import com.pelrodex.news.main.entity.NewsListBean;
import com.pelrodex.news.main.entity.NewsTypeBean;

import app.ui.GlideImageLoader;
import app.ui.ScreenUtils;

import java.util.List;

/**
 * 多图ViewHolder
 */
public class NewsListMultiHolder extends NewsListBaseHolder {
    /**
     * Built before the views are looked up and shared by the whole row; it receives this holder so
     * it can read article, articleId and gameAlias as set by bindData.
     */
    private View.OnClickListener clickListener;
    private LinearLayout multiImageLayout;
    private TextView titleView;
    private View topLine;
    private TextView dateView;
    private TextView commentCount;
    private View commentIcon;
    private LinearLayout labelLayout;
    private LinearLayout commentLayout;

    /**
     * article is replaced, possibly with null, before bindData's null check; articleId and
     * gameAlias keep the previous row's values when bindData returns early.
     */
    NewsListBean article;
    String articleId;
    String gameAlias;

    public NewsListMultiHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
        initClickListener();
        titleView = itemView.findViewById(R.id.news_title);
        multiImageLayout = itemView.findViewById(R.id.news_multi_image_layout);
        commentIcon = itemView.findViewById(R.id.ivComment);
        commentCount = itemView.findViewById(R.id.comment_count);
        dateView = itemView.findViewById(R.id.news_date);
        topLine = itemView.findViewById(R.id.news_item_top_line);
        labelLayout = itemView.findViewById(R.id.label_layout);
        commentLayout = itemView.findViewById(R.id.comment_layout);
        itemView.setOnClickListener(clickListener);
    }

    /**
     * 设置多图
     */
    private void bindImages(NewsListBean article) {
        List<String> covers = article.getRecommend_covers();
        // Holders are reused, so the old image views must go first; otherwise each bind would
        // append three more.
        multiImageLayout.removeAllViews();

        // Always builds exactly three slots whatever the cover count: with two covers the third
        // slot shows the placeholder, and a fourth cover is ignored.
        for (int i = 0; i < 3; i++) {
            String cover;
            if (covers == null || i >= covers.size()) {
                cover = null;
            } else {
                cover = covers.get(i);
            }

            View view = LayoutInflater.from(activity).inflate(R.layout.news_layout_list_multi_image, null, false);

            // An equal weight of 1 splits the row width evenly across the three slots.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            // Only slots after the first get a left gap, so gaps fall between images and not at
            // the row's start.
            if (i > 0) {
                params.leftMargin = ScreenUtils.getDimensionPixels(R.dimen.dp_5);
            }

            ImageView image = view.findViewById(R.id.multi_image);
            TextView label = view.findViewById(R.id.multi_label);

            if (TextUtils.isEmpty(cover)) {
                image.setImageResource(R.drawable.img_placeholder_large);
            } else {
                GlideImageLoader.getInstance().load(image, cover, R.dimen.dp_5);
            }
            // The per-image label is always hidden in this row.
            label.setVisibility(View.GONE);

            view.setLayoutParams(params);
            multiImageLayout.addView(view);
        }
    }

    /**
     * 设置日期和评论数
     */
    private void bindDateAndComments(NewsListBean article) {
        int commentCount = article.getComment_count();

        dateView.setVisibility(View.VISIBLE);
        // Zero comments hides the icon and blanks the count rather than showing 0.
        if (commentCount == 0) {
            this.commentCount.setText("");
            commentIcon.setVisibility(View.GONE);
        } else {
            this.commentCount.setText(NumberFormatUtils.formatCount(commentCount));
            commentIcon.setVisibility(View.VISIBLE);
        }

        long time = article.getPublish_time();
        // With a game name the date line reads name·relative time, otherwise the relative time
        // alone; the publish time is passed as its decimal string.
        if (TextUtils.isEmpty(article.getGame_name())) {
            dateView.setText(DateUtils.formatRelativeTimeText(String.valueOf(time)));
        } else {
            dateView.setText(article.getGame_name() + "·" + DateUtils.formatRelativeTimeText(String.valueOf(time)));
        }
    }

    /**
     * 设置标题
     */
    private void bindTitle(NewsListBean article) {
        String longTitle = article.getTitle_long();
        // The long title wins when non-empty; otherwise the short title is used, and null shows as
        // empty text.
        if (!TextUtils.isEmpty(longTitle)) {
            titleView.setText(longTitle);
        } else {
            String title = article.getTitle();
            if (title == null) {
                titleView.setText("");
            } else {
                titleView.setText(title);
            }
        }
    }

    private void initClickListener() {
        clickListener = new MultiListClickListener(this);
    }

    @Override
    public void bindData(int position, NewsTypeBean typeBean) {
        // A null bean or article leaves the views as they were, so a reused row keeps its previous
        // content.
        if (typeBean == null) {
            return;
        }

        article = typeBean.getArticle();

        if (article == null) {
            return;
        }

        gameAlias = article.getGame_alias();
        articleId = article.getId();

        bindImages(article);
        bindTitle(article);
        addLabels(labelLayout, article.getArticle_tag());
        bindDateAndComments(article);
        addHotComments(commentLayout, article.getHot_comments());

        // The divider above the row is hidden only at position 0.
        topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 点击评论或回复的监听
     */
    @Override
    protected void onCommentClick(String commentId) {
        super.onCommentClick(commentId);
        Bundle data = new Bundle();
        // Unlike the small and vote rows, this row asks the comment detail screen to show hot
        // comments.
        data.putBoolean("comment_show_hot", true);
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
