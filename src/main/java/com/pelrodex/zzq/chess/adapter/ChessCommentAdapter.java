/*
 * Feeds a RecyclerView with two comment sections, latest then hot, each under its own header row,
 * and binds each comment's avatar, VIP badge, name, relative time, text, like count and blur
 * cover. getItemCount, getItemViewType and getCommentAt must agree on one position layout. With L
 * latest and H hot comments, the rows are: header at 0, latest comments at 1..L, header at L+1,
 * and hot comments at L+2..L+H+1. When the latest list is null or empty, both headers go away and
 * positions index the hot list directly. The setters only swap list references, so the caller must
 * notify the adapter after using them.
 */
package com.pelrodex.zzq.chess.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.base.blurview.BlurringView;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.NumberFormatUtils;
import com.pelrodex.view.badge.VipBadgeHelper;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.view.widget.CommentMenu;
import com.pelrodex.zzq.R;

import java.util.ArrayList;
import java.util.List;

public class ChessCommentAdapter extends RecyclerView.Adapter {
    /**
     * Used as the inflation context and as the Glide lifecycle owner.
     */
    Activity activity;
    private List<CommentDetailBean> hotComments, latestComments;

    private View.OnLongClickListener longClickListener;
    private View.OnClickListener userClickListener, upClickListener;
    CommentMenu menuDialog;
    View.OnClickListener clickListener;

    /**
     * Rows in front of the first latest comment, which is just the top header.
     */
    private int headerCount = 1;
    /**
     * Header rows when both sections show, so hot comment i sits at position i + latestSize + 2.
     */
    private int titleCount = 2;

    /**
     * Each list starts with one blank bean, so before any setter runs the adapter reports 4 rows:
     * header, blank latest, header, blank hot.
     */
    public ChessCommentAdapter(Activity activity) {
        this.activity = activity;
        initListeners();
        hotComments = new ArrayList<>();
        latestComments = new ArrayList<>();
        hotComments.add(new CommentDetailBean());
        latestComments.add(new CommentDetailBean());
    }

    /**
     * Maps a comment position back to its bean using the same layout as getItemCount. Example with
     * 3 latest comments: position 2 gives latest[1], and position 5 gives hot[5 - 3 - 2] = hot[0].
     * Header positions must not be passed in, because 0 and 4 would map to index -1.
     */
    CommentDetailBean getCommentAt(int position) {
        if (latestComments == null || latestComments.isEmpty()) {
            return hotComments.get(position);
        } else if (position < latestComments.size() + headerCount) {
            position -= headerCount;
            return latestComments.get(position);
        } else {
            position = position - latestComments.size() - titleCount;
            return hotComments.get(position);
        }
    }

