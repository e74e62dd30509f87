/*
 * Binds each feed entry of a dynamic list into one row layout, and hands every user action back
 * through a single callback interface or an internal router. convert first decides whether to skip
 * the bind or to treat the entry as an ad, and then fills the header, text, media area, inline
 * comments, one topic tag, counters and an optional chess panel. Entries marked as blacked get a
 * blur overlay instead of normal click handling, and the overlay state lives on the entry itself
 * so that rebinding restores it. Several views carry the row position in their tag, which the
 * shared onClickListener reads back. Playable media are collected into a GifPlayList that is
 * stored on the row view under R.string.gif_player_tag.
 */
package com.pelrodex.view.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.GlideImageLoader;
import app.ui.LogUtils;

import com.evvenix.next.view.IconUrlLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.blurview.BlurringView;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.ImageRatioUtils;
import com.pelrodex.base.util.NumberFormatUtils;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.SharedElementUtils;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.eventbus.BeanCircle;
import com.pelrodex.view.R;
import com.pelrodex.view.badge.VipBadgeHelper;
import com.pelrodex.view.emoji.CommentTextFormatter;
import com.pelrodex.view.emoji.EmojiManager;
import com.pelrodex.view.dynamic.entity.DynamicBean;
import com.pelrodex.view.dynamic.entity.TagBean;
import com.pelrodex.view.gif.GifPlayList;
import com.pelrodex.view.gif.TagGifNodeView;
import com.pelrodex.view.recyclerview.ScrollerGridLayoutManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Every row uses one layout; DynamicViewHolder supplies the inner recyclerViewImage and
 * imageAdapter used for posts with several pictures.
 */
public class DynamicAdapter extends BaseQuickAdapter<DynamicBean, DynamicViewHolder> {

    /**
     * Threshold for the long side against the short side of a single picture; above it, a fixed
     * elongated frame replaces the square frame.
     */
    private static final double IMAGE_SCALE_LIMIT = 1.2;
    /**
     * 是否是话题/标签过来的，
     */
    private boolean isFromTag = false;
    /**
     * 是否来自个人中心
     */
    private boolean isFromMine = false;
    /**
     * 个人中心关注模块的模糊相关处理
     */
    private boolean isFromUserCenter = false;
    /**
     * When false, convert never touches the certification badge, so it keeps whatever visibility
     * the layout or an earlier bind gave it.
     */
    private boolean isShowVFlag = false;
    private Context context;
    /**
     * Example: with a 1080 px screen and dpToPx(65) returning 195, minWidth is (1080 - 195) / 3 =
     * 295 px.
     */
    private int screenWidth,minWidth;

    /**
     * One handler is shared by every GifPlayList this adapter creates, so all playback timing runs
     * on the thread that built the adapter.
     */
    private Handler handler = new Handler();
    /**
     * Value of sticky_type that marks a pinned entry.
     */
    private static final String TYPE_TOP = "1";
    /**
     * When true, a row whose view already shows the same entry object is not rebound, which avoids
     * rebuilding media and comment views on a plain refresh.
     */
    public boolean noAutoRefresh;

    public DynamicAdapter(int layoutType, List<DynamicBean> data, Context context) {
        super(R.layout.dynamic_item_list, data);
        this.context = context;
        screenWidth = ScreenUtil2.getScreenWidth(context);
        // Computed once from the screen width at construction; a later change of orientation does
        // not update it.
        minWidth = (ScreenUtil2.getScreenWidth(context) - ScreenUtil2.dpToPx(65,context)) /3;

    }

