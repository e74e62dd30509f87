/*
 * Binds each comment row of a message board: the author header with avatar, badge, time and delete
 * button, the comment text, a three-column image grid, up to two inline replies and a "more
 * replies" counter. Blacked comments and replies get a blur overlay that the user reveals or hides
 * by tapping, and the choice is stored on the item's flags so it survives rebinding. After layout,
 * a posted runnable collects the grid's gif cells into a GifPlayList and tags the row view with
 * it. Row-level actions go to the CommentActionListener passed to setListener; until one is set,
 * these taps do nothing.
 */
package com.pelrodex.user.mine.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.blurview.BlurringView;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.user.R;
import com.pelrodex.view.badge.VipBadgeHelper;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.view.comment.entity.CommentsReplyBean;
import com.pelrodex.view.emoji.CommentTextFormatter;
import com.pelrodex.view.emoji.EmojiManager;
import com.pelrodex.view.gif.GifPlayList;
import com.pelrodex.view.gif.TagGifNodeView;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;

import java.util.List;

public class MsgBoardAdapter extends BaseQuickAdapter<CommentDetailBean, BaseViewHolder> {
    Context context;
    /**
     * Null until setListener is called; every click handler below checks it before calling.
     */
    CommentActionListener listener;

    public MsgBoardAdapter(List<CommentDetailBean> data, Context context) {
        super(R.layout.user_item_my_message, data);
        this.context = context;
    }

    /**
     * Created when the adapter is constructed and handed to every GifPlayList built during
     * binding.
     */
    private Handler handler = new Handler();

