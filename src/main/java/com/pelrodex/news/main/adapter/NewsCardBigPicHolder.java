/*
 * Shows one news card whose topics are the pages of a horizontal ViewPager. Card type "1" gives
 * full-width 16:9 picture pages and card type "2" gives half-picture pages with text. bind reads a
 * NewsCardListBean, sizes the pager, decides whether the hot-comment block under the pager shows,
 * builds a new PicAdapter and restores the page stored on the bean. When show_more is "1", the
 * adapter adds one extra page. ViewPagerOnPageChangeListener turns a drag from the last topic
 * toward that page into a pull-to-open gesture that ends in openDiscountDetail.
 */
package com.pelrodex.news.main.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.pelrodex.base.BaseApplication;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.news.R;
import com.pelrodex.news.album.activity.AlbumDetailActivity;
import com.pelrodex.news.album.activity.MainAlbumActivity;
import com.pelrodex.news.detail.view.CommentDetailActivity;
import com.pelrodex.news.main.entity.NewsCardListBean;
import com.pelrodex.news.main.entity.NewsCardListBean.NewsCardDiscountBean;
import com.pelrodex.news.main.entity.NewsCardListBean.NewsCardHotCommentBean;
import com.pelrodex.news.main.entity.NewsCardListBean.NewsCardInfo;
import com.pelrodex.news.main.entity.NewsCardListBean.NewsCardVideoBean;
import com.pelrodex.view.glidetransform.RoundedCornersTransform;
import com.pelrodex.view.viewpager.ControlScrollViewPager;
import com.pelrodex.view.widget.CircleImageView;
import com.pelrodex.view.widget.LookMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are looked up once in the constructor. The private fields hold state from the latest bind,
 * which the inner adapter, the page listener and the open methods read later. Pages instantiated
 * after a rebind and any later open call therefore see the new card's title, layout type,
 * extension type and bean.
 */
public class NewsCardBigPicHolder extends NewsCardBaseHolder {

    public ControlScrollViewPager viewPager;
    public PicAdapter picAdapter;
    public ViewPagerOnPageChangeListener pageChangeListener;
    public FrameLayout moreLayout;
    public TextView moreText;
    public LookMoreView lookMoreView;
    public RelativeLayout viewPagerParent;
    public ViewStub dateViewStub;
    public View topMargin;

    public LinearLayout commentContainer,commentView;
    public View commentLine;

    /**
     * Alias of the last bound card, passed to the comment detail screen by onTextBound.
     */
    private String gameAlias;
    private String cardTitle;
    /**
     * Set to 1001 for card_type "1" and 1002 for "2". Any other card_type keeps the previous
     * bind's value (0 on first bind), and then none of the height or startScale branches run.
     */
    private int layoutType;
    /**
     * Radius of 4dp in pixels, used for page backgrounds and the gray overlay corners.
     */
    private int cornerRadius;
    /**
     * Value "3" switches half-picture pages to the person layout and makes openDiscountDetail open
     * MainAlbumActivity for layout 1002.
     */
    private String extensionType;
    /**
     * Kept so openDiscountDetail can read extension_data after the swipe ends.
     */
    private NewsCardListBean cardBean;

    /**
     * Used for Glide loads, screen-width math and routing. ActivityUtil starts use the inherited
     * activity field instead.
     */
    Activity activity12;

    /**
     * mCards must be the same list the adapter binds from, because the page listener indexes it by
     * list position. The listener copies viewPager, moreLayout, moreText and lookMoreView in its
     * constructor, so all the findViewById lookups must run before it is created.
     */
    @SuppressLint("ClickableViewAccessibility")
    public NewsCardBigPicHolder(View itemView, Activity activity, List<NewsCardListBean> mCards, int dataPosition) {
        super(itemView, activity);
        activity12 = activity;
        // Converted once here because both page layouts and the gray overlay reuse this radius.
        cornerRadius = ScreenUtil2.dpToPx(4, activity);

        viewPagerParent = itemView.findViewById(R.id.rl_pager_parent);
        viewPager = itemView.findViewById(R.id.view_pager);
        moreLayout = itemView.findViewById(R.id.fl_more);
        moreText = itemView.findViewById(R.id.tv_more);
        lookMoreView = itemView.findViewById(R.id.look_more_view);

        dateViewStub = itemView.findViewById(R.id.date_view_stub);
        topMargin = itemView.findViewById(R.id.news_vote_top_margin);

        commentContainer = itemView.findViewById(R.id.ll_comment);
        commentView = itemView.findViewById(R.id.comment_view);
        commentLine = itemView.findViewById(R.id.comment_line);

        // Keeps up to five pages on each side alive, so short swipes do not re-inflate pages or
        // restart their image loads.
        viewPager.setOffscreenPageLimit(5);
        pageChangeListener = new ViewPagerOnPageChangeListener(this,mCards);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Added after the page listener. Its only effect is to call setScroll(true) whenever the
        // finger lifts.
        viewPager.setOnTouchListener(new ScrollResumeTouchListener());
    }

