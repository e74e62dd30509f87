/*
 * Shared base for news row holders. The constructor wires one comment click listener. Helpers
 * render tag icons and up to three hot comments into layouts passed in by subclasses. A static
 * getViewType maps an entry to the same family of numeric codes the adapter uses, but with its own
 * order and fallbacks. markRead writes to a static map shared by all holders, calls the
 * onReadChanged hook, and persists the read through StatusDao. Subclasses implement bindData and
 * may override onCommentClick and onReadChanged, both of which are empty here.
 */
package com.pelrodex.news.main.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.philer.adapter.AdapterBase;
import com.bumptech.glide.Glide;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.common.database.StatusDao;
import com.pelrodex.news.R;
import com.pelrodex.news.main.entity.NewsListBean;
import com.pelrodex.news.main.entity.NewsTypeBean;

import java.util.HashMap;
import java.util.List;

public abstract class NewsListBaseHolder extends AdapterBase.HolderBaseAdapter {
    // 记录点过的id
    public static HashMap<String, Boolean> clickedIds = new HashMap<>();
    /**
     * Used for inflation, dp conversion, image loading and color lookup, so it must be non-null
     * before any helper runs.
     */
    protected Activity activity;
    /**
     * One listener instance is shared by every comment header and comment text view this holder
     * creates.
     */
    private View.OnClickListener clickListener;


    public NewsListBaseHolder(@NonNull View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        initListener();
    }


    /**
     * Compared with the adapter: a null entry gives 0, three or more recommend covers force 1003
     * even when banner covers exist, and the fallback is 100088. getRecommend_covers() is sized
     * with no null check, so articles that reach that step need a non-null list. For example, a
     * type-5 article with three recommend covers and no vote returns 1003.
     */
    public static int getViewType(NewsTypeBean newsTypeBean) {
        if (newsTypeBean == null)
            return 0;

        NewsListBean bean = newsTypeBean.getArticle();

        if (null != newsTypeBean.getCollection_group()) {
            return 1004;
        }

        if (bean != null) {
            if (null != bean.getVote()) {
                return 1005;
            } else if (10 == bean.getType()) {
                return 1003;
            } else {

                if (bean.getRecommend_covers().size() >= 3) {
                    return 1003;
                }
                List<String> imgs = bean.getRecommend_banner_covers();
                if (imgs != null && imgs.size() != 0) {
                    //大图
                    return 1002;
                } else {
                    if (bean.isAdvert()) {
                        return 10010;
                    }
                    //小图
                    return 1001;
                }
            }
        }
        // Both the ad bean and its advertOneBeans list must be non-null for 10011.
        if (newsTypeBean.getBeanAd() != null && newsTypeBean.getBeanAd().advertOneBeans != null) {
            return 10011;
        }
        // No case in the adapter's switch matches this code, so its default small holder would be
        // used.
        return 100088;
    }


    private void initListener() {
        // Runs from this constructor, so it finishes before any subclass constructor body starts.
        clickListener = new CommentClickListener(this);
    }

    public abstract void bindData(int position, NewsTypeBean item);

    protected void addLabels(LinearLayout labelLayout, String label) {
        if (TextUtils.isEmpty(label)) {
            labelLayout.setVisibility(View.GONE);
        } else {
            // Labels are split on commas, and only "hot", "top" and "vote" produce icons; others
            // are skipped. For example, "hot,new,top" adds two icons. A string of only commas,
            // such as ",", splits to an empty array and hides the layout.
            String[] labels = label.split(",");
            if (labels == null || labels.length == 0) {
                labelLayout.setVisibility(View.GONE);
            } else {
                // Old icons are cleared only on this visible path; on the GONE paths they stay
                // attached but hidden.
                labelLayout.removeAllViews();
                labelLayout.setVisibility(View.VISIBLE);

                int space = ScreenUtil2.dpToPx(5.0F, activity);

                ImageView resImage;
                LinearLayout.LayoutParams params;
                for (int i = 0; i < labels.length; i++) {
                    resImage = new ImageView(activity);
                    params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    resImage.setLayoutParams(params);
                    // The margin depends on the label's index in the string, not on how many icons
                    // were added, so with "new,hot" the first visible icon still gets a left
                    // margin.
                    if (i > 0) {
                        // params is the same object already set on the view, so assigning the
                        // margin after setLayoutParams still takes effect.
                        params.leftMargin = space;
                    }
                    if ("hot".equals(labels[i])) {
                        resImage.setImageResource(R.drawable.news_label_hot);
                    } else if ("top".equals(labels[i])) {
                        resImage.setImageResource(R.drawable.news_label_top);
                    } else if ("vote".equals(labels[i])) {
                        resImage.setImageResource(R.drawable.news_label_vote);
                    } else {
                        continue;
                    }
                    labelLayout.addView(resImage);
                }
            }
        }
    }