    @Override
    protected void convert(BaseViewHolder helper, CommentDetailBean item) {
        // Row index at bind time; the click lambdas and spans below capture this value, not a live
        // lookup.
        final int postion = helper.getLayoutPosition();
        BlurringView lookGray = helper.getView(R.id.blurring_view);
        TextView lookGrayText = helper.getView(R.id.tv_look_gray);
        RelativeLayout rlRootView = helper.getView(R.id.rl_root_view);
        ImageView headImg = helper.getView(R.id.iv_head);
        ImageView vFlagImg = helper.getView(R.id.img_v_flag);
        TextView name = helper.getView(R.id.tv_name);
        TextView time = helper.getView(R.id.tv_time);
        ImageView deleteImg = helper.getView(R.id.img_delete);
        TextView tvComment = helper.getView(R.id.tv_comment);
        RelativeLayout imgContent = helper.getView(R.id.rl_img_content);
        RecyclerView imgRecyclerView = helper.getView(R.id.recyclerView_image);
        LinearLayout childCommentWrap = helper.getView(R.id.ll_child_comment_wrap);
        LinearLayout childCommentLayout = helper.getView(R.id.ll_child_comment);
        BlurringView childLookGray = helper.getView(R.id.blurring_child_view);
        LinearLayout rlMoreCommentLayout = helper.getView(R.id.ll_more_comment);
        TextView childLookGrayText = helper.getView(R.id.tv_look_gray_child);

        // On a blacked comment a tap shows the blur instead of opening the item, and is_blur_show
        // records that so the overlay is shown again at the end of the next bind.
        rlRootView.setOnClickListener(v -> {
            if (listener != null) {
                if (item.isIs_blacked()) {
                    item.setIs_blur_show(true);
                    lookGray.setVisibility(View.VISIBLE);
                    lookGrayText.setVisibility(View.VISIBLE);
                    lookGray.invalidate();
                } else {
                    if (listener != null) {
                        listener.onItemClick(postion);
                    }
                }
            }
        });
        headImg.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserClick(item.getUser_id());
            }
        });
        name.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserClick(item.getUser_id());
            }
        });
        deleteImg.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteClick(postion);
            }
        });
        if (item.isCan_delete()) {
            deleteImg.setVisibility(View.VISIBLE);
        } else {
            deleteImg.setVisibility(View.GONE);
        }
        Glide.with(context).load(item.getAvatar_url()).into(headImg);
        try {
            // The certification title must parse as an integer: "3" passes 3 to bindVipIcon, an
            // empty title hides the badge, and a non-numeric one throws NumberFormatException,
            // which is caught and also hides it.
            if (!TextUtils.isEmpty(item.getCertification_title())) {
                VipBadgeHelper.bindVipIcon(Integer.valueOf(item.getCertification_title()), vFlagImg);
            } else {
                vFlagImg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            vFlagImg.setVisibility(View.GONE);
        }
        name.setText(item.getUser_name());
        time.setText(DateUtils.formatRelativeTimeFromSeconds(item.getPublish_time()));
        tvComment.setText(CommentTextFormatter.getInstance().buildHtmlText(context, item.getContent()));
        tvComment.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);

        // image_urls wins; images is used only when image_urls is null or empty.
        List data = item.getImage_urls();
        List<CommentDetailBean.ImageUrlsBean> imageBean = item.getImages();

        // Cleared first so a recycled row never keeps the previous row's gif player when this row
        // has no gifs or has not been laid out yet.
        helper.getConvertView().setTag(R.string.gif_player_tag, null);

        if ((data != null && data.size() != 0) || (imageBean != null && imageBean.size() != 0)) {
            if ((data == null || data.size() == 0)) {
                data = imageBean;
            }
            imgContent.setVisibility(View.VISIBLE);
            int dateSize = data.size();
            // Pads the grid to three cells with empty beans, e.g. one image gets two blanks. The
            // padding goes into the item's own list, so a later bind finds three or more and adds
            // none; four or more images are not padded.
            if (data.size() < 3) {
                for (int i = 0; i < 3 - dateSize; i++) {
                    data.add(new CommentDetailBean.ImageUrlsBean());
                }
            }
            final List<CommentDetailBean.ImageUrlsBean> finalData = data;
            ImageAdapter imageAdapter = new ImageAdapter(R.layout.user_item_image, data, context, item.getContent(), postion);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            imgRecyclerView.setLayoutManager(gridLayoutManager);
            imgRecyclerView.setAdapter(imageAdapter);
            imgRecyclerView.setHasFixedSize(true);
            imgRecyclerView.setNestedScrollingEnabled(false);
            imgRecyclerView.setFocusableInTouchMode(false);
            imgRecyclerView.requestFocus();
            // Posted so it runs after layout: only cells the layout manager has already laid out
            // are found, and missing ones are skipped. Padding cells never get a type set, so the
            // "gif" check skips them, and the tag is set only when at least one gif was found.
            imgContent.post(() -> {
                GifPlayList gifPlayerHolder = new GifPlayList(handler);
                RecyclerView.LayoutManager layoutManager = imgRecyclerView.getLayoutManager();
                for (int i = 0; i < finalData.size(); i++) {
                    View view = layoutManager.findViewByPosition(i);
                    if (view != null) {
                        TagGifNodeView imageLayout = view.findViewById(R.id.image);
                        if ("gif".equals(imageLayout.getType()))
                            gifPlayerHolder.add(imageLayout);
                    }
                }
                if (gifPlayerHolder.size() > 0) {
                    gifPlayerHolder.setAnchorView(imgContent);
                    helper.getConvertView().setTag(R.string.gif_player_tag, gifPlayerHolder);
                }
            });
        } else {
            imgContent.setVisibility(View.GONE);
        }
        List<CommentsReplyBean> replyCommentList;
        //子评论显示逻辑
        childCommentLayout.removeAllViews();
        // Only the first two replies are used. commentSize ends as min(size, 2) and
        // isBlackCommentSize counts the blacked replies among those two.
        if ((replyCommentList = item.getComments()) != null && replyCommentList.size() > 0) {
            childCommentWrap.setVisibility(View.VISIBLE);
            int commentSize = 0;
            int isBlackCommentSize = 0;
            for (int i = 0; i < replyCommentList.size(); i++) {
                if (i < 2) {
                    commentSize++;
                    if (replyCommentList.get(i).isIs_blacked()) {
                        isBlackCommentSize++;
                    }
                }
            }
            for (int i = 0; i < replyCommentList.size(); i++) {
                if (i < 2) {
                    // Each shown reply gets the parent comment's id.
                    replyCommentList.get(i).setParent_id(item.getId());
                    String replyName = replyCommentList.get(i).getUser_name();
                    String replyContent = replyCommentList.get(i).getContent();
                    String replyUserId = replyCommentList.get(i).getUser_id();
                    String replyToUserId = replyCommentList.get(i).getTo_user_id();
                    String replyToName = replyCommentList.get(i).getTo_user_name();

                    View commentView = View.inflate(context, R.layout.user_item_msg_comment, null);
                    final TextView tvReplyComment = commentView.findViewById(R.id.tv_comment);
                    tvReplyComment.setHighlightColor(context.getResources().getColor(android.R.color.transparent));


                    MsgTextSpan MyAvatarSpan = new MsgTextSpan(this, replyUserId);
                    MsgLinkSpan linkSpan = new MsgLinkSpan(this, replyToUserId);
                    BlurToggleSpan blurToggleSpan = new BlurToggleSpan(this, item, lookGray, lookGrayText, childLookGray, childLookGrayText, postion);
                    SpannableStringBuilder spanStr;
                    int startIndex;
                    int endIndex;
                    // The short "name：content" form is used when the reply targets the parent's
                    // author or has no target name; otherwise the target is named.
                    if (replyToUserId.equals(item.getUser_id()) || TextUtils.isEmpty(replyToName)) {
                        spanStr = new SpannableStringBuilder(replyName + "：" + replyContent);
                        spanStr.setSpan(MyAvatarSpan, 0, replyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Content starts after the name and the one-character full-width colon,
                        // e.g. name "Li" puts it at index 3.
                        startIndex = replyName.length() + 1;
                        endIndex = spanStr.length();
                    } else {
                        spanStr = new SpannableStringBuilder(replyName + "回复" + replyToName + "：" + replyContent);

                        spanStr.setSpan(MyAvatarSpan, 0, replyName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // With name "Li" and target "Wu" the text is "Li回复Wu：…": the name spans
                        // 0–2, the target link 4–6 (after the two-character "回复"), and the content
                        // starts at 7, which is the startIndex below.
                        spanStr.setSpan(linkSpan, replyName.length() + 1 + 1, replyName.length() + 1 + 1 + replyToName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        startIndex = replyName.length() + 3 + replyToName.length();
                        endIndex = spanStr.length();
                    }
                    // The blur toggle span covers only the reply content, so taps on the names
                    // still reach their user spans.
                    spanStr.setSpan(blurToggleSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                    // Emoji formatting runs on the builder after the spans are set.
                    EmojiManager.getInstance().formatExpressions(mContext, spanStr);
                    tvReplyComment.setText(spanStr);
                    tvReplyComment.setMovementMethod(LinkMovementMethod.getInstance());
                    // When the parent is not blacked and exactly one of two shown replies is
                    // blacked, that reply is left out and only the other is added. The "more"
                    // count below adds one for it.
                    if (!item.isIs_blacked() && commentSize == 2 && isBlackCommentSize == 1 && replyCommentList.get(i).isIs_blacked()) {

                    } else {
                        childCommentLayout.addView(commentView);
                    }
                }
            }
            childCommentLayout.setOnClickListener(new ChildBlurClickListener(this, item, childLookGray, childLookGrayText,postion));
            childLookGray.setBlurredView(childCommentLayout);
            childLookGray.setOnClickListener(new ChildUnblurListener(this, childLookGray, childLookGrayText, item));

            // No child blur when the parent itself is blacked, when the one blacked reply was left
            // out above, or when no reply is blacked. Otherwise, e.g. when both shown replies are
            // blacked, is_child_blacked is set and is_child_blur_show decides whether the overlay
            // is shown.
            if (item.isIs_blacked() || (commentSize == 2 && isBlackCommentSize == 1)) {
                childLookGray.setVisibility(View.GONE);
                childLookGrayText.setVisibility(View.GONE);
                item.setIs_child_blacked(false);
            } else if (isBlackCommentSize == 0) {
                childLookGray.setVisibility(View.GONE);
                childLookGrayText.setVisibility(View.GONE);
                item.setIs_child_blacked(false);
            } else {
                item.setIs_child_blacked(true);
                if (item.isIs_child_blur_show()) {
                    childLookGray.invalidate();
                    childLookGray.setVisibility(View.VISIBLE);
                    childLookGrayText.setVisibility(View.VISIBLE);
                } else {
                    childLookGray.setVisibility(View.GONE);
                    childLookGrayText.setVisibility(View.GONE);
                }
            }

            // The container is reused across binds, so old "more" views are removed first.
            rlMoreCommentLayout.removeAllViews();
            String commNum = String.valueOf(item.getMore_num());
            if (!TextUtils.isEmpty(commNum) && !"0".equals(commNum)) {

                //隐藏的被拉黑评论计入更多回复数
                if (!item.isIs_blacked() && commentSize == 2 && isBlackCommentSize == 1) {
                    commNum = String.valueOf(item.getMore_num() + 1);
                }
                View moreCommentView = View.inflate(context, R.layout.user_item_msg_more_comment, null);
                TextView moreCommentLayout = moreCommentView.findViewById(R.id.tv_more);
                moreCommentLayout.setText("更多" + commNum + "回复");
                rlMoreCommentLayout.addView(moreCommentView);
                rlMoreCommentLayout.setVisibility(View.VISIBLE);
            } else {
                // With no remaining replies, the one hidden blacked reply still gets a "more"
                // entry of 1.
                if (commentSize == 2 && isBlackCommentSize == 1) {
                    View moreCommentView = View.inflate(context, R.layout.user_item_msg_more_comment, null);
                    TextView moreCommentLayout = moreCommentView.findViewById(R.id.tv_more);
                    moreCommentLayout.setText("更多1回复");
                    rlMoreCommentLayout.addView(moreCommentView);
                    rlMoreCommentLayout.setVisibility(View.VISIBLE);
                } else {
                    rlMoreCommentLayout.setVisibility(View.GONE);
                }
            }
            // A single reply that is blacked under an unblacked parent hides the whole reply area.
            if (!item.isIs_blacked() && commentSize == 1 && isBlackCommentSize == 1) {
//被拉黑且不可见
                childCommentWrap.setVisibility(View.GONE);
            }

        } else {
            childCommentWrap.setVisibility(View.GONE);
        }


        // The root blur always blurs the whole row. Its click listener is set only for blacked
        // comments, and the overlay shows only when is_blur_show was set by an earlier tap.
        lookGray.setBlurredView(rlRootView);

        if (item.isIs_blacked()) {
            lookGray.setOnClickListener(new UnblurListener(this, lookGray, lookGrayText, item));
        }

        if (item.isIs_blacked() && item.isIs_blur_show()) {
            lookGray.setVisibility(View.VISIBLE);
            lookGrayText.setVisibility(View.VISIBLE);
            // Posts a BlurInvalidateRunnable 100 ms later.
            lookGray.postDelayed(new BlurInvalidateRunnable(this, lookGray), 100);
        } else {
            lookGray.setVisibility(View.GONE);
            lookGrayText.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one grid cell per image bean. Cells are square, with a side of a third of the screen
     * width less 60dp.
     */
    public class ImageAdapter extends BaseQuickAdapter<CommentDetailBean.ImageUrlsBean, BaseViewHolder> {
        private Context context;
        private int itemWidth;
        private int itemHeight;
        int position;
        final MsgBoardAdapter adapter = MsgBoardAdapter.this;


        public ImageAdapter(int layoutResId, List<CommentDetailBean.ImageUrlsBean> data, Context context, String parentText, int position) {
            super(layoutResId, data);
            this.context = context;
            // E.g. a 1080px-wide screen at density 3: 60dp is 180px, so (1080 − 180) / 3 = 300px;
            // the height subtracts 0dp, so it is also 300px.
            itemWidth = (ScreenUtil2.getScreenWidth(context) - ScreenUtil2.dpToPx(60.0f, context)) / 3;
            itemHeight = itemWidth - ScreenUtil2.dpToPx(0.0f, context);
            this.position = position;
        }

        @Override
        protected void convert(BaseViewHolder helper, CommentDetailBean.ImageUrlsBean item) {
            // This local is the cell's index in the grid and is what ImageClickListener receives.
            // The field of the same name holds the parent row's position.
            final int position = helper.getLayoutPosition();
            RelativeLayout itemLayout = helper.getView(R.id.rl_content);
            TagGifNodeView image = helper.getView(R.id.image);
            image.setUrl(item.getUrl());
            RecyclerView.LayoutParams parm = (RecyclerView.LayoutParams) itemLayout.getLayoutParams();
            parm.width = itemWidth;
            parm.height = itemHeight;
            itemLayout.setLayoutParams(parm);
            // Empty-URL cells are the padding added by the parent adapter; they get an
            // ImageItemClickListener and no image load.
            if (TextUtils.isEmpty(item.getUrl())) {
                image.setOnClickListener(new ImageItemClickListener(this));
            } else {
                image.setType(item.getType());
                image.setOnClickListener(new ImageClickListener(this, position));
                // Loaded as a rounded bitmap into the node view's image view; the type set above
                // is what the parent's gif scan reads.
                Glide.with(context).asBitmap().load(item.getUrl()).apply(RequestOptions.bitmapTransform(
                        new RoundedCornersTransform(4))).into(image.getGifImageView());
            }

        }
    }

    /**
     * Row-level callbacks. The positions passed in are the row positions captured at bind time.
     */
    public interface CommentActionListener {
        void onItemClick(int postion);

        void onImageClick(int position, int index);

        void onUserClick(String userId);

        void onDeleteClick(int postion);
    }

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }
}