    /**
     * Creates new like, user and long-press listeners bound to this adapter; CommentViewHolder's
     * constructor calls this again, so the fields hold the most recently made set.
     */
    private void initListeners() {
        this.upClickListener = new CommentLikeClickListener(this);
        this.userClickListener = new CommentUserClickListener(this);
        this.longClickListener = new CommentLongClickListener(this);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * An empty list hides both headers; a null one makes the item count equal the hot size.
     */
    public void setLatestComments(List<CommentDetailBean> latestComments) {
        this.latestComments = latestComments;
    }

    /**
     * Null, as the controller leaves it when there are fewer than 10 comments, counts as empty.
     */
    public void setHotComments(List<CommentDetailBean> hotComments) {
        this.hotComments = hotComments;
    }

    /**
     * Example: 5 latest and 10 hot give 5 + 10 + 2 = 17 rows; 5 latest and no hot give 5 + 1 = 6,
     * with only the top header; no latest comments give just the hot size, with no headers.
     */
    @Override
    public int getItemCount() {
        int count;
        int hotSize = hotComments == null ? 0 : hotComments.size();
        int latestSize;
        if (latestComments == null) {
            count = hotSize;
        } else if (hotSize == 0) {
            latestSize = latestComments.size();
            if (latestSize == 0) {
                count = 0;
            } else {
                count = latestSize + headerCount;
            }
        } else {
            latestSize = latestComments.size();
            if (latestSize == 0) {
                count = hotComments.size();
            } else {
                count = hotComments.size() + latestComments.size() + titleCount;
            }
        }
        return count;
    }

    /**
     * Returns 0 for header rows and 1 for comment rows; headers exist only when there are latest
     * comments, at 0 and at L + 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (latestComments == null || latestComments.isEmpty()) {
            return 1;
        }
        if (position == 0 || position == latestComments.size() + headerCount) {
            return 0;
        }
        return 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        if (type == 0) {
            View view = LayoutInflater.from(activity).inflate(R.layout.zzq_item_chess_comment_title, parent, false);
            return new TitleViewHolder(view);
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.zzq_item_chess_comment, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header at position 0 gets the first title with its margin view hidden; the other
        // header shows the margin above the second title.
        if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            if (position == 0) {
                titleHolder.marginView.setVisibility(View.GONE);
                titleHolder.titleView.setText("最新评论");
            } else {
                titleHolder.marginView.setVisibility(View.VISIBLE);
                titleHolder.titleView.setText("热门评论");
            }
        } else {
            CommentViewHolder commentHolder = (CommentViewHolder) holder;
            CommentDetailBean bean = getCommentAt(position);
            if (bean == null) {
                return;
            }
            String avatarUrl = bean.getAvatar_url();
            // A null or empty URL shows the default avatar drawable; otherwise Glide loads the URL
            // and caches the transformed resource on disk.
            if (TextUtils.isEmpty(avatarUrl)) {
                commentHolder.avatarView.setImageResource(R.drawable.user_avator_bg);
            } else {
                com.bumptech.glide.Glide.with(activity).load(avatarUrl)
                        .apply(com.bumptech.glide.request.RequestOptions.diskCacheStrategyOf(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE))
                        .into(commentHolder.avatarView);
            }
            // certification_title is parsed as an integer; a non-numeric value throws, and the
            // catch hides the badge just as an empty title does.
            try {
                if (!TextUtils.isEmpty(bean.getCertification_title())){
                    VipBadgeHelper.bindVipIcon(Integer.valueOf(bean.getCertification_title()), commentHolder.vipFlagView);
                }else{
                    commentHolder.vipFlagView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                commentHolder.vipFlagView.setVisibility(View.GONE);
            }
            String userName = bean.getUser_name();
            if (userName == null) userName = "";
            commentHolder.nameView.setText(userName);
            commentHolder.timeView.setText(DateUtils.formatRelativeTimeFromSeconds(bean.getPublish_time()));
            String commentContent = bean.getContent();
            if (commentContent == null) commentContent = "";

            commentHolder.contentText.setText(commentContent);
            int goodCount = bean.getGood_count();
            // 点赞数
            if (goodCount > 0) {
                commentHolder.upCountView.setText(NumberFormatUtils.formatCount(goodCount));
            } else {
                commentHolder.upCountView.setText("");
            }
            commentHolder.upCountView.setSelected(bean.isIs_up());
            // The position is stored again on every bind because holders are recycled and the
            // listeners attached in the holder constructor are shared by all rows; getCommentAt
            // turns the tag back into a bean.
            commentHolder.upCountView.setTag(R.id.tag_first, position);
            commentHolder.contentText.setTag(R.id.tag_first, position);
            commentHolder.avatarView.setTag(R.id.tag_first, position);
            commentHolder.nameView.setTag(R.id.tag_first, position);
            // Both click listeners are built again on each bind because they capture this row's
            // bean and holder.
            commentHolder.blurView.setBlurredView(commentHolder.contentView);
            commentHolder.blurView.setOnClickListener(new CommentUnblurClickListener(this, commentHolder, bean));
            commentHolder.contentView.setOnClickListener(new CommentBlacklistRevealListener(this, bean, commentHolder));
            // Both listener slots on the text are set on every bind, one to a listener and the
            // other to null, so a recycled row never keeps the previous row's behaviour:
            // blacklisted comments react to taps, others to long presses.
            if (bean.isIs_blacked()) {
                commentHolder.contentText.setOnLongClickListener(null);
                commentHolder.contentText.setOnClickListener(new CommentBlurShowListener(this, bean, commentHolder));
            } else {
                commentHolder.contentText.setOnClickListener(null);
                commentHolder.contentText.setOnLongClickListener(longClickListener);
            }
            // The cover and its label show only for a blacklisted comment with its blur flag set;
            // invalidate makes the blur redraw from the current content.
            if (bean.isIs_blacked() && bean.isIs_blur_show()) {
                commentHolder.blurView.setVisibility(View.VISIBLE);
                commentHolder.lookGrayText.setVisibility(View.VISIBLE);
                commentHolder.blurView.invalidate();
            } else {
                commentHolder.blurView.setVisibility(View.GONE);
                commentHolder.lookGrayText.setVisibility(View.GONE);
            }
        }
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView, vipFlagView;
        private TextView nameView, timeView, upCountView, contentText;
        private ConstraintLayout contentView;
        BlurringView blurView;
        TextView lookGrayText;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);

            // Calls the adapter's initListeners, which replaces the three adapter-wide listener
            // fields just before they are attached below.
            initListeners();

            contentView = itemView.findViewById(R.id.item_content_view);
            blurView = itemView.findViewById(R.id.blurring_view);
            lookGrayText = itemView.findViewById(R.id.tv_look_gray);

            avatarView = itemView.findViewById(R.id.user_avatar);
            vipFlagView = itemView.findViewById(R.id.img_v_flag);
            nameView = itemView.findViewById(R.id.user_name);
            upCountView = itemView.findViewById(R.id.comment_up_count);
            contentText = itemView.findViewById(R.id.comment_content);
            timeView = itemView.findViewById(R.id.time);

            avatarView.setOnClickListener(userClickListener);
            nameView.setOnClickListener(userClickListener);
            upCountView.setOnClickListener(upClickListener);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private View marginView;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.comment_title);
            marginView = itemView.findViewById(R.id.margin_view);
        }
    }
}
