/*
 * Feeds a news detail RecyclerView from one mixed list of row objects: an optional advert, title
 * rows, comments, a load-more row and recommended articles. getItemViewType maps each object's
 * class to a number, onCreateViewHolder inflates the layout for that number, and onBindViewHolder
 * casts the object back and fills the holder. Callers fill the list with addList and setAdvert,
 * then change single comments in place with markCommentLiked and removeComment. Comment rows send
 * their taps to the CommentSendCallback given through setCommentListener. They share one
 * CommentMenu, one Handler and one precomputed thumbnail width.
 */
package com.pelrodex.news.detail.view;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.GlideImageLoader;
import app.device.Analytics;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvenix.next.view.IconUrlLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.NumberFormatUtils;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.news.R;
import com.pelrodex.news.R2;
import com.pelrodex.news.detail.entity.CommentLoadMoreBean;
import com.pelrodex.news.detail.entity.HotCommentTitleBean;
import com.pelrodex.news.detail.entity.HotRecommendTitleBean;
import com.pelrodex.news.detail.entity.RecommendNewsBean;
import com.pelrodex.news.main.adapter.NewsDetailThreeAdvertHolder;
import com.pelrodex.view.badge.VipBadgeHelper;
import com.pelrodex.view.comment.CommentAdapter;
import com.pelrodex.view.comment.CommentReplyAdapter;
import com.pelrodex.view.comment.CommentSendCallback;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.view.comment.entity.CommentsReplyBean;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.emoji.CommentTextFormatter;
import com.pelrodex.view.gif.GifPlayList;
import com.pelrodex.view.gif.TagGifNodeView;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;
import com.pelrodex.view.widget.CommentMenu;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailAdapter extends RecyclerView.Adapter {

    /**
     * Used as the Glide context, as the inflater for advert rows and as the launch context for the
     * screens and the dialog these rows open.
     */
    FragmentActivity activity;
    /**
     * May stay null; every tap handler below checks it before forwarding, so rows still bind and
     * respond without a listener.
     */
    CommentSendCallback commentListener;
    /**
     * topicId and gameAlias are set only through setTopicInfo and read only by the load-more row's
     * click, which passes both to the comment list screen.
     */
    private String topicId;
    private String gameAlias;
    /**
     * Holds rows of several unrelated types in display order; the positions given to notify calls
     * and stored in view tags are indexes into this list.
     */
    List<Object> items;
    private CommentMenu textHelper;
    private int screenWidth;
    private CommentMenu.ItemClickListener itemClickListener;
    /**
     * Kept so addList can put the advert back at the top after it replaces the list.
     */
    ADOneBean advertBean;
    /**
     * Side of each square comment thumbnail, set once in the constructor from the screen width.
     */
    private int imageWidth;

    /**
     * Each thumbnail gets the full URL list of its comment plus its own index, so the callback can
     * open the whole set at the tapped image.
     */
    private void setImageClickListener(final View view, final ArrayList<String> imageList, final int position) {
        view.setOnClickListener(view1 -> {
            if (commentListener != null) {
                commentListener.onImagesChanged(imageList, position);
            }
        });
    }

    /**
     * Created on the thread that builds the adapter and handed to every GifPlayList made in
     * bindImages.
     */
    private Handler handler;

    public NewsDetailAdapter(FragmentActivity activity) {
        // Must run before setItemClickListener below; otherwise the menu would receive a listener
        // that is still null.
        initItemClickListener();
        this.activity = activity;
        items = new ArrayList<>();
        textHelper = new CommentMenu(activity);
        textHelper.setItemClickListener(itemClickListener);
        screenWidth = ScreenUtil2.getScreenWidth(activity);
        // Three thumbnails share a row after 90 dp is taken from the screen width; on a 1080 px
        // screen where 90 dp converts to 270 px, this gives (1080 - 270) / 3 = 270 px per image.
        imageWidth = (screenWidth - ScreenUtil2.dpToPx(90.0F, activity)) / 3;
        handler = new Handler();
    }

    /**
     * 设置子评论UI及数据
     *
     * @param item 当前评论数据对象
     */
    private void bindChildComments(final CommentAdapter.CommentViewHolder holder, RecyclerView recyclerView, CommentDetailBean item) {
        // The loaded replies and the more_num count together decide which replies are listed, what
        // the more-replies label says and whether the child blur applies.
        List<CommentsReplyBean> replyBeans = item.getComments();
        int replyCount = item.getMore_num();
        if (replyBeans != null && !replyBeans.isEmpty()) {
            holder.llChildCommentWrap.setVisibility(View.VISIBLE);

            recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
            // first counts how many of the first two replies exist (0 to 2), and
            // secondUnblackCount counts how many of those two are blacked; both stay 0 when the
            // parent comment itself is blacked.
            int first = 0;
            int secondUnblackCount = 0;

            List<CommentsReplyBean> list = new ArrayList<>();
            if (item.isIs_blacked()) {
                list.addAll(replyBeans);
            } else {
                for (int j = 0; j < replyBeans.size(); j++) {
                    if (j < 2) {
                        first++;
                        if (replyBeans.get(j).isIs_blacked()) {
                            secondUnblackCount++;
                        }
                    }
                }

                // When exactly one of the first two replies is blacked, only the other one is
                // kept, so the blacked reply is dropped rather than blurred; replies [A, B] with B
                // blacked give first 2, count 1 and list [A].
                if (!(first == 2 && secondUnblackCount == 1)) {
                    list.addAll(replyBeans);
                } else {
                    for (int j = 0; j < replyBeans.size(); j++) {
                        if (j < 2) {
                            if (!replyBeans.get(j).isIs_blacked()) {
                                list.add(replyBeans.get(j));
                            }
                        }
                    }
                }
            }

            //还有更多子评论时，显示更多回复
            if (replyCount > 0) {
                // A reply dropped by the filter above is added back into the label count, so
                // more_num 3 with B dropped reads 更多4回复.
                if (!item.isIs_blacked()) {
                    if (first == 2 && secondUnblackCount == 1) {
                        replyCount = replyCount + 1;
                    }
                }
                holder.tvMore.setVisibility(View.VISIBLE);
                String text = "更多" + replyCount + "回复";
                holder.tvMore.setText(text);
            } else {
                // When more_num is zero or less but a reply was dropped, the label offers exactly
                // that one reply.
                if (first == 2 && secondUnblackCount == 1) {
                    holder.tvMore.setVisibility(View.VISIBLE);
                    String text = "更多1" + "回复";
                    holder.tvMore.setText(text);
                } else {
                    holder.tvMore.setVisibility(View.GONE);
                }
            }
            // The nested adapter gets the filtered list rather than the raw replies, plus the
            // parent's id and bean; NewsDetailCommentCallback is then registered as its reply
            // listener with this adapter, the bean and the holder.
            CommentReplyAdapter nestedAdapter = new CommentReplyAdapter((List) list, activity, item.getId());
            nestedAdapter.setCommentDetail(item);
            recyclerView.setAdapter(nestedAdapter);
            nestedAdapter.setReplyListener(new NewsDetailCommentCallback(this, item, holder));

            //子评论的模糊遮罩
            holder.blurringChildView.setBlurredView(recyclerView);
            holder.blurringChildView.setOnClickListener(new ChildCommentUnblurClickListener(this, holder, item));
            //显示子评论的黑匣子
            if (item.isIs_blacked() || first == 2 && secondUnblackCount == 1 || secondUnblackCount == 0) {
                holder.blurringChildView.setVisibility(View.GONE);
                holder.tvLookGrayChild.setVisibility(View.GONE);
                item.setIs_child_blacked(false);
            } else {
                item.setIs_child_blacked(true);
                if (item.isIs_child_blur_show()) {
                    holder.blurringChildView.invalidate();
                    holder.blurringChildView.setVisibility(View.VISIBLE);
                    holder.tvLookGrayChild.setVisibility(View.VISIBLE);
                } else {
                    holder.blurringChildView.setVisibility(View.GONE);
                    holder.tvLookGrayChild.setVisibility(View.GONE);
                }
            }
            // 唯一的子评论被拉黑时隐藏子评论区
            if (item.isIs_blacked() || first != 1 || secondUnblackCount != 1) {
                return;
            }
        }
        // Reached for a null or empty reply list, or for a parent that is not blacked whose only
        // reply is blacked; every other case returned above with the wrap visible.
        holder.llChildCommentWrap.setVisibility(View.GONE);
    }

    /**
     * 设置图片集数据及事件
     *
     * @param holder CommentViewHolder 评论列表子项视图容器
     * @param item   当前评论的图片列表
     */
    private void bindImages(final CommentAdapter.CommentViewHolder holder, List<CommentDetailBean.ImageUrlsBean> item, CommentDetailBean bean, int position) {
        // content falls back to an empty string so the StringBuilder below never receives null.
        String content = bean.getContent() != null ? bean.getContent() : "";
        String userId = bean.getUser_id();
        String replyId = bean.getId();
        String replyUserName = bean.getUser_name();
        // One [图片] marker is appended per image, so "hi" with two images becomes "hi[图片][图片]"; the
        // menu gets this combined text alongside the plain content.
        StringBuilder combineContent = new StringBuilder(content);
        if (item != null && item.size() > 0) {
            for (int i = 0; i < item.size(); i++) {
                combineContent.append("[图片]");
            }
        }
        textHelper.bindReplyMenu(holder.mcommentPics, content, combineContent.toString(), userId, position, replyId, replyUserName);
        LinearLayout rlImagesContainer = holder.mcommentPics;
        // Clears any thumbnails left from the comment this recycled holder showed before.
        rlImagesContainer.removeAllViews();
        if (item == null || item.isEmpty()) {
            rlImagesContainer.setVisibility(View.GONE);
            return;
        }
        int margin = ScreenUtil2.dpToPx(10.0F, activity);
        GifPlayList gifPlayList = new GifPlayList(handler);
        ArrayList<String> imageList = new ArrayList<>();
        for (CommentDetailBean.ImageUrlsBean imageUrlsBean : item) {
            imageList.add(imageUrlsBean.getUrl());
        }
        for (int i = 0; i < item.size(); i++) {
            CommentDetailBean.ImageUrlsBean url = item.get(i);
            TagGifNodeView imageView = new TagGifNodeView(activity);
            LinearLayout.LayoutParams parmars = new LinearLayout.LayoutParams(imageWidth, imageWidth);
            // Index 2 gets no right margin, so the third image ends the row; with 270 px images
            // and a 30 px margin, three images take 270 * 3 + 30 * 2 = 870 px.
            if (i != 2) {
                parmars.rightMargin = margin;
            }
            imageView.setUrl(url.getUrl());
            imageView.setType(url.getType());
            textHelper.bindReplyMenu(imageView, content, combineContent.toString(), userId, position, replyId, replyUserName);
            imageView.setLayoutParams(parmars);
            // Loads the image as a bitmap with a RoundedCornersTransform of 4 into the node's
            // inner image view; NewsDetailGlideListener gets this adapter and the node view.
            Glide.with(activity)
                    .asBitmap()
                    .load(url.getUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4)))
                    .listener(new NewsDetailGlideListener(this, imageView))
                    .into(imageView.getGifImageView());
            rlImagesContainer.addView(imageView);
            // The index passed matches imageList, which was built above from the same item list in
            // the same order.
            setImageClickListener(imageView, imageList, i);
            gifPlayList.add(imageView);
        }
        rlImagesContainer.setVisibility(View.VISIBLE);
        // The GifPlayList is anchored to the thumbnail container and stored on itemView under the
        // gif_player_tag key; rows without images return earlier and never set it.
        if (gifPlayList.size() > 0) {
            gifPlayList.setAnchorView(rlImagesContainer);
            holder.itemView.setTag(R.string.gif_player_tag, gifPlayList);
        }
    }

    private void initItemClickListener() {
        itemClickListener = new NewsDetailItemListener(this);
    }

    public void setAdvert(ADOneBean advert) {
        this.advertBean = advert;
        // Adverts are collected first and removed afterwards, because removing from items inside
        // its own for-each loop would throw ConcurrentModificationException; this leaves the new
        // advert as the only ADOneBean row, at position 0.
        List<Object> advertList = new ArrayList<>();
        for (Object object : items) {
            if (object instanceof ADOneBean) {
                advertList.add(object);
            }
        }
        for (Object object : advertList) {
            items.remove(object);
        }
        items.add(0, advert);
        notifyDataSetChanged();
    }

    public void setCommentListener(CommentSendCallback commentListener) {
        this.commentListener = commentListener;
    }

    public class RecommendHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.cover)
        ImageView cover;
        @BindView(R2.id.title)
        TextView title;
        @BindView(R2.id.source_time)
        TextView sourceTime;
        @BindView(R2.id.comment_count)
        TextView commentCount;
        @BindView(R2.id.video_tag)
        ImageView videoTag;
        @BindView(R2.id.video_time)
        TextView videoLenth;

        public RecommendHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 标记当前评论已被点赞
     *
     * @param topicId 当前评论的id
     */
    public void markCommentLiked(String topicId) {
        // Only the first top-level comment whose id equals topicId is updated: is_up is set,
        // good_count rises by one and just that row is rebound. Replies are not searched, and an
        // id that is not found changes nothing.
        if (items == null || items.isEmpty()) {
            return;
        }
        //找到被点赞的评论，并更新其点赞状态
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i);
            if (object == null) {
                continue;
            }
            if (object instanceof CommentDetailBean) {
                CommentDetailBean commentDetailBean = ((CommentDetailBean) object);
                if (topicId.equals(commentDetailBean.getId())) {
                    commentDetailBean.setIs_up(true);
                    commentDetailBean.setGood_count(commentDetailBean.getGood_count() + 1);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    public void setTopicInfo(String topicId, String gameAlias) {
        this.topicId = topicId;
        this.gameAlias = gameAlias;
    }


    public void removeComment(boolean isReply, String topicId, String replyId) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // For a reply, topicId names the parent comment and replyId the reply inside its
        // getComments list; the reply is removed from that list in place and the parent row is
        // rebound.
        if (isReply) {
            if (TextUtils.isEmpty(replyId) || TextUtils.isEmpty(topicId)) {
                return;
            }
            for (int i = 0; i < items.size(); i++) {
                Object object = items.get(i);
                if (object == null) {
                    continue;
                }
                if (object instanceof CommentDetailBean) {
                    CommentDetailBean commentDetailBean = ((CommentDetailBean) object);
                    if (topicId.equals(commentDetailBean.getId())) {
                        List<CommentsReplyBean> comments = commentDetailBean.getComments();
                        // A matching parent with no replies ends the search, while a parent whose
                        // list lacks replyId lets the scan go on to later rows.
                        if (comments == null || comments.isEmpty()) {
                            return;
                        }
                        for (int j = 0; j < comments.size(); j++) {
                            CommentsReplyBean reply = comments.get(j);
                            if (replyId.equals(reply.getId())) {
                                comments.remove(j);
                                notifyItemChanged(i);
                                return;
                            }
                        }
                    }
                }
            }
            return;
        }

        // For a top-level comment, the row whose id equals topicId is taken out of items itself.
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i);
            if (object == null) {
                continue;
            }
            if (object instanceof CommentDetailBean) {
                CommentDetailBean commentDetailBean = ((CommentDetailBean) object);
                if (topicId.equals(commentDetailBean.getId())) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    // The rows below are bound again, so their position tags follow the shift.
                    notifyItemRangeChanged(i, items.size() - i);
                    return;
                }
            }
        }
    }

    public void addList(List<Object> list) {
        // A null or empty list is ignored and leaves the current rows, so this call cannot clear
        // the adapter.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Replaces every row; the stored advert, if any, goes back to position 0 ahead of the new
        // list.
        items.clear();
        if (advertBean != null) {
            items.add(advertBean);
        }
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each number must match a branch in onCreateViewHolder; an object of any other class
        // falls back to super's 0, which onCreateViewHolder treats like 23 and gives a comment
        // holder.
        Object object = items.get(position);
        if (object instanceof CommentDetailBean) {
            return 23;
        } else if (object instanceof CommentLoadMoreBean) {
            return 24;
        } else if (object instanceof HotCommentTitleBean) {
            return 21;
        } else if (object instanceof HotRecommendTitleBean) {
            return 22;
        } else if (object instanceof RecommendNewsBean) {
            return 25;
        } else if (object instanceof ADOneBean) {
            return 26;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Positions past the list and null rows return without binding anything.
        if (position >= items.size()) {
            return;
        }
        Object object = items.get(position);
        if (object == null) {
            return;
        }
        if (holder instanceof RecommendHolder) {
            // The cast holds because a RecommendHolder is created only for type 25, which
            // getItemViewType gives only to RecommendNewsBean.
            RecommendNewsBean bean = (RecommendNewsBean) object;
            RecommendHolder recommendHolder = (RecommendHolder) holder;
            Glide.with(activity)
                    .load(bean.getCover_url())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4)))
                    .into(recommendHolder.cover);
            recommendHolder.title.setText(bean.getTitle());
            // A count of zero or less leaves the text empty rather than showing 0.
            if (bean.getComment_count() > 0) {
                String commentNum = NumberFormatUtils.formatCount(bean.getComment_count());
                recommendHolder.commentCount.setText(commentNum);
            } else {
                recommendHolder.commentCount.setText("");
            }
            StringBuilder sourceTimeString = new StringBuilder();
            //发布时间
            if (bean.getCreate_time() > 0) {
                // create_time is turned into a string for formatRelativeTimeText; a value of zero
                // or less leaves the source line empty.
                sourceTimeString.append(DateUtils.formatRelativeTimeText(bean.getCreate_time() + ""));
            }
            recommendHolder.sourceTime.setText(sourceTimeString);

            if (bean.isHas_video()) {
                recommendHolder.videoTag.setVisibility(View.VISIBLE);
                recommendHolder.videoLenth.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the space of the video marks, so rows with and
                // without video share one layout.
                recommendHolder.videoTag.setVisibility(View.INVISIBLE);
                recommendHolder.videoLenth.setVisibility(View.INVISIBLE);
            }
            recommendHolder.videoLenth.setText(DateUtils.formatPlayTime(bean.getVideo_lenth()));

            // The click reads the position from the tag at tap time and opens the article with its
            // id and game alias; type "10" goes to ImageDetailActivity with news_type_image set,
            // and any other type goes to NewsDetailActivity.
            recommendHolder.itemView.setTag(position);
            recommendHolder.itemView.setOnClickListener(v -> {
                int index = (Integer) v.getTag();
                RecommendNewsBean recommendNewsBean = (RecommendNewsBean) items.get(index);
                String topicId = recommendNewsBean.getId();
                String gameAlias = recommendNewsBean.getGame_alias();
                Bundle bundle = new Bundle();
                bundle.putString("topic_id", topicId);
                bundle.putString("game_alias", gameAlias);
                if (String.valueOf(10).equals(recommendNewsBean.getType())) {
                    bundle.putBoolean("news_type_image", true);
                    ActivityUtil.startActivity(activity, ImageDetailActivity.class, bundle);
                } else {
                    ActivityUtil.startActivity(activity, NewsDetailActivity.class, bundle);
                }
            });
        } else if (holder instanceof CommentLoadMoreHolder) {
            ((CommentLoadMoreHolder) holder).loadMore.setOnClickListener(v -> {
                // Each tap logs the event named by the news_detail_more_comment string, then opens
                // the full comment list for the topic given to setTopicInfo.
                Analytics.onEvent(activity, activity.getResources().getString(R.string.news_detail_more_comment));
                CommentListActivity.start(activity, topicId, gameAlias, false);
            });
        } else if (holder instanceof CommentAdapter.CommentViewHolder) {
            CommentAdapter.CommentViewHolder holder1 = (CommentAdapter.CommentViewHolder) holder;
            CommentDetailBean bean = (CommentDetailBean) items.get(position);
            //收录标签
            String collectedUrl = bean.getAmazing();
            // An empty amazing URL hides the tag icon; otherwise the icon is shown and loaded from
            // that URL.
            if (TextUtils.isEmpty(collectedUrl)) {
                holder1.tagIcon.setVisibility(View.GONE);
            } else {
                holder1.tagIcon.setVisibility(View.VISIBLE);
                GlideImageLoader.getInstance().load(holder1.tagIcon, collectedUrl, 0, R.drawable.trans_bg);
            }
            //用户头像
            Glide.with(activity)
                    .load(bean.getAvatar_url()).apply(RequestOptions.placeholderOf(R.drawable.user_avator_bg).circleCrop())
                    .into(holder1.userAvatar);

            // 认证图标
            try {
                // certification_title must parse as an Integer for VipBadgeHelper; an empty value
                // hides the badge directly, and one that fails to parse hides it through the
                // catch.
                if (!TextUtils.isEmpty(bean.getCertification_title())) {
                    Integer type = Integer.valueOf(bean.getCertification_title());
                    VipBadgeHelper.bindVipIcon(type, holder1.img_v_flag);
                } else {
                    holder1.img_v_flag.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder1.img_v_flag.setVisibility(View.GONE);
            }
            //发布时间
            holder1.time.setText(DateUtils.formatRelativeTimeText(bean.getPublish_time()));
            //点赞数
            if (bean.getGood_count() > 0) {
                holder1.upCount.setText(NumberFormatUtils.formatCount(bean.getGood_count()));
            } else {
                holder1.upCount.setText("");
            }
            //用户名
            holder1.userName.setText(bean.getUser_name());
            //点赞状态
            holder1.upCount.setSelected(bean.isIs_up());

            // The name color and the VIP background both follow getIs_vip.
            if (bean.getIs_vip()) {
                holder1.userName.setTextColor(Color.parseColor("#FBAF33"));

            } else {
                holder1.userName.setTextColor(Color.parseColor("#222222"));
            }

            //判断评论是否是vip
            if (bean.getIs_vip()) {
                //是vip显示背景图
                holder1.iv_vip_bg.setVisibility(View.VISIBLE);
            } else {
                holder1.iv_vip_bg.setVisibility(View.GONE);
            }

            //点赞事件

            View.OnClickListener onclick = v -> {
                // The like tap reads its row from the position tag but checks blacked state on the
                // bean captured at bind time; a blacked comment reveals its blur overlay instead
                // of being liked.
                int pos = (int) v.getTag();
                if (!bean.isIs_blacked()) {
                    CommentDetailBean commentDetail = (CommentDetailBean) items.get(pos);
                    if (commentDetail.isIs_up()) {
                        ToastUtil.showToast(v.getContext(), "您已经点过赞了");
                    } else {
                        // Logged-out users are sent to the login route before any state changes,
                        // so the count is not raised for them.
                        if (!UserSession.getInstance().isLoggedIn()) {
                            RouterUtil.navigate(activity, RouterConfig.routerHostUser, "/login");
                            return;
                        }
                        // The selected state, is_up and the count change locally before
                        // onSubmitWithTarget reports the like with the comment id.
                        v.setSelected(!commentDetail.isIs_up());
                        commentDetail.setIs_up(true);
                        commentDetail.setGood_count(commentDetail.getGood_count() + 1);
                        ((TextView) v).setText(NumberFormatUtils.formatCount(commentDetail.getGood_count()));
                        if (commentListener != null) {
                            commentListener.onSubmitWithTarget(commentDetail.getId(), "1", "0");
                        }
                    }
                } else {
                    bean.setIs_blur_show(true);
                    holder1.blurringView.setVisibility(View.VISIBLE);
                    holder1.tvLookGray.setVisibility(View.VISIBLE);
                    holder1.blurringView.invalidate();
                }
            };
            holder1.upCount.setTag(position);
            holder1.upCount.setOnClickListener(onclick);
            // Empty content hides the text view; otherwise the content is rendered through
            // CommentTextFormatter and gets the same reply menu as the thumbnails, with its own
            // [图片] markers.
            if (!TextUtils.isEmpty(bean.getContent())) {
                //评论
                holder1.commentContent.setVisibility(View.VISIBLE);
                holder1.commentContent.setText(CommentTextFormatter.getInstance().buildHtmlText(activity, bean.getContent()));
                String content = bean.getContent();
                String userId = bean.getUser_id();
                String replyId = bean.getId();
                String replyUserName = bean.getUser_name();
                List<CommentDetailBean.ImageUrlsBean> item = bean.getImage_urls();
                StringBuilder combineContent = new StringBuilder(content);
                if (item != null && item.size() > 0) {
                    for (int i = 0; i < item.size(); i++) {
                        combineContent.append("[图片]");
                    }
                }
                textHelper.bindReplyMenu(holder1.commentContent, content, combineContent.toString(), userId, position, replyId, replyUserName);
            } else {
                holder1.commentContent.setVisibility(View.GONE);
            }
            //图片集
            bindImages(holder1, bean.getImage_urls(), bean, position);
            //子评论
            bindChildComments(holder1, holder1.mReplyContent, bean);
            // 点击用户信息
            holder1.userAvatar.setTag(R.string.app_name, bean.getUser_id());
            // The user id is kept under the app_name key, separate from each view's plain tag; a
            // tap on the avatar, name or time hands that id to onInputText.
            holder1.userName.setTag(R.string.app_name, bean.getUser_id());
            holder1.time.setTag(R.string.app_name, bean.getUser_id());
            View.OnClickListener letter = v -> {
                String user_id = (String) v.getTag(R.string.app_name);
                if (commentListener != null) {
                    commentListener.onInputText(user_id);
                }
            };
            holder1.userAvatar.setOnClickListener(letter);
            holder1.userName.setOnClickListener(letter);
            holder1.time.setOnClickListener(letter);

            //点评论-事件
            holder1.itemView.setTag(bean.getId());
            // The row's plain tag holds the comment id; tapping the row sends it to onTextChanged,
            // unless the comment is blacked, in which case the blur is revealed instead.
            View.OnClickListener cOnclick = v -> {
                String topic_id = (String) v.getTag();
                if (!bean.isIs_blacked()) {
                    if (commentListener != null) {
                        commentListener.onTextChanged(topic_id);
                    }
                } else {
                    bean.setIs_blur_show(true);
                    holder1.blurringView.setVisibility(View.VISIBLE);
                    holder1.tvLookGray.setVisibility(View.VISIBLE);
                    holder1.blurringView.invalidate();
                }
            };
            holder1.itemView.setOnClickListener(cOnclick);

            //点评论文字-事件
            holder1.mcommentPics.setTag(position);
            holder1.commentContent.setTag(position);
            View.OnClickListener sendViewClickListener = v -> {
                // The text and the thumbnail container share this handler, keyed by position; it
                // builds a SendCommentInfo from that row (topic id, author name, and comment id as
                // parent) for onSendReply.
                int positionIndex = (int) v.getTag();
                //是否是黑名单
                if (!bean.isIs_blacked()) {
                    CommentDetailBean detailBean = (CommentDetailBean) items.get(positionIndex);
                    if (commentListener == null || detailBean == null) {
                        return;
                    }
                    SendCommentInfo sendCommentInfo = new SendCommentInfo();
                    sendCommentInfo.setTopicId(detailBean.getTopic_id());
                    sendCommentInfo.setToUserName(detailBean.getUser_name());
                    sendCommentInfo.setParentId(detailBean.getId());
                    commentListener.onSendReply(sendCommentInfo);
                } else {
                    bean.setIs_blur_show(true);
                    holder1.blurringView.setVisibility(View.VISIBLE);
                    holder1.tvLookGray.setVisibility(View.VISIBLE);
                    holder1.blurringView.invalidate();
                }
            };
            holder1.commentContent.setOnClickListener(sendViewClickListener);
            holder1.mcommentPics.setOnClickListener(sendViewClickListener);

            //判断评论是否为黑匣子
            holder1.blurringView.setBlurredView(holder1.itemContentView);
            // The overlay blurs itemContentView, and CommentBlurRevealListener handles taps on the
            // overlay itself.
            holder1.blurringView.setOnClickListener(new CommentBlurRevealListener(this, holder1, bean));

            // The overlay shows only for a blacked comment whose is_blur_show was set by an
            // earlier tap, with its redraw posted 200 ms later through BlurringViewInvalidator;
            // any other state hides it, which also resets a recycled holder.
            if (bean.isIs_blacked() && bean.isIs_blur_show()) {
                holder1.blurringView.setVisibility(View.VISIBLE);
                holder1.tvLookGray.setVisibility(View.VISIBLE);
                holder1.blurringView.postDelayed(new BlurringViewInvalidator(this, holder1), 200);

            } else {

                holder1.blurringView.setVisibility(View.GONE);
                holder1.tvLookGray.setVisibility(View.GONE);
            }

            // The avatar frame is loaded from the user's frame id into iv_frame_bg on every bind.
            IconUrlLoader.getInstance().loadIcon(bean.getUserLogoFrameId(), holder1.iv_frame_bg);

        } else if (holder instanceof NewsDetailThreeAdvertHolder) {
            ((NewsDetailThreeAdvertHolder) holder).bindAdvert(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row is forced to full screen width, except the advert row, which keeps the
        // params from its inflated layout.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(screenWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
        if (viewType == 25) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_detail_recomend_view, parent, false);
            view.setLayoutParams(params);
            return new RecommendHolder(view);
        } else if (viewType == 24) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_coment_loadmore, parent, false);
            view.setLayoutParams(params);
            return new CommentLoadMoreHolder(view);
        } else if (viewType == 21) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_hot_title, parent, false);
            view.setLayoutParams(params);
            // Both title holders receive this adapter along with their view.
            return new NewsDetailItemHolder(this, view);
        } else if (viewType == 22) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_hot_recommend_title, parent, false);
            view.setLayoutParams(params);
            return new NewsDetailFooterHolder(this, view);
        } else if (viewType == 26) {
            // The advert layout comes from the advert module's R and is inflated with the activity
            // instead of the parent's context.
            View view = LayoutInflater.from(activity).inflate(com.pelrodex.advert.R.layout.advert_detail_item, parent, false);
            return new NewsDetailThreeAdvertHolder(view, activity);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
            view.setLayoutParams(params);
            return new CommentAdapter.CommentViewHolder(view);
        }
    }

    /**
     * ButterKnife.bind fills loadMore from the load_more id in the row view.
     */
    public class CommentLoadMoreHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.load_more)
        TextView loadMore;

        public CommentLoadMoreHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 显示删除评论的确认弹框
     */
    public void showDeleteDialog(final int topicPosition) {
        // The left (confirm) button's tap goes to DeleteCommentClickListener with this adapter,
        // the dialog and topicPosition; no listener is set here for the right (cancel) button.
        AnzoUiDialog1Fragment dialogFragment = DialogFactory.createDialog1();
        dialogFragment.setContentMessage("确定要删除这条评论吗？");
        dialogFragment.setLeftButtonMessage("确定删除");
        dialogFragment.setRightButtonMessage("取消");
        dialogFragment.setLeftClickListener(new DeleteCommentClickListener(this, dialogFragment, topicPosition));
        dialogFragment.showStyleDialog(activity);
    }
}