    @Override
    protected void convert(DynamicViewHolder helper, DynamicBean item) {
        // The last bound entry is kept on the row view under tag_third; the check compares object
        // identity, so an equal but newly created entry is still rebound.
        Object tag = helper.itemView.getTag(R.id.tag_third);
        if (noAutoRefresh && tag == item) {
            return;
        }
        // The entry is recorded before the ad branch, so ad rows also take part in the
        // noAutoRefresh check.
        helper.itemView.setTag(R.id.tag_third, item);
        // Ad entries skip all normal binding: the row is made non-recyclable and its root view is
        // posted on the EventBus with the ad data, for a subscriber to fill.
        if (item.beanAd != null) {
            helper.setIsRecyclable(false);
            BeanCircle beanCircle = new BeanCircle();
            beanCircle.adBeans = item.beanAd;
            beanCircle.viewGroup = (ViewGroup)helper.itemView;
            EventBus.getDefault().post(beanCircle);
            return;
        }
        // indexOf uses equals, so the index is the first equal entry in the list, and it is -1 if
        // the entry is absent. Every listener below captures this value, not the holder's live
        // position.
        int position = getData().indexOf(item);
        ImageView ivTag = helper.getView(R.id.ivTag);
        String amazing = item.getAmazing();
        if (TextUtils.isEmpty(amazing)) {
            ivTag.setVisibility(View.GONE);
        } else {
            ivTag.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().load(ivTag, amazing, 0, R.drawable.trans_bg);
        }
        BlurringView blurringView = helper.getView(R.id.blurring_view);
        TextView tvLookGray = helper.getView(R.id.tv_look_gray);
        RelativeLayout relItem = helper.getView(R.id.item_view);
        LinearLayout llZan = helper.getView(R.id.ll_zan);
        LinearLayout llCommentNum = helper.getView(R.id.ll_comment_num);
        ImageView ivHead = helper.getView(R.id.iv_head);
        ImageView ivVFlag = helper.getView(R.id.img_v_flag);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvNick = helper.getView(R.id.tv_nick);
        TextView tvContent = helper.getView(R.id.tv_content);
        ImageView ivTop = helper.getView(R.id.is_top);
        RelativeLayout frameLayoutImage = helper.getView(R.id.fl_image);
        FrameLayout llOneImage = helper.getView(R.id.fl_single_img);
        RelativeLayout relMoreImage = helper.getView(R.id.rl_single_img);
        TextView tvLongImage = helper.getView(R.id.tv_single_img_type);
        ImageView imgVideoCover = helper.getView(R.id.img_video_cover);
        ImageView ivFrameBg = helper.getView(R.id.iv_frame_bg);
        ImageView ivVipBg = helper.getView(R.id.iv_vip_bg);
        // The avatar frame icon is loaded on every bind, including for blacked entries.
        IconUrlLoader.getInstance().loadIcon(item.getUserLogoFrameId(), ivFrameBg);
        // For VIP users, the VIP background is hidden only when the entry is pinned and the list
        // is not the user's own; the name colour changes either way.
        if (1 == item.getIs_vip()) {
            //如果是其他模块的话，有置顶图标就不显示vip标识图，我的话题不管显没显示置顶图标，都要显示前面的vip框
            if (TYPE_TOP.equals(item.getSticky_type()) && !isFromMine) {
                ivVipBg.setVisibility(View.GONE);
            } else {
                ivVipBg.setVisibility(View.VISIBLE);
            }
            tvName.setTextColor(Color.parseColor("#FBAF33"));
        } else {
            ivVipBg.setVisibility(View.GONE);
            tvName.setTextColor(Color.parseColor("#222222"));
        }
        // These tags are the int positions that the shared onClickListener unboxes, so each view
        // wired to it must carry one.
        relItem.setTag(position);
        llZan.setTag(position);
        llCommentNum.setTag(position);
        tvName.setTag(position);
        tvNick.setTag(position);
        //item布局
        relItem.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // A blacked entry does not open; a click re-shows the blur overlay (unless the
                // adapter is in user-center mode) and sets is_blur_show so the overlay survives a
                // rebind.
                if (item.isIs_blacked()) {
                    if (!isFromUserCenter) {
                        List<DynamicBean.ResourceBean> resource_list = item.getResource_list();
                        if (resource_list != null && resource_list.size() == 1) {
                            if ("video".equals(resource_list.get(0).getType())) {
                                imgVideoCover.setVisibility(android.view.View.VISIBLE);
                            }
                        }
                        item.setIs_blur_show(true);
                        blurringView.setVisibility(android.view.View.VISIBLE);
                        tvLookGray.setVisibility(android.view.View.VISIBLE);
                        // The invalidate is delayed 200 ms so that the blur redraws after the
                        // overlay has become visible and been laid out, rather than in the same
                        // frame.
                        blurringView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                blurringView.invalidate();
                            }
                        }, 200);
                    }
                } else {
                    if (onClickCallBackListener != null) {
                        onClickCallBackListener.onItemClick(position);
                    }
                }
            }
        });
        //点击用户名
        tvName.setOnClickListener(onClickListener);
        // Like, comment count and card name respond only for entries that are not blacked; the
        // user name stays clickable in both cases.
        if (!item.isIs_blacked()) {
            //点赞
            llZan.setOnClickListener(onClickListener);
            //评论
            llCommentNum.setOnClickListener(onClickListener);
            //卡片名字
            tvNick.setOnClickListener(onClickListener);
        } else {
            // setOnClickListener makes a view clickable, so the clickable flag is also cleared
            // explicitly to stop a recycled row from still taking presses.
            llZan.setOnClickListener(null);
            llCommentNum.setOnClickListener(null);
            tvNick.setOnClickListener(null);
            llZan.setClickable(false);
            llCommentNum.setClickable(false);
            tvNick.setClickable(false);
        }
        //点击头像
        ivHead.setOnClickListener(view -> {
            if (onClickCallBackListener != null) {
                onClickCallBackListener.onUserClick(position);
            }
        });
        //点击大图
        relMoreImage.setOnClickListener(v -> {
            if (onClickCallBackListener != null) {
                onClickCallBackListener.imageItemClick(position, 0, relMoreImage);
                SharedElementUtils.registerChildProvider(v, false);
            }
        });

        GlideImageLoader.getInstance().load(ivHead, item.getAvatar_url(), 0, R.drawable.user_avator_gray);

        // A non-numeric certification_title makes Integer.valueOf throw; the catch hides the badge
        // instead of failing the bind.
        if (isShowVFlag) {
            try {
                if (!TextUtils.isEmpty(item.getCertification_title())) {
                    VipBadgeHelper.bindVipIcon(Integer.valueOf(item.getCertification_title()), ivVFlag);
                } else {
                    ivVFlag.setVisibility(android.view.View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                ivVFlag.setVisibility(android.view.View.GONE);
            }

        }

        tvName.setText(item.getUser_name());

        String card_name = item.getCard_name();
        if (TextUtils.isEmpty(card_name)) {
            tvNick.setVisibility(android.view.View.GONE);
        } else {
            tvNick.setVisibility(android.view.View.VISIBLE);
            tvNick.setText(card_name);
        }

        helper.setText(R.id.tv_time, DateUtils.formatRelativeTimeText(item.getPublish_time()));

        // The text is built from the content through CommentTextFormatter, while visibility is
        // decided on the raw content, so empty content hides the view whatever the formatter
        // returns.
        CharSequence charSequence = CommentTextFormatter.getInstance().buildHtmlText(context, item.getContent());
        tvContent.setText(charSequence);

        tvContent.setVisibility(TextUtils.isEmpty(item.getContent()) ? android.view.View.GONE : android.view.View.VISIBLE);

        //sticky_type是否置顶 1=置顶
        if (TYPE_TOP.equals(item.getSticky_type()) && !isFromMine) {
            ivTop.setVisibility(android.view.View.VISIBLE);
        } else {
            ivTop.setVisibility(android.view.View.INVISIBLE);
        }

        List<DynamicBean.ResourceBean> resource_list = item.getResource_list();

        // Only writes a log line when the entry id matches this fixed value; it has no effect on
        // binding.
        if ("3340131701369321908".equals(item.getId())) {
            LogUtils.logInfo("longImage");
        }
        boolean isVideo = false;
        // A null or empty resource list hides the whole media area.
        if (resource_list != null && resource_list.size() != 0) {
            //有图片
            frameLayoutImage.setVisibility(android.view.View.VISIBLE);

            int size = resource_list.size();
            // One resource uses the single-media frame; two or more use the inner grid recycler.
            if (size == 1) {
                helper.recyclerViewImage.setVisibility(android.view.View.GONE);
                llOneImage.setVisibility(android.view.View.VISIBLE);
                DynamicBean.ResourceBean resourceBean = resource_list.get(0);
                // Video sizing depends only on orientation: landscape fills the width less 30 dp
                // at 16:9, and anything else gets a 174 dp wide 3:4 portrait frame.
                if ("video".equals(resourceBean.getType())) {
                    isVideo = true;

                    int image_width = resourceBean.getImage_width();
                    int image_height = resourceBean.getImage_height();

                    ViewGroup.LayoutParams layoutParams = llOneImage.getLayoutParams();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                    // Example: on a 1080 px screen where dpToPx(30) is 90, width is 990 and height
                    // is 9 * 990 / 16 = 556 after integer division. A square video has equal sides
                    // and so takes the portrait branch.
                    if (image_width > image_height){
                        params.width = ScreenUtil2.getScreenWidth(context)-ScreenUtil2.dpToPx(30,context);
                        params.height =  9 * (ScreenUtil2.getScreenWidth(context)-ScreenUtil2.dpToPx(30,context))/  16;

                    }else {
                        params.width = ScreenUtil2.dpToPx(174,context);
                        // Example: if dpToPx(174) is 522, height is 4 * 522 / 3 = 696.
                        params.height =  4 *  ScreenUtil2.dpToPx(174,context)/  3;
                    }
                    llOneImage.setLayoutParams(params);

                    GlideImageLoader.getInstance().load(imgVideoCover, resourceBean.getImage_url(), R.dimen.dp_4);

                    // The container is emptied first because the holder is recycled; without this
                    // each bind would stack another node view.
                    relMoreImage.removeAllViews();
                    TagGifNodeView gifImageView = new TagGifNodeView(context);
                    relMoreImage.addView(gifImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // The video node goes into its own play list, anchored on the media area and
                    // stored on the row view for whatever drives playback.
                    GifPlayList list = new GifPlayList(handler);
                    // video_length is parsed as a float and then truncated, so "12.7" gives 12. A
                    // null or non-numeric value throws here, since this call sits outside any try.
                    long duration = (long) Float.parseFloat(resourceBean.getVideo_length());
                    gifImageView.setVideoInfo(duration, resourceBean.getImage_url());
                    gifImageView.setUrl(resourceBean.getVideo_url());
                    gifImageView.setType(resourceBean.getType());
                    list.add(gifImageView);
                    list.setAnchorView(frameLayoutImage);
                    helper.getConvertView().setTag(R.string.gif_player_tag, list);
                    // Tapping the video acts like tapping the row: it forwards the event for
                    // normal entries, and for blacked ones it shows the blur overlay with the same
                    // 200 ms delayed redraw.
                    gifImageView.setCallBackListener(new TagGifNodeView.VideoClickListener() {
                        @Override
                        public void onVideoClick() {
                            if (!item.isIs_blacked()) {
                                if (onClickCallBackListener != null) {
                                    onClickCallBackListener.videoClick(position);
                                }
                            } else {
                                if (!isFromUserCenter) {
                                    List<DynamicBean.ResourceBean> resource_list = item.getResource_list();
                                    if (resource_list != null && resource_list.size() == 1) {
                                        if ("video".equals(resource_list.get(0).getType())) {
                                            imgVideoCover.setVisibility(android.view.View.VISIBLE);
                                        }
                                    }

                                    item.setIs_blur_show(true);
                                    blurringView.setVisibility(android.view.View.VISIBLE);
                                    tvLookGray.setVisibility(android.view.View.VISIBLE);
                                    blurringView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            blurringView.invalidate();
                                        }
                                    }, 200);
                                }
                            }

                        }
                    });


                } else {
                    // Any exception in sizing is only logged, and binding goes on with the layout
                    // params the frame already had.
                    try {
                        //如果图片宽度超过限制，固定显示另一种模式的图片
                        if (resourceBean.getImage_height() > resourceBean.getImage_width()) {
                            ViewGroup.LayoutParams layoutParams = llOneImage.getLayoutParams();
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;

                            if (ImageRatioUtils.computeRatio(resourceBean.getImage_height() + "", resourceBean.getImage_width() + "") > IMAGE_SCALE_LIMIT) {
                                // Example: if dpToPx(230) is 690, the frame is 690 high and 10 *
                                // 690 / 13 = 530 wide.
                                params.height = ScreenUtil2.dpToPx(230,context);
                                params.width = 10 * ScreenUtil2.dpToPx(230,context) / 13;
                            } else {
                                //这里写一个区分宽窄图的方法，300  以上显示大图，一下显示瘦图
                                if (resourceBean.getImage_width() > 300) {
                                    params.height = ScreenUtil2.dpToPx(230,context);
                                    params.width = ScreenUtil2.dpToPx(230,context);
                                } else {
                                    params.height = ScreenUtil2.dpToPx(174,context);
                                    params.width = ScreenUtil2.dpToPx(174,context);
                                }
                            }

                            llOneImage.setLayoutParams(params);

                        } else {

                            ViewGroup.LayoutParams layoutParams = llOneImage.getLayoutParams();
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;

                            // Landscape or square picture: a wide one fills the screen less 80 dp
                            // at 13:10. Example: 1080 - 240 = 840 wide and 10 * 840 / 13 = 646
                            // high.
                            if (ImageRatioUtils.computeRatio(resourceBean.getImage_width() + "", resourceBean.getImage_height() + "") > IMAGE_SCALE_LIMIT) {
                                int dpToPx = screenWidth - ScreenUtil2.dpToPx(80,context);
                                params.width = dpToPx;
                                params.height = 10 * (dpToPx) / 13;
                            } else {
                                // For moderate landscapes the source height, not the width, picks
                                // between the two square frame sizes.
                                if (resourceBean.getImage_height() > 300) {
                                    params.height = ScreenUtil2.dpToPx(230,context);
                                    params.width = ScreenUtil2.dpToPx(230,context);
                                } else {
                                    params.height = ScreenUtil2.dpToPx(174,context);
                                    params.width = ScreenUtil2.dpToPx(174,context);
                                }
                            }
                            llOneImage.setLayoutParams(params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A fresh node view is created on each bind, filling the sized frame, and
                    // image loading is switched to Glide.
                    relMoreImage.removeAllViews();
                    TagGifNodeView gifImageView = new TagGifNodeView(context);
                    gifImageView.setUseGlide(true);
                    relMoreImage.addView(gifImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


                    String type = resourceBean.getType();
                    gifImageView.setType(resourceBean.getType());
                    // Only gif registers a play list on the row view; the other types set the
                    // label text, and every branch leaves the type label hidden.
                    switch (type) {
                        case "gif":
                            GifPlayList gifPlayList = new GifPlayList(handler);
                            tvLongImage.setVisibility(View.GONE);
                            tvLongImage.setText("GIF");
                            gifImageView.setUrl(resourceBean.getImage_url());
                            gifPlayList.add(gifImageView);
                            gifPlayList.setAnchorView(frameLayoutImage);
                            helper.getConvertView().setTag(R.string.gif_player_tag, gifPlayList);
                            break;
                        case "long_image":
                            tvLongImage.setVisibility(View.GONE);
                            tvLongImage.setText("长图");
                            break;
                        case "wide_image":
                            tvLongImage.setVisibility(View.GONE);
                            tvLongImage.setText("宽图");
                            break;
                        case "image":
                        default:
                            tvLongImage.setVisibility(View.GONE);
                            break;
                    }

                    // The still image is loaded for every type, including gif, with a
                    // rounded-corner placeholder.
                    GlideImageLoader.getInstance().load(gifImageView.getGifImageView(), resourceBean.getImage_url(), R.dimen.dp_4, R.drawable.b1_placeholder_rectangle_4dp);

                }

            } else {

                // The grid adapter receives the same list object, and the media area is then
                // scanned for gif cells once layout has run.
                helper.recyclerViewImage.setVisibility(android.view.View.VISIBLE);
                llOneImage.setVisibility(android.view.View.GONE);
                //多张
                helper.imageAdapter.setNewData(resource_list);

                initGifPlay(helper, resource_list, frameLayoutImage, position);

                // The grid's item index is passed as the inner position together with the tapped
                // cell view.
                helper.imageAdapter.setOnItemClickListener((adapter, itemView, phonePosition) -> {
                    if (onClickCallBackListener != null) {

                        // Four and seven images register the child provider with true and all
                        // other counts with false, so any change to grid arrangements for those
                        // counts must keep this in step.
                        if (resource_list.size() == 4 || resource_list.size() == 7) {
                            SharedElementUtils.registerChildProvider(itemView, true);

                        } else {
                            SharedElementUtils.registerChildProvider(itemView, false);

                        }
                        onClickCallBackListener.imageItemClick(position, phonePosition, itemView);
                    }
                });


            }
        } else {
            //没有图片
            frameLayoutImage.setVisibility(android.view.View.GONE);
        }

        LinearLayout linearLayout = helper.getView(R.id.ll_comment);
        // The user's own list never shows inline comments.
        if (isFromMine) {
            linearLayout.setVisibility(android.view.View.GONE);
        } else {
            List<DynamicBean.CommentBean> comment_list = item.getComment_list();

            // Old comment views are cleared before rebuilding, since the holder is reused.
            linearLayout.removeAllViews();
            if (comment_list != null && comment_list.size() > 0) {
                linearLayout.setVisibility(android.view.View.VISIBLE);
                for (int j = 0; j < comment_list.size(); j++) {
                    // Comments from blacked users are skipped entirely, not blurred.
                    if (!comment_list.get(j).isIs_blacked()) {

                        String userId = comment_list.get(j).getUser_id();
                        String commentId = comment_list.get(j).getId();
                        android.view.View commentView = android.view.View.inflate(context, R.layout.dynamic_item_comment, null);
                        ImageView ivCommentHead = commentView.findViewById(R.id.user_head);

                        Glide.with(context).load(comment_list.get(j).getAvatar_url()).apply(RequestOptions.errorOf(R.drawable.user_avator_bg)).into(ivCommentHead);

                        // isVideo is reassigned above, so it is copied into a final local before
                        // being captured by the listener and the span below.
                        boolean finalIsVideo = isVideo;
                        // Tapping the comment row goes through CommentClickListener, which
                        // receives this adapter and the row's overlay views.
                        commentView.setOnClickListener(new CommentClickListener(this, item, position, finalIsVideo, imgVideoCover, blurringView, tvLookGray));

                        ivCommentHead.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View view) {
                                if (onClickCallBackListener != null) {
                                    onClickCallBackListener.onCommentUserClick(userId);
                                }
                            }
                        });
                        TextView tvComment = commentView.findViewById(R.id.tv_comment);

                        //点击用户的可点击文本
                        ClickableSpan nameClickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(android.view.View widget) {
                                if (onClickCallBackListener != null) {
                                    onClickCallBackListener.onCommentUserClick(userId);
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {

                                super.updateDrawState(ds);

                                // The span colour comes from resources; the underline and shadow
                                // that ClickableSpan adds by default are removed.
                                ds.setColor(context.getResources().getColor(R.color.t_5));

                                // 去掉下划线：

                                ds.setUnderlineText(false);

                                ds.clearShadowLayer();

                            }
                        };

                        //点击评论的可点击文本
                        ClickableSpan contentClickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(android.view.View widget) {
                                if (!item.isIs_blacked()) {

                                    if (onClickCallBackListener != null) {
                                        onClickCallBackListener.onItemCommentClick(position);
                                    }
                                } else {
                                    if (finalIsVideo) {
                                        imgVideoCover.setVisibility(android.view.View.VISIBLE);
                                    }
                                    item.setIs_blur_show(true);
                                    blurringView.setVisibility(android.view.View.VISIBLE);
                                    tvLookGray.setVisibility(android.view.View.VISIBLE);
                                    blurringView.invalidate();

                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {

                                super.updateDrawState(ds);

                                ds.setColor(context.getResources().getColor(R.color.t_3));

                                // 去掉下划线：

                                ds.setUnderlineText(false);

                                ds.clearShadowLayer();

                            }
                        };

                        //评论图片的处理
                        List<DynamicBean.ImageBean> images = comment_list.get(j).getImages();
                        StringBuilder append = new StringBuilder();
                        if (images != null && images.size() > 0) {
                            for (int i = 0; i < images.size(); i++) {
                                append.append("[图片]");
                            }
                        }
                        // Layout is name, full-width colon, content, then the image placeholders.
                        // A null user name would print as text here, but the span offsets below
                        // would throw.
                        SpannableStringBuilder spannableString = new SpannableStringBuilder(comment_list.get(j).getUser_name() + "：" + comment_list.get(j).getContent() + append.toString());

                        // Example: for name "Ann", the name span covers offsets 0 to 4 ("Ann" plus
                        // the colon), and the content span runs from 4 to the end of the string.
                        spannableString.setSpan(nameClickableSpan, 0, comment_list.get(j).getUser_name().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        spannableString.setSpan(contentClickableSpan, comment_list.get(j).getUser_name().length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // Emoji replacement runs after the click spans are set, so both spans must
                        // already cover their final ranges.
                        EmojiManager.getInstance().formatExpressions(mContext, spannableString);

                        tvComment.setText(spannableString);
                        // LinkMovementMethod is what delivers touches to ClickableSpan; without it
                        // neither span could be clicked.
                        tvComment.setMovementMethod(LinkMovementMethod.getInstance());

                        linearLayout.addView(commentView);
                    }
                }
                // If every comment was skipped as blacked, the section is hidden rather than shown
                // empty.
                if (linearLayout.getChildCount() == 0) {
                    linearLayout.setVisibility(android.view.View.GONE);
                }
            } else {
                linearLayout.setVisibility(android.view.View.GONE);
            }
        }

        LinearLayout linearLayoutTag = helper.getView(R.id.ll_tag);
        // Lists opened from a topic hide the tag row, since every entry there shares the topic.
        if (!isFromTag) {
            List<DynamicBean.TopicBean> dynamic_topic_relations = item.getDynamic_topic_relations();

            linearLayoutTag.removeAllViews();
            if (dynamic_topic_relations != null && dynamic_topic_relations.size() > 0) {
                linearLayoutTag.setVisibility(android.view.View.VISIBLE);
                for (int j = 0; j < dynamic_topic_relations.size(); j++) {

                    // 只显示第一个标签
                    if (j < 1) {
                        android.view.View tagView = android.view.View.inflate(context, R.layout.dynamic_item_tag, null);
                        RelativeLayout relTag = tagView.findViewById(R.id.rl_tag_item);
                        TextView tvTagName = tagView.findViewById(R.id.tv_tag_name);
                        String title = "#" + dynamic_topic_relations.get(j).getTitle() + "#";
                        tvTagName.setText(title);
                        // Both game fields of the TagBean are filled from game_alias.
                        TagBean tagBean = new TagBean();
                        tagBean.setId(dynamic_topic_relations.get(j).getId());
                        tagBean.setPosition(position);

                        tagBean.setGame(item.getGame_alias());
                        tagBean.setGame_alias(item.getGame_alias());

                        // The TagBean travels on the view's tag and is read back in the click
                        // handler, not captured.
                        relTag.setTag(tagBean);

                        // Tags of blacked entries are shown but get no listener, and a recycled
                        // view is inflated fresh here so no old listener remains.
                        if (!item.isIs_blacked()) {
                            relTag.setOnClickListener(view -> {
                                TagBean tagBean1 = (TagBean) view.getTag();
                                if (onClickCallBackListener != null) {

                                    onClickCallBackListener.onTagClick(tagBean1);
                                }
                            });
                        }

                        linearLayoutTag.addView(tagView);
                    }

                }

            } else {
                linearLayoutTag.setVisibility(android.view.View.GONE);
            }
        } else {
            linearLayoutTag.setVisibility(android.view.View.GONE);
        }
        //点赞
        ImageView ivZan = helper.getView(R.id.iv_zan);
        ivZan.setSelected(item.isIs_up());

        // A count must be an integer string once it is neither empty nor "0", since
        // Integer.valueOf parses it; zero shows as empty text, not as "0".
        if (TextUtils.isEmpty(item.getGood_count()) || "0".equals(item.getGood_count())) {
            helper.setText(R.id.tv_zan_num, "");
        } else {
            int i = Integer.valueOf(item.getGood_count());
            helper.setText(R.id.tv_zan_num, NumberFormatUtils.formatCount(i));
        }

        if (TextUtils.isEmpty(item.getComment_count()) || "0".equals(item.getComment_count())) {
            helper.setText(R.id.tv_comment_num, "");
        } else {
            int i = Integer.valueOf(item.getComment_count());
            helper.setText(R.id.tv_comment_num, NumberFormatUtils.formatCount(i));
        }

        DynamicBean.PiecePlanInfo piece_plan_info = item.getPiece_plan_info();

        // The chess panel is GONE without plan info. With info, it is clickable through the
        // holder's child-click mechanism only for entries that are not blacked.
        if (piece_plan_info == null) {
            helper.setGone(R.id.layout_chess_share, false);

        } else {
            helper.setVisible(R.id.layout_chess_share, true);
            if(!item.isIs_blacked()) {
                helper.addOnClickListener(R.id.layout_chess_share);
            }

            bindChessPannel(helper, piece_plan_info);
        }

        // In user-center mode this block is skipped entirely, so the overlay views keep whatever
        // visibility the layout or an earlier bind gave them.
        if (!isFromUserCenter) {
            // The blur samples the whole row layout.
            blurringView.setBlurredView(relItem);

            // Tapping the overlay reveals the content and clears is_blur_show, so the next bind
            // keeps it revealed until the row is tapped again.
            blurringView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    //点击则隐藏蒙层
                    imgVideoCover.setVisibility(android.view.View.GONE);
                    blurringView.setVisibility(android.view.View.GONE);
                    tvLookGray.setVisibility(android.view.View.GONE);
                    item.setIs_blur_show(false);
                    ToastUtil.showToast("已展示被屏蔽的内容，再次点击恢复蒙层");
                }
            });

            // is_blur_show decides the overlay on each bind, so a state change made by any click
            // survives scrolling and rebinding.
            if (item.isIs_blacked() && item.isIs_blur_show()) {

                imgVideoCover.setVisibility(android.view.View.VISIBLE);
                blurringView.setVisibility(android.view.View.VISIBLE);
                tvLookGray.setVisibility(android.view.View.VISIBLE);
                blurringView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        blurringView.invalidate();
                    }
                }, 200);
            } else {
                imgVideoCover.setVisibility(android.view.View.GONE);
                blurringView.setVisibility(android.view.View.GONE);
                tvLookGray.setVisibility(android.view.View.GONE);
            }
        }

    }

    /**
     * Collects the gif cells of the multi-image grid into a play list anchored on the media area,
     * and stores it on the row view.
     */
    private void initGifPlay(DynamicViewHolder helper, List<DynamicBean.ResourceBean> resource_list, android.view.View frameLayoutImage, int position) {
        // Posted so it runs after the inner recycler has laid out its children; before that,
        // findViewByPosition would return null for every index.
        frameLayoutImage.post(() -> {
            Object tag1 = frameLayoutImage.getTag();
            GifPlayList playList;
            // An existing GifPlayList found on the anchor's tag is cleared and reused; otherwise a
            // new one is made with the shared handler.
            if (tag1 instanceof GifPlayList) {
                playList = (GifPlayList) tag1;
                playList.clear();
            } else {
                playList = new GifPlayList(handler);
            }
            RecyclerView.LayoutManager layoutManager1 = helper.recyclerViewImage.getLayoutManager();
            for (int j = 0; j < resource_list.size(); j++) {
                // Cells that are not laid out return null and are skipped, so only gifs currently
                // shown in the grid are collected.
                android.view.View view = layoutManager1.findViewByPosition(j);
                if (view != null) {
                    TagGifNodeView imageView = view.findViewById(R.id.image);
                    if ("gif".equals(imageView.getType())) {
                        playList.add(imageView);
                    }
                }

            }
            // The list is stored only when at least one gif was found.
            if (playList.size() > 0) {
                playList.setAnchorView(frameLayoutImage);
                helper.getConvertView().setTag(R.string.gif_player_tag, playList);
            }
        });
    }

    /**
     * Same behaviour as the comment content span: it forwards a comment click for normal entries
     * and shows the blur overlay at once for blacked ones, marking is_blur_show on the entry.
     */
    public void handleCommentClick(DynamicBean tag, int position, boolean isVideo, ImageView imgVideoCover, BlurringView blurringView, TextView tvLookGray, android.view.View view) {
        if (!tag.isIs_blacked()) {
            if (onClickCallBackListener != null) {
                onClickCallBackListener.onItemCommentClick(position);
            }
        } else {
            if (isVideo) {
                imgVideoCover.setVisibility(android.view.View.VISIBLE);
            }

            tag.setIs_blur_show(true);
            blurringView.setVisibility(android.view.View.VISIBLE);
            tvLookGray.setVisibility(android.view.View.VISIBLE);
            blurringView.invalidate();
        }
    }

    /**
     * Separate listener for image taps, with outer and inner positions; convert reports image taps
     * through OnClickCallBackListener.
     */
    public interface OnImageClickListener {
        void imageItemClick(int outerPosition, int innerPosition, View view);
    }

    public OnImageClickListener onImageClickListener;

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    /**
     * Every int position passed to these methods is the index into getData() computed when the row
     * was bound.
     */
    public interface OnClickCallBackListener {

        void onUserClick(int outerPosition);

        void onItemClick(int position);

        void imageItemClick(int outerPosition, int innerPosition, View view);

        void onItemCommentClick(int position);

        void onZanClick(int position);

        void onCommentNumClick(int position);

        void onTagClick(TagBean tagBean);

        void videoClick(int position);

        void onChessPanelClick(int position);

        void onCommentUserClick(String userId);
    }

    private OnClickCallBackListener onClickCallBackListener;

    public void setCallBackListener(OnClickCallBackListener onClickCallBackListener) {
        this.onClickCallBackListener = onClickCallBackListener;
    }

    /**
     * Shared handler for name, like, comment count and card name; it unboxes the int position
     * stored in the view's tag and branches on the view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {
            List<DynamicBean> data = getData();
            int position = (int) view.getTag();
            // With headerLayoutCount fixed at 0, the indexes below are the tag positions
            // unchanged.
            int headerLayoutCount = 0;
            if (view.getId() == R.id.item_view) {

                // Marks the entry for blur and redraws the whole list rather than just one row.
                if (data.get(position).isIs_blacked()) {
                    data.get(position).setIs_blur_show(true);
                    notifyDataSetChanged();
                } else {
                    if (onClickCallBackListener != null) {
                        onClickCallBackListener.onItemClick(position);
                    }
                }

            } else if (view.getId() == R.id.tv_name) {

                if (onClickCallBackListener != null) {
                    onClickCallBackListener.onUserClick(position);
                }

            } else if (view.getId() == R.id.tv_nick) {
                //点击游戏昵称跳转详细界面
                Bundle bundle = new Bundle();
                if ("blzz".equals(data.get(position - headerLayoutCount).getGame_alias())) {
                    bundle.putString("chess_id", data.get(position - headerLayoutCount).getUser_id());
                    bundle.putString("param_tag", data.get(position - headerLayoutCount).getCard_label());
                    RouterUtil.navigate((Activity) context, RouterConfig.routerHostBlzz, "/cocTagInfo", bundle);
                } else if ("swxf".equals(data.get(position - headerLayoutCount).getGame_alias())) {
                    // Tapping the card of one's own entry opens the own-record route with an empty
                    // bundle; other users' entries pass their user_id.
                    if (data.get(position - headerLayoutCount).getUser_id().equals(UserSession.getInstance().getUserId())) {
                        RouterUtil.navigate((Activity) context, RouterConfig.routerHostSwxf, "/overWatchRecord", new Bundle());
                    } else {
                        bundle.putString("user_id", data.get(position - headerLayoutCount).getUser_id());
                        RouterUtil.navigate((Activity) context, RouterConfig.routerHostSwxf, "/swxfOtherData", bundle);
                    }
                } else if ("brawlstars".equals(data.get(position - headerLayoutCount).getGame_alias())) {
                    bundle.putString("chess_id", data.get(position - headerLayoutCount).getUser_id());
                    bundle.putString("param_tag", data.get(position - headerLayoutCount).getCard_label());
                    RouterUtil.navigate((Activity) context, RouterConfig.routerHostHyld, "/hyldPlayInfoByTag", bundle);
                }

            } else if (view.getId() == R.id.ll_zan) {

                if (onClickCallBackListener != null) {
                    onClickCallBackListener.onZanClick(position);
                }

            } else if (view.getId() == R.id.ll_comment_num) {

                if (onClickCallBackListener != null) {
                    onClickCallBackListener.onCommentNumClick(position);
                }
            }
        }
    };


    /**
     * These flags are read during convert, so they affect only rows bound after the call; already
     * bound rows change when they are next rebound.
     */
    public void setFromTag(boolean fromTag) {
        isFromTag = fromTag;
    }

    public void setFromMine(boolean fromMine) {
        isFromMine = fromMine;
    }

    public void setFromUserCenter(boolean fromUserCenter) {
        isFromUserCenter = fromUserCenter;
    }

    public void setShowVFlag(boolean showVFlag) {
        isShowVFlag = showVFlag;
    }

    /**
     * Fills the chess panel: a level badge from the score, one image per fetter, the plan name,
     * and a grid of pieces.
     */
    private void bindChessPannel(DynamicViewHolder helper, DynamicBean.PiecePlanInfo piece_plan_info) {
        ImageView imageView = (ImageView) helper.getView(R.id.img_level);
        RelativeLayout layout_chess_share = (RelativeLayout) helper.getView(R.id.layout_chess_share);
        com.pelrodex.view.badge.LevelBadgeHelper.bindLevelBadge(piece_plan_info.getScore(), imageView);
        AppCompatTextView textView = helper.getView(R.id.tv_cast_name);
        LinearLayout linearLayout = helper.getView(R.id.layout_fetter);
        // Fetter views are cleared first because the holder is reused.
        linearLayout.removeAllViews();
        List<DynamicBean.Fetter> fetter = piece_plan_info.getFetter();
        // A null fetter list leaves the row empty; images that fail to load show the placeholder.
        if (fetter != null) {
            for (int i = 0; i < fetter.size(); i++) {
                android.view.View fetterView = android.view.View.inflate(context, R.layout.layout_item_single_imageview, null);
                ImageView item_image = fetterView.findViewById(R.id.img_pic);
                Glide.with(context).load(fetter.get(i).getPic()).apply(RequestOptions.errorOf(R.drawable.zzq_b1_placeholder_4dp).error(R.drawable.zzq_b1_placeholder_4dp)).into(item_image);
                linearLayout.addView(fetterView);
            }

        }

        textView.setText(piece_plan_info.getName());
        RecyclerView recyclerViewHero = helper.getView(R.id.recyclerView_hero);
        // The piece grid consumes every touch and turns ACTION_UP into a click on the share panel,
        // so tapping the grid behaves as tapping the panel and the grid never scrolls.
        recyclerViewHero.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    layout_chess_share.performClick();
                }

                return true;
            }
        });

        // With no piece details, the grid keeps whatever adapter a previous bind gave it.
        if (piece_plan_info.getPiece_ids_detail() != null && piece_plan_info.getPiece_ids_detail().size() > 0) {
            // Example: 9 pieces give 10 columns, so they fit in one row; 1 to 8 pieces give 8
            // columns.
            int span = piece_plan_info.getPiece_ids_detail().size() > 8 ? 10 : 8;
            MonmentDyHeroFitAdapter fetterHeroAdapter = new MonmentDyHeroFitAdapter(piece_plan_info.getPiece_ids_detail());
            fetterHeroAdapter.setPerfer_piece(piece_plan_info.getPerfer_piece());
            ScrollerGridLayoutManager gridLayoutManager = new ScrollerGridLayoutManager(mContext, span, LinearLayoutManager.VERTICAL, false);
            // Scrolling is disabled on the layout manager too, matching the touch handler that
            // swallows gestures.
            gridLayoutManager.setScrollEnabled(false);
            recyclerViewHero.setLayoutManager(gridLayoutManager);
            recyclerViewHero.setAdapter(fetterHeroAdapter);
        }
    }

}