    protected void addHotComments(LinearLayout layout, List<NewsListBean.NewsListCommentBean> comments) {
        if (comments != null && !comments.isEmpty()) {
            int space = ScreenUtil2.dpToPx(5f, activity);

            layout.setVisibility(View.VISIBLE);
            layout.removeAllViews();

            // Only the first three comments are examined. Null or blacked ones are skipped without
            // being replaced, so with five comments and the second one blacked, only the first and
            // third appear.
            int max = comments.size();
            if (max > 3)
                max = 3;

            NewsListBean.NewsListCommentBean bean;
            LinearLayout.LayoutParams params;
            ImageView header;
            TextView comment;
            String _user_name, _content;
            String user_id = null;
            for (int i = 0; i < max; i++) {
                bean = comments.get(i);
                if (bean == null || bean.isIs_blacked()) {
                    continue;
                }

                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Inflated with no parent, so the explicit LayoutParams set below decide its size.
                View item = LayoutInflater.from(activity).inflate(R.layout.news_layout_hot_comment, null, false);

                // Top margin follows the index i, not the count of comments already shown.
                if (i > 0) {
                    params.topMargin = space;
                }

                item.setLayoutParams(params);

                header = item.findViewById(R.id.news_comment_header);
                comment = item.findViewById(R.id.news_hot_comment);
                // LinkMovementMethod lets the clickable span on the user name receive taps.
                comment.setMovementMethod(new LinkMovementMethod());

                // 给控件绑定点击方法
                header.setOnClickListener(clickListener);
                // 绑定图片
                String avatar_url = bean.getAvatar_url();
                if (!TextUtils.isEmpty(avatar_url))
                    Glide.with(activity).load(avatar_url).into(header);
                // 绑定文字
                _user_name = bean.getUser_name();
                _content = bean.getContent();
                // Declared outside the loop and reassigned on every shown comment, so each view
                // gets its own comment's user id.
                user_id = bean.getUser_id();
                if (!TextUtils.isEmpty(_user_name)) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(_user_name);
                    builder.append("：");
                    builder.append(_content);
                    // The span covers the name plus the separator: a name "abc" gives the range 0
                    // to 4, covering "abc：".
                    builder.setSpan(new UserProfileClickListener(this,activity, user_id),  0,_user_name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    comment.setText(builder);
                    builder.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.t_5)),  0,_user_name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {
                    comment.setText(_content);
                }
                // The header carries the user id and the comment text carries the comment id, both
                // under tag_first, for the shared click listener.
                header.setTag(R.id.tag_first, user_id);
                comment.setTag(R.id.tag_first, bean.getId());
                comment.setOnClickListener(clickListener);
                layout.addView(item);


            }
            // If every examined comment was skipped, the emptied layout is hidden.
            if (layout.getChildCount() == 0) {
                layout.setVisibility(View.GONE);
            }
        } else {
            // No comments: old views are cleared and the section is hidden.
            layout.removeAllViews();
            layout.setVisibility(View.GONE);
        }
    }

    protected void onCommentClick(String commentId) {

    }

    public void onReadChanged(boolean value) {
        return;
    }

    /**
     * Order: the id goes into the static map shared by all holders, then the hook receives junp,
     * then the read is persisted for the given channel.
     */
    protected void markRead(boolean junp, String articleId, String channelId) {
        clickedIds.put(articleId, true);
        onReadChanged(junp);

        StatusDao.markRead(activity, articleId, channelId);
    }
}
