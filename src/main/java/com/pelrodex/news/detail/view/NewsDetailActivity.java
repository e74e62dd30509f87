/*
 * Shows one news article. It reads the topic id and game alias from the launching intent or its
 * URI, asks NewsDetailViewModel for the article and for the comment-and-recommendation list, and
 * renders each result through LiveData observers into a header (title, author, web body, optional
 * video) that sits above a RecyclerView. Like, dislike and favourite taps update the local views
 * and LiveData at once and hand the server call to the view model, and the vote selection is sent
 * again on every pause. Comments are typed in a lazily built CommentInputView and posted through
 * CommentViewModel, while EventBus events drive comment deletes, praise marks and ads. onCreate
 * must run parseIntent before initViews, and must create both view models before observeLiveData,
 * because each later step reads fields the earlier ones set.
 */
package com.pelrodex.news.detail.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.Analytics;
import app.device.GsonProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.evvenix.philer.adapter.AdapterContainer;
import com.evvenix.philer.adapter.AdapterEmpty;
import com.evvenix.player.video.NewsVideoPlayer;
import com.evvenix.player.video.PlayerManager;
import com.evvenix.share.ShareHelper2;
import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.PlatformDetailBean;
import com.evvenix.share.entity.ShareContent;
import com.bumptech.glide.Glide;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.DateUtils;
import com.pelrodex.base.util.Logger;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.NumberFormatUtils;
import com.pelrodex.base.util.PostLimiter;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ScreenshotHelper;
import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.news.R;
import com.pelrodex.news.R2;
import com.pelrodex.news.component.JsBroadcastReceiver;
import com.pelrodex.news.detail.entity.CollapsingToolbarLayoutState;
import com.pelrodex.news.detail.entity.NewsDetailBean;
import com.pelrodex.news.detail.viewmodel.CommentViewModel;
import com.pelrodex.news.detail.viewmodel.NewsDetailViewModel;
import com.pelrodex.view.badge.VipBadgeHelper;
import com.pelrodex.view.comment.CommentSendCallback;
import com.pelrodex.view.comment.entity.DeleteCommentEvent;
import com.pelrodex.view.comment.entity.PraiseCommentEvent;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.emoji.CommentInputView;
import com.pelrodex.view.gif.GifPlayController;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.recyclerview.HeaderViewRecyclerView;
import com.pelrodex.view.webview.CustomWebView;
import com.pelrodex.view.webview.js.JSCallHelper_new;
import com.pelrodex.view.widget.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses can override getWebView, getShareUrl, getShareType and isWebViewEnabled; the last
 * decides whether the article HTML is loaded into the web view.
 */
public class NewsDetailActivity extends BaseActivity {

    /**
     * Article id from the topic_id extra, or from the id query parameter of the intent URI when
     * that extra is empty; it is passed to every view-model request.
     */
    protected String topicId;

    /**
     * Built in initViews with the RecyclerView and then added into webRoot; it receives the
     * article HTML and the vote JSON.
     */
    CustomWebView webView;

    @BindView(R2.id.web_root)
    @Nullable
    RelativeLayout webRoot;

    @BindView(R2.id.article_title)
    @Nullable
    TextView articleTitle;
    @BindView(R2.id.time)
    @Nullable
    TextView time;
    @BindView(R2.id.author)
    @Nullable
    TextView author;

    private LoadStatusView statusView;
    private Toolbar toolbar;
    private ImageView backButton;
    private ImageView menuButton;
    TextView titleView;
    private TextView collectView;
    private TextView playTopView;
    private TextView upCountView;
    private TextView downCountView;
    private TextView msgCountView;

    private CircleImageView circleImageView;
    private HeaderViewRecyclerView recyclerView;
    private TextView inputHint;
    private View divider;
    private View headerView;

    private RelativeLayout avatarLayout;
    private FrameLayout screenshotContainer;
    FrameLayout inputContainer;
    private NewsVideoPlayer videoPlayer;
    /**
     * Comes from the game_alias extra or the URI query. It is sent with every request, and
     * registerJsReceiver uses it to decide whether the JS broadcast receiver is registered.
     */
    String gameAlias;

    String business;
    SendCommentInfo sendInfo;

    NewsDetailViewModel detailViewModel;
    private NewsDetailAdapter adapter;
    private GifPlayController gifController;
    private CollapsingToolbarLayout collapsingToolbar;
    private String authorId;

    /**
     * Written by the offset listener in setupAppBarListener each time the app bar moves.
     */
    private CollapsingToolbarLayoutState toolbarState;
    /**
     * Set from the comment_show_hot extra. The first article result scrolls the list past the
     * header once and then clears this flag, so later refreshes do not scroll again.
     */
    private boolean commentShowHot;

    CommentViewModel commentViewModel;

    // 分享
    ShareContent shareContent;
    private ShareListener shareCallback;
    private ShareHelper2 shareMenu;
    /**
     * Favourite entry of the share menu, kept so that the mCollectLiveData observer can swap its
     * icon when the favourite state changes.
     */
    private PlatformDetailBean collectPlatform;
    private ShareHelper2 screenshotShare;
    private ScreenshotHelper screenshotHelper;
    private View screenshotView;

    boolean needsReload;
    /**
     * Inflates the screenshot overlay on first use and returns the same view for every later
     * screenshot.
     */
    private View getScreenshotView() {
        if (screenshotView == null) {
            screenshotView = LayoutInflater.from(this).inflate(R.layout.news_layout_screenshot, null, false);
        }
        return screenshotView;
    }

