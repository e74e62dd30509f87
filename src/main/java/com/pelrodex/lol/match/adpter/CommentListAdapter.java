/*
 * Binds a comment list that mixes section headers with comment rows: types 1 and 2 show the 最热评论
 * and 最新评论 titles, and type 3 renders a full comment through bindComment. Each comment row wires
 * its clicks to the CommentActionListener and shows images in a three-column grid served by the
 * nested ImageAdapter. Visible GIF cells are gathered into a GifPlayList kept as a view tag, and
 * up to two child replies are drawn as clickable spans. Blacked comments sit under BlurringView
 * overlays whose visibility follows flags stored on the CommentBean, so the state is kept when a
 * row is bound again.
 */
package com.pelrodex.lol.match.adpter;

import com.pelrodex.base.util.NumberFormatUtils;
import android.content.Context;
import android.graphics.Color;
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

import com.evvenix.next.view.IconUrlLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.blurview.BlurringView;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.CommentBean;
import com.pelrodex.lol.match.entity.FeedsBean;
import com.pelrodex.view.badge.VipBadgeHelper;
import com.pelrodex.view.emoji.CommentTextFormatter;
import com.pelrodex.view.emoji.EmojiManager;
import com.pelrodex.view.gif.GifPlayList;
import com.pelrodex.view.gif.TagGifNodeView;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.view.widget.CommentMenu;

import java.util.List;

/**
 * 评论适配器
 */
