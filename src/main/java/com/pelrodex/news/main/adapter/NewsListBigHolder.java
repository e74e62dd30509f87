/*
 * Binds a large-cover article row. Cover, title, tag icons, video badge, comment count with a
 * source and date line, and up to three hot comments are set in that order. bindData stores the
 * article id and game alias on the holder, sets one click listener on the whole row, and hides the
 * top divider for the first position. Comment clicks open CommentDetailActivity with the comment
 * id and the stored game alias.
 */
package com.pelrodex.news.main.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.GlideImageLoader;
import com.pelrodex.advert.entity.AdvertDetailBean;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.NumberFormatUtils;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.news.R;
import com.pelrodex.news.detail.view.CommentDetailActivity;
import com.pelrodex.news.main.entity.NewsListBean;
import com.pelrodex.news.main.entity.NewsTypeBean;

import java.util.List;

public class NewsListBigHolder extends NewsListBaseHolder {
    private ImageView coverImage, videoIcon;
    private TextView titleView, commentCountView, videoTime, dateView;
    private View topLine, commentIcon;
    private FrameLayout coverLayout;
    private LinearLayout labelLayout, commentLayout;
    /**
     * Created in the constructor and attached to the row view on each successful bind.
     */
    private View.OnClickListener itemClickListener;
    /**
     * Holds the alias of the most recently bound article; onCommentClick sends it along with the
     * comment id.
     */
    String gameAlias;
    String articleId;
    AdvertDetailBean advertDetail;

    boolean isSelected;

    public NewsListBigHolder(@NonNull View itemView, Activity activity) {
        super(itemView, activity);
        // Runs before the view lookups, so the listener exists before any bind.
        initListener3();

        coverImage = itemView.findViewById(R.id.news_big_image);
        videoIcon = itemView.findViewById(R.id.news_big_video);
        videoTime = itemView.findViewById(R.id.news_video_time);
        titleView = itemView.findViewById(R.id.news_title);
        commentCountView = itemView.findViewById(R.id.comment_count);
        commentIcon = itemView.findViewById(R.id.ivComment);
        dateView = itemView.findViewById(R.id.news_date);
        topLine = itemView.findViewById(R.id.news_item_top_line);
        coverLayout = itemView.findViewById(R.id.news_big_pic_layout);
        labelLayout = itemView.findViewById(R.id.label_layout);
        commentLayout = itemView.findViewById(R.id.comment_layout);
    }

    private void bindCover(NewsListBean listBean) {
        int screen = ScreenUtil2.getScreenWidth(activity);
        int space = ScreenUtil2.dpToPx(30.0F, activity);


        List<String> covers = listBean.getRecommend_banner_covers();
        if (covers == null || covers.isEmpty()) {
        } else {
            // Only the first banner cover is shown.
            String url = covers.get(0);
            if (TextUtils.isEmpty(url))
                return;

            GlideImageLoader.getInstance().load(coverImage, url, R.dimen.dp_5);
        }
    }

    private void bindMeta(NewsListBean listBean) {
        int count = listBean.getComment_count();
        // The date line is made visible on every bind, whatever its contents.
        dateView.setVisibility(View.VISIBLE);
        // Zero comments shows an empty count and hides the icon, rather than showing 0.
        if (count == 0) {
            commentCountView.setText("");
            commentIcon.setVisibility(View.GONE);
        } else {
            commentCountView.setText(NumberFormatUtils.formatCount(count));
            commentIcon.setVisibility(View.VISIBLE);
        }
        long publishTime = listBean.getPublish_time();
        // With a game name, the name and the relative time are joined by a middle dot, e.g. "X·"
        // followed by the formatted time.
        if (TextUtils.isEmpty(listBean.getGame_name())) {
            dateView.setText(DateUtils.formatRelativeTimeText(String.valueOf(publishTime)));
        } else {
            dateView.setText(listBean.getGame_name() + "·" + DateUtils.formatRelativeTimeText(String.valueOf(publishTime)));
        }
    }

    private void bindTitle(NewsListBean listBean) {
        // The long title is preferred; otherwise the plain title is used, and null becomes an
        // empty string.
        final String title_long = listBean.getTitle_long();
        if (!TextUtils.isEmpty(title_long)) {
            titleView.setText(title_long);
            return;
        }
        final String title = listBean.getTitle();
        if (title == null) {
            titleView.setText("");
        } else {
            titleView.setText(title);
        }
    }

    private void bindVideo(NewsListBean listBean) {
        List<NewsListBean.NewsListVideoBean> videos = listBean.getVideos();
        if (videos == null || videos.isEmpty()) {
            videoIcon.setVisibility(View.GONE);
            videoTime.setVisibility(View.GONE);
        } else {
            videoIcon.setVisibility(View.VISIBLE);
            videoTime.setVisibility(View.VISIBLE);
            // Only the first video decides the badge text.
            NewsListBean.NewsListVideoBean videoBean = videos.get(0);

            if (videoBean == null) {
                // A null first video still shows the badge, with the text "00:00".
                videoTime.setText("00:00");
            } else if (videoBean.isIs_live()) {
                videoTime.setText("直播");
            } else {
                // The length string is parsed as float seconds; a null or unparsable value throws
                // into the catch and leaves 0.
                float times = 0;
                try {
                    times = Float.valueOf(videoBean.getVideo_length());
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Math.round on a float returns an int; for example, "125.6" becomes 126 seconds
                // before formatting.
                long seconds = (long) Math.round(times);
                videoTime.setText(DateUtils.formatElapsedTime(seconds));
            }
        }
    }

    private void initListener3() {
        itemClickListener = new BigListClickListener(this);
    }


    @Override
    public void bindData(int position, NewsTypeBean item) {
        // A null entry or article returns before the listener and fields are set, so the views
        // keep their previous binding.
        if (item == null)
            return;
        NewsListBean newsListBean = item.getArticle();
        if (newsListBean == null)
            return;


        itemView.setOnClickListener(itemClickListener);

        gameAlias = newsListBean.getGame_alias();
        articleId = newsListBean.getId();

        this.bindCover(newsListBean);
        this.bindTitle(newsListBean);
        this.addLabels(labelLayout, newsListBean.getArticle_tag());
        this.bindVideo(newsListBean);
        this.bindMeta(newsListBean);
        this.addHotComments(commentLayout, newsListBean.getHot_comments());

        // Only the first row hides its top divider.
        topLine.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onCommentClick(String commentId) {
        super.onCommentClick(commentId);
        // The comment id comes from the caller, while game_alias comes from the last bindData, so
        // the alias matches the article most recently bound.
        Bundle bundle = new Bundle();
        bundle.putString("comment_id", commentId);
        bundle.putString("game_alias", gameAlias);
        ActivityUtil.startActivity(activity, CommentDetailActivity.class, bundle);
    }
}
