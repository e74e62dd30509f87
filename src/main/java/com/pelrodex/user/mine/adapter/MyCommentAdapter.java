/*
 * Binds each MyCommentBean to one row of the reply list. It fills in the author's avatar, badge,
 * name and time, then builds the comment text, adding a tappable picture link when the row has
 * images and an approved status. If there is a quoted parent or target post, it shows that post in
 * a shaded box, and it finishes with the cover card of the topic the reply belongs to. The
 * pageType given at construction decides which status field gates the picture link, and whether
 * the reply count or the reply button is shown. Row, avatar, name, reply-button and topic-card
 * taps are registered as child clicks with the base adapter, while the spans inside the text are
 * given this adapter and the row position.
 */
package com.pelrodex.user.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.entity.MyCommentBean;
import com.pelrodex.view.badge.VipBadgeHelper;
import com.pelrodex.view.emoji.CommentTextFormatter;
import com.pelrodex.view.emoji.EmojiManager;
import com.pelrodex.view.widget.CenteredImageSpan;
import com.evvenix.next.view.IconUrlLoader;
import app.ui.GlideImageLoader;
import app.ui.ScreenUtils;

import java.util.List;

/**
 * 功    能：我的回复列表适配器
 */
public class MyCommentAdapter extends BaseQuickAdapter<MyCommentBean, BaseViewHolder> {
    /**
     * Used for resources, dp-to-pixel conversion, the HTML formatter and Glide requests in every
     * bind.
     */
    Context context;
    /**
     * Receiver for the primary and secondary actions; stays null until setListener is called.
     */
    OnCommentActionListener listener;
    /**
     * "my_comment" uses the reply's own status for the picture link and shows the reply count; any
     * other value uses the source-post status and shows the reply button. It must be non-null
     * because convert calls equals on it.
     */
    private String pageType;
    /**
     * Height in pixels (13dp) given to the picture icon drawn inside the comment text.
     */
    private int pictureIconSize;
    /**
     * 15dp in pixels, applied to all four sides of the quoted-post box.
     */
    private int paddingPx;

    /**
     * FitCenter runs before the corner rounding, so the whole image stays visible inside the cover
     * frame; chosen for topic types that isSpecialType accepts.
     */
    private final RequestOptions roundedOptions;
    private final RequestOptions plainOptions;
    /**
     * Pixel sizes and both Glide option sets are built once here, so convert does not rebuild them
     * for every row.
     */
    public MyCommentAdapter(int layoutResId, List<MyCommentBean> data, Context context, String pageType) {
        super(R.layout.user_item_my_comment, data);
        this.context = context;
        this.pageType = pageType;
        this.pictureIconSize = ScreenUtil2.dpToPx(13.0F, context);
        this.paddingPx = ScreenUtil2.dpToPx(15.0F, context);
        roundedOptions = new RequestOptions()
            .placeholder(R.drawable.b1_placeholder_rectangle)
            .error(R.drawable.b1_placeholder_rectangle)
            .transform(new com.bumptech.glide.load.Transformation[]{
                new com.bumptech.glide.load.resource.bitmap.FitCenter(),
                new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ScreenUtils.getDimensionPixels(R.dimen.dp_2))
            });

