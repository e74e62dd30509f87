/*
 * Binds a news list row with a single cover image, an optional video badge showing a duration or a
 * live label, plus title, tags, date line, comment count and hot comments. bindData stores the
 * article id, game alias and advert flag for the SmallListClickListener attached to the whole row,
 * then fills the views. Comment taps open the comment detail screen, and the read state recolors
 * the title.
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
import com.bumptech.glide.Glide;

import com.pelrodex.advert.entity.AdvertDetailBean;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.NumberFormatUtils;
import com.pelrodex.news.R;
import com.pelrodex.news.detail.view.CommentDetailActivity;
import com.pelrodex.news.main.entity.NewsListBean;
import com.pelrodex.news.main.entity.NewsTypeBean;

import app.ui.GlideImageLoader;

import java.util.List;

/**
 * 普通小图ViewHolder
 */
public class NewsListSmallHolder extends NewsListBaseHolder {
    /**
     * Built in the constructor and attached to the row; it gets this holder so it can read the
     * fields set by bindData.
     */
    private View.OnClickListener clickListener;
    private TextView titleView;
    private TextView videoTime;
    private ImageView coverImage;
    private ImageView videoIcon;
    private View topLine;
    private View commentIcon;
    private TextView dateView;
    private TextView commentCount;
    private LinearLayout labelLayout;
    private LinearLayout commentLayout;

    /**
     * Copied from the article on each bind; it keeps the previous row's value if bindData returns
     * early.
     */
    boolean isAdvert;
    AdvertDetailBean advertBean;
    String articleId;
    String gameAlias;

    public NewsListSmallHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
        initClickListener();
        coverImage = itemView.findViewById(R.id.news_small_image);
        videoIcon = itemView.findViewById(R.id.news_small_video);
        videoTime = itemView.findViewById(R.id.news_video_time);
        titleView = itemView.findViewById(R.id.news_title);
        commentCount = itemView.findViewById(R.id.comment_count);
        commentIcon = itemView.findViewById(R.id.ivComment);
        dateView = itemView.findViewById(R.id.news_date);
        topLine = itemView.findViewById(R.id.news_item_top_line);
        labelLayout = itemView.findViewById(R.id.label_layout);
        commentLayout = itemView.findViewById(R.id.comment_layout);
        itemView.setOnClickListener(clickListener);
    }

    /**
     * 设置封面图
     */
    private void bindCover(NewsListBean article) {
        List<String> covers = article.getRecommend_covers();

        // With no covers, or an empty first cover, the image view is cleared. Only the
        // first cover is ever loaded.
        if (covers == null || covers.isEmpty()) {
            // Clearing through Glide cancels any pending load for this reused view and empties it,
            // so a cover from an earlier row doesn't linger.
            Glide.with(coverImage.getContext()).clear(coverImage);
            return;
        }

        String cover = covers.get(0);

        if (TextUtils.isEmpty(cover)) {
            Glide.with(coverImage.getContext()).clear(coverImage);
            return;
        }

        GlideImageLoader.getInstance().load(coverImage, cover, R.dimen.dp_5);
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

    /**
     * 设置是否包含视频
     */
    private void bindVideo(NewsListBean article) {
        List<NewsListBean.NewsListVideoBean> videos = article.getVideos();
        // No videos hides both the play icon and the time text.
        if (videos == null || videos.isEmpty()) {
            videoIcon.setVisibility(View.GONE);
            videoTime.setVisibility(View.GONE);
        } else {
            videoIcon.setVisibility(View.VISIBLE);
            videoTime.setVisibility(View.VISIBLE);
            // Only the first video decides what the badge shows.
            NewsListBean.NewsListVideoBean videoBean = videos.get(0);

            // A null first video still shows the icon, with 00:00 as the time.
            if (videoBean == null) {
                videoTime.setText("00:00");
                return;
            }

            // Live videos show the live label instead of a duration.
            if (videoBean.isIs_live()) {
                videoTime.setText("直播");
                return;
            }
            // Any parse failure, including a null or non-numeric length, leaves duration at 0. A
            // valid value such as "65.6" is rounded to 66 before formatting.
            float duration = 0;
            try {
                duration = Float.valueOf(videoBean.getVideo_length());
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoTime.setText(DateUtils.formatElapsedTime(Math.round(duration)));
        }
    }

    private void initClickListener() {
        clickListener = new SmallListClickListener(this);
    }

    @Override
    public void bindData(int position, NewsTypeBean typeBean) {
        // A null bean or article leaves the views as they were, so a reused row keeps its previous
        // content.
        if (typeBean == null) {
            return;
        }

        NewsListBean article = typeBean.getArticle();

        if (article == null) {
            return;
        }

        articleId = article.getId();
        gameAlias = article.getGame_alias();
        // Stored before the views are bound, so the row's listener sees this article's values.
        isAdvert = article.isAdvert();

        bindTitle(article);
        bindCover(article);
        addLabels(labelLayout, article.getArticle_tag());
        bindVideo(article);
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
        // Opens comment detail for the tapped comment with the article's game alias; unlike the
        // multi-image row, no hot-comment flag is passed.
        super.onCommentClick(commentId);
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
