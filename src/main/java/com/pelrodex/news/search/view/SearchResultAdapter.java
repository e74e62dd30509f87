/*
 * Lists article search results and opens the matching detail screen on tap. addList appends pages
 * of ArticleBean and redraws. onBindViewHolder fills a row's title, comment count, relative date,
 * badge, cover and label, and stores the row's position as the item view's tag. The holder's click
 * listener reads that tag to find the article, so every bind must set it.
 */
package com.pelrodex.news.search.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.NumberFormatUtils;
import com.pelrodex.news.R;
import com.pelrodex.news.detail.view.ImageDetailActivity;
import com.pelrodex.news.detail.view.NewsDetailActivity;
import com.pelrodex.news.search.entity.SearchResultBean;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultHolder> {

    private Activity activity;
    private List<SearchResultBean.ArticleBean> articles;

    public SearchResultAdapter (Activity activity) {
        this.activity = activity;
        articles = new ArrayList<>();
    }

    /**
     * 设置文章标签
     *
     * @param label_type
     */
    protected void setArticleTag(LinearLayout container, String label_type) {
        // Only a tag containing "vote" shows a label. The container is emptied first, because a
        // recycled row would otherwise keep earlier labels, and then one vote icon is added. An
        // empty tag hides the container without removing its old children.
        if (TextUtils.isEmpty(label_type)) {
            container.setVisibility(View.GONE);
        } else if (label_type.contains("vote")) {
            container.removeAllViews();
            ImageView label = new ImageView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            label.setLayoutParams(layoutParams);
            label.setImageResource(R.drawable.news_label_vote);
            container.addView(label);
            container.setVisibility(View.VISIBLE);
        } else {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SearchResultHolder holder, int position) {
        SearchResultBean.ArticleBean bean = articles.get(position);
        // Titles are parsed as HTML, so markup in a title is rendered rather than shown as text.
        holder.titleView.setText(Html.fromHtml(bean.getTitle()));
        // A count of zero or less makes the view INVISIBLE rather than GONE, so it keeps its space
        // in the layout.
        if (bean.getComment_count() > 0) {
            holder.commentCountView.setVisibility(View.VISIBLE);
            holder.commentCountView.setText(NumberFormatUtils.formatCount(bean.getComment_count()));
        }
        else {
            holder.commentCountView.setVisibility(View.INVISIBLE);
            holder.commentCountView.setText("");
        }
        StringBuilder sb = new StringBuilder();
        sb.append(DateUtils.formatRelativeTimeText(bean.getPublish_time() + ""));
        holder.dateView.setText(sb);

        // Cleared on every bind because the final check below hides the badge when its text is
        // empty. Without this, a recycled row would keep the previous item's badge.
        holder.videoTimeView.setText("");

        if (bean.isHas_video()) {
            holder.videoTimeView.setVisibility(View.VISIBLE);
            holder.videoIcon.setVisibility(View.VISIBLE);
            try {
                // The length string is parsed as a float and truncated, so "125.7" becomes 125. A
                // missing or non-numeric length is caught and only logged, which leaves the badge
                // text empty.
                float videoLength = Float.parseFloat(bean.getVideo_length());
                int videoTime = (int) videoLength;
                holder.videoTimeView.setText(DateUtils.formatPlayTime(videoTime));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.videoTimeView.setVisibility(View.GONE);
            holder.videoIcon.setVisibility(View.GONE);
        }
        // The cover is hidden only when there is no URL and no video. A video item keeps the cover
        // visible even with an empty URL, and a failed load shows the placeholder drawable.
        if (TextUtils.isEmpty(bean.getCover_url()) && !bean.isHas_video()) {
            holder.coverImage.setVisibility(View.GONE);
        } else {
            Glide.with(activity).load((bean.getCover_url())).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(2)).error(R.drawable.img_placeholder_medi_5dp)).into(holder.coverImage);
            holder.coverImage.setVisibility(View.VISIBLE);
        }
        // The click listener reads this position back. It must be set on every bind because
        // holders are reused.
        holder.itemView.setTag(position);

        setArticleTag(holder.labelLayout, bean.getArticle_tag());

        // A type 10 item with a non-empty count other than "0" shows an image count, for example
        // "3" becomes "3图". This overwrites any video time set above.
        if (10 == bean.getType() && !TextUtils.isEmpty(bean.getImage_count()) && !"0".equals(bean.getImage_count())) {
            holder.videoTimeView.setText(String.format("%s图", bean.getImage_count()));
            holder.videoTimeView.setVisibility(View.VISIBLE);
        } else {
            holder.videoTimeView.setVisibility(View.GONE);
        }
        // This check has the last word on the badge: it is visible exactly when its text is
        // non-empty. For a video item that is not type 10, the else branch above hides the badge
        // and this check shows it again.
        if (TextUtils.isEmpty(holder.videoTimeView.getText().toString())) {
            holder.videoTimeView.setVisibility(View.GONE);
        } else {
            holder.videoTimeView.setVisibility(View.VISIBLE);
        }
    }

    public void addList(List<SearchResultBean.ArticleBean> newList) {
        // Null or empty pages are ignored. Results only accumulate; nothing here removes earlier
        // ones.
        if (newList != null && !newList.isEmpty()) {
            this.articles.addAll(newList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @NonNull
    @Override
    public SearchResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_layout_news_small_search, parent, false);
        return new SearchResultHolder(view);
    }

    public class SearchResultHolder extends RecyclerView.ViewHolder{

        ImageView coverImage;
        TextView titleView;
        LinearLayout labelLayout;
        TextView dateView;
        TextView commentCountView;
        TextView videoTimeView;
        ImageView videoIcon;

        public SearchResultHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.news_small_image);
            titleView = itemView.findViewById(R.id.news_title);
            labelLayout = itemView.findViewById(R.id.label_layout);
            dateView = itemView.findViewById(R.id.news_date);
            commentCountView = itemView.findViewById(R.id.comment_count);
            videoTimeView = itemView.findViewById(R.id.news_video_time);
            videoIcon = itemView.findViewById(R.id.news_small_video);
            itemView.setOnClickListener(v -> {
                // The tag holds the position from the last bind. Type 10 items open
                // ImageDetailActivity with news_type_image set, and all others open
                // NewsDetailActivity. Both receive topic_id and game_alias.
                int position = (int) v.getTag();
                SearchResultBean.ArticleBean bean = articles.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("topic_id", bean.getId());
                bundle.putString("game_alias", bean.getGame_alias());
                if (10 == bean.getType()) {
                    bundle.putBoolean("news_type_image", true);
                    ActivityUtil.startActivity(activity, ImageDetailActivity.class, bundle);
                } else {
                    ActivityUtil.startActivity(activity, NewsDetailActivity.class, bundle);
                }
            });
        }
    }

}