    /**
     * Each screenshot the helper reports is shown as an overlay in screenshotContainer, and
     * tapping the overlay opens a share sheet for that bitmap. The helper's start, pause, resume
     * and release calls follow onCreate, onStop, onRestart and onDestroy.
     */
    private void setupScreenshot() {
        if (screenshotHelper == null) {
            screenshotHelper = new ScreenshotHelper(this);
        }
        screenshotHelper.setOnScreenshotListener(bitmap -> {
            // Clearing first means only one overlay is shown when screenshots come quickly, since
            // the same view instance is added again each time.
            screenshotContainer.removeAllViews();
            screenshotContainer.addView(getScreenshotView());
            ImageView imageView = (ImageView) screenshotView.findViewById(R.id.screen_img);
            //点击截屏控件
            screenshotView.setOnClickListener(view -> {
                if (screenshotShare == null) {
                    screenshotShare = new ShareHelper2(this);
                }
                // The data source is replaced on every tap, so the sheet shares the bitmap of this
                // screenshot and not one from an earlier screenshot.
                screenshotShare.setDataSource(new NewsDetailShareListener(this, bitmap));
                screenshotShare.show3();
                screenshotContainer.removeAllViews();
            });
            Glide.with(this)
                    .load(bitmap)
                    .into(imageView);
            // The overlay is removed 5 seconds after the screenshot on the main thread, whether or
            // not it was tapped; the timer itself runs on the io scheduler.
            Observable.timer(5, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> screenshotContainer.removeAllViews());
        });
        screenshotHelper.start();
    }

