/*
 * Feeds a RecyclerView with a comment thread made of an optional hot section and a latest section.
 * Each comment row carries an avatar, badges, text, pictures and nested replies. When hot comments
 * exist, the rows run as a hot title, the hot comments, a latest title, then the latest comments.
 * getItemCount, getItemViewType, getCommentAt and the two index-to-position helpers must all agree
 * on this layout through headerCount and titleCount. onBindViewHolder fills a row, hands pictures
 * to bindImages and replies to bindChildComments, and forwards likes, replies, profile and image
 * taps to the CommentSendCallback set by setActionListener, while markLiked and removeComment edit
 * the lists in place.
 */
package com.pelrodex.view.comment;

import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.Dimension;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.GlideImageLoader;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvenix.next.view.IconUrlLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.blurview.BlurringView;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.NumberFormatUtils;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.view.R;
import com.pelrodex.view.R2;
import com.pelrodex.view.badge.VipBadgeHelper;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.view.comment.entity.CommentsReplyBean;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.gif.GifPlayList;
import com.pelrodex.view.gif.TagGifNodeView;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;
import com.pelrodex.view.emoji.CommentTextFormatter;
import com.pelrodex.view.widget.CircleImageView;
import com.pelrodex.view.widget.CommentMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 */
public class CommentAdapter extends RecyclerView.Adapter {

    FragmentActivity activity;
    /**
     * Comments shown after the latest title row, or in every row when there are no hot comments.
     * It is created empty in the constructor and filled by setLatestComments and
     * appendLatestComments.
     */
    List<CommentDetailBean> latestComments;
    /**
     * Hot comments shown first under their own title row. While this list is empty the adapter has
     * no title rows at all, and positions equal indexes into latestComments.
     */
    private List<CommentDetailBean> hotComments;
    /**
     * Created by initCallback and passed to contentSpanHelper. So the constructor has to call
     * initCallback before setItemClickListener, or the menu would receive null.
     */
    private CommentMenu.ItemClickListener actionCallback;
    /**
     * Target of every user action raised from the rows. Each call site checks it for null, so rows
     * still bind and react to clicks before it is set.
     */
    CommentSendCallback actionListener;
    /**
     * Attaches the reply menu to the comment text, the picture row and each picture. Each
     * attachment gets the comment text plus one placeholder per picture.
     */
    private CommentMenu contentSpanHelper;
    /**
     * Edge length in pixels of each square picture, fixed once at construction.
     */
    private int picSize;
    private Handler mainHandler;

    /**
     * Builds the empty lists, the menu helper, the picture size and the handler. initCallback is
     * called here, ahead of the menu setup that needs its result.
     */
    public CommentAdapter(FragmentActivity activity) {
        this.activity = activity;
        this.latestComments = new ArrayList<>();
        this.hotComments = new ArrayList<>();
        this.initCallback();
        this.contentSpanHelper = new CommentMenu(activity);
        this.contentSpanHelper.setItemClickListener(actionCallback);
        // Screen width minus 90 dp, split three ways. On a 1080-pixel screen where 90 dp is 270
        // pixels, each picture is (1080 - 270) / 3 = 270 pixels, so three pictures share a row.
        this.picSize = (com.pelrodex.base.util.ScreenUtil2.getScreenWidth(activity) - com.pelrodex.base.util.ScreenUtil2.dpToPx(90, activity)) / 3;
        // The no-argument Handler binds to the constructing thread's Looper, so the adapter has to
        // be created on a thread that has one. The handler is shared by every GifPlayList built in
        // bindImages.
        this.mainHandler = new Handler();
    }