public class CommentListAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    /**
     * Used for Glide loads, layout inflation and resources, and passed on to each ImageAdapter.
     */
    Context context;

    /**
     * Binds the comment menu onto the views of non-blacked comments in bindComment.
     */
    private CommentMenu blurHelper;
    /**
     * Created on the thread that builds the adapter and shared by every GifPlayList made in
     * bindGifPlayer.
     */
    private Handler handler;
    /**
     * Set through setCommentActionListener; the click lambdas in bindComment check it for null
     * before calling.
     */
    CommentActionListener listener;

    public CommentListAdapter(List<CommentBean> data, Context context) {
        super(data);
        this.context = context;
        blurHelper = new CommentMenu(context);
        // getMultiTypeDelegate returns this delegate, so the registrations below go onto it; types
        // 1 and 2 share the title layout, and convert tells them apart only by the text it sets.
        this.setMultiTypeDelegate(new CommentTypeDelegate(this));
        // A no-argument Handler attaches to the looper of the constructing thread, normally the
        // main thread for an adapter.
        this.handler = new Handler();
        this.getMultiTypeDelegate()
                .registerItemType(1, R.layout.lol_item_match_hot_title)
                .registerItemType(2, R.layout.lol_item_match_hot_title)
                .registerItemType(3, R.layout.lol_match_item_hot_comment);
    }

    /**
     * Runs after the container's next layout pass through post, so the grid cells exist when
     * findViewByPosition looks them up. Positions with no laid-out view return null and are
     * skipped. Only cells whose TagGifNodeView type is "gif" join the playlist. When at least one
     * joins, the playlist is anchored to the container and stored on root under gif_player_tag;
     * otherwise the tag stays as bindComment cleared it.
     */
    private void bindGifPlayer(final View root, final RecyclerView recyclerView, final List<FeedsBean.FeedsImageBean> imageList, final View container) {
        container.post(() -> {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            GifPlayList playList = new GifPlayList(handler);

            for (int i = 0; i < imageList.size(); i++) {
                View nodeView = layoutManager.findViewByPosition(i);

                if (nodeView != null) {
                    TagGifNodeView imageView = (TagGifNodeView) nodeView.findViewById(R.id.image);
                    if ("gif".equals(imageView.getType())) {
                        playList.add(imageView);
                    }
                }
            }

            if (playList.size() > 0) {
                playList.setAnchorView(container);
                // Stored on the row's convert view; bindComment clears this tag before each bind,
                // so a recycled row never keeps another comment's playlist.
                root.setTag(R.string.gif_player_tag, playList);
            }
        });
    }

    /**
     * Binds one comment row in four stages: the header and click wiring, the image grid, up to two
     * child replies with the "more replies" footer, and last the blur overlay for a blacked
     * comment. The overlay state lives on commentBean (is_blur_show, is_child_blur_show,
     * is_child_blacked), so binding the row again restores what the user last revealed.
     */
    private void bindComment(final BaseViewHolder helper, final CommentBean commentBean) {
        // Captured once at bind time; the click lambdas and listeners below report this value even
        // if the row later moves.
        final int commentPosition = helper.getLayoutPosition();
        final BlurringView blurringView = (BlurringView) helper.getView(R.id.blurring_view);
        final TextView textView_look_gray = (TextView) helper.getView(R.id.tv_look_gray);
        final RelativeLayout ll_root_view = (RelativeLayout) helper.getView(R.id.rl_root_view);
        ImageView iv_head = (ImageView) helper.getView(R.id.iv_head);
        final ImageView iv_v_flag = (ImageView) helper.getView(R.id.img_v_flag);
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        TextView tv_time = (TextView) helper.getView(R.id.tv_time);
        TextView tv_comment = (TextView) helper.getView(R.id.tv_comment);
        TextView tv_zan = (TextView) helper.getView(R.id.tv_zan);
        RecyclerView recyclerView_image = (RecyclerView) helper.getView(R.id.recyclerView_image);
        LinearLayout ll_child_comment_wrap = (LinearLayout) helper.getView(R.id.ll_child_comment_wrap);
        LinearLayout ll_child_comment = (LinearLayout) helper.getView(R.id.ll_child_comment);
        final BlurringView blurring_child_view = (BlurringView) helper.getView(R.id.blurring_child_view);
        LinearLayout ll_more_comment = (LinearLayout) helper.getView(R.id.ll_more_comment);
        final TextView textView_look_gray_child = (TextView) helper.getView(R.id.tv_look_gray_child);

        final ImageView iv_frame_bg = helper.getView(com.pelrodex.view.R.id.iv_frame_bg);
        final ImageView iv_vip_bg = helper.getView(com.pelrodex.view.R.id.iv_vip_bg);

        // The avatar frame is loaded by frame id for every row, whatever the comment's VIP state.
        IconUrlLoader.getInstance().loadIcon(commentBean.getUserLogoFrameId(), iv_frame_bg);

        // VIP users get the VIP background and an orange name; all others have the background
        // hidden and a dark name, which resets recycled rows.
        if (commentBean.isIs_vip()) {
            iv_vip_bg.setVisibility(View.VISIBLE);
            tv_name.setTextColor(Color.parseColor("#FBAF33"));
        } else {
            iv_vip_bg.setVisibility(View.GONE);
            tv_name.setTextColor(Color.parseColor("#222222"));
        }

        // A click anywhere on the row goes through CommentItemClickListener with the same blur
        // views and position.
        ll_root_view.setOnClickListener(new CommentItemClickListener(this, commentBean, blurringView, textView_look_gray, commentPosition));
        tv_comment.setOnClickListener(v -> {
            // Tapping a blacked comment reveals the blur overlay instead of opening it, and
            // records is_blur_show so the overlay is still shown when the row is bound again.
            if (commentBean.isIs_blacked()) {
                commentBean.setIs_blur_show(true);
                blurringView.setVisibility(View.VISIBLE);
                textView_look_gray.setVisibility(View.VISIBLE);
                blurringView.invalidate();
            } else {
                if (listener != null) {
                    listener.onCommentContentClick(commentBean);
                }
            }
        });

        iv_head.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserClick(commentBean.getUser_id());
            }
        });

        tv_name.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserClick(commentBean.getUser_id());
            }
        });

        tv_zan.setOnClickListener(v -> {
            // Liking follows the same rule as tapping the text: a blacked comment shows the
            // overlay and sends no like.
            if (commentBean.isIs_blacked()) {
                commentBean.setIs_blur_show(true);
                blurringView.setVisibility(View.VISIBLE);
                textView_look_gray.setVisibility(View.VISIBLE);
                blurringView.invalidate();
            } else {
                if (listener != null) {
                    listener.onCommentLikeClick(commentBean, commentPosition);
                }
            }
        });

        Glide.with(context).load(commentBean.getAvatar_url()).into(iv_head);
        // certification_title must parse as an integer: for example "2" binds badge 2, while
        // non-numeric text throws inside Integer.valueOf and the badge is hidden in the catch.
        try {
            if (!TextUtils.isEmpty(commentBean.getCertification_title())) {
                VipBadgeHelper.bindVipIcon(Integer.valueOf(commentBean.getCertification_title()), iv_v_flag);
            } else {
                iv_v_flag.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            iv_v_flag.setVisibility(View.GONE);
        }
        tv_name.setText(commentBean.getUser_name());
        tv_time.setText(DateUtils
                .formatRelativeTimeFromSeconds(commentBean.getPublish_time()));
        // The text is built through CommentTextFormatter and the view is hidden when the raw
        // content is empty.
        tv_comment.setText(CommentTextFormatter.getInstance().buildHtmlText(context, commentBean.getContent()));
        tv_comment
                .setVisibility(TextUtils.isEmpty(commentBean.getContent()) ? View.GONE : View.VISIBLE);

        // The comment menu is bound to the text, the row and the image grid only when the comment
        // is not blacked.
        if (!commentBean.isIs_blacked()) {
            blurHelper.bindCommentMenu(tv_comment, commentBean.getContent(), commentBean.getUser_id(), commentPosition);
            blurHelper.bindCommentMenu(ll_root_view, commentBean.getContent(), commentBean.getUser_id(), commentPosition);
            blurHelper.bindCommentMenu(recyclerView_image, commentBean.getContent(), commentBean.getUser_id(), commentPosition);
        }
        // An empty or "0" good_count shows no number; any other value is shown through
        // NumberFormatUtils.formatCount.
        tv_zan.setText((!TextUtils.isEmpty(commentBean.getGood_count())) && (!"0".equals(commentBean.getGood_count())) ? NumberFormatUtils.formatCount(commentBean.getGood_count()) : "");
        // The pressed thumb icon marks a comment the user has already liked (is_up), and the plain
        // one marks any other.
        tv_zan.setCompoundDrawablesWithIntrinsicBounds(commentBean.isIs_up() ? context.getResources().getDrawable(R.drawable.lol_global_up_p) : context.getResources().getDrawable(R.drawable.lol_global_up_d), null, null, null);
        List<FeedsBean.FeedsImageBean> image_list = commentBean.getImage_urls();
        List<FeedsBean.FeedsImageBean> image_list_1 = commentBean.getImages();
        // Cleared first so that a row without GIFs, or whose GIF scan finds none, carries no stale
        // playlist.
        helper.getConvertView().setTag(R.string.gif_player_tag, null);
        // image_urls wins when it has entries; images is used only when image_urls is null or
        // empty.
        if ((image_list != null && image_list.size() != 0) || (image_list_1 != null && image_list_1.size() != 0)) {

            if (image_list == null || image_list.size() == 0) {
                image_list = image_list_1;
            }

            recyclerView_image.setVisibility(View.VISIBLE);

            // Pads the list with empty FeedsImageBean entries up to three so the three-column grid
            // is always full; for example one image gets two placeholders. Lists of three or more
            // are left as they are.
            int size = image_list.size();
            if (image_list.size() < 3) {
                for (int i = 0; i < 3 - size; i++) {
                    image_list.add(new FeedsBean.FeedsImageBean());
                }
            }
            // A new ImageAdapter is made on every bind, with the parent position so image clicks
            // can report which comment they belong to.
            ImageAdapter adapter = new ImageAdapter(R.layout.dynamic_item_image,
                    image_list, context, commentBean.getContent(), commentPosition);
            // The span count of 3 matches ImageAdapter's cell width, which is a third of the
            // usable screen width.
            recyclerView_image.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView_image.setAdapter(adapter);
            recyclerView_image.setHasFixedSize(true);
            recyclerView_image.setNestedScrollingEnabled(false);
            recyclerView_image.setFocusableInTouchMode(false);
            recyclerView_image.requestFocus();
            // The convert view is the tag owner and the grid itself is the layout anchor for the
            // GIF scan.
            bindGifPlayer(helper.getConvertView(), recyclerView_image, image_list, recyclerView_image);
        } else {
            recyclerView_image.setVisibility(View.GONE);
        }
        // 子评论，最多显示两条
        ll_child_comment.removeAllViews();
        // Child replies are shown only when the list is non-null and non-empty; otherwise the
        // whole child block is hidden.
        final List<CommentBean> commentList = commentBean.getComments();

        if (commentList != null && commentList.size() > 0) {
            ll_child_comment_wrap.setVisibility(View.VISIBLE);

            // Counts only the first two children: child_num ends as min(size, 2), and
            // child_blurred_num is how many of those two are blacked.
            int child_blurred_num = 0;
            int child_num = 0;
            for (int i = 0; i < commentList.size(); i++) {
                if (i < 2) {
                    child_num++;
                    if (commentList.get(i).isIs_blacked()) {
                        child_blurred_num++;
                    }
                }
            }

            for (int i = 0; i < commentList.size(); i++) {
                if (i < 2) {
                    final CommentBean childCommentBean = commentList.get(i);
                    // Sets the parent id on each displayed child so its later span clicks can tell
                    // which comment it answers.
                    childCommentBean.setParent_id(commentBean.getId());
                    final String child_name = commentList.get(i).getUser_name();
                    String child_content = commentList.get(i).getContent();
                    String child_user_id = commentList.get(i).getUser_id();
                    String child_to_user_id = commentList.get(i).getTo_user_id();
                    String child_to_user_name = commentList.get(i).getTo_user_name();
                    final View childView = View.inflate(context, R.layout.lol_match_item_comment, null);
                    final TextView tv_comment_child = childView.findViewById(R.id.tv_comment);
                    // A transparent highlight stops the span area from flashing a colour when it
                    // is tapped.
                    tv_comment_child.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
                    ClickableStringSpan clickableStringSpan = new ClickableStringSpan(this, child_user_id);
                    ClickableLinkSpan clickableLinkSpan = new ClickableLinkSpan(this, child_to_user_id);
                    BlurRevealSpan blurSpan = new BlurRevealSpan(this, commentBean, blurringView, textView_look_gray, blurring_child_view, textView_look_gray_child, childCommentBean);
                    // 回复的不是楼主且有被回复人昵称时，显示为“某某回复某某：内容”
                    SpannableStringBuilder sb;
                    // child_to_user_id must be non-null here because equals is called on it; a
                    // reply is shown in reply form only when it answers someone other than the
                    // parent author.
                    boolean isReplyMsg = !child_to_user_id.equals(commentBean.getUser_id());
                    if (!isReplyMsg || TextUtils.isEmpty(child_to_user_name)) {
                        isReplyMsg = false;
                        sb = new SpannableStringBuilder(child_name + "：" + child_content);
                        sb.setSpan(clickableStringSpan, 0, child_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        sb = new SpannableStringBuilder(child_name + "回复" + child_to_user_name + "：" + child_content);
                        sb.setSpan(clickableStringSpan, 0, child_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // "回复" is two characters, so the replied-to name starts at name length
                        // plus 2; for "Ann回复Bo：hi" the span covers indices 5 to 7.
                        sb.setSpan(clickableLinkSpan, child_name.length() + 2, child_name.length() + 2 + child_to_user_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // The blur span starts just after "：", at name length plus 1 for a plain reply
                    // or name length plus 3 plus the target name length for a reply form;
                    // "Ann回复Bo：hi" gives 3 + 3 + 2 = 8, the "h", and "Ann：hi" gives 4.
                    int start = child_name.length() + (isReplyMsg ? 3 + child_to_user_name.length() : 1);
                    sb.setSpan(blurSpan, start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Emoji formatting runs after the spans are placed, so span ranges refer to
                    // the raw text.
                    EmojiManager.getInstance().formatExpressions(mContext, sb);
                    tv_comment_child.setText(sb);
                    // LinkMovementMethod is what lets the ClickableSpans in this text receive
                    // taps.
                    tv_comment_child.setMovementMethod(LinkMovementMethod.getInstance());

                    // Under a blacked parent both children are shown, since the parent's overlay
                    // covers the row. Otherwise, when exactly two children are shown and one is
                    // blacked, that blacked child is skipped and counted into the "more" footer
                    // instead.
                    if (commentBean.isIs_blacked()) {
                        ll_child_comment.addView(childView);
                    } else {
                        if (child_num == 2 && child_blurred_num == 1 && commentList.get(i).isIs_blacked()) {
                            continue;
                        } else {
                            ll_child_comment.addView(childView);
                        }
                    }
                }
            }
            // Taps on the child block go to ChildBlurRevealListener and taps on its overlay to
            // ChildBlurHideListener; the child overlay blurs ll_child_comment.
            ll_child_comment.setOnClickListener(new ChildBlurRevealListener(this, commentBean, blurring_child_view, textView_look_gray_child, commentPosition));
            blurring_child_view.setBlurredView(ll_child_comment);
            blurring_child_view.setOnClickListener(new ChildBlurHideListener(this, blurring_child_view, textView_look_gray_child, commentBean));
            // The child overlay is hidden and is_child_blacked cleared when the parent is blacked,
            // when the one blacked child of two was skipped, or when no child is blacked. In the
            // other cases, such as two blacked children, is_child_blacked is set and the overlay
            // shows only after is_child_blur_show was recorded.
            if (commentBean.isIs_blacked() || (child_num == 2 && child_blurred_num == 1) || child_blurred_num == 0) {
                blurring_child_view.setVisibility(View.GONE);
                textView_look_gray_child.setVisibility(View.GONE);
                commentBean.setIs_child_blacked(false);
            } else {
                commentBean.setIs_child_blacked(true);
                if (commentBean.isIs_child_blur_show()) {
                    blurring_child_view.invalidate();
                    blurring_child_view.setVisibility(View.VISIBLE);
                    textView_look_gray_child.setVisibility(View.VISIBLE);
                } else {
                    blurring_child_view.setVisibility(View.GONE);
                    textView_look_gray_child.setVisibility(View.GONE);
                }
            }
            ll_more_comment.removeAllViews();
            String comment_count = commentBean.getMore_num();
            View view_more;
            // With no more_num the footer appears only to stand for the skipped blacked child, as
            // "更多1回复"; otherwise it is hidden.
            if (TextUtils.isEmpty(comment_count) || "0".equals(comment_count)) {
                if (child_num == 2 && child_blurred_num == 1) {
                    view_more = View.inflate(context, R.layout.lol_item_more_comment, null);
                    TextView tvMore = view_more.findViewById(R.id.tv_more);
                    tvMore.setText("更多1回复");
                    ll_more_comment.addView(view_more);
                    ll_more_comment.setVisibility(View.VISIBLE);
                } else {
                    ll_more_comment.setVisibility(View.GONE);
                }
            } else {
                // 显示“更多回复”
                if (!commentBean.isIs_blacked()) {
                    if (child_num == 2 && child_blurred_num == 1) {
                        // more_num must parse as an integer here; the skipped blacked child is
                        // added to it, so "4" becomes "更多5回复".
                        comment_count = String.valueOf(Integer.parseInt(commentBean.getMore_num()) + 1);
                    }
                }
                view_more = View.inflate(context, R.layout.lol_item_more_comment, null);
                TextView tvMore = view_more.findViewById(R.id.tv_more);
                tvMore.setText("更多" + comment_count + "回复");
                ll_more_comment.addView(view_more);
                ll_more_comment.setVisibility(View.VISIBLE);
            }
            if (!commentBean.isIs_blacked()) {
                // A single child that is blacked under a non-blacked parent hides the whole child
                // block rather than showing an overlay.
                if (child_num == 1 && child_blurred_num == 1) {
                    ll_child_comment_wrap.setVisibility(View.GONE);
                }
            }
        } else {
            ll_child_comment_wrap.setVisibility(View.GONE);
        }
        // The main overlay blurs the whole row, and tapping it goes to BlurHideListener.
        blurringView.setBlurredView(ll_root_view);
        blurringView.setOnClickListener(new BlurHideListener(this, blurringView, textView_look_gray, commentBean));
        if (commentBean.isIs_blacked()) {
            boolean b = commentBean.isIs_blur_show();
            if (b) {
                blurringView.setVisibility(View.VISIBLE);
                textView_look_gray.setVisibility(View.VISIBLE);
                // The redraw is deferred by 100 ms through BlurInvalidateRunnable, so the blurred
                // row has been laid out with its new content before the blur is drawn.
                blurringView.postDelayed(new BlurInvalidateRunnable(this, blurringView), 100);
            } else {
                blurringView.setVisibility(View.GONE);
                textView_look_gray.setVisibility(View.GONE);
            }
        } else {
            // Non-blacked comments always have the overlay hidden, which resets rows recycled from
            // a blacked comment.
            blurringView.setVisibility(View.GONE);
            textView_look_gray.setVisibility(View.GONE);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        // Types 1 and 2 set only the header text; type 3 does the full comment bind, and any other
        // type binds nothing.
        int type = helper.getItemViewType();
        switch (type) {
            case 1:
                helper.setText(R.id.title, "最热评论");
                break;
            case 2:
                helper.setText(R.id.title, "最新评论");
                break;
            case 3:
                bindComment(helper, item);
                break;
        }
    }

    public void setCommentActionListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Grid adapter for one comment's images. Cells with a URL load a rounded bitmap and open the
     * image on click. Empty placeholder cells added by bindComment get only
     * ImageBlurClickListener.
     */
    public class ImageAdapter extends BaseQuickAdapter<FeedsBean.FeedsImageBean, BaseViewHolder> {
        final CommentListAdapter adapter = CommentListAdapter.this;
        private Context context;
        private String content;
        private int itemWidth, itemHeight;
        int commentPosition;

        /**
         * @param layoutResId The layout resource id of each item.
         */
        public ImageAdapter(int layoutResId, List<FeedsBean.FeedsImageBean> data, Context context, String content, int parentPosition) {
            super(layoutResId, data);
            this.context = context;
            this.content = content;
            // The cell width is a third of the screen width minus 60 dp; for example a 1080 px
            // screen at density 3 gives (1080 - 180) / 3 = 300 px, and the height equals the width
            // because the subtracted dp value is 0.
            itemWidth = (ScreenUtil2.getScreenWidth(context) - ScreenUtil2.dpToPx(60.0F, context)) / 3;
            itemHeight = itemWidth - ScreenUtil2.dpToPx(0.0F, context);
            this.commentPosition = parentPosition;
        }

        @Override
        protected void convert(BaseViewHolder helper, FeedsBean.FeedsImageBean item) {
            final int position = helper.getLayoutPosition();
            RelativeLayout rl_content = helper.getView(R.id.rl_content);
            TagGifNodeView image = helper.getView(R.id.image);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rl_content.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            rl_content.setLayoutParams(layoutParams);
            // An empty URL marks a padding cell, so no type, URL or image is set on it.
            if (TextUtils.isEmpty(item.getUrl())) {
                image.setOnClickListener(new ImageBlurClickListener(this));
            } else {
                image.setType(item.getType());
                image.setUrl(item.getUrl());
                image.setOnClickListener(new ImageClickListener(this, position));

                // Loaded as a bitmap with 4-unit rounded corners into the node's GIF image view;
                // the type and URL set above are what bindGifPlayer reads.
                Glide.with(context).asBitmap().load(item.getUrl()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(4))).into(image.getGifImageView());
            }
        }
    }


    /**
     * Callbacks the adapter raises for row, content, like and user taps; child and image clicks go
     * through the helper listener classes.
     */
    public interface CommentActionListener {
        void onChildCommentClick(int position, int childPosition);

        void onCommentItemClick(int position);

        void onUserClick(String userId);

        void onCommentContentClick(CommentBean bean);

        void onCommentLikeClick(CommentBean bean, int position);
    }

    /**
     * 处理点击效果
     *
     * @param commentBean
     * @param blurringView
     * @param textView_look_gray
     */
    public void handleBlurClick(CommentBean commentBean, BlurringView blurringView, TextView textView_look_gray, int position, View v) {
        // Same reveal rule as the text and like taps, but the non-blacked path calls the listener
        // without a null check, so a listener must be set before this runs.
        if (commentBean.isIs_blacked()) {
            commentBean.setIs_blur_show(true);
            blurringView.setVisibility(View.VISIBLE);
            textView_look_gray.setVisibility(View.VISIBLE);
            blurringView.invalidate();
        } else {
            listener.onCommentItemClick(position);
        }
    }
}