        // CenterCrop fills the cover frame before rounding the corners by dp_2; used for every
        // topic type not matched by isSpecialType.
        plainOptions = new RequestOptions()
            .placeholder(R.drawable.b1_placeholder_rectangle)
            .error(R.drawable.b1_placeholder_rectangle)
            .transform(new com.bumptech.glide.load.Transformation[]{
                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                new com.bumptech.glide.load.resource.bitmap.RoundedCorners(ScreenUtils.getDimensionPixels(R.dimen.dp_2))
            });
    }
    /**
     * The literals are the receivers, so a null type returns false instead of throwing.
     */
    private boolean isSpecialType(String type) {
        return "7".equals(type) || "8".equals(type) || "9".equals(type);
    }
    @Override
    protected void convert(BaseViewHolder holder, MyCommentBean item) {
        // Captured before the spans are built so each span carries the row it was created for.
        int layoutPosition = holder.getLayoutPosition();
        ImageView iv_head = holder.getView(R.id.iv_head);
        ImageView img_v_flag = holder.getView(R.id.img_v_flag);
        TextView tv_comment = holder.getView(R.id.tv_comment);
        TextView tv_reply_num = holder.getView(R.id.tv_reply_num);
        TextView tv_reply = holder.getView(R.id.tv_reply);
        RelativeLayout rl_body = holder.getView(R.id.rl_body);
        LinearLayout ll_main_comment = holder.getView(R.id.ll_main_comment);
        RelativeLayout rl_news = holder.getView(R.id.rl_news);
        RelativeLayout rl_img_content = holder.getView(R.id.rl_img_content);
        TextView tv_topic_user_name = holder.getView(R.id.tv_topic_user_name);
        ImageView iv_news_cover = holder.getView(R.id.iv_news_cover);
        TextView tv_video_time = holder.getView(R.id.tv_video_time);
        ImageView img_video_flag = holder.getView(R.id.img_video_flag);
        ImageView iv_vip_bg = holder.getView(R.id.iv_vip_bg);
        ImageView iv_frame_bg = holder.getView(R.id.iv_frame_bg);
        ImageView ivTag = holder.getView(R.id.ivTag);
        String amazing = item.getAmazing();
        // A null or empty tag URL hides the tag image; otherwise it is loaded with trans_bg as the
        // fallback.
        if (TextUtils.isEmpty(amazing)) {
            ivTag.setVisibility(View.GONE);
        } else {
            ivTag.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().load(ivTag, amazing, 0, R.drawable.trans_bg);
        }
        List<MyCommentBean.ImageBean> image_urls=item.getImage_urls();
        // The picture link is built only when there is at least one image and the status chosen by
        // pageType equals "1". For example, on "my_comment" with status "2" the row falls back to
        // plain HTML-formatted text even if images exist.
        if(image_urls==null||image_urls.size()==0||
        !(pageType.equals("my_comment")?"1".equals(item.getStatus()):"1".equals(item.getFrompost_status()))){
            tv_comment.setText(CommentTextFormatter.getInstance().buildHtmlText(context,item.getContent()));
        }else{
            Drawable drawable = context.getResources().getDrawable(R.drawable.my_picture_ic);
            // Width comes from the drawable itself, and the height is forced to the 13dp icon
            // size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), pictureIconSize);//设置边界
            CenteredImageSpan imgSpan = new CenteredImageSpan(drawable);//创建一个ImageSpan
            String c_comment=item.getContent();
            // A non-empty comment gets a trailing space so it does not run into the icon; an empty
            // one stays empty, so every span offset below starts at 0.
            if(TextUtils.isEmpty(c_comment)){
                c_comment="";
            }else{
                c_comment=c_comment+" ";
            }
            CommentClickSpan commentSpan=new CommentClickSpan(this,layoutPosition);
            CommentSecondarySpan secondarySpan=new CommentSecondarySpan(this,layoutPosition);
            CommentTertiarySpan span=new CommentTertiarySpan(this,layoutPosition);
            // Worked example for content "hi": c_comment is "hi " (length 3), and the builder
            // holds 3 + 5 spaces + 4 characters + 2 spaces = 14 characters. The icon covers 3..7,
            // the text span 0..3, the click span 3..12 (over the icon and 查看图片), and the secondary
            // span covers only the last space, 13..14.
            SpannableStringBuilder ssb = new SpannableStringBuilder(c_comment + "     查看图片  ");
            ssb.setSpan(imgSpan, c_comment.length(),(c_comment + "    ").length(), 1);
            ssb.setSpan(span, 0, c_comment.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(commentSpan, c_comment.length(),ssb.length()-2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(secondarySpan, ssb.length()-1,ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // Emoji codes are replaced on the same builder after the spans are set, so the offsets
            // above refer to the raw text.
            EmojiManager.getInstance().formatExpressions(mContext,ssb);
            tv_comment.setText(ssb);
            // Without a link movement method, the TextView does not route taps to clickable spans
            // in its text.
            tv_comment.setMovementMethod(LinkMovementMethod.getInstance());
        }
        GlideImageLoader.getInstance().load(iv_head,item.getAvatar_url(),0,R.drawable.user_avator_bg);
        try {
            // A non-numeric title makes Integer.valueOf throw; the catch logs it and binding
            // continues with the badge view as it was.
            if (!TextUtils.isEmpty(item.getCertification_title())) {
                String certificationTitle = item.getCertification_title();

                VipBadgeHelper.bindVipIcon(Integer.valueOf(certificationTitle), img_v_flag);
            } else {
                img_v_flag.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.setText(R.id.tv_name, item.getUser_name());
        IconUrlLoader.getInstance().loadIcon(item.getUserLogoFrameId(), iv_frame_bg);
        // getIs_vip returns a boxed Integer. A value of 1 gives a gold name and shows the VIP
        // background; any other value gives dark text and hides it.
        if (item.getIs_vip().intValue() == 1) {
            holder.setTextColor(R.id.tv_name, Color.parseColor("#FBAF33"));
            iv_vip_bg.setVisibility(View.VISIBLE);
        } else {
            holder.setTextColor(R.id.tv_name, Color.parseColor("#222222"));
            iv_vip_bg.setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_reply_num, item.getComment_count() + "条回复");
        // create_time is in seconds and is rendered as a relative time.
        holder.setText(R.id.tv_time, DateUtils.formatRelativeTimeFromSeconds(item.getCreate_time()));

        //类型为12时，不显示回复数
        if ("12".equals(item.getTopic_type())) {
            tv_reply_num.setVisibility(View.GONE);
            tv_reply.setVisibility(View.GONE);
        } else if (!pageType.equals("my_comment")) {
            tv_reply_num.setVisibility(View.GONE);
            tv_reply.setVisibility(View.VISIBLE);
        } else {
            tv_reply_num.setVisibility(View.VISIBLE);
            tv_reply.setVisibility(View.GONE);
        }

        // When both posts exist, to_post is the one quoted; parent_post is used only when to_post
        // is null.
        MyCommentBean.ParentPostBean parent_post = item.getParent_post();
        MyCommentBean.ParentPostBean to_post = item.getTo_post();

        //没有父级评论也没有回复对象
        if ((to_post == null && parent_post == null)) {
            // With nothing to quote, the box loses its shading and padding, and the topic cover
            // gets the larger 100x60dp size.
            ll_main_comment.setVisibility(View.GONE);
            rl_news.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            rl_news.setPadding(0, 0, 0, 0);

            RelativeLayout.LayoutParams rl_body_params = (RelativeLayout.LayoutParams) rl_body.getLayoutParams();
            rl_body_params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rl_body_params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            rl_body.setLayoutParams(rl_body_params);

            RelativeLayout.LayoutParams mAbsoluteParams = (RelativeLayout.LayoutParams) rl_img_content.getLayoutParams();
            mAbsoluteParams.width = ScreenUtil2.dpToPx(100.0F, context);
            mAbsoluteParams.height = ScreenUtil2.dpToPx(60.0F, context);
            rl_img_content.setLayoutParams(mAbsoluteParams);
        } else {
            ll_main_comment.setVisibility(View.VISIBLE);
            // Built with this adapter and applied only over the author name plus the full-width
            // colon.
            PlaceholderSpan span = new PlaceholderSpan(this);
            String main_name = "";
            String tv_main_comment = "";
            String true_name;
            String status = "";
            // If reading or formatting the quoted post throws, the defaults stay "", so the row
            // shows just "：" with the span on that one character.
            try {
                if (to_post != null) {
                    status = to_post.getStatus();
                    main_name = to_post.getUser_name();
                    tv_main_comment = CommentTextFormatter.getInstance().buildHtmlText(context,to_post.getContent()).toString();
                } else {
                    status = parent_post.getStatus();
                    main_name = parent_post.getUser_name();
                    tv_main_comment = CommentTextFormatter.getInstance().buildHtmlText(context,parent_post.getContent()).toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            true_name = main_name;

            //状态为3或4时评论已被删除
            if ("4".equals(status) || "3".equals(status)) {
                holder.setText(R.id.tv_main_comment, "这条评论已被删除了");
            } else {

                // For name "Ann" and text "ok", the builder is "Ann：ok" and the span covers 0..4,
                // that is "Ann：".
                SpannableStringBuilder ssb = new SpannableStringBuilder(true_name + "：" + tv_main_comment);
                ssb.setSpan(span, 0, true_name.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                EmojiManager.getInstance().formatExpressions(mContext,ssb);
                holder.setText(R.id.tv_main_comment, ssb);
            }

            // With a quoted post, the topic cover shrinks to 90x57dp to fit inside the padded,
            // b_2-shaded box.
            RelativeLayout.LayoutParams myCommentmAbsoluteParams = (RelativeLayout.LayoutParams) rl_img_content.getLayoutParams();
            myCommentmAbsoluteParams.width = ScreenUtil2.dpToPx(90.0F, context);
            myCommentmAbsoluteParams.height = ScreenUtil2.dpToPx(57.0F, context);
            rl_img_content.setLayoutParams(myCommentmAbsoluteParams);

            rl_news.setBackgroundColor(context.getResources().getColor(R.color.b_2));
            rl_news.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
            RelativeLayout.LayoutParams rl_body_params = (RelativeLayout.LayoutParams) rl_body.getLayoutParams();
            rl_body_params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            rl_body_params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            rl_body.setLayoutParams(rl_body_params);
        }

        // A topic status of "3" replaces the title with a deleted notice and hides both the topic
        // author and the cover.
        if ("3".equals(item.getTopic_status())) {
            holder.setText(R.id.tv_topic_title, "这条动态已经被删除了");
            tv_topic_user_name.setVisibility(View.GONE);
            rl_img_content.setVisibility(View.GONE);
        } else {
            holder.setText(R.id.tv_topic_title, item.getTopic_title());
            tv_topic_user_name.setText(item.getTopic_user_name());
            tv_topic_user_name.setVisibility(View.VISIBLE);
            String coverType = item.getTopic_cover_type();
            // A missing cover URL hides the whole cover area, including the video flag and
            // duration.
            if (TextUtils.isEmpty(item.getTopic_cover_url())) {
                rl_img_content.setVisibility(View.GONE);
            } else {
                rl_img_content.setVisibility(View.VISIBLE);
                com.bumptech.glide.Glide.with(context)
                    .load(item.getTopic_cover_url())
                    .apply(isSpecialType(item.getTopic_type()) ? roundedOptions : plainOptions)
                    .into(iv_news_cover);
                if ("video".equals(coverType)) {
                    img_video_flag.setVisibility(View.VISIBLE);
                    tv_video_time.setVisibility(View.VISIBLE);
                    try {
                        // Live topics show 直播. Otherwise the length string is parsed as a float
                        // and truncated, so "125.7" becomes 125 seconds for formatPlayTime. A
                        // parse failure is logged and leaves the previous text in place.
                        tv_video_time.setText(item.isTopic_video_is_live() ? "直播"
                            : DateUtils.formatPlayTime((int) Float.parseFloat(item.getTopic_video_length())));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    img_video_flag.setVisibility(View.GONE);
                    tv_video_time.setVisibility(View.GONE);
                }
            }
        }
        // These ids are reported through the base adapter's item-child click callback, which the
        // hosting screen handles by view id.
        holder.addOnClickListener(R.id.rl_root_view);
        holder.addOnClickListener(R.id.iv_head);
        holder.addOnClickListener(R.id.tv_name);
        holder.addOnClickListener(R.id.tv_reply);
        holder.addOnClickListener(R.id.rl_news);
    }

    public void setListener(OnCommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Both callbacks receive the adapter position of the row the action came from.
     */
    public interface OnCommentActionListener {
        void onPrimaryAction(int position);

        void onSecondaryAction(int position);
    }
}
