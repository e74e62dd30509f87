/*
 * Binds a list of comment beans to a RecyclerView. Rows whose type equals one of the two title
 * constants inflate a static header layout, and every other row is a full comment card built by
 * MatchCommentHolder. Callers load data through setDataList, which must run before addDataList or
 * removeItem, and a placeholder bean marked as an empty view is appended whenever the list becomes
 * empty. Binding fills in the avatar, VIP styling, like state, text, an image grid and an optional
 * quoted parent comment, and taps are forwarded to the ITopicDetailItemClickListener given to the
 * constructor. The holder constructor writes the adapter's shared text color, which processContent
 * later reads when it builds text views.
 */
package com.evvenix.lol.match.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.GlobalDefine;
import com.evvenix.base.AppEngine;
import com.evvenix.base.ThemeUtil;
import com.evvenix.bean.UrlsBean;
import com.evvenix.custom.widget.CircleImageView;
import com.evvenix.custom.widget.NoLineClickSpan;
import com.evvenix.lol.R;
import com.evvenix.module.sns.helper.UpDownCacheHelper;
import com.evvenix.module.sns.news.NewsCommentsActivity;
import com.evvenix.module.sns.news.NewsDetailActivity;
import com.evvenix.module.sns.topic.activity.ImagePagerActivity;
import com.evvenix.module.sns.topic.bean.CommentBean;
import com.evvenix.module.sns.topic.bean.FeedsBean;
import com.evvenix.module.sns.topic.fragment.ViewHDImageFragment;
import com.evvenix.module.sns.topic.listener.ITopicDetailItemClickListener;
import com.evvenix.module.sns.topic.utils.FaceImgUtil;
import com.evvenix.permission.PermissionListener;
import com.evvenix.permission.PermissionManager;
import com.evvenix.report.AvatarMaskManager;
import com.evvenix.support.component.util.ActivityUtils;
import com.evvenix.support.component.util.DateUtils;
import com.evvenix.support.component.util.NetworkUtils;
import com.pelrodex.base.util.ToastUtil;
import com.evvenix.support.component.util.UiUtils;
import com.evvenix.support.lib.ucm.UcmManager;
import com.evvenix.support.transition.Fun1;
import com.evvenix.ui.AnimateFirstDisplayListener;
import com.evvenix.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MatchCommentsAdapter extends RecyclerView.Adapter
{

    /**
     * Backing list. setDataList keeps the caller's list itself rather than a copy, so placeholder
     * and appended items also land in the caller's list.
     */
    private List<CommentBean> bean;
    private Context           mContext;
    /**
     * Side length in pixels of each grid thumbnail; it stays 100 if calculateImageSize fails.
     */
    private int               mImageSize    = 100;
    /**
     * Body text color for comment TextViews. It is assigned in the MatchCommentHolder constructor
     * from the theme, so it is set before any row is bound.
     */
    private int               mTextColor;

    /**
     * Values returned by CommentBean.getType() for header rows; onCreateViewHolder and
     * onBindViewHolder both test against these same two values.
     */
    public static final int HOT_COMMENT_TITLE = 750;
    public static final int NEW_COMMENT_TITLE = 751;
    private ITopicDetailItemClickListener mItemClickListener;
    /**
     * Loaded once and shared by every row's like button.
     */
    private Animation animation;

    public MatchCommentsAdapter(Context mContext, ITopicDetailItemClickListener listener){
        this.mContext = mContext;
        this.mItemClickListener = listener;
        animation = AnimationUtils.loadAnimation(mContext, R.anim.up_animate);

        calculateImageSize();
    }

    /**
     * 计算图片大小
     */
    private void calculateImageSize(){
        try {
            // Takes the screen width, subtracts the fixed horizontal spacing around the grid and
            // splits the rest over three columns. For example, on a 1080-pixel-wide screen at
            // density 3, 1080 - 150 - 36 - 30 - 78 = 786, giving 262 pixels per image. If the
            // context is not an Activity the cast throws, the exception is caught and the default
            // size remains.
            mImageSize = (UiUtils.getScreenWidth((Activity) mContext) - UiUtils.dip2px(mContext, 50) - UiUtils.dip2px(mContext, 12) - UiUtils.dip2px(mContext,
                    5) * 2 - UiUtils.dip2px(mContext, 13) * 2) / 3;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Exposes the live backing list, not a copy.
     */
    public List<CommentBean> getData(){
        return bean;
    }

    public CommentBean getItem(int pos){
        // Returns null for positions at or past the end, or when no list is set; negative
        // positions are not checked and reach List.get.
        if (getData() != null && pos < getItemCount()){
            return getData().get(pos);
        }
        return null;
    }

    public void setDataList(List<CommentBean> temp){

        // A null argument is replaced by a fresh list. In both the null and the empty case a
        // placeholder is appended, so the RecyclerView still has one row to draw.
        if (temp != null){
            bean = temp;
            if (bean.isEmpty()){
                addFadeItem();
            }
        } else {
            bean = new ArrayList<>();
            addFadeItem();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends only beans whose id is not already present. It compares against the live list, so a
     * duplicate inside temp itself is also dropped after its first copy is added. Requires
     * setDataList to have run first, because bean is iterated directly; the cost grows with the
     * product of both list sizes.
     */
    public void addDataList(List<CommentBean> temp){
        if (temp != null){
            boolean repeat;
            for (CommentBean tempBean : temp){
                repeat = false;
                for (CommentBean comment : bean){
                    if (tempBean.getId().equals(comment.getId())){
                        repeat = true;
                        break;
                    }
                }
                if (!repeat){
                    bean.add(tempBean);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Removes by adapter position and refills with the placeholder if the list becomes empty. A
     * full refresh follows, so every row's captured position is rebound.
     */
    public void removeItem(int position){
        bean.remove(position);
        if (getItemCount() == 0){
            addFadeItem();
        }
        notifyDataSetChanged();
    }

    /**
     * The placeholder is a blank CommentBean flagged as an empty view; its row type comes from
     * getType() like any other item.
     */
    protected void addFadeItem(){
        CommentBean fadeComment = new CommentBean();
        fadeComment.setEmptyView(true);
        bean.add(fadeComment);
    }

    @Override
    public int getItemCount(){
        return getData() == null ? 0 : getData().size();
    }

    @Override
    public int getItemViewType(int position){
        CommentBean item = getItem(position);
        // The bean itself decides its row type; any value other than the two title constants
        // produces a comment card.
        return item.getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        RecyclerView.ViewHolder holder;
        if (HOT_COMMENT_TITLE == viewType){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_match_hot_title, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass wraps the header view;
            // headers carry no data.
            holder = new RecyclerView.ViewHolder(view)
            {};
        } else if (NEW_COMMENT_TITLE == viewType){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_match_new_title, parent, false);
            holder = new RecyclerView.ViewHolder(view)
            {};
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.news_comment_item, parent, false);
            // Every non-title type, including the placeholder, gets a MatchCommentHolder, which
            // onBindViewHolder relies on when it casts.
            holder = new MatchCommentHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){

        // 标题项无需绑定数据
        if (HOT_COMMENT_TITLE != getItemViewType(position) && NEW_COMMENT_TITLE != getItemViewType(position)){
            final CommentBean commentBean = getData().get(position);
            // Binding runs before listeners are attached. Both receive the same position, captured
            // at bind time and refreshed by the full notifyDataSetChanged calls in the data
            // methods.
            bindDataToView((MatchCommentHolder) holder, commentBean, position);

            setListener((MatchCommentHolder) holder, commentBean, position);
        }
    }

    /**
     * Wires all taps on a comment card to the listener. Handlers capture the bean and position of
     * this bind, so a recycled holder gets fresh handlers on every bind.
     */
    private void setListener(final MatchCommentHolder holder, final CommentBean commentBean, final int position) {
        holder.upCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isConnect(mContext)) {
                    // 还未点赞
                    if ("0".equals(commentBean.getIs_up())) {
                        // The bounce animation plays only for a logged-in user with a bound phone
                        // number, but the up request reaches the listener whenever the comment is
                        // not yet liked.
                        if (com.evvenix.base.AppEngine.getInstance().getUserInfoHelper().isLogin() && !TextUtils.isEmpty(AppEngine.getInstance().getUserInfoHelper().getUserPhone())) {
                            holder.upCount.startAnimation(animation);
                        }
                        mItemClickListener.onCommentUpClick(position);
                    } else {
                        // 已经点过赞了的
                        ToastUtil.showToast(mContext, "您已经点过赞了");
                    }
                } else {
                    // Offline taps go to the network check instead of the listener.
                    NetworkUtils.checkNetWork(mContext);
                }
            }
        });
        // Avatar and name both report the same user to the listener.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onUserAvatarClick(commentBean);
            }
        });
        holder.username.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onUserAvatarClick(commentBean);
            }
        });
        // Plain taps and long presses on the card pass contentContainer, so the listener can
        // anchor to the text area.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onCommentItemClick(position, commentBean, holder.contentContainer);
            }
        });
        holder.root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mItemClickListener.onCommentItemLongClick(position, commentBean, holder.contentContainer);
                // Returning true consumes the long press, so no click follows when the finger
                // lifts.
                return true;
            }
        });
        holder.userVipIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the external VIP page; the cast requires the adapter's context to be an
                // Activity.
                com.evvenix.base.AppEngine.getInstance().getTopicHelper().gotoExternalPage((Activity) mContext, 19, null);
            }
        });
    }

    private void bindDataToView(final MatchCommentHolder holder, final CommentBean commentBean, final int pos){
        ImageLoader.getInstance().displayImage(commentBean.getAvatar_url(), holder.avatar, GlobalDefine.avatarImageOption, new AnimateFirstDisplayListener());
        // The avatar image loads asynchronously, and the frame overlay is resolved separately from
        // the logo-frame id.
        AvatarMaskManager.getInstance().loadMaskIcon(mContext, commentBean.getUserLogoFrameId(), holder.avatarFrame);

        // 用户是VIP且UCM端的VIP效果开关打开时才显示VIP样式
        boolean isVipUser = com.evvenix.base.AppEngine.getInstance().getUserInfoHelper().isVipUser(commentBean.getIs_vip());
        boolean tag_vip_is_open = com.evvenix.support.lib.ucm.UcmManager.getInstance().getBoolConfig("f_config_vip_effect");
        // Default name color. It is replaced by the VIP color only when the user is VIP and the
        // remote switch is also on.
        int nameColor = com.evvenix.base.ThemeUtil.getTextColor(mContext, R.attr.t_1);
        // 更新评论的样式，vip的评论有不一样的背景
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.contentContainer.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (isVipUser && tag_vip_is_open) { // vip user
            // VIP comments get 13dp side padding, 11dp vertical padding and 10dp top and bottom
            // margins around the content box.
            int contentPadding = UiUtils.dip2px(mContext, 13);
            int contentViewPaddingV = UiUtils.dip2px(mContext, 11);
            int topMargin = UiUtils.dip2px(mContext, 10);
            nameColor = com.evvenix.base.AppEngine.getInstance().getUserInfoHelper().getVipNameColor(mContext, nameColor);
            holder.userVipIv.setVisibility(View.VISIBLE);
            holder.contentContainer.setPadding(contentPadding, contentViewPaddingV, contentPadding, contentViewPaddingV);
            layoutParams.topMargin = topMargin;
            layoutParams.bottomMargin = topMargin;
            holder.contentContainer.setLayoutParams(layoutParams);

            if (ThemeUtil.isNight()) { // night mode
                holder.contentContainer.setBackgroundResource(R.drawable.bg_vip_comment_night);
            } else {
                holder.contentContainer.setBackgroundResource(R.drawable.bg_vip_comment);
            }
            holder.vipMarkIv1.setVisibility(View.VISIBLE);
            holder.vipMarkIv2.setVisibility(View.VISIBLE);
        } else { // normal
            // Every VIP-only change is undone here because holders are recycled. Without these
            // resets, a normal comment bound into a former VIP row would keep that row's padding,
            // margins, background and marks.
            holder.userVipIv.setVisibility(View.GONE);
            holder.contentContainer.setBackgroundResource(0);
            holder.contentContainer.setPadding(0, 0, 0, 0);
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            holder.contentContainer.setLayoutParams(layoutParams);
            holder.vipMarkIv1.setVisibility(View.GONE);
            holder.vipMarkIv2.setVisibility(View.GONE);
        }
        holder.username.setTextColor(nameColor);

        holder.username.setText(commentBean.getUser_name());
        holder.publishTime.setText(DateUtils.newFriendlyTime(commentBean.getPublish_time()));
        // Runs before the count is shown, so a locally cached like shows up in both the number and
        // the icon below.
        checkUpCache(commentBean);
        // A count of "0" shows an empty label, so only the icon is visible.
        if ("0".equals(commentBean.getGood_count())){
            holder.upCount.setText("");
        } else {
            holder.upCount.setText(commentBean.getGood_count());
        }
        // INVISIBLE rather than GONE keeps the flag's space, so the layout does not shift between
        // rows.
        if (commentBean.getCertification_title() == 1) {
            holder.imgVipFlag.setVisibility(View.VISIBLE);
        } else {
            holder.imgVipFlag.setVisibility(View.INVISIBLE);
        }

        Resources res = mContext.getResources();
        Drawable upDrawable = res.getDrawable(R.drawable.global_up_p);
        Drawable downDrawable = res.getDrawable(R.drawable.global_up_d);

        // setCompoundDrawables needs explicit bounds; the drawables' minimum size is used.
        upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
        downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());

        // 根据是否点过赞设置图标
        if ("0".equals(commentBean.getIs_up())){
            holder.upCount.setCompoundDrawables(downDrawable, null, null, null);
        } else if ("1".equals(commentBean.getIs_up())){
            holder.upCount.setCompoundDrawables(upDrawable, null, null, null);
        }

        String content = commentBean.getContent();

        // Rows are recycled, so old text and image views are removed before this comment's views
        // are added: text first, then the image grid below it.
        holder.contentContainer.removeAllViews();
        commentBean.setDelete(true);
        if (!TextUtils.isEmpty(content)){
            processContent(pos, holder.contentContainer, holder.root, commentBean, content);
        }
        bindImagesData(holder, commentBean.getImage_urls());

        if (commentBean.getParent() == null){
            holder.quotedComment.setVisibility(View.GONE);
            holder.deletedQuoted.setVisibility(View.GONE);
        } else {

            final CommentBean quotedBean = commentBean.getParent();
            String quotedContent = quotedBean.getContent();
            int picCount = quotedBean.getImage_urls() == null ? 0 : quotedBean.getImage_urls().size();
            if (quotedBean.getImage_urls() != null && picCount != 0){
                String text = "";
                // Each pass feeds the accumulated text back into the format string as its
                // argument, so the resource is applied once per image; the result is appended to
                // the quoted text.
                for(int i =0; i < picCount; i++){
                    text = String.format(mContext.getResources().getString(R.string.include_comment_pic), text);
                }

                quotedContent += text;
            }

            // 状态为 1 时显示引用的评论，否则显示为已删除
            if (quotedBean.getStatus().equals("1")){
                holder.quotedComment.setVisibility(View.VISIBLE);
                holder.deletedQuoted.setVisibility(View.GONE);
                String quotedUsername = quotedBean.getUser_name();

                boolean quotedUserIsVipUser = com.evvenix.base.AppEngine.getInstance().getUserInfoHelper().isVipUser(quotedBean.getIs_vip());
                int quotedUserColor = com.evvenix.base.ThemeUtil.getTextColor(mContext, R.attr.t_5);
                if (quotedUserIsVipUser && tag_vip_is_open) { // vip user
                    quotedUserColor = com.evvenix.base.AppEngine.getInstance().getUserInfoHelper().getVipNameColor(mContext, quotedUserColor);
                    // Builds the name, two spaces and a four-character placeholder that the
                    // ImageSpan draws as the VIP icon. For a name "Ann", begin is 5 and end is 9.
                    // The name span covers 0 to 5, including the spaces, and the icon span covers
                    // 5 to 9.
                    StringBuilder sb = new StringBuilder(quotedUsername).append("  ").append("vip1");
                    SpannableString ss = new SpannableString(sb.toString());
                    ImageSpan imageSpan = new ImageSpan(mContext, R.drawable.vip_ic);
                    int begin = quotedUsername.length() + "  ".length();
                    int end = begin + "vip1".length();
                    ss.setSpan(imageSpan, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    NoLineClickSpan userNameClickSpan = new NoLineClickSpan(null) {
                        @Override
                        public void onClick(View widget) {
                            mItemClickListener.onUserAvatarClick(quotedBean);
                        }
                    };
                    NoLineClickSpan vipFlyClickSpan = new NoLineClickSpan(null) {
                        @Override
                        public void onClick(View widget) {
                            com.evvenix.base.AppEngine.getInstance().getTopicHelper().gotoExternalPage((Activity) mContext, 19, null);
                        }
                    };
                    ss.setSpan(userNameClickSpan, 0, begin, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(vipFlyClickSpan, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(quotedUserColor);
                    ss.setSpan(colorSpan, 0, begin, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Without LinkMovementMethod the ClickableSpans would not receive taps.
                    holder.quotedUsername.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.quotedUsername.setText(ss);
                } else { // normal
                    // Without spans, the whole name view takes the click instead.
                    holder.quotedUsername.setText(quotedUsername);
                    holder.quotedUsername.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mItemClickListener.onUserAvatarClick(quotedBean);
                        }
                    });
                }
                holder.quotedUsername.setTextColor(quotedUserColor);

                // Quoted content is rebuilt from scratch for the same recycling reason as the main
                // content.
                holder.quotedContentContainer.removeAllViews();
                quotedBean.setDelete(false);
                if (!TextUtils.isEmpty(quotedContent)){
                    processContent(pos, holder.quotedContentContainer, holder.quotedComment, quotedBean, quotedContent);
                }
                holder.quotedComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mItemClickListener.onCommentItemClick(pos, quotedBean, holder.quotedContentContainer);
                    }
                });
                holder.quotedComment.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mItemClickListener.onSecondCommentLongClick(pos, 0, quotedBean, holder.quotedContentContainer);
                        // Returning false leaves the long press unconsumed, unlike the main card's
                        // handler.
                        return false;
                    }
                });
            } else {
                // A quoted comment with any status other than "1" shows only its text in the
                // deleted-quote view, without the username or rendered content.
                holder.deletedQuoted.setVisibility(View.VISIBLE);
                holder.quotedComment.setVisibility(View.GONE);

                holder.deletedQuoted.setText(quotedContent);
                holder.deletedQuoted.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mItemClickListener.onCommentItemClick(pos, quotedBean, holder.deletedQuoted);
                    }
                });
            }
        }
    }

    /**
     * Adds a three-column thumbnail grid to contentContainer when there is at least one image;
     * with null or empty input nothing is added.
     */
    private void bindImagesData(final MatchCommentHolder holder, ArrayList<FeedsBean.FeedsImageBean> imageUrls){
        if (imageUrls != null && imageUrls.size() != 0){

            View imagesContainer =
                    LayoutInflater.from(mContext).inflate(R.layout.comment_pic_layout, null);

            GridLayout picGrid = (GridLayout) imagesContainer.findViewById(R.id.images_grid);
            picGrid.setColumnCount(3);
            // Full-size and thumbnail urls are collected for every image, so the pager opened from
            // any cell gets the whole set, even if there are more images than the grid has cells.
            final ArrayList<UrlsBean> mData = new ArrayList<>();
            final ArrayList<String> mSmallData = new ArrayList<>();
            for(FeedsBean.FeedsImageBean tempBean : imageUrls){
                UrlsBean bean = new UrlsBean();
                bean.setUrl(tempBean.getUrl());
                mData.add(bean);
                mSmallData.add(tempBean.getSmall_url());
            }

            int size = imageUrls.size();
            // The grid's cell count comes from the inflated layout. The first size cells show
            // images and the rest are hidden: with 2 images, cells 0 and 1 are visible and every
            // later cell is GONE.
            for (int i = 0; i < picGrid.getChildCount(); i++){
                ImageView image = (ImageView) picGrid.getChildAt(i);

                // Each cell becomes a square of the computed side length.
                image.getLayoutParams().width = mImageSize;
                image.getLayoutParams().height = mImageSize;

                if (i < size){
                    image.setVisibility(View.VISIBLE);

                    // 先清空图片再加载，防止复用时图片错乱
                    image.setImageBitmap(null);
                    // Cells load the small thumbnail urls, not the full-size ones.
                    ImageLoader.getInstance().displayImage(imageUrls.get(i).getSmall_url(), image,
                            GlobalDefine.topicImageOption, GlobalDefine.getImageLoadingListenerForEmtpy());

                    openImages(image, i, mData, mSmallData);
                } else {
                    image.setVisibility(View.GONE);
                }
            }

            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = UiUtils.dip2px(mContext, 10);
            imagesContainer.setLayoutParams(layoutParams);
            holder.contentContainer.addView(picGrid);
        }
    }

    /**
     * Attaches a click handler that opens the image pager at index pos, with a shared-element
     * transition from the tapped thumbnail. The adapter's context must be a BaseActivity, since
     * that cast runs outside the try on every tap.
     */
    private void openImages(final ImageView imageView, final int pos, final ArrayList<UrlsBean> list, final ArrayList<String> thumbList){
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean temp = false;
                try {
                    // A missing tag casts to a null Boolean whose unboxing throws. The exception
                    // is caught and the image counts as not loaded.
                    temp = (Boolean) imageView.getTag(R.id.tag_image_loaded);
                } catch (Exception e){
                }
                final boolean imageLoaded = temp;
                final BaseActivity activity = (BaseActivity) mContext;
                ViewParent vp = imageView.getParent();
                // For the two known host activities, transitions are switched away from their
                // default source. A finder is also registered that maps an image index back to the
                // matching sibling cell for the return animation.
                if (activity instanceof NewsDetailActivity){
                    ((NewsDetailActivity) mContext).setTransitionInWebView(false);
                    if (vp != null && vp instanceof ViewGroup){
                        final ViewGroup parent = (ViewGroup) vp;
                        ((NewsDetailActivity) mContext).setTransitionViewFinder(new Fun1<Integer,View>()
                        {
                            @Override
                            public View call(Integer index){
                                return (parent.getChildCount() < index) ? null : parent.getChildAt(index);
                            }
                        });
                    }
                } else if (activity instanceof NewsCommentsActivity){
                    ((NewsCommentsActivity) mContext).setIsTransitionIn(false);
                    if (vp != null && vp instanceof ViewGroup){
                        final ViewGroup parent = (ViewGroup) vp;
                        ((NewsCommentsActivity) mContext).setTransitionViewFinder(new Fun1<Integer,View>()
                        {
                            @Override
                            public View call(Integer index){
                                return (parent.getChildCount() < index) ? null : parent.getChildAt(index);
                            }
                        });
                    }
                }

                // Storage permission is requested before the pager opens. Only on grant does the
                // transition start, with a transition name derived from the same index.
                PermissionManager.Storage(mContext, new PermissionListener()
                {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions){
                        ActivityUtils.nextWithTransition((Activity) mContext,
                                ImagePagerActivity.createIntent(mContext, list, thumbList, thumbList, pos,
                                        imageView.getWidth(), imageView.getHeight(), imageLoaded), imageView,
                                ViewHDImageFragment.getTransitionName(imageView.getContext(), pos));
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions){
                        ToastUtil.showToast(mContext, "未授权存储权限，无法查看大图");
                    }
                });
            }
        });
    }

    /**
     * 检查本地是否顶过这个评论
     */
    private void checkUpCache(CommentBean comment){
        if (comment != null){
            if (!"1".equals(comment.getIs_up())){
                int action = UpDownCacheHelper.getNewsCommentCacheUpAction(comment.getId());
                // 已经本地点赞了
                if (action == 0){
                    if (!TextUtils.isEmpty(comment.getGood_count())){
                        try {
                            int actionCount = Integer.parseInt(comment.getGood_count());
                            actionCount += 1;
                            comment.setGood_count(String.valueOf(actionCount));
                        } catch (Exception e){

                        }
                    } else {
                        comment.setGood_count("1");
                    }
                    comment.setIs_up("1");
                }
            }
        }
    }

    /**
     * Creates a new 16sp TextView in mTextColor, adds it to rootView and lets FaceImgUtil load the
     * content into it. Only Errors are caught here; Exceptions propagate to the caller.
     */
    private void processContent(int pos, LinearLayout rootView, ViewGroup contentView, final CommentBean commentBean, final String content){
        try {
            final TextView textView = new TextView(mContext);
            textView.setTextColor(mTextColor);
            textView.setTextSize(16.0F);
            rootView.addView(textView);

            FaceImgUtil faceUtil = new FaceImgUtil(mContext, textView, content);

            faceUtil.loadText();

        } catch (Error e){
            e.printStackTrace();
        }
    }

    /**
     * Inner rather than static, so its constructor can store the theme's body color into the
     * adapter's mTextColor. Views are looked up once, and theme colors for the background, time,
     * like count, deleted quote and divider are applied once at creation rather than on every
     * bind.
     */
    public class MatchCommentHolder extends RecyclerView.ViewHolder
    {

        private final LinearLayout   root;
        private final CircleImageView avatar;
        private final ImageView      avatarFrame;
        private final TextView       username;
        private final TextView       publishTime;
        private final TextView       upCount;
        private final LinearLayout   contentContainer;
        private final TextView       deletedQuoted;
        private final RelativeLayout quotedComment;
        private final TextView       quotedUsername;
        private final LinearLayout   quotedContentContainer;
        private final View           imgVipFlag;
        private final View           div;
        private final ImageView      vipMarkIv1;
        private final ImageView      vipMarkIv2;
        private final ImageView      userVipIv;

        public MatchCommentHolder(View view){
            super(view);
            root = (LinearLayout) view.findViewById(R.id.root_view);
            avatar = (CircleImageView) view.findViewById(R.id.user_avatar);
            avatarFrame = (ImageView) view.findViewById(R.id.avatar_frame);
            imgVipFlag = UiUtils.findViewById(view, R.id.img_user_vip_flag);
            username = (TextView) view.findViewById(R.id.username);
            publishTime = (TextView) view.findViewById(R.id.publish_time);
            upCount = (TextView) view.findViewById(R.id.up_count);
            contentContainer = (LinearLayout) view.findViewById(R.id.content_container);
            deletedQuoted = (TextView) view.findViewById(R.id.deleted_quoted);
            quotedComment = (RelativeLayout) view.findViewById(R.id.quoted_comment);
            quotedUsername = (TextView) view.findViewById(R.id.quoted_username);
            quotedContentContainer = (LinearLayout) view.findViewById(R.id.quoted_content_container);
            div = view.findViewById(R.id.div);
            vipMarkIv1 = (ImageView) view.findViewById(R.id.comment_vip_mark1);
            vipMarkIv2 = (ImageView) view.findViewById(R.id.comment_vip_mark2);
            userVipIv = (ImageView) view.findViewById(R.id.user_vip_icon);

            TypedValue value = new TypedValue();
            ThemeUtil.setBackGroundColor(R.attr.b_2, value, view);
            ThemeUtil.setTextColor(R.attr.t_2, value, upCount);
            ThemeUtil.setTextColor(R.attr.t_2, value, publishTime);
            ThemeUtil.setTextColor(R.attr.t_2, value, deletedQuoted);
            ThemeUtil.setBackGroundColor(R.attr.b_5, value, deletedQuoted);
            ThemeUtil.setBackGroundColor(R.attr.l_3, value, div);
            ThemeUtil.setBackGroundColor(R.attr.b_5, value, quotedComment);

            mTextColor = ThemeUtil.getTextColor(mContext, R.attr.t_6, value);

        }
    }
}