    /**
     * Builds the ••• menu on first use and returns at once on later calls, so the favourite,
     * refresh and copy-link entries are added only once. menu() and the three one-tap share
     * handlers all call this before they touch shareMenu.
     */
    private void setupShareMenu() {
        if (shareMenu != null) {
            return;
        }
        shareCallback = new ShareCallback(this);
        List<PlatformDetailBean> platformBeans = new ArrayList<>();
        collectPlatform = new PlatformDetailBean();
        collectPlatform.setNameCh("收藏");
        // The icon shows the favourite state at the moment the menu is built; later changes come
        // from the mCollectLiveData observer.
        collectPlatform.setPlatformIcon(collectView.isSelected() ? R.drawable.tc_sc_ic_p : R.drawable.tc_sc_ic_d);
        platformBeans.add(collectPlatform);

        PlatformDetailBean refreshBean = new PlatformDetailBean();
        refreshBean.setNameCh("刷新");
        refreshBean.setPlatformIcon(R.drawable.news_zf_shuaxin_ic);
        platformBeans.add(refreshBean);

        PlatformDetailBean copyGameBean = new PlatformDetailBean();
        copyGameBean.setNameCh("复制链接");
        copyGameBean.setPlatformIcon(R.drawable.tc_copy_ic);
        platformBeans.add(copyGameBean);

        shareMenu = new ShareHelper2(this);
        shareMenu.addDetailBeans(platformBeans);
        shareMenu.setDataSource(shareCallback);
        // Dispatches on the Chinese entry names set above, so renaming an entry means changing
        // both the bean and its case here.
        shareMenu.setActionHandler(name -> {
            switch (name) {
                case "收藏":
                    collect();
                    break;
                case "刷新":
                    Analytics.onEvent(this, "a_zx_detail_pages_more_refresh");
                    // Refresh reloads both the article and the comment/recommendation list, the
                    // same pair that onCreate and the retry button request.
                    detailViewModel.fetchInfo(topicId, gameAlias);
                    detailViewModel.getRecommendInfo(topicId, gameAlias);
                    break;
                case "复制链接":
                    // shareContent is created only when the first article result arrives, so copy
                    // link does nothing before that.
                    if (shareContent != null) {
                        ClipboardManager clipboardManager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText("share", shareContent.getUrl());
                        clipboardManager.setPrimaryClip(clipData);
                        ToastUtil.showToast(this, "链接复制成功");
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Finds views in the activity layout and in the inflated header, builds the web view and the
     * list, then installs the listeners. The header is added to the RecyclerView, so the article
     * scrolls together with the comments below it.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.news_detail_recycler);
        headerView = getLayoutInflater().inflate(R.layout.news_layout_detail_header, null, false);
        avatarRoot = (LinearLayout) headerView.findViewById(R.id.layout_avater_root);
        circleImageView = (CircleImageView) headerView.findViewById(R.id.circle_imgview);
        avatarLayout = (RelativeLayout) headerView.findViewById(R.id.layout_avater);
        userMarkImage = (ImageView) headerView.findViewById(R.id.img_user_mark);
        statusView = (LoadStatusView) findViewById(R.id.status_view);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton = (ImageView) findViewById(R.id.detail_back);
        menuButton = (ImageView) findViewById(R.id.detail_menu);
        inputHint = (TextView) findViewById(R.id.detail_input);

        collectView = (TextView) headerView.findViewById(R.id.collect);

        appBarLayout = (AppBarLayout) findViewById(R.id.detail_appbar);

        upCountView = (TextView) findViewById(R.id.up_count);
        downCountView = (TextView) findViewById(R.id.down_count);
        msgCountView = (TextView) findViewById(R.id.msg_count);

        divider = findViewById(R.id.line);
        playTopView = (TextView) findViewById(R.id.play_top);
        videoPlayer = (NewsVideoPlayer) findViewById(R.id.video_view);

        inputContainer = (FrameLayout) findViewById(R.id.input_edit_root);
        screenshotContainer = (FrameLayout) findViewById(R.id.screenshot_view);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collaps);

        // Binds the @BindView fields and @OnClick handlers against the header, which holds the
        // title, time, author, web root and collect views; webRoot is used a few lines below, so
        // this must come first.
        ButterKnife.bind(this, headerView);

        statusView.setRetryClickListener(v -> {
            detailViewModel.fetchInfo(topicId, gameAlias);
            detailViewModel.getRecommendInfo(topicId, gameAlias);
        });

        // initJsHelper needs this web view and the already parsed gameAlias, so the view is
        // created just before that call.
        webView = new CustomWebView(NewsDetailActivity.this, recyclerView);
        initJsHelper();

        // Wrap-content height lets the web body take the height of its content inside the header.
        webRoot.addView(getWebView(), new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new NewsDetailAdapter(this);
        AdapterContainer mContainer = new AdapterContainer();
        // An AdapterEmpty is placed ahead of NewsDetailAdapter in the container, so the detail
        // items come after it.
        mContainer.addAdapter(new AdapterEmpty(this, 1));
        mContainer.addAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mContainer);
        recyclerView.addHeaderView(headerView);

        // EnableReadFlagRunnable runs one second after the list is set up.
        recyclerView.postDelayed(new EnableReadFlagRunnable(NewsDetailActivity.this),1000);

        //滚动监听
        recyclerView.addOnScrollListener(new TitleScrollListener(NewsDetailActivity.this,layoutManager));

        setupAppBarListener();

        setupScreenshot();
        setupRecyclerTouch();
        setupAdapterListener();
        setupVideoPlayer();

        gifController = new GifPlayController();
        gifController.bindRecyclerView(recyclerView);

        // The toolbar starts fixed; the article observer makes it scrollable only when the article
        // has a video.
        setToolbarScrollable(false);
    }

    /**
     * Depends on webView existing and on gameAlias having been parsed, which onCreate guarantees
     * by its call order.
     */
    private void initJsHelper() {
        jsHelper = new NewsJsCallHelper(this, this, webView);
        webView.setmJsHelper(jsHelper, gameAlias);
    }

    /**
     * The lock view added here is removed again in onDestroy.
     */
    private void setupVideoPlayer(){
        PlayerStateListener playerStateListener = new PlayerStateListener(NewsDetailActivity.this);
        if(videoPlayer != null){
            videoPlayer.setNewsPlayerStatusCallBack(playerStateListener);
            addLockView(videoPlayer);
        }
    }
    // -------------------toolbar相关功能实现---------------------

    //默认为不透明标题栏
    private void applyDefaultToolbar() {
        // Opaque background from theme attribute b_2, dark back and menu icons, and a visible
        // divider; applyTransparentToolbar reverses each of these changes.
        toolbar.setBackgroundColor(ThemeUtils.resolveThemeColor(this, R.attr.b_2));
        backButton.setImageResource(R.drawable.activity_back);
        menuButton.setImageResource(R.drawable.news_xq_fenxiangcaidan_ic);
        divider.setVisibility(View.VISIBLE);
        //播放图标是否显示，取决于视频的可见性
        if(videoPlayer.getVisibility() == View.VISIBLE){
            playTopView.setVisibility(View.VISIBLE);
        }
    }

    //应用透明背景
    private void applyTransparentToolbar() {
        // Transparent background with white icons over the video. The divider is hidden, and the
        // top play view is hidden while the player is visible.
        toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        backButton.setImageResource(R.drawable.activity_back_white);
        menuButton.setImageResource(R.drawable.news_qp_fenxiangcaidan_ic);
        divider.setVisibility(View.GONE);
        if(videoPlayer.getVisibility() == View.VISIBLE){
            playTopView.setVisibility(View.GONE);
        }
    }

    /**
     * The observers write straight into views, so this must run after initViews and after both
     * view models are created; each observer is bound to this activity's lifecycle.
     */
    private void observeLiveData() {
        detailViewModel.mPageLiveData.observe(this, status -> {
            // Maps the page load status to the status view. COMPLETE removes the state views so
            // the content shows, and any other value leaves the view unchanged.
            switch (status) {
                case LOADING:
                    statusView.displayLoading();
                    break;
                case API_ERROR:
                    statusView.showFailedDefault();
                    break;
                case NO_NET:
                    statusView.displayNoNet();
                    break;
                case COMPLETE:
                    statusView.removeStateViews();
                    break;
                case NO_DATA:
                    statusView.displayEmpty();
                    break;
                default:
                    break;
            }
        });

        // Runs on every article result, including reloads from the menu and the retry button, so
        // each step below overwrites earlier state instead of adding to it.
        detailViewModel.newsDetailLiveData.observe(this, resultBean -> {
            //设置投票信息
            setVoteData(resultBean);

            //显示作者信息
            final NewsDetailBean.AuthorDeatil authorDeatil = resultBean.getAuthor_detail();
            // With author details, tapping the avatar row opens that author's user center. Without
            // them, authorId is cleared so that an id from an earlier result is not kept.
            if (authorDeatil != null) {
                authorId = authorDeatil.getUser_id();
                avatarLayout.setVisibility(View.VISIBLE);
                avatarRoot.setOnClickListener(v -> openUserCenter(authorId));
                if (!TextUtils.isEmpty(authorDeatil.getAvatar_url())) {
                    Glide.with(NewsDetailActivity.this)
                            .load(authorDeatil.getAvatar_url())
                            .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.user_avator_bg).circleCrop())
                            .into(circleImageView);
                }
                // The certification title is parsed as an integer badge id. A value such as "vip"
                // makes Integer.valueOf throw NumberFormatException, which is caught here and
                // hides the mark.
                try {
                    if (!TextUtils.isEmpty(authorDeatil.getCertification_title())) {
                        VipBadgeHelper.bindVipIcon(Integer.valueOf(authorDeatil.getCertification_title()), userMarkImage);
                    } else {
                        userMarkImage.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    userMarkImage.setVisibility(View.GONE);
                }
            } else {
                authorId = "";
                avatarLayout.setVisibility(View.GONE);
            }

            author.setText(resultBean.getAuthor());
            time.setText(DateUtils.formatTimestampShort(resultBean.getPublish_time()));
            articleTitle.setText(resultBean.getTitle());

            if(isWebViewEnabled()){
                webView.loadDataWithBaseURL(null, resultBean.getContent(), "text/html", "utf-8", null);
            }

            //如果有视频
            if(resultBean.isHas_video()){

                //允许滚动出屏幕，工具栏为透明的
                setToolbarScrollable(true);

                // The toolbar is made scrollable and transparent first, and is then handed to the
                // player as its top menu view before the video data is set.
                videoPlayer.setVisibility(View.VISIBLE);
                applyTransparentToolbar();

                //文章标题不显示
                titleView.setVisibility(View.GONE);

                videoPlayer.setTopMenuView(toolbar);
                videoPlayer.setNewsData(resultBean.getVideos(), resultBean.getTitle());
            }else{
                //无视频，重置工具栏
                titleView.setVisibility(View.VISIBLE);
                videoPlayer.setVisibility(View.GONE);
                applyDefaultToolbar();
            }

            //评论跳转带上ID
            adapter.setTopicInfo(resultBean.getId(), gameAlias);
            // Server flags only ever set these selections to true; a false flag leaves the current
            // selection as it is.
            if (resultBean.isIs_up()) {
                detailViewModel.mUpLiveData.setValue(true);
            }

            if (resultBean.isIs_down()) {
                detailViewModel.mDownLiveData.setValue(true);
            }


            // The counts go through LiveData so the observers below format and show them; upAction
            // and downAction later read these values to add or subtract one.
            detailViewModel.mComentUpCountLiveData.setValue(resultBean.getGood_count());
            detailViewModel.mComentDownCountLiveData.setValue(resultBean.getDown_count());
            detailViewModel.mComentCountLiveData.setValue(resultBean.getComment_count());

            // The server's favourite flag is set directly on the view, and collect() reads this
            // selected state to choose between add and delete.
            collectView.setSelected(resultBean.isIs_fav());

            // ** 配置分享
            if (shareContent == null) {
                shareContent = new ShareContent();
            }
            shareContent.setShareType("share_webpage");
            // The long title is preferred, with the short title used when the long one is empty.
            String title = resultBean.getTitle_long();
            if (TextUtils.isEmpty(title)) {
                title = resultBean.getTitle();
            }
            // Stored separately and returned by getShareUrl.
            shareUrl = resultBean.getShare_url();

            shareContent.setTitle(title);
            shareContent.setText(resultBean.getDescription());
            shareContent.setSite(getResources().getString(R.string.app_name));
            shareContent.setUserName("MINI_PROGRAM_ORIGINAL_ID");
            // The mini-program path carries the game alias and the article id as query parameters;
            // for alias abc and id 42 it ends in alias=abc&id=42.
            shareContent.setWxPath("pages/news-detail/main?alias=" + gameAlias + "&id=" + resultBean.getId());

            // Without a share icon URL, the launcher icon bitmap becomes the share image;
            // otherwise the URL is used.
            if (TextUtils.isEmpty(resultBean.getShare_icon_url())) {
                shareContent.setData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
            } else {
                shareContent.setImageUrl(resultBean.getShare_icon_url());
            }
            // For video articles that have an icon, the icon is also fetched as a bitmap, and
            // ShareBitmapRequestListener receives the result.
            if (!TextUtils.isEmpty(resultBean.getShare_icon_url())) {
                if (resultBean.isHas_video()) {
                    Glide.with(this)
                            .asBitmap()
                            .load(resultBean.getShare_icon_url())
                            .listener(new ShareBitmapRequestListener(this))
                            .submit();
                }
            }
            // One-time scroll by the header's height after 400 ms, which moves the view past the
            // article to the list below it.
            if (commentShowHot) {
                commentShowHot = false;
                recyclerView.postDelayed(() -> recyclerView.scrollBy(0, headerView.getHeight()), 400);
            }
        });

        // Each emitted list is passed to adapter.addList.
        detailViewModel.mCommentAndRecommendLiveData.observe(this, list -> {
            adapter.addList(list);
        });

        detailViewModel.mUpLiveData.observe(this, aBoolean -> upCountView.setSelected(aBoolean));
        detailViewModel.mDownLiveData.observe(this, aBoolean -> downCountView.setSelected(aBoolean));
        // When the share menu already exists, its favourite icon is swapped and the menu is
        // dismissed, so a favourite started from the menu also closes it.
        detailViewModel.mCollectLiveData.observe(this, isSelected -> {
            collectView.setSelected(isSelected);
            if (shareMenu != null) {
                collectPlatform.setPlatformIcon(isSelected ? R.drawable.tc_sc_ic_p : R.drawable.tc_sc_ic_d);
                shareMenu.dismissDialog();
            }
        });

        // Picks the toast text from the status and the current favourite value. After COMPLETE,
        // true reads as added and false as removed; after API_ERROR, true means removing failed.
        // Any other status returns without a toast.
        detailViewModel.mColletStatusLiveData.observe(this, status -> {
            String text = null;
            switch (status) {
                case API_ERROR:
                    text = detailViewModel.mCollectLiveData.getValue() != null && detailViewModel.mCollectLiveData.getValue() ? "取消收藏失败" : "收藏失败";
                    break;
                case NO_NET:
                    text = "网络不可用";
                    break;
                case COMPLETE:
                    text = detailViewModel.mCollectLiveData.getValue() != null && detailViewModel.mCollectLiveData.getValue() ? "收藏成功" : "取消收藏成功";
                    break;
                default:
                    return;
            }

            ToastUtil.showToast(this, text);
        });

        // Each count goes through NumberFormatUtils.formatCount before it is shown.
        detailViewModel.mComentCountLiveData.observe(this, integer -> msgCountView.setText(NumberFormatUtils.formatCount(integer)));
        detailViewModel.mComentUpCountLiveData.observe(this, integer -> upCountView.setText(NumberFormatUtils.formatCount(integer)));
        detailViewModel.mComentDownCountLiveData.observe(this, integer -> downCountView.setText(NumberFormatUtils.formatCount(integer)));

        // Code 750 shows the already-liked toast and 751 the already-disliked toast; any other
        // code is ignored.
        detailViewModel.mErrorCodeData.observe(this, integer -> {
            switch (integer) {
                case 750:
                    ToastUtil.showToast(this, "你已经点过赞了");
                    break;
                case 751:
                    ToastUtil.showToast(this, "你已经点过踩了");
                    break;
                default:
                    break;
            }
        });
        {
            // The loading dialog is shared with showInputView, and whichever of the two runs first
            // creates it.
            commentViewModel.sendStatusLiveData.observe(this, commentStatus -> {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this);
                }
                switch (commentStatus) {
                    case LOADING:
                        loadingDialog.setMessage("正在发送...");
                        loadingDialog.show();
                        break;
                    case COMPLETE:
                        //刷新评论
                        detailViewModel.getRecommendInfo(topicId, gameAlias);
                        hideInputView();

                        // The new count is the old one plus one, or 1 when the old value is null
                        // or not positive: 7 becomes 8, while null, 0 or -2 become 1.
                        int count = detailViewModel.mComentCountLiveData.getValue() != null && detailViewModel.mComentCountLiveData.getValue() > 0 ? detailViewModel.mComentCountLiveData.getValue() + 1 : 1;
                        detailViewModel.mComentCountLiveData.setValue(count);
                        loadingDialog.dismiss();
                        ToastUtil.showToast(this, "发送成功");
                        break;
                    case API_ERROR:
                        loadingDialog.dismiss();
                        ToastUtil.showToast(this, "发送失败，请稍后重试");
                        break;
                    case NO_NET:
                        loadingDialog.dismiss();
                        NetworkUtil2.showNetworkError(this);
                        break;

                }
            });

            // Dismisses any loading dialog first. Error code 10001 then opens the bind-phone
            // dialog, any other code shows the error's message, and a null error shows nothing.
            commentViewModel.sendErrorLiveData.observe(this, error -> {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (error != null) {
                    if (error.getErrorCode() == 10001) {
                        showBindPhoneDialog();
                    } else {
                        ToastUtil.showToast(this, error.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Set only by registerJsReceiver; onDestroy unregisters it only when it is non-null.
     */
    private BroadcastReceiver jsReceiver;
    private void registerJsReceiver() {
        // The receiver is registered only when the game alias equals "lscs"; every other alias
        // returns here.
        if (!"lscs".equals(gameAlias)) {
            return;
        }

        jsReceiver = new JsBroadcastReceiver();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.evvenix.platform.broadcast.action.JS_INTERFACE");
        registerReceiver(jsReceiver, intentFilter);
    }

    private JSCallHelper_new jsHelper;
    /**
     * Created on the first showInputView and reused afterwards, so its draft and image state
     * outlive closing the input.
     */
    CommentInputView inputEditView;
    /**
     * Shared by showInputView and the send-status observer; both create it only if it is still
     * null.
     */
    LoadingDialog loadingDialog;


    //隐藏文本输入框
    private void hideInputView() {
        // Called after a successful send: the input is detached and resetAll clears its contents.
        inputContainer.removeAllViews();
        if (inputEditView != null) {
            inputEditView.resetAll();
        }
    }

    //刷新文本输入窗口提示信息
    final void refreshInputHint(){
        // Saves the current input as a draft keyed by topicId and shows that draft as the hint, or
        // the default prompt when it is empty. The input view is then detached either way.
        if(inputEditView != null){
            inputEditView.hideInputAndSave();
            String content = inputEditView.getDraft(topicId);
            if (!TextUtils.isEmpty(content)) {
                inputHint.setText(content);
            } else {
                inputHint.setText("说说你的看法...");
            }
        }
        inputContainer.removeAllViews();

    }

    //显示文本输入框
    final void showInputView(){
        // The first call builds and configures the input view with drafts, keyboard, send and
        // pager listeners; later calls only refocus it. In both cases it is attached again to the
        // just-cleared inputContainer.
        inputContainer.removeAllViews();
        if (inputEditView == null) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }

            inputEditView = new CommentInputView(NewsDetailActivity.this);
            inputEditView.enableDrafts();
            inputEditView.getView();
            inputEditView.bindKeyboardListener(this);
            inputEditView.setSendListener(new CommentSubmitListener(NewsDetailActivity.this));
            inputEditView.setPagerListener(new ViewPagerLockListener(NewsDetailActivity.this));
        }else{
            inputEditView.focusInput();
        }

        inputContainer.addView(inputEditView.getView());
    }

    /**
     * Asks PostLimiter with 2 for replies and 1 for top-level comments. When it refuses, a rest
     * toast shows and nothing is sent; otherwise the game alias is set on sendInfo before it goes
     * to CommentViewModel.
     */
    void sendComment(SendCommentInfo sendInfo) {

        if (sendInfo.isReply()) {
            if (!PostLimiter.getInstance().canPost(2)) {
                PostLimiter.getInstance().showRestToast(this);
                return;
            }
        } else {
            if (!PostLimiter.getInstance().canPost(1)) {
                PostLimiter.getInstance().showRestToast(this);
                return;
            }
        }

        sendInfo.setGameAlias(gameAlias);
        commentViewModel.sendComment(sendInfo);
    }

    private CommentSendCallback commentListener;

    private void setupAdapterListener() {
        commentListener = new NewsDetailCommentListener(NewsDetailActivity.this);
        adapter.setCommentListener(commentListener);
    }

    /**
     * Puts voted_total_sum, as a string, together with the votes object into one JSON string for
     * the web view; a null bean sends nothing.
     */
    private void setVoteData(NewsDetailBean detailBean) {
        if (detailBean != null) {
            Map<String, Object> votes = new HashMap<String, Object>();
            votes.put("voted_total_sum", String.valueOf(detailBean.getVoted_total_sum()));
            votes.put("votes", detailBean.getVotes());
            String voteStr = GsonProvider.getGson().toJson(votes);
            webView.setVoteData(voteStr);
        }
    }

    /**
     * true sets SCROLL with EXIT_UNTIL_COLLAPSED, so the collapsing area scrolls away until it is
     * collapsed; false clears every flag, so it stays fixed. requestLayout makes the new flags
     * take effect.
     */
    void setToolbarScrollable(boolean isScrollable) {
        if (collapsingToolbar != null) {
            int scrollFlag = isScrollable ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED : 0;
            AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
            lp.setScrollFlags(scrollFlag);

            collapsingToolbar.requestLayout();
        }
    }

    /**
     * Null or empty ids are ignored, so tapping the avatar after a result without an author does
     * nothing.
     */
    final void openUserCenter(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        RouterUtil.navigate(NewsDetailActivity.this, RouterConfig.routerHostUser, "/userCenter", bundle);
    }

    private AppBarLayout appBarLayout;
    private void setupAppBarListener() {
        // An offset of 0 is EXPANDED, an absolute offset at or beyond the total scroll range is
        // COLLAPSED, and anything between is INTERNEDIATE; with a range of 300, -120 is
        // intermediate and -300 is collapsed.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) -> {
            if (verticalOffset == 0) {
                toolbarState = CollapsingToolbarLayoutState.EXPANDED;
            } else if (Math.abs(verticalOffset) >= appBarLayout1.getTotalScrollRange()) {
                toolbarState = CollapsingToolbarLayoutState.COLLAPSED;
            } else {
                toolbarState = CollapsingToolbarLayoutState.INTERNEDIATE;
            }
        });
    }



    private LinearLayout avatarRoot;
    private ImageView userMarkImage;

    private String shareUrl;


    @OnClick(R2.id.detail_back)
    @Optional
    void back() {
        onBackPressed();
    }

    //点击了顶
    @OnClick(R2.id.up_count)
    @Optional
    void upAction(){
        // Returns silently when there is no network and sends logged-out users to login. A null
        // count means no article has loaded yet, so the tap is ignored.
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            return;
        }

        if(!UserSession.getInstance().isLoggedIn()){
            RouterUtil.navigate(NewsDetailActivity.this, RouterConfig.routerHostUser, "/login");
            return;
        }

        if (detailViewModel.mComentUpCountLiveData.getValue() == null) {
            return;
        }
        // A selected like is undone: the count drops by one (12 becomes 11), and the current
        // dislike selection is sent along with like 0. An unselected like is refused while a
        // dislike is selected; otherwise the count rises by one and like 1, dislike 0 is sent.
        if (upCountView.isSelected()) {
            upCountView.setSelected(false);
            int upVote = detailViewModel.mComentUpCountLiveData.getValue() - 1;
            detailViewModel.mComentUpCountLiveData.setValue(upVote);
            int downVote = downCountView.isSelected()?1:0;
            detailViewModel.sendActionStateDelay(topicId,gameAlias,0,downVote,3);

        } else {
            if (downCountView.isSelected()) {
                ToastUtil.showToast(this, "您已经踩过了");
            } else {
                upCountView.setSelected(true);
                int upVote = detailViewModel.mComentUpCountLiveData.getValue() + 1;
                detailViewModel.mComentUpCountLiveData.setValue(upVote);

                int downVote = 0;
                detailViewModel.sendActionStateDelay(topicId,gameAlias,1,downVote,3);

            }
        }
    }

    //点击了踩
    @OnClick(R2.id.down_count)
    @Optional
    void downAction(){

        if (!NetworkUtil2.isNetworkAvailable(this)) {
            return;
        }

        if(!UserSession.getInstance().isLoggedIn()){
            RouterUtil.navigate(NewsDetailActivity.this, RouterConfig.routerHostUser, "/login");
            return;
        }

        if (detailViewModel.mComentDownCountLiveData.getValue() == null) {
            return;
        }
        // Mirrors upAction: undoing a dislike sends the current like selection along with dislike
        // 0, and a new dislike is refused while a like is selected.
        if (downCountView.isSelected()) {
            downCountView.setSelected(false);
            int downVote = detailViewModel.mComentDownCountLiveData.getValue() - 1;
            detailViewModel.mComentDownCountLiveData.setValue(downVote);

            int upVote = upCountView.isSelected()?1:0;
            detailViewModel.sendActionStateDelay(topicId,gameAlias,upVote,0,5);

        } else {
            if (upCountView.isSelected()) {
                ToastUtil.showToast(this, "您已经点过赞了");
            } else {
                downCountView.setSelected(true);
                int downVote = detailViewModel.mComentDownCountLiveData.getValue() + 1;
                detailViewModel.mComentDownCountLiveData.setValue(downVote);

                int upVote = 0;
                detailViewModel.sendActionStateDelay(topicId,gameAlias,upVote,1,5);
            }
        }

    }

    /**
     * 收藏功能
     */
     @OnClick(R2.id.collect)
     @Optional
    void collect(){
        // Login is required. The view's current selected state then picks between adding and
        // deleting the favourite.
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.navigate(NewsDetailActivity.this, RouterConfig.routerHostUser, "/login");
            return;
        }

        if (!collectView.isSelected()) {
            detailViewModel.addToFva(topicId, gameAlias);
        } else {
            detailViewModel.deleteFva(topicId, gameAlias);
        }
    }