    /**
     * Does nothing on ACTION_DOWN and calls setScroll(true) on ACTION_UP. Every event is passed to
     * the view's own onTouchEvent and its result returned, so the pager still handles dragging
     * itself.
     */
    public class ScrollResumeTouchListener implements View.OnTouchListener{

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN://手指放上
                    break;
                case MotionEvent.ACTION_UP:
                    viewPager.setScroll(true);
                    break;
            }
            return v.onTouchEvent(event);
        }
    }

    /**
     * onPageScrolled slides the more panel in and sets releaseToMore and armed.
     * onPageScrollStateChanged reads both flags when the pager starts settling. currentPage is the
     * card's position in the cards list, while selectedPage is the page inside this card's pager.
     */
    public class ViewPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
        ControlScrollViewPager pager;
        private LookMoreView lookMore;
        private TextView moreLabel;
        private FrameLayout moreContainer;

        int currentPage = 0;
        int selectedPage = 0;

        /**
         * True once the drag passes 15% of a page width, and set back to false when it falls to
         * 15% or below.
         */
        boolean releaseToMore = false;
        /**
         * Cleared while the last topic is being dragged toward the more page and set again on a
         * drag of any other page. The settle handler acts only while it is false.
         */
        boolean armed = true;
        private NewsCardBigPicHolder holder;
        private  List<NewsCardListBean> cards;

        public ViewPagerOnPageChangeListener(NewsCardBigPicHolder holder,List<NewsCardListBean> cards) {
            this.holder = holder;
            this.cards = cards;
            this.pager = holder.viewPager;
            this.moreContainer = holder.moreLayout;
            this.moreLabel = holder.moreText;
            this.lookMore = holder.lookMoreView;

        }

        /**
         * Called from bind with the adapter position. Every callback below reads cards.get(page),
         * so it must match the bound card.
         */
        public void setCurrentPage(int page) {
            currentPage = page;
        }

        @Override
        public void onPageSelected(int position) {
            // Writing the page back to the bean lets bind restore it after recycling. For example,
            // swiping to page 2 of the card at list position 5 stores 2 on cards.get(5), and the
            // next bind calls setCurrentItem(2, false).
            selectedPage = position;
            NewsCardListBean newsCardListBean = cards.get(currentPage);
            //从0开始，初始化当前页位置
            newsCardListBean.setViewPagerPosition(selectedPage);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // show_more and the topic count are re-read on every callback, so they always follow
            // the card set by setCurrentPage.
            boolean show_more = "1".equals(cards.get(currentPage).getShow_more());
            int totalPage = cards.get(currentPage).getTopics().size();
            if (show_more) {
                // While dragging, position is the page on the left. It equals totalPage - 1 only
                // when the last topic is sliding out and the extra more page is coming in. With 3
                // topics the adapter has 4 pages and this branch runs for position 2. Cards with a
                // single topic never enter it.
                if (totalPage > 1 && position == (totalPage - 1)) {
                    int startScale = 0;
                    armed = false;
                    moreContainer.setVisibility(View.VISIBLE);
                    // Above 0.15 the label changes to the release text; between 0 and 0.15 it
                    // changes back. An offset of exactly 0 changes neither the label nor
                    // releaseToMore.
                    if (positionOffset > 0.15) {
                        releaseToMore = true;
                        moreLabel.setText("松开查看");
                    } else if (positionOffset <= 0.15 && positionOffset > 0) {
                        releaseToMore = false;
                        moreLabel.setText("查看更多");
                    }
                    // During the first 45dp of drag, the panel is pulled in through a negative
                    // right margin. If 45dp is 90px and the offset is 30px, the margin is -60, so
                    // 60px of the panel is still off screen. The look-more view stays hidden with
                    // offset 0 and the method returns early.
                    if (positionOffsetPixels < ScreenUtil2.dpToPx(45, BaseApplication.appContext)) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) moreContainer.getLayoutParams();
                        lp.setMargins(0, 0, -ScreenUtil2.dpToPx(45, BaseApplication.appContext) + positionOffsetPixels, 0);
                        moreContainer.setLayoutParams(lp);
                        lookMore.setOffset(0);
                        lookMore.setVisibility(View.GONE);
                        return;
                    }
                    // After 300 pixels of drag, scrolling is switched back on through
                    // setScroll(true).
                    if (positionOffsetPixels > 300) {
                        pager.setScroll(true);
                    }
                    lookMore.setVisibility(View.VISIBLE);
                    // startScale is half the pager height plus 15dp, using the same heights bind
                    // gives the pager. For layout 1001 with a 1080px screen and 24dp = 72px: (1080
                    // - 72) * 9 / 16 = 567, and 567 / 2 + 45 = 328. For 1002 with 150dp = 450px it
                    // is 225 + 45 = 270. Any other layout keeps startScale at 0, so the offset
                    // below never updates.
                    if (NewsCardBigPicHolder.this.layoutType == 1001) {
                        int height = (ScreenUtil2.getScreenWidth(NewsCardBigPicHolder.this.activity12) - ScreenUtil2.dpToPx(24, activity12)) * 9 / 16;
                        startScale = height / 2 + ScreenUtil2.dpToPx(15, BaseApplication.appContext);
                    } else if (NewsCardBigPicHolder.this.layoutType == 1002) {
                        int height = ScreenUtil2.dpToPx(150, NewsCardBigPicHolder.this.activity12);
                        startScale = height / 2 + ScreenUtil2.dpToPx(15, BaseApplication.appContext);
                    }
                    // The offset handed to lookMore is the drag minus 45dp, so it starts near 0
                    // where the margin phase ended. It stops updating once the drag reaches
                    // startScale, leaving the last value set.
                    if (positionOffsetPixels < startScale) {
                        lookMore.setOffset(positionOffsetPixels - ScreenUtil2.dpToPx(45, BaseApplication.appContext));
                    }
                    // Returning here keeps the panel visible; every other path falls through and
                    // hides it.
                    return;
                } else {
                    // With show_more off, armed is never touched and only the hide below runs.
                    armed = true;
                }
            }
            // Reached when show_more is off or the drag is not from the last topic.
            moreContainer.setVisibility(View.GONE);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            boolean show_more = "1".equals(cards.get(currentPage).getShow_more());
            int totalPage = cards.get(currentPage).getTopics().size();
            if (show_more) {
                if (selectedPage == (totalPage - 1) && !armed) {
                    if (state == 2) {
                        if (releaseToMore) {
                            openDiscountDetail();
                        }
                        pager.postDelayed(new ViewPagerSwitchRunnable(this, totalPage), 0);
                    }
                }
            }
        }
    }

    /**
     * A null item returns at once and leaves the previous card's views in place. The order
     * matters: layoutType is set before the heights and the adapter use it, and setCurrentPage
     * runs before setAdapter so the page callbacks that follow index this card.
     */
    @Override
    public void bind(int adapterPosition, NewsCardListBean item) {
        if (item == null) {
            return;
        }
        // A positive recommend_date shows the date stub through showDate and hides the top margin
        // spacer. Otherwise the reverse.
        if (item.getRecommend_date() > 0) {
            dateViewStub.setVisibility(View.VISIBLE);
            topMargin.setVisibility(View.GONE);
            showDate(item.getRecommend_date(), adapterPosition);
        } else {
            dateViewStub.setVisibility(View.GONE);
            topMargin.setVisibility(View.VISIBLE);
        }
        gameAlias = item.getGame_alias();
        cardBean = item;
        switch (item.getCard_type()) {
            case "1":
                layoutType = 1001;
                break;
            case "2":
                layoutType = 1002;
                break;
        }
        List<NewsCardInfo> topics = item.getTopics();
        // A null or empty topic list skips sizing, comments and the more panel, and binds an
        // adapter with no topic pages.
        if (topics != null && topics.size() > 0) {
            List<NewsCardDiscountBean> extension_data = item.getExtension_data();
            // Only the first topic's hot comments are considered for the block under the pager.
            List<NewsCardHotCommentBean> commentArray = topics.get(0).getHot_comments();
            ViewGroup.LayoutParams viewPagerParentLP = viewPagerParent.getLayoutParams();
            if (1001 == layoutType) {
                // A 16:9 height from the screen width minus 24dp. For example, 1080px wide with
                // 24dp = 72px gives (1080 - 72) * 9 / 16 = 567.
                int height = (ScreenUtil2.getScreenWidth(activity12) - ScreenUtil2.dpToPx(24, activity12)) * 9 / 16;
                viewPagerParentLP.height = height;
            } else if (1002 == layoutType) {
                // Fixed 150dp height for the half-picture layout.
                int height = ScreenUtil2.dpToPx(150, activity12);
                viewPagerParentLP.height = height;
            }
            viewPagerParent.setLayoutParams(viewPagerParentLP);
            //如果只有一张图片带有评论，则评论显示在全部图片底部，否则，评论不显示
            if (topics.size() == 1 && commentArray != null && commentArray.size() > 0) {
                // The divider line above the comments shows only in the half-picture layout.
                commentContainer.setVisibility(View.VISIBLE);
                if (1001 == layoutType) {
                    commentLine.setVisibility(View.GONE);
                } else if (1002 == layoutType) {
                    commentLine.setVisibility(View.VISIBLE);
                }
                // The first topic's comment list is rendered into commentView.
                renderHotComments(commentView, commentArray);
            } else {
                commentContainer.setVisibility(View.GONE);
            }

            cardTitle = item.getCard_title();

            cardTitle = item.getCard_title();
            // Read before the adapter is built, because pages read extensionType while they are
            // instantiated.
            extensionType = item.getExtension_type();
            // For extension type "3", each topic i copies the cover image, name and id of
            // extension_data entry i, so person pages can read them from the topic. If
            // extension_data is null or shorter than the topic list, the exception is caught and
            // printed, and only topics before the failing index are filled.
            try {
                if ("3".equals(extensionType)) {
                    for (int i = 0; i < topics.size(); i++) {
                        topics.get(i).setAlbumHeadUrl(extension_data.get(i).getCover_image_url());
                        topics.get(i).setAlbumPersonName(extension_data.get(i).getName());
                        topics.get(i).setAlbumDetailId(extension_data.get(i).getId());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //记录当前卡片在列表中的位置
            pageChangeListener.setCurrentPage(adapterPosition);
            // Only the exact string "1" enables the extra more page.
            boolean show_more = "1".equals(item.getShow_more());
            // A new adapter on every bind. bigPicMode is true only for layout 1001, and any other
            // value gets the half-picture pages.
            picAdapter = new PicAdapter(activity12, show_more, topics, 1001 == layoutType);
            viewPager.setAdapter(picAdapter);
            // Restores the stored page without animation. A fresh bean starts at the page its
            // getter returns.
            viewPager.setCurrentItem(item.getViewPagerPosition(), false);
            // The more panel starts visible only when the restored page is the last topic. For
            // example, 3 topics with stored position 2 shows it.
            if (show_more) {
                if (item.getViewPagerPosition() == (topics.size() - 1)) {
                    moreLayout.setVisibility(View.VISIBLE);
                } else {
                    moreLayout.setVisibility(View.GONE);
                }
            } else {
                moreLayout.setVisibility(View.GONE);
            }
        } else {
            // With show_more on, this empty adapter has a count of 1, the more page alone. The
            // pager height and the more panel keep their previous values here.
            boolean show_more = "1".equals(item.getShow_more());
            picAdapter = new PicAdapter(activity12, show_more, new ArrayList<NewsCardInfo>(), 1001 == layoutType);
            viewPager.setAdapter(picAdapter);
        }
    }

    /**
     * Positions below infos.size() are topic pages. Position infos.size() exists only when
     * showMore is true and holds the more view. Each page view is its own key for isViewFromObject
     * and destroyItem.
     */
    public class PicAdapter extends PagerAdapter {
        final NewsCardBigPicHolder holder = NewsCardBigPicHolder.this;
        private List<NewsCardInfo> infos;
        private boolean showMore;
        private boolean bigPicMode;

        public PicAdapter(Context context, boolean show_more, List<NewsCardInfo> infos, boolean bigPicMode) {
            this.showMore = show_more;
            this.infos = infos;
            this.bigPicMode = bigPicMode;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added and returned as the key.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // For example, 3 topics with showMore give 4 pages, and pages with showMore off give
            // 3.
            return showMore ? infos.size() + 1 : infos.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView;
            if (position < infos.size()) {
                // Half-picture page, used for any layout other than 1001.
                if(!bigPicMode) {
                    itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.news_item_card_half_pic_content, container, false);
                    RelativeLayout cardBigPitInfoLayout = itemView.findViewById(R.id.rl_parent_view);
                    ImageView imageView = itemView.findViewById(R.id.img_cover);
                    TextView tvVideoTime = itemView.findViewById(R.id.tv_comment_and_time);
                    ImageView imgVideo = itemView.findViewById(R.id.img_video);
                        RelativeLayout rl_news_content = itemView.findViewById(R.id.rl_news_content);
                        TextView tv_news_type = itemView.findViewById(R.id.tv_news_type);
                        TextView tv_news_title = itemView.findViewById(R.id.tv_news_title);
                        TextView tv_news_desc = itemView.findViewById(R.id.tv_news_desc);
                        RelativeLayout rl_person = itemView.findViewById(R.id.rl_person);
                        CircleImageView img_head = itemView.findViewById(R.id.img_head);
                        TextView tv_name = itemView.findViewById(R.id.tv_name);
                        TextView tv_person_title = itemView.findViewById(R.id.tv_person_title);
                    NewsCardInfo hActicleBean = infos.get(position);
                    // A null topic skips all binding, but the inflated view is still added and
                    // returned.
                    if (hActicleBean != null) {
                        List<String> coverUrls = hActicleBean.getRecommend_covers();
                        List<String> bannerUrls = hActicleBean.getRecommend_banner_covers();
                        String coverUrl = null;
                        List<NewsCardVideoBean> videos = hActicleBean.getVideos();
                        // 个人
                        if("3".equals(extensionType))
                        {
                            // Person page: the news block is hidden and the avatar, name and topic
                            // title are shown, with user_avator_bg on a failed avatar load. The
                            // cover image and the title text get their own click listeners, so
                            // Android delivers taps on them to those listeners rather than to the
                            // page listener.
                            rl_news_content.setVisibility(View.GONE);
                            rl_person.setVisibility(View.VISIBLE);

                            Glide.with(activity12).load(hActicleBean.getAlbumHeadUrl())
                                    .apply(com.bumptech.glide.request.RequestOptions.errorOf(R.drawable.user_avator_bg))
                                    .into(img_head);
                            tv_name.setText(hActicleBean.getAlbumPersonName());
                            tv_person_title.setText(hActicleBean.getTitle());

                            itemView.setOnClickListener(new BigPicAlbumClickListener(this, hActicleBean));
                            // 添加点击背景的点击事件
                            imageView.setOnClickListener(new BigPicInfoClickListener(this, hActicleBean));
                            // 添加对个人描述的点击事件
                            tv_person_title.setOnClickListener(new BigPicInfoSecondClickListener(this, hActicleBean));
                        }
                        // 非个人
                        else
                        {
                            // News page: the type label shows the card title, followed by the
                            // topic title and description.
                            rl_news_content.setVisibility(View.VISIBLE);
                            rl_person.setVisibility(View.GONE);

                            tv_news_type.setText(cardTitle);
                            tv_news_title.setText(hActicleBean.getTitle());
                            tv_news_desc.setText(hActicleBean.getDescription());
                            itemView.setOnClickListener(new BigPicInfoThirdClickListener(this, hActicleBean));
                        }

                        // Type "10" shows a comment and image count. With comment_count "12" and
                        // image_count "8" the label is "12评  |  8图". With an empty or "0" count it
                        // is "8图". The cover prefers recommend_covers, then the banner covers.
                        if ("10".equals(hActicleBean.getType())) {
                            if (!TextUtils.isEmpty(hActicleBean.getComment_count()) && !"0".equals(hActicleBean.getComment_count())) {
                                tvVideoTime.setVisibility(View.VISIBLE);
                                tvVideoTime.setText(hActicleBean.getComment_count() + "评  |  " + hActicleBean.getImage_count() + "图");
                            } else {
                                tvVideoTime.setVisibility(View.VISIBLE);
                                tvVideoTime.setText(hActicleBean.getImage_count() + "图");
                            }
                            imgVideo.setVisibility(View.GONE);
                            if (coverUrls != null && coverUrls.size() > 0) {
                                coverUrl = coverUrls.get(0);
                            } else if (bannerUrls != null && bannerUrls.size() > 0) {
                                coverUrl = bannerUrls.get(0);
                            } else {
                                coverUrl = "";
                            }
                        } else if (videos == null || videos.size() == 0) {
                            // Plain article with no videos: the label shows the comment count only
                            // and is hidden when the count is empty or "0".
                            if (!TextUtils.isEmpty(hActicleBean.getComment_count()) && !"0".equals(hActicleBean.getComment_count())) {
                                tvVideoTime.setVisibility(View.VISIBLE);
                                tvVideoTime.setText(hActicleBean.getComment_count() + "评");
                            } else {
                                tvVideoTime.setVisibility(View.GONE);
                            }
                            imgVideo.setVisibility(View.GONE);
                            if (coverUrls != null && coverUrls.size() > 0) {
                                coverUrl = coverUrls.get(0);
                            } else if (bannerUrls != null && bannerUrls.size() > 0) {
                                coverUrl = bannerUrls.get(0);
                            } else {
                                coverUrl = "";
                            }
                        } else {
                            // Video topic: the first video's length is parsed as a float and cast
                            // to int before formatting, so "125.7" becomes 125. The cover comes
                            // only from recommend_covers, with no banner fallback.
                            if (!TextUtils.isEmpty(hActicleBean.getComment_count()) && !"0".equals(hActicleBean.getComment_count())) {
                                tvVideoTime.setVisibility(View.VISIBLE);
                                tvVideoTime.setText(hActicleBean.getComment_count() + "评  |  "
                                        + DateUtils.formatPlayTime((int) Float.parseFloat(videos.get(0).getVideo_length())));
                            } else {
                                tvVideoTime.setVisibility(View.VISIBLE);
                                tvVideoTime.setText(DateUtils.formatPlayTime((int) Float.parseFloat(videos.get(0).getVideo_length())));
                            }
                            imgVideo.setVisibility(View.VISIBLE);
                            if (coverUrls != null && coverUrls.size() > 0) {
                                coverUrl = coverUrls.get(0);
                            } else {
                                coverUrl = "";
                            }
                        }

                        // The background of rl_parent_view must be a GradientDrawable for this
                        // cast. The eight radii are x/y pairs for top-left, top-right,
                        // bottom-right and bottom-left, so the first case rounds only the top
                        // corners and lets the page meet the comment block below.
                        GradientDrawable drawable = (GradientDrawable) cardBigPitInfoLayout.getBackground();
                        List<NewsCardHotCommentBean> commentArray = hActicleBean.getHot_comments();
                        RoundedCornersTransform transformation = new RoundedCornersTransform(activity12,4);

                        //根据是否需要评论,来设置rl布局的圆角
                        if (commentArray != null && commentArray.size() > 0 && infos.size() == 1) {
                            //如果需要显示评论,则底部无需圆角,transformation只设置顶部的圆角
                            drawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                                    0, 0, 0, 0});
                            transformation.setExceptCorner(true, false, true, true);
                        } else {
                            //如果不需要显示评论，rl布局要显示全部圆角
                            drawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                                    cornerRadius, cornerRadius, cornerRadius, cornerRadius});
                            transformation.setExceptCorner(true, false, true, false);
                        }
                        // An empty coverUrl is still passed to Glide when the topic has no cover.
                        Glide.with(activity12).asBitmap()
                                .load(coverUrl)
                                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(transformation))
                                .into(imageView);
                    }
                    // This branch adds and returns its view itself and never reaches the shared
                    // addView at the end.
                    container.addView(itemView);
                    return itemView;
                }else{
                    // Big picture page, used for layout 1001. Unlike the half page, the topic is
                    // used without a null check.
                    itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.news_item_card_big_pic_content, container, false);
                    TextView tvThemeType = itemView.findViewById(R.id.tv_theme_type);
                    ImageView imageView = itemView.findViewById(R.id.img_cover);
                    TextView tvVideoTime = itemView.findViewById(R.id.tv_comment_and_time);
                    ImageView imgVideo = itemView.findViewById(R.id.img_video);
                    TextView tvTitle = itemView.findViewById(R.id.tv_title);
                    RoundedImageView bottomGrayView = itemView.findViewById(R.id.bottom_gray_img);
                    NewsCardInfo hActicleBean = infos.get(position);
                    List<String> coverUrls = hActicleBean.getRecommend_covers();
                    List<String> bannerUrls = hActicleBean.getRecommend_banner_covers();
                    String coverUrl = null;
                    List<NewsCardVideoBean> videos = hActicleBean.getVideos();
                    String type = hActicleBean.getType();
                    tvThemeType.setText(cardTitle);
                    tvTitle.setText(hActicleBean.getTitle());

                    // Same label rules as the half page, but the cover here prefers the banner
                    // covers over recommend_covers.
                    if ("10".equals(type)) {
                        if (!TextUtils.isEmpty(hActicleBean.getComment_count()) && !"0".equals(hActicleBean.getComment_count())) {
                            tvVideoTime.setVisibility(View.VISIBLE);
                            tvVideoTime.setText(hActicleBean.getComment_count() + "评  |  " + hActicleBean.getImage_count() + "图");
                        } else {
                            tvVideoTime.setVisibility(View.VISIBLE);
                            tvVideoTime.setText(hActicleBean.getImage_count() + "图");
                        }
                        imgVideo.setVisibility(View.GONE);
                        if (bannerUrls != null && bannerUrls.size() > 0) {
                            coverUrl = bannerUrls.get(0);
                        } else if (coverUrls != null && coverUrls.size() > 0) {
                            coverUrl = coverUrls.get(0);
                        } else {
                            coverUrl = "";
                        }
                    } else if (videos == null || videos.size() == 0) {
                        if (!TextUtils.isEmpty(hActicleBean.getComment_count()) && !"0".equals(hActicleBean.getComment_count())) {
                            tvVideoTime.setVisibility(View.VISIBLE);
                            tvVideoTime.setText(hActicleBean.getComment_count() + "评");
                        } else {
                            tvVideoTime.setVisibility(View.GONE);
                        }
                        imgVideo.setVisibility(View.GONE);
                        if (bannerUrls != null && bannerUrls.size() > 0) {
                            coverUrl = bannerUrls.get(0);
                        } else if (coverUrls != null && coverUrls.size() > 0) {
                            coverUrl = coverUrls.get(0);
                        } else {
                            coverUrl = "";
                        }
                    } else {
                        // Video label built the same way as the half page, from the first video's
                        // truncated length.
                        if (!TextUtils.isEmpty(hActicleBean.getComment_count()) && !"0".equals(hActicleBean.getComment_count())) {
                            tvVideoTime.setVisibility(View.VISIBLE);
                            tvVideoTime.setText(hActicleBean.getComment_count() + "评  |  "
                                    + DateUtils.formatPlayTime((int) Float.parseFloat(videos.get(0).getVideo_length())));
                        } else {
                            tvVideoTime.setVisibility(View.VISIBLE);
                            tvVideoTime.setText(DateUtils.formatPlayTime((int) Float.parseFloat(videos.get(0).getVideo_length())));
                        }
                        imgVideo.setVisibility(View.VISIBLE);
                        if (coverUrls != null && coverUrls.size() > 0) {
                            coverUrl = coverUrls.get(0);
                        } else {
                            coverUrl = "";
                        }
                    }

                    // The top-only overlay corners apply only for a single topic with comments,
                    // matching when bind shows the comment block.
                    List<NewsCardHotCommentBean> commentArray = hActicleBean.getHot_comments();
                    RoundedCornersTransform transformation = new RoundedCornersTransform(activity12,
                            4);

                    //根据是否需要评论来判断矩形渲染图的圆角
                    if (commentArray != null && commentArray.size() > 0 && infos.size() == 1) {
                        transformation.setExceptCorner(false, false, true, true);
                        bottomGrayView.setCornerRadius(cornerRadius, cornerRadius, 0, 0);
                    } else {
                        transformation.setExceptCorner(false, false, false, false);
                        bottomGrayView.setCornerRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
                    }

                    // Shows img_placeholder_large while the cover loads.
                    Glide.with(activity12).asBitmap()
                            .load(coverUrl)
                            .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(transformation).placeholder(R.drawable.img_placeholder_large))
                            .into(imageView);

                    // The page listener also receives the topic type, which openInfoDetail uses to
                    // choose a route.
                    itemView.setOnClickListener(new NewsCardPicClickListener(this, type, hActicleBean));
                }
            } else {
                // The more page gets no data or click handler; opening happens only through the
                // drag gesture in the page listener.
                itemView = LayoutInflater.from(container.getContext()).inflate(R.layout.news_item_card_more_view, container, false);
            }
            container.addView(itemView);
            return itemView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check that pairs with instantiateItem returning the page view as its own
            // key.
            return view==object;
        }
    }

    @Override
    protected void onTextBound(String comment_id) {
        super.onTextBound(comment_id);
        Bundle bundle = new Bundle();
        bundle.putString("comment_id", comment_id);
        bundle.putString("game_alias", gameAlias);
        ActivityUtil.startActivity(activity, CommentDetailActivity.class, bundle);
    }

    void openInfoDetail(NewsCardInfo info) {
        // Type "10" routes to the image list detail with news_type_image set to true, and every
        // other type routes to the news detail. Both pass the topic's own id and game alias, not
        // the card's.
        Bundle bundle = new Bundle();
        if ("10".equals(info.getType())) {
            bundle.putString("topic_id", info.getId());
            bundle.putString("game_alias", info.getGame_alias());
            bundle.putBoolean("news_type_image", true);
            RouterUtil.navigate(activity12, RouterConfig.routerHostNews, "/imageListDetail", bundle);
        } else {
            bundle.putString("topic_id", info.getId());
            bundle.putString("game_alias", info.getGame_alias());
            RouterUtil.navigate(activity12,RouterConfig.routerHostNews, "/newsDetail", bundle);
        }
    }

    /**
     * 跳转到专题详情页
     */
    void openAlbumDetail(String subId,String gameAlias) {
        // Starts AlbumDetailActivity with subId and game_alias extras through the inherited
        // activity.
        Bundle bundle = new Bundle();
        bundle.putString("subId", subId);
        bundle.putString("game_alias", gameAlias);
        ActivityUtil.startActivity(activity, AlbumDetailActivity.class, bundle);
    }

    /**
     * 跳转到专题详情或专题主页
     */
    private void openDiscountDetail() {
        // Uses only the first extension_data entry of the last bound card. Layout 1001 always
        // opens album detail, even for extension type "3". Other layouts open MainAlbumActivity
        // with just the alias when the type is "3". A null or empty extension_data throws, and the
        // catch prints it so nothing opens.
        try {
            String discountId;
            String discountGameAlias;
            if (1001 == layoutType) {
                discountId = cardBean.getExtension_data().get(0).getId();
                discountGameAlias = cardBean.getExtension_data().get(0).getGame_alias();
            } else {
                if ("3".equals(extensionType)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("game_alias", cardBean.getExtension_data().get(0).getGame_alias());
                    ActivityUtil.startActivity(activity, MainAlbumActivity.class, bundle);
                    return;
                } else {
                    discountId = cardBean.getExtension_data().get(0).getId();
                    discountGameAlias = cardBean.getExtension_data().get(0).getGame_alias();
                }
            }
            openAlbumDetail(discountId,discountGameAlias);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