    public void setActionListener(CommentSendCallback actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Marks the first comment with a matching id as liked and adds one to its count. It searches
     * latest before hot and refreshes only that row. commentId must be non-null once either list
     * has items.
     */
    public void markLiked(String commentId) {
        if ((this.latestComments == null || this.latestComments.isEmpty()) && (this.hotComments == null || this.hotComments.isEmpty())) {
            return;
        }
        for (int i = 0; i < this.latestComments.size(); i++) {
            CommentDetailBean dataBean = this.latestComments.get(i);
            if (dataBean != null && commentId.equals(dataBean.getId())) {
                dataBean.setIs_up(true);
                dataBean.setGood_count(dataBean.getGood_count() + 1);
                // The list index is converted to an adapter position because title rows shift the
                // latest comments: with 3 hot comments, latest index 0 is position 5.
                int position = latestIndexToPosition(i);
                notifyItemChanged(position);
                return;
            }
        }
        for (int i = 0; i < this.hotComments.size(); i++) {
            CommentDetailBean dataBean = this.hotComments.get(i);
            if (dataBean != null && commentId.equals(dataBean.getId())) {
                dataBean.setIs_up(true);
                dataBean.setGood_count(dataBean.getGood_count() + 1);
                int position = hotIndexToPosition(i);
                notifyItemChanged(position);
                return;
            }
        }
    }

    /**
     * Appends a further page of latest comments. A null or empty page is ignored; otherwise the
     * whole list is refreshed.
     */
    public void appendLatestComments(List<CommentDetailBean> latest) {
        if (latest != null && !latest.isEmpty()) {
            this.latestComments.addAll(latest);
            notifyDataSetChanged();
        }
    }

    /**
     * With floor set, removes the reply commentId from the replies of the parent parentId and
     * refreshes that parent's row. Without floor, removes the top-level comment parentId itself
     * from both lists and refreshes every row. In either mode, an empty id that the mode needs
     * makes the call do nothing.
     */
    public void removeComment(boolean floor, String parentId, String commentId) {
        if ((this.latestComments == null || this.latestComments.isEmpty()) && (this.hotComments == null || this.hotComments.isEmpty())){
            return;
        }
        if (floor) {
            if (!TextUtils.isEmpty(commentId) && !TextUtils.isEmpty(parentId)) {
                for (int i = 0; i < this.latestComments.size(); i++) {
                    CommentDetailBean parent = this.latestComments.get(i);
                    if (parent != null && parentId.equals(parent.getId())) {
                        List<CommentsReplyBean> childComments = parent.getComments();
                        if (childComments != null && !childComments.isEmpty()) {
                            for (int j = 0; j < childComments.size(); j++) {
                                CommentsReplyBean child = childComments.get(j);
                                if (commentId.equals(child.getId())) {
                                    childComments.remove(j);
                                    int position = latestIndexToPosition(i);
                                    notifyItemChanged(position);
                                }
                            }
                        } else {
                            // A matching parent with no replies ends the whole call, so the hot
                            // list is not searched.
                            return;
                        }
                    }
                }
                for (int i = 0; i < this.hotComments.size(); i++) {
                    CommentDetailBean parent = this.hotComments.get(i);
                    if (parent != null && parentId.equals(parent.getId())) {
                        List<CommentsReplyBean> childComments = parent.getComments();
                        if (childComments != null && !childComments.isEmpty()) {
                            for (int j = 0; j < childComments.size(); j++) {
                                CommentsReplyBean child = childComments.get(j);
                                if (commentId.equals(child.getId())) {
                                    childComments.remove(j);
                                    int position = hotIndexToPosition(i);
                                    notifyItemChanged(position);
                                    return;
                                }
                            }
                        } else {
                            return;
                        }
                    }
                }
            }
        }else {
            if (TextUtils.isEmpty(parentId)) {
                return;
            }
            for (int i = 0; i < this.latestComments.size(); i++) {
                CommentDetailBean parent = this.latestComments.get(i);
                if (parent != null && parentId.equals(parent.getId())) {
                    // Removing an item shifts every later row, so the whole list is refreshed
                    // rather than a single row.
                    this.latestComments.remove(i);
                    this.notifyDataSetChanged();
                }
            }
            for (int i = 0; i < this.hotComments.size(); i++) {
                CommentDetailBean parent = this.hotComments.get(i);
                if (parent != null && parentId.equals(parent.getId())) {
                    this.hotComments.remove(i);
                    this.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Asks for confirmation in a dialog whose left button is the delete action. The adapter
     * position and the dialog itself are handed to DeleteCommentClickListener.
     */
    public void showDeleteDialog(int position) {
        final AnzoUiDialog1Fragment anzoUiDialog1Fragment = DialogFactory.createDialog1();
        anzoUiDialog1Fragment.setContentMessage("确定要删除这条评论吗？");
        anzoUiDialog1Fragment.setLeftButtonMessage("确定删除");
        anzoUiDialog1Fragment.setRightButtonMessage("取消");
        anzoUiDialog1Fragment.setLeftClickListener(new DeleteCommentClickListener(this, anzoUiDialog1Fragment, position));
        anzoUiDialog1Fragment.showStyleDialog(activity);
    }

    /**
     * A null or empty list is ignored, so the existing hot comments stay. Otherwise the list is
     * replaced and every row refreshes, since title rows may appear.
     */
    public void setHotComments(List<CommentDetailBean> hotComments) {
        if (hotComments == null || hotComments.size() == 0) {
            return;
        }
        this.hotComments.clear();
        this.hotComments.addAll(hotComments);
        this.notifyDataSetChanged();
    }

    /**
     * Unlike setHotComments, an empty list is accepted here and clears the latest comments; only
     * null is ignored.
     */
    public void setLatestComments(List<CommentDetailBean> latestComments) {
        if (null == latestComments) {
            return;
        }
        this.latestComments.clear();
        this.latestComments.addAll(latestComments);
        this.notifyDataSetChanged();
    }

    /**
     * Maps an adapter position to its comment. With no hot comments the position is the latest
     * index. Otherwise positions below 1 + hot count are hot comments at position - 1, and the
     * rest are latest comments at position - hot count - 2. With 3 hot comments, position 2 is hot
     * index 1 and position 5 is latest index 0. Title positions map to no comment and must not be
     * passed.
     */
    CommentDetailBean getCommentAt(int position) {
        List<CommentDetailBean> showComments = latestComments;
        int index = position;
        if (hotComments != null && !hotComments.isEmpty()) {
            if (position < headerCount + hotComments.size()) {
                index = position - headerCount;
                showComments = hotComments;
            } else {
                index = position - hotComments.size() - titleCount;
                showComments = latestComments;
            }
        }
        return showComments.get(index);
    }

    /**
     * Inverse of getCommentAt for hot comments: index i sits after the single hot title row, at
     * position 1 + i.
     */
    private int hotIndexToPosition(int index) {
        if (hotComments == null || hotComments.isEmpty()) {
            return index;
        } else {
            return headerCount + index;
        }
    }

    /**
     * Inverse of getCommentAt for latest comments: index i follows both title rows and every hot
     * comment. With 3 hot comments, index 0 is at 2 + 3 + 0 = 5.
     */
    private int latestIndexToPosition(int index) {
        if (hotComments == null || hotComments.isEmpty()) {
            return index;
        } else {
            return titleCount + hotComments.size() + index;
        }
    }

    /**
     * Counts rows including titles. 4 latest and no hot give 4. 3 hot and no latest give 4, the
     * hot title plus 3 comments with no latest title. 3 hot and 4 latest give 3 + 4 + 2 = 9.
     */
    @Override
    public int getItemCount() {
        if (hotComments == null) {
            return latestComments.size();
        }
        if (latestComments.size() == 0) {
            return hotComments.size() == 0 ? 0 : hotComments.size() + headerCount;
        } else {
            return hotComments.size() == 0 ? latestComments.size() : latestComments.size() + hotComments.size() + titleCount;
        }
    }

    /**
     * Type 0 is a title row and type 1 a comment row. With hot comments, position 0 and position
     * hot count + 1 are titles, so with 3 hot comments those are 0 and 4. Without hot comments,
     * every row is a comment.
     */
    @Override
    public int getItemViewType(int position) {
        if (hotComments == null || hotComments.isEmpty()) {
            return 1;
        } else if (position == 0 || position == hotComments.size() + headerCount) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Fills the nested reply list under a comment and decides which replies show, what the "more"
     * label says and whether a blur covers them. A blacked parent shows all its replies
     * unfiltered. Otherwise only the first two replies are examined. If both exist and exactly one
     * is blacked, only the other is shown and the hidden one is added to the more count. If the
     * only reply is blacked, the whole reply area is hidden.
     */
    private void bindChildComments(CommentViewHolder holder, RecyclerView childComments, CommentDetailBean parent) {
        List<CommentsReplyBean> commentsReply = parent.getComments();
        int moreCount = parent.getMore_num();
        if (commentsReply != null && !commentsReply.isEmpty()) {
            holder.llChildCommentWrap.setVisibility(View.VISIBLE);
            // A new layout manager and a new adapter are set on every bind, so a recycled row
            // never keeps the replies of the comment it showed before.
            childComments.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            List<Object> realCommentsReply = new ArrayList<>();
            int youCommentCount = 0;
            int blackedCount = 0;
            if (parent.isIs_blacked()) {
                //父评论被拉黑，所有的子评论都被拉黑
                realCommentsReply.addAll(commentsReply);
            } else {
                // youCommentCount ends as the number of replies, capped at 2, and blackedCount as
                // the blacked ones among those. With a blacked parent both stay 0.
                for (int i = 0; i < commentsReply.size(); i++) {
                    if (i < 2) {
                        CommentsReplyBean childComment = commentsReply.get(i);
                        youCommentCount++;
                        if (childComment.isIs_blacked()) {
                            blackedCount++;
                        }
                    }
                }
                // Keeping only the unblacked one of the first two also drops every reply after the
                // second: replies [A blacked, B, C] become [B].
                if (youCommentCount == 2 && blackedCount == 1) {
                    for (int i = 0; i < commentsReply.size(); i++) {
                        if (i < 2) {
                            CommentsReplyBean childComment = commentsReply.get(i);
                            if (!childComment.isIs_blacked()) {
                                realCommentsReply.add(childComment);
                            }
                        }
                    }
                } else {
                    realCommentsReply.addAll(commentsReply);
                }
            }
            // Example: replies [A blacked, B] with more_num 3 show B and the label 更多4回复. With
            // more_num 0 the same replies show 更多1回复, counting the hidden A.
            if (moreCount > 0) {
                if (!parent.isIs_blacked() && youCommentCount == 2 && blackedCount == 1) {
                    moreCount++;
                }
                holder.tvMore.setVisibility(View.VISIBLE);
                holder.tvMore.setText("更多" + moreCount + "回复");
            } else {
                if (youCommentCount == 2 && blackedCount == 1) {
                    holder.tvMore.setVisibility(View.VISIBLE);
                    holder.tvMore.setText("更多1回复");
                } else {
                    holder.tvMore.setVisibility(View.GONE);
                }
            }
            CommentReplyAdapter childAdapter = new CommentReplyAdapter(realCommentsReply, activity, parent.getId());
            childAdapter.setCommentDetail(parent);
            childComments.setAdapter(childAdapter);
            childAdapter.setReplyListener(new CommentReplyCallback(this, parent, holder));
            holder.blurringChildView.setBlurredView(childComments);
            holder.blurringChildView.setOnClickListener(new BlurChildRevealClickListener(this, holder, parent));
            // The else branch is reached only when an unblacked parent has a lone blacked reply,
            // or two blacked replies among its first two. is_child_blacked records on the comment
            // whether that happened.
            if (parent.isIs_blacked() || (youCommentCount == 2 && blackedCount == 1) || blackedCount == 0) {//父评论被拉黑、或没有需要遮挡的子评论时，不显示子评论遮罩
                holder.blurringChildView.setVisibility(View.GONE);
                holder.tvLookGrayChild.setVisibility(View.GONE);

                parent.setIs_child_blacked(false);
            } else {
                parent.setIs_child_blacked(true);
                //父评论没被拉黑，但是子评论被拉黑了，并且，子评论看更多也被打开了
                if (parent.isIs_child_blur_show()) {
                    holder.blurringChildView.invalidate();
                    holder.blurringChildView.setVisibility(View.VISIBLE);
                    holder.tvLookGrayChild.setVisibility(View.VISIBLE);
                } else {
                    holder.blurringChildView.setVisibility(View.GONE);
                    holder.tvLookGrayChild.setVisibility(View.GONE);
                }
            }
            //唯一的子评论被拉黑时，隐藏子评论区域
            if (!parent.isIs_blacked() && youCommentCount == 1 && blackedCount == 1) {
                holder.llChildCommentWrap.setVisibility(View.GONE);
            }
        } else {
            holder.llChildCommentWrap.setVisibility(View.GONE);
        }
    }

    /**
     * Binds either a comment row or a title row. Everything runs inside one try block, so an
     * exception anywhere is printed. It then leaves the rest of that row as the recycled view last
     * had it, for example when getCommentAt gets a title position.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof CommentViewHolder) {
                CommentViewHolder viewHolder = (CommentViewHolder) holder;
                CommentDetailBean data = getCommentAt(position);
                String avatarIcon = data.getAmazing();

                // 1. 绑定头像相关
                if (TextUtils.isEmpty(avatarIcon)) {
                    // Hidden when the comment has no icon URL, so a recycled row does not keep the
                    // previous comment's icon.
                    viewHolder.tagIcon.setVisibility(View.GONE);
                } else {
                    viewHolder.tagIcon.setVisibility(View.VISIBLE);
                    GlideImageLoader.getInstance().load(viewHolder.tagIcon, avatarIcon, 0, R.drawable.trans_bg);
                }
                Glide.with(activity)
                        .load(data.getAvatar_url())
                        .apply(RequestOptions.placeholderOf(R.drawable.user_avator_bg).circleCrop())
                        .into(viewHolder.userAvatar);

                // 2. 绑定框框。
                IconUrlLoader.getInstance().loadIcon(data.getUserLogoFrameId(), viewHolder.iv_frame_bg);

                //3. 绑定vip样式
                if (data.getIs_vip()) {
                    // VIP rows get the highlight name colour and the VIP background. The else
                    // branch resets both because views are recycled.
                    viewHolder.userName.setTextColor(Color.parseColor("#FBAF33"));
                    viewHolder.iv_vip_bg.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.userName.setTextColor(Color.parseColor("#222222"));
                    viewHolder.iv_vip_bg.setVisibility(View.GONE);
                }
                // certification_title is parsed as an integer for the badge. A value that is not a
                // number lands in the catch and hides the flag, just as an empty one does.
                try {
                    if (!TextUtils.isEmpty(data.getCertification_title())) {
                        VipBadgeHelper.bindVipIcon(Integer.valueOf(data.getCertification_title()), viewHolder.img_v_flag);
                    } else {
                        viewHolder.img_v_flag.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    viewHolder.img_v_flag.setVisibility(View.GONE);
                }
                // 3. 绑定时间
                viewHolder.time.setText(DateUtils.formatRelativeTimeText(data.getPublish_time()));

                // 4. 绑定点赞样式
                if (data.getGood_count() > 0) {
                    viewHolder.upCount.setText(NumberFormatUtils.formatCount(data.getGood_count()));
                } else {
                    // A count of zero or less shows an empty label rather than 0.
                    viewHolder.upCount.setText("");
                }

                // 5. ；昵称
                viewHolder.userName.setText(data.getUser_name());

                //绑定锁主样式。
                if (data.getIs_lz()) {
                    viewHolder.owner.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.owner.setVisibility(View.GONE);
                }

                //绑定游戏昵称
                viewHolder.tv_nick.setText(data.getCard_name());
                viewHolder.tv_nick.setOnClickListener(new CommentGameInfoClickListener(this, data));
                // 6. 点赞事件
                viewHolder.upCount.setSelected(data.isIs_up());
                // Rereads the comment by the position stored in the view's tag, so it acts on
                // whatever the row shows when clicked. An already liked comment only gets a toast,
                // and a logged-out user is sent to the login route. Otherwise the like is applied
                // locally (selection, flag, count + 1, label) before onSubmitWithTarget reports
                // it. On a blacked comment it shows the blur instead.
                View.OnClickListener upClick = v -> {
                    int upIndex = (Integer) v.getTag();
                    if (!data.isIs_blacked()) {
                        CommentDetailBean upCommentState = getCommentAt(upIndex);
                        if (upCommentState.isIs_up()) {
                            ToastUtil.showToast(activity, "您已经点过赞了");
                            return;
                        }
                        if (UserSession.getInstance().isLoggedIn()) {
                            v.setSelected(!upCommentState.isIs_up());
                            upCommentState.setIs_up(!upCommentState.isIs_up());
                            upCommentState.setGood_count(upCommentState.getGood_count() + 1);
                            ((TextView) v).setText(NumberFormatUtils.formatCount(upCommentState.getGood_count()));
                            //点赞
                            if (null != actionListener) {
                                actionListener.onSubmitWithTarget(upCommentState.getId(), "1", "0");
                            }
                        } else {
                            RouterUtil.navigate(activity, RouterConfig.routerHostUser, "/login");
                        }
                    } else {
                        //父评论被拉黑，内容不显示
                        data.setIs_blur_show(true);
                        viewHolder.blurringView.setVisibility(View.VISIBLE);
                        viewHolder.tvLookGray.setVisibility(View.VISIBLE);
                        viewHolder.blurringView.invalidate();
                    }
                };
                // The position read back by upClick, reset on each bind so it follows recycling.
                viewHolder.upCount.setTag(position);
                viewHolder.upCount.setOnClickListener(upClick);

                // 7. 绑定正文
                if (!TextUtils.isEmpty(data.getContent())) {
                    viewHolder.commentContent.setVisibility(View.VISIBLE);
                    viewHolder.commentContent.setText(CommentTextFormatter.getInstance().buildHtmlText(activity, data.getContent()));

                    // Blacked comments get no reply menu on their text.
                    if (!data.isIs_blacked()) {
                        String content = data.getContent();
                        String userId = data.getUser_id();
                        String commentId = data.getId();
                        String userName = data.getUser_name();
                        int imgCount = data.getImage_count();

                        // The menu receives the raw text and a copy with one [图片] per image. So a
                        // comment hi with 2 images yields hi[图片][图片].
                        StringBuilder buffer = new StringBuilder(content);
                        if (imgCount > 0) {
                            for (int i = 0; i < imgCount; i++) {
                                buffer.append("[图片]");
                            }
                        }
                        contentSpanHelper.bindReplyMenu(viewHolder.commentContent, content, buffer.toString(), userId, position, commentId, userName);
                    }
                } else {
                    viewHolder.commentContent.setVisibility(View.GONE);
                }

                // 8. 图片
                List<CommentDetailBean.ImageUrlsBean> imageUrls = data.getImages();
                if (null == imageUrls || imageUrls.isEmpty()) {
                    // images is preferred; image_urls is used only when images is null or empty.
                    imageUrls = data.getImage_urls();
                }
                bindImages(viewHolder, imageUrls, data, position);
                // 9. 子评论
                bindChildComments(viewHolder, viewHolder.mReplyContent, data);
                // 10. 看他的触发值
                viewHolder.userAvatar.setTag(R.string.app_name, data.getUser_id());
                viewHolder.userName.setTag(R.string.app_name, data.getUser_id());
                viewHolder.time.setTag(R.string.app_name, data.getUser_id());
                View.OnClickListener seeUserIn = v -> {
                    String userId = (String) v.getTag(R.string.app_name);
                    if (null != actionListener) {
                        actionListener.onInputText(userId);
                    }
                };
                viewHolder.userAvatar.setOnClickListener(seeUserIn);
                viewHolder.userName.setOnClickListener(seeUserIn);
                viewHolder.time.setOnClickListener(seeUserIn);

                // 11. 点击触发值
                viewHolder.itemView.setTag(data.getId());
                View.OnClickListener onItemClick = v -> {
                    String data1 = (String) v.getTag();
                    if (!data.isIs_blacked()) {
                        if (null != actionListener) {
                            actionListener.onTextChanged(data1);
                        }
                    } else {
                        //父评论被拉黑，内容不显示
                        data.setIs_blur_show(true);
                        viewHolder.blurringView.setVisibility(View.VISIBLE);
                        viewHolder.tvLookGray.setVisibility(View.VISIBLE);
                        viewHolder.blurringView.invalidate();
                    }
                };
                viewHolder.itemView.setOnClickListener(onItemClick);

                // 12. 绑定正文的点击
                viewHolder.commentContent.setTag(position);
                viewHolder.mcommentPics.setTag(position);

                View.OnClickListener OnContentClick = v -> {
                    int dataPosition = (Integer) v.getTag();
                    if (!data.isIs_blacked()) {
                        CommentDetailBean commentDetailBean = getCommentAt(dataPosition);
                        if (null != actionListener && null != commentDetailBean) {
                            SendCommentInfo sendCommontData = new SendCommentInfo();
                            sendCommontData.setToUserName(commentDetailBean.getUser_name());
                            sendCommontData.setTopicId(commentDetailBean.getTopic_id());
                            sendCommontData.setParentId(commentDetailBean.getId());
                            actionListener.onSendReply(sendCommontData);
                        }
                    } else {
                        //父评论被拉黑，内容不显示
                        data.setIs_blur_show(true);
                        viewHolder.blurringView.setVisibility(View.VISIBLE);
                        viewHolder.tvLookGray.setVisibility(View.VISIBLE);
                        viewHolder.blurringView.invalidate();
                    }
                };
                viewHolder.commentContent.setOnClickListener(OnContentClick);
                viewHolder.mcommentPics.setOnClickListener(OnContentClick);

                // 13. 绑定父评论屏蔽逻辑
                viewHolder.blurringView.setBlurredView(viewHolder.itemContentView);
                BlurRevealClickListener listener = new BlurRevealClickListener(this, viewHolder, data);
                viewHolder.blurringView.setOnClickListener(listener);

                if (data.isIs_blacked() && data.isIs_blur_show()) {
                    viewHolder.blurringView.setVisibility(View.VISIBLE);
                    viewHolder.tvLookGray.setVisibility(View.VISIBLE);
                    // Unlike the click handlers, which invalidate at once, the bind path redraws
                    // the blur through a runnable posted 200 ms later.
                    viewHolder.blurringView.postDelayed(new BlurInvalidateRunnable(this, viewHolder), 200);
                } else {
                    viewHolder.blurringView.setVisibility(View.GONE);
                    viewHolder.tvLookGray.setVisibility(View.GONE);
                }
            } else if (holder instanceof CommentTitleHolder) {
                CommentTitleHolder titleHolder = (CommentTitleHolder) holder;
                if (hotComments == null || hotComments.isEmpty()) {
                    titleHolder.titleView.setText("最新评论");
                } else {
                    // Position 0 gets the hot title 热门评论, and the other title row gets 最新评论.
                    if (position == 0) {
                        titleHolder.titleView.setText("热门评论");
                    } else {
                        titleHolder.titleView.setText("最新评论");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the picture row of a comment. It attaches the reply menu to the row and to each
     * picture, and adds one square view per picture with its click handler. Each picture is loaded
     * with rounded corners, and GIF pictures are gathered into a play list stored on the row.
     */
    private void bindImages(CommentViewHolder holder, List<CommentDetailBean.ImageUrlsBean> imageUrls, CommentDetailBean data, int position) {

        // A null content becomes empty text, so a picture-only comment with two pictures still
        // gets the menu text [图片][图片].
        String mainContent = data.getContent() != null ? data.getContent() : "";
        String userId = data.getUser_id();
        String commentId = data.getId();
        String userName = data.getUser_name();
        StringBuilder buffer = new StringBuilder(mainContent);
        if (imageUrls != null && imageUrls.size() > 0) {
            for (int i = 0; i < imageUrls.size(); i++) {
                buffer.append("[图片]");
            }
        }
        contentSpanHelper.bindReplyMenu(holder.mcommentPics, mainContent, buffer.toString(), userId, position, commentId, userName);

        LinearLayout images = holder.mcommentPics;
        // Pictures left over from the comment this recycled row showed before are removed first.
        images.removeAllViews();
        if (null != imageUrls && !imageUrls.isEmpty()) {
            int margin = com.pelrodex.base.util.ScreenUtil2.dpToPx(10, activity);
            ArrayList<String> imageList = new ArrayList<>();
            for (CommentDetailBean.ImageUrlsBean model : imageUrls) {
                imageList.add(model.getUrl());
            }
            // Collects only the pictures whose type is gif. It is stored on the row only if it
            // gets at least one entry.
            GifPlayList gifPlayList = new GifPlayList(mainHandler);
            for (int i = 0; i < imageUrls.size(); i++) {
                CommentDetailBean.ImageUrlsBean model = imageUrls.get(i);
                TagGifNodeView view = new TagGifNodeView(activity);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(picSize, picSize);
                // Every picture except index 2 gets a 10 dp right margin, so the third picture
                // ends flush. Indexes 0, 1 and 3 onward all get the margin.
                if (i != 2) {
                    layoutParams.rightMargin = margin;
                }
                if ("gif".equals(model.getType())) {
                    view.setUrl(model.getUrl());
                    gifPlayList.add(view);
                }
                view.setType(model.getType());
                view.setLayoutParams(layoutParams);
                view.setBackgroundResource(R.drawable.img_placeholder_medi_5dp);
                // The click passes the full URL list together with this picture's index within the
                // comment.
                bindImageClick(view, imageList, i);
                contentSpanHelper.bindReplyMenu(view, mainContent, buffer.toString(), userId, position, commentId, userName);
                Glide.with(activity)
                        .asBitmap()
                        .load(model.getUrl())
                        .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4)))
                        .listener(new TagGifGlideListener(this, view))
                        .into(view.getGifImageView());
                images.addView(view);
            }

            images.setVisibility(View.VISIBLE);
            if (gifPlayList.size() > 0) {
                // The play list is anchored to the picture row and kept on the row's item view
                // under the key R.string.gif_player_tag.
                gifPlayList.setAnchorView(images);
                holder.itemView.setTag(R.string.gif_player_tag, gifPlayList);
            }
        } else {
            images.setVisibility(View.GONE);
        }
    }

    /**
     * Rows before the first hot comment: the hot title.
     */
    private int headerCount = 1;
    /**
     * Rows before the latest comments, apart from the hot comments themselves: both titles.
     * Changing either value means changing getItemViewType too, since it fixes position 0 as a
     * title.
     */
    private int titleCount = 2;


    /**
     * position here is the picture's index inside one comment, not an adapter position.
     */
    private void bindImageClick(View view, ArrayList<String> imageList, int position) {
        // 11. 点击触发值
        view.setOnClickListener(v -> {
            if (null != actionListener) {
                actionListener.onImagesChanged(imageList, position);
            }

        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Title rows are built in code as a full-width TextView, 45 dp high with 15 dp left
        // padding. CommentTitleHolder relies on the item view being that TextView.
        if (viewType == 0) {
            TextView titleText = new TextView(activity);
            titleText.setBackgroundColor(activity.getResources().getColor(R.color.b_3));
            titleText.setTextColor(activity.getResources().getColor(R.color.t_1));
            titleText.setTextSize(Dimension.SP, 14);
            titleText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            titleText.setPadding(com.pelrodex.base.util.ScreenUtil2.dpToPx(15, activity), 0, 0, 0);
            titleText.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, com.pelrodex.base.util.ScreenUtil2.dpToPx(45, activity))
            );
            return new CommentTitleHolder(titleText);
        }
        // Every other view type inflates the comment layout, using parent only for its layout
        // parameters.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_comment, parent, false);
        return new CommentViewHolder(view);
    }

    private void initCallback() {
        actionCallback = new CommentAdapterCallback(this);
    }

    public static class CommentTitleHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public CommentTitleHolder(@NonNull View itemView) {
            super(itemView);
            // The cast requires the item view to be a TextView, as onCreateViewHolder builds it.
            this.titleView = (TextView) itemView;
        }
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        public ImageView tagIcon;
        @BindView(R2.id.user_avatar)
        public CircleImageView userAvatar;
        @BindView(R2.id.img_v_flag)
        public ImageView img_v_flag;
        @BindView(R2.id.user_name)
        public TextView userName;
        @BindView(R2.id.time)
        public TextView time;
        @BindView(R2.id.comment_up_count)
        public TextView upCount;
        @BindView(R2.id.comment_content)
        public TextView commentContent;
        @BindView(R2.id.comment_pics)
        public LinearLayout mcommentPics;
        @BindView(R2.id.owner)
        TextView owner;
        @BindView(R2.id.tv_nick)
        TextView tv_nick;
        @BindView(R2.id.item_content_view)
        public ConstraintLayout itemContentView;
        @BindView(R2.id.blurring_view)
        public BlurringView blurringView;
        @BindView(R2.id.tv_look_gray)
        public TextView tvLookGray;
        @BindView(R2.id.ll_child_comment_wrap)
        public LinearLayout llChildCommentWrap;
        @BindView(R2.id.blurring_child_view)
        public BlurringView blurringChildView;
        @BindView(R2.id.tv_look_gray_child)
        public TextView tvLookGrayChild;
        @BindView(R2.id.tv_more)
        public TextView tvMore;
        @BindView(R2.id.reply_content)
        public RecyclerView mReplyContent;

        //头像框样式。
        @BindView(R2.id.iv_frame_bg)
        public ImageView iv_frame_bg;
        //vip样式。
        @BindView(R2.id.iv_vip_bg)
        public ImageView iv_vip_bg;


        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills every annotated field through the view binding. tagIcon carries no annotation,
            // so it is looked up separately afterwards.
            ButterKnife.bind(this, itemView);
            tagIcon = (ImageView) itemView.findViewById(R.id.ivTag);
        }
    }
}