    @OnClick(R2.id.detail_input)
    @Optional
    void enterInput(){

        Analytics.onEvent(this, "b_zx_detail_pages_cmt");

        // showInputView must run first, because it creates inputEditView on the first call; a new
        // top-level SendCommentInfo for this topic is then set each time the input opens.
        showInputView();
        SendCommentInfo sendInfo = new SendCommentInfo();
        sendInfo.setTopicId(topicId);
        sendInfo.setGameAlias(gameAlias);
        inputEditView.setCommentInfo(sendInfo);
    }

    /**
     * POSTING delivers on the poster's thread, which EventBus requires for the cancelEventDelivery
     * call below.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void commentDeleteEvent(DeleteCommentEvent event) {
        if (event == null) {
            return;
        }

        // Replies are identified by reply id and top-level comments by comment id; an empty id
        // stops handling before the view model sees the event.
        String commentId = event.isReply() ? event.getReplyId(): event.getCommentId();
        if (TextUtils.isEmpty(commentId)) {
            return;
        }

        commentViewModel.setDeleteCommentEvent(event);
        // The local list is changed only for events flagged isDeleteBack. Other events trigger a
        // server delete, and their delivery to later subscribers is cancelled.
        if(event.isDeleteBack()){
            adapter.removeComment(event.isReply(),event.getCommentId(),event.getReplyId());
        }else{
            commentViewModel.deleteComment(commentId, gameAlias);
            EventBus.getDefault().cancelEventDelivery(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentPraiseEvent(PraiseCommentEvent event) {
        if (event == null) {
            return;
        }

        // Praise on replies is ignored; only top-level comments are marked as liked in the
        // adapter.
        if (event.isReply()) {
            return;
        }

        String commentId = event.getCommentId();
        if (TextUtils.isEmpty(commentId)) {
            return;
        }

        adapter.markCommentLiked(commentId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detailAdScuccess(ADOneBean bean) {
        // Every posted ADOneBean reaches this method, but only ones tagged TAG_ITEM_DETAIL are
        // placed in the adapter.
        if (!"TAG_ITEM_DETAIL".equals(bean.tag)) {
            return;
        }
        adapter.setAdvert(bean);
    }

    @OnClick(R2.id.msg_count)
    @Optional
    void commentList(){
        Analytics.onEvent(this, "b_zx_detail_pages_jump_cmt");
        CommentListActivity.start(this, topicId, gameAlias, true);
    }

    //点击●●●
    @OnClick(R2.id.detail_menu)
    @Optional
    void menu(){
        Analytics.onEvent(this, "b_zx_detail_pages_more");
        // setupShareMenu makes sure shareMenu exists before show3 is called on it.
        setupShareMenu();
        shareMenu.show3();
    }

    /**
     * Returns the web view that initViews adds to webRoot.
     */
    protected View getWebView() {
        return webView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //登录返回后仍未登录，刷新文本输入框提示语
        if(requestCode == 111
                && UserSession.getInstance().isLoggedIn() == false){
            refreshInputHint();
        }

        // When resultCode is 1004 and data is present, an ArrayList under extra_result_items is
        // passed to the input view as selected images; any exception is logged instead of thrown.
        if (resultCode == 1004 && data != null) {
            try {
                Serializable dataList = data.getSerializableExtra("extra_result_items");
                if (dataList instanceof ArrayList) {
                    ArrayList images = (ArrayList) dataList;
                    inputEditView.setSelectedImages(images);
                }
            } catch (Exception e) {
                Logger.error("选择图片出错");
            }
        }
    }

    @Override
    public void onBackPressed() {
        if(webView.hideCustomView()){
            return;
        }
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoPlayer.release();
        } else {
            super.onBackPressed();
            videoPlayer.stop();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_news_detail);
        ButterKnife.bind(this);
        detailViewModel = ViewModelProviders.of(this).get(NewsDetailViewModel.class);
        commentViewModel = ViewModelProviders.of(this).get(CommentViewModel.class);
        parseIntent();
        initViews();

        observeLiveData();

        detailViewModel.fetchInfo(topicId, gameAlias);
        detailViewModel.getRecommendInfo(topicId, gameAlias);

        // Registration here pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        registerJsReceiver();

        //不自动播放视频
        PlayerManager.getInstance().setAutoPlay(false);

        initExtra();
    }

    private void initExtra(){

    }

    /**
     * Extras take precedence. The URI query parameters id and game_alias only fill values that are
     * still empty, so a URI ending in ?id=42 with no topic_id extra gives topicId 42.
     */
    private void parseIntent() {
        if (getIntent() != null) {
            topicId = this.getIntent().getStringExtra("topic_id");
            gameAlias = this.getIntent().getStringExtra("game_alias");
            commentShowHot = this.getIntent().getBooleanExtra("comment_show_hot", false);


            if(getIntent().hasExtra("business")){
                business = getIntent().getStringExtra("business");
            }

            if(getIntent() != null && getIntent().getData() != null){
                Uri uriData = getIntent().getData();
                if (TextUtils.isEmpty(topicId)) {
                    topicId = uriData.getQueryParameter("id");
                }
                if (TextUtils.isEmpty(gameAlias)) {
                    gameAlias = uriData.getQueryParameter("game_alias");
                }
            }



        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // setupScreenshot creates screenshotHelper during onCreate, so it is non-null here.
        screenshotHelper.release();
        if(videoPlayer != null){
            videoPlayer.stop();
            removeLockView(videoPlayer);
        }
        EventBus.getDefault().unregister(this);
        if (jsReceiver != null) {
            unregisterReceiver(jsReceiver);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The current like and dislike selection is sent on every pause, with 1 for selected and 0
        // otherwise.
        boolean upSelected = upCountView.isSelected();
        boolean downSelected = downCountView.isSelected();

        detailViewModel.sendActionStateDelay(topicId,gameAlias,(upSelected?1:0),(downSelected?1:0),0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Screenshot listening, paused in onStop, resumes here, which runs only when the activity
        // returns from the stopped state.
        screenshotHelper.resume();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Exceptions from resuming the player or the GIF are caught and printed, so resuming the
        // activity goes on.
        try{
            videoPlayer.resume();
            if (gifController != null) {
                gifController.playCurrent();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses video, screenshot listening and the current GIF; onResume and onRestart start
        // them again.
        videoPlayer.pause();
        screenshotHelper.pause();

        if (gifController != null) {
            gifController.pauseCurrent();
        }
    }

    protected String getShareUrl(){
        return shareUrl;
    }

    /**
     * Returns the fixed mini-program share type.
     */
    protected String getShareType(){
        return "share_wxminiprogram";
    }

    //WebView是否有效的
    protected boolean isWebViewEnabled(){
        // Checked by the article observer before it loads the HTML; a subclass returning false
        // skips the web body.
        return true;
    }

    private void setupRecyclerTouch() {
        recyclerView.addOnItemTouchListener(new TouchInterceptListener(NewsDetailActivity.this));
    }

    @OnClick(R2.id.share_moment_img)
    @Optional
    void shareMoment() {
        // Each one-tap share builds a bean carrying only the platform's Chinese name and passes it
        // to the menu's click handler as if the entry had been tapped; setupShareMenu first makes
        // sure the menu exists.
        Analytics.onEvent(this, "b_zx_detail_pages_one_click_sharing");
        PlatformDetailBean bean = new PlatformDetailBean();
        bean.setNameCh("朋友圈");
        setupShareMenu();
        shareMenu.onPlatformClick(bean);
    }

    @OnClick(R2.id.share_sina_img)
    @Optional
    void shareSina() {
        Analytics.onEvent(this, "b_zx_detail_pages_one_click_sharing");
        PlatformDetailBean bean = new PlatformDetailBean();
        bean.setNameCh("微博");
        setupShareMenu();
        shareMenu.onPlatformClick(bean);
    }

    @OnClick(R2.id.share_wx_img)
    @Optional
    void shareWechat() {
        Analytics.onEvent(this, "b_zx_detail_pages_one_click_sharing");
        PlatformDetailBean bean = new PlatformDetailBean();
        bean.setNameCh("微信");
        setupShareMenu();
        shareMenu.onPlatformClick(bean);
    }

    @OnClick(R2.id.play_iv)
    @Optional
    void startPlay(){
        videoPlayer.requestPlay();
    }

    /**
     * Two-button dialog: the left button only dismisses it, while the right button dismisses it
     * and routes to /bindPhone.
     */
    public void showBindPhoneDialog() {

        AnzoUiDialog1Fragment fragment = DialogFactory.createDialog1();
        fragment.setContentMessage("绑定手机号后才能进行发表哦！");
        fragment.setLeftButtonMessage("取消");
        fragment.setRightButtonMessage("立刻去绑定");
        fragment.setLeftClickListener(v ->  fragment.dismissAllowingStateLoss());
        fragment.setRightClickListener(v -> {
            fragment.dismissAllowingStateLoss();
            Bundle bundle = new Bundle();
            bundle.putInt("intent_from", 1);
            RouterUtil.navigate(this, RouterConfig.routerHostUser, "/bindPhone");
        });
        fragment.showStyleDialog(this);
    }

}
