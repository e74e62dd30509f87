/*
 * Shows a swipeable pager of news images, either from a URL list passed in the launch extras
 * (starting in fullscreen mode) or from a topic detail fetched by topic id and game alias (with
 * text, author, vote counts and a comment bar). onCreate binds views, obtains the three view
 * models, reads the extras, builds the views and registers LiveData observers, then either pushes
 * the passed list or starts the fetch. From then on the observers drive the UI: page indicator,
 * fullscreen toggling, vote and comment counts, collect state, save results and comment sending.
 * Votes change counts locally and queue the state through sendActionStateDelay, and onPause sends
 * the final flags. Share dialogs, the share listener and the comment input are created lazily on
 * first use and then reused.
 */
package com.pelrodex.news.detail.view;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.PreferenceStore;
import app.device.StoragePermissionUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Optional;

import com.evvenix.share.ShareHelper2;
import com.evvenix.share.ShareListener;
import com.evvenix.share.entity.PlatformDetailBean;
import com.evvenix.share.entity.ShareContent;
import com.bumptech.glide.request.RequestOptions;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.NumberFormatUtils;
import com.pelrodex.base.util.PrefsUtils;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.SharedElementUtils;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.news.R;
import com.pelrodex.news.R2;
import com.pelrodex.news.detail.entity.NewsDetailBean;
import com.pelrodex.news.detail.viewmodel.CommentViewModel;
import com.pelrodex.news.detail.viewmodel.ImageDetailViewModel;
import com.pelrodex.news.detail.viewmodel.NewsDetailViewModel;
import com.pelrodex.view.badge.VipBadgeHelper;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.emoji.CommentInputView;
import com.bumptech.glide.Glide;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.viewpager.ViewPagerFixed;
import com.pelrodex.view.widget.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 若只是显示一张大图 pic_list 传urls.size()=1的list
 */
public class ImageDetailActivity extends BaseActivity {

    @BindView(R2.id.fullscreen_save)
    @Nullable
    TextView fullscreenSave;
    @BindView(R2.id.tv_fullscreen_share)
    @Nullable
    TextView fullscreenShare;
    /**
     * Its imageUrls list is what getCurrentImageUrl indexes, so it reflects whichever URLs were
     * set last, passed or fetched.
     */
    ImagePagerAdapter imageAdapter;
    /**
     * Pages shown by the pager; setImageUrls swaps in a new list rather than filling this one, and
     * getCount reads its size, so starting empty gives a count of zero before any URLs arrive.
     */
    ArrayList<Fragment> mFragments = new ArrayList<>();
    @BindView(R2.id.detail_content)
    @Nullable
    TextView mContent;
    @BindView(R2.id.iv_image_tag)
    @Nullable
    TextView mImageTag;
    @BindView(R2.id.iv_fullscreen_image_tag)
    @Nullable
    TextView mFullImageTag;
    /**
     * The selected state of the up and down views is the vote state itself: upAction, downAction
     * and onPause read it to build the flags they send.
     */
    @BindView(R2.id.ig_up)
    @Nullable
    TextView mUpCount;
    @BindView(R2.id.ig_down)
    @Nullable
    TextView mDownCount;
    @BindView(R2.id.ig_comment_count)
    @Nullable
    TextView mMsgCount;

    @BindView(R2.id.iv_menu)
    @Nullable
    ImageView mMenu;
    CommentViewModel commentViewModel;

    /**
     * URLs from the pic_list extra; null or empty makes onCreate fetch the detail instead, and
     * switchScreen forwards it as received.
     */
    private ArrayList<String> picList;
    private int typeDetail;
    boolean isFormationBigPic;
    /**
     * Page index from pic_current_position (default 0), used to reselect the page after detail
     * arrives and forwarded by switchScreen.
     */
    int currentPosition;
    /**
     * Initial position, handed to every ImageDetailFragment and stored in preferences next to
     * currentPosition.
     */
    private int startPosition;
    String topicId;
    String shareTitle;
    String shareUrl;


    Disposable disposable;
    NewsDetailViewModel newsDetailViewModel;
    ImageDetailViewModel imageDetailViewModel;
    String gameAlias;
    /**
     * From is_image_transition; picks the shared-element finish in onBackPressed.
     */
    private boolean isImageTransition;
    /**
     * True only after a fetched detail carried author info; the fullscreen observer shows or hides
     * the avatar row only when this is set, so the row stays gone otherwise.
     */
    private boolean hasAuthorDetail = false;
    private String authorUserId;


    ViewPagerFixed viewPager;
    private ConstraintLayout scrollView, fullscreenOperationLayout;
    private LoadingDialog loadingDialog;
    private RelativeLayout avatarLayout, avatarRootLayout;
    private CircleImageView avatarImage;
    private ImageView userMarkImage;
    private TextView authorText;
    /**
     * 标识是否通过网络请求获取详情（未传入图片列表时为true）
     */
    private boolean fetchedFromNetwork = false;
    /**
     * Created on the first tap on the input bar; resetInputHint checks it for null because it may
     * never have been created.
     */
    private CommentInputView inputDialog;

    ConstraintLayout inputLayout;
    private TextView commentInput;

    /**
     * shareDialog is the menu with collect and copy-link entries built by showMoreDialog;
     * moreShareDialog is the plain share sheet built by initShareDialog. Each is built once and
     * reused.
     */
    private ShareHelper2 shareDialog;
    private ShareHelper2 moreShareDialog;
    private ShareListener shareListener;
    private FrameLayout inputEditRoot;
    private boolean hideSaveShare;
    /**
     * Kept so the collect observer can swap its icon; it is assigned only inside showMoreDialog,
     * which is why that observer first checks shareDialog.
     */
    private PlatformDetailBean collectPlatform;
    ShareContent shareContent;
    private LoadStatusView loadStatusView;
    private View rootView;

    /**
     * Calls inputDialog without a null check, so it may only run after showCommentInput has
     * created the input view; it runs when a comment send completes.
     */
    private void clearInputView() {
        inputEditRoot.removeAllViews();
        inputDialog.resetAll();
    }

    /**
     * Closes the input and saves its text as a draft for topicId, then shows that draft on the
     * collapsed bar, or the default prompt when the draft is empty. The container is emptied even
     * when no input was ever created.
     */
    private void resetInputHint() {
        if (inputDialog != null) {
            inputDialog.hideInputAndSave();
            String content = inputDialog.getDraft(topicId);
            if (!TextUtils.isEmpty(content)) {
                commentInput.setText(content);
            } else {
                commentInput.setText("说说你的看法...");
            }
        }
        inputEditRoot.removeAllViews();
    }

    /**
     * On Lollipop and newer the enter transition is postponed and ImageDetailSharedElementCallback
     * is registered for shared elements; older versions skip both.
     */
    private void setupTransition() {
        if (SharedElementUtils.isLollipop()) {
            supportPostponeEnterTransition();
            setEnterSharedElementCallback(new ImageDetailSharedElementCallback(this));
        }
    }

    /**
     * Passes a one-item list and no topic, so onCreate takes the passed-list path and opens in
     * fullscreen mode.
     */
    public static void startWithPic(Activity from, String pic) {
        Bundle bundle = new Bundle();
        ArrayList<String> picList = new ArrayList<>();
        picList.add(pic);
        bundle.putStringArrayList("pic_list", picList);
        ActivityUtil.startActivity(from, ImageDetailActivity.class, bundle);
    }

    /**
     * Empty title, URL, alias and id, not from news JS, so type_detail keeps its default of 0.
     */
    public static void startWithPicList(Activity from, ArrayList<String> list, int position) {
        startWithDetails(from, list, position, "", "", "", "", false);
    }

    /**
     * type_detail is put only when isFromNewsJs, as 1. The fade animation is applied to the
     * calling activity right after the start, matching the fade used in onBackPressed.
     */
    public static void startWithDetails(Activity activity, ArrayList<String> list,
                                        int position, @Nullable String title, @Nullable String url, String gameAlias, String id, boolean isFromNewsJs) {
        Bundle bundle = new Bundle();
        bundle.putInt("pic_current_position", position);
        bundle.putStringArrayList("pic_list", list);
        bundle.putString("share_title", title);
        bundle.putString("game_alias", gameAlias);
        bundle.putString("topic_id", id);
        bundle.putString("share_url", url);
        bundle.putBoolean("from_news_js", isFromNewsJs);
        if (isFromNewsJs) {
            bundle.putInt("type_detail", 1);
        }
        ActivityUtil.startActivity(activity, ImageDetailActivity.class, bundle);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @OnClick(R2.id.menu_back)
    @Optional
    void back() {
        onBackPressed();
    }

    @OnClick(R2.id.ig_comment_count)
    @Optional
    void commentList() {
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", topicId);
        bundle.putString("game_alias", gameAlias);
        bundle.putBoolean("comment_show_hot", true);
        ActivityUtil.startActivity(this, CommentListActivity.class, bundle);
    }

    /**
     * Toggles a down vote. Guests are sent to login, and nothing happens until the down count has
     * loaded. Undoing lowers the count and sends the current up flag with down 0. A new down vote
     * is refused while an up vote is selected; otherwise it raises the count and sends up 0, down
     * 1. Example: count 5, not selected, no up vote gives 6 and sends (0, 1). Both sends pass 3 as
     * the last argument, while onPause passes 0.
     */
    @OnClick(R2.id.ig_down)
    @Optional
    void downAction() {
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.navigate(this, RouterConfig.routerHostUser, "/login");
            return;
        }
        if (newsDetailViewModel.mComentDownCountLiveData.getValue() == null) {
            return;
        }
        if (mDownCount.isSelected()) {
            //取消踩
            mDownCount.setSelected(false);
            //延时发送状态
            int countCurrent = newsDetailViewModel.mComentDownCountLiveData.getValue() - 1;
            newsDetailViewModel.mComentDownCountLiveData.setValue(countCurrent);
            newsDetailViewModel.sendActionStateDelay(topicId, gameAlias, mUpCount.isSelected() ? 1 : 0, 0,
                    3);
            return;
        }
        if (mUpCount.isSelected()) {
            ToastUtil.showToast(ImageDetailActivity.this, "您已经点过赞了");
        } else {
            //点踩
            mDownCount.setSelected(true);
            int countCurrent = newsDetailViewModel.mComentDownCountLiveData.getValue() + 1;
            newsDetailViewModel.mComentDownCountLiveData.setValue(countCurrent);
            newsDetailViewModel.sendActionStateDelay(topicId, gameAlias, 0, 1, 3);
        }
    }

    /**
     * showCommentInput runs first because it creates inputDialog on first use; the comment info
     * for this topic and alias is attached afterwards.
     */
    @OnClick(R2.id.detail_input)
    @Optional
    void enterInput() {
        showCommentInput();
        SendCommentInfo inputInfo = new SendCommentInfo();
        inputInfo.setTopicId(topicId);
        inputInfo.setGameAlias(gameAlias);
        inputDialog.setCommentInfo(inputInfo);
    }

    /**
     * A visible input bar means normal mode, which opens the collect and copy-link menu. In
     * fullscreen mode the plain share sheet opens instead, and when the current URL starts with
     * http and ends with .gif, the permission check and file download for sharing that GIF also
     * start.
     */
    @OnClick(R2.id.tv_fullscreen_share)
    @Optional
    void fullShare() {
        if (inputLayout.getVisibility() == View.VISIBLE) {
            showMoreDialog();
            this.shareDialog.show3();
        } else {
            initShareDialog();
            String currentImageUrl = getCurrentImageUrl();
            if (!TextUtils.isEmpty(currentImageUrl)) {
                if (currentImageUrl.endsWith(".gif") && currentImageUrl.startsWith("http")) {
                    requestShareImage(currentImageUrl);
                }
            }
            this.moreShareDialog.show3();
        }
    }


    /**
     * Same split as fullShare, by input bar visibility, but without preparing a GIF download.
     */
    @OnClick(R2.id.iv_menu)
    @Optional
    void menu() {
        if (inputLayout.getVisibility() == View.VISIBLE) {
            showMoreDialog();
            shareDialog.show3();
        } else {
            initShareDialog();
            moreShareDialog.show3();
        }
    }

    /**
     * Returns null when the list is empty or the pager index is past its end, e.g. three URLs with
     * current item 3; otherwise the URL of the page on screen.
     */
    public String getCurrentImageUrl() {
        if (imageAdapter.imageUrls.isEmpty() || imageAdapter.imageUrls.size() <= viewPager.getCurrentItem())
            return null;
        return imageAdapter.imageUrls.get(viewPager.getCurrentItem());
    }

    /**
     * Request 111 is handled as the return from login: if the user is still logged out, the input
     * closes and its draft is kept. Result 1004 carries picked images under extra_result_items;
     * only an ArrayList is passed to the input, and any exception is printed and ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录回调
        if (requestCode == 111) {
            if (!UserSession.getInstance().isLoggedIn()) {
                resetInputHint();
            }
        }
        //返回选择 图片处理
        if (resultCode == 1004 && data != null) {
            try {
                Serializable objItems = data.getSerializableExtra("extra_result_items");
                if (objItems instanceof ArrayList) {
                    ArrayList selectedItems = (ArrayList) objItems;
                    inputDialog.setSelectedImages(selectedItems);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opened with is_image_transition, it finishes through the shared-element transition;
     * otherwise it finishes with the same fade used on launch.
     */
    @Override
    public void onBackPressed() {
        if (isImageTransition) {
            super.supportFinishAfterTransition();
        } else {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * The order matters: binding precedes initViews, which uses bound views; the adapter is built
     * before observers touch it; and observers are registered before the list or fetch supplies
     * data.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_image_detail);
        setupTransition();
        ButterKnife.bind(this);
        newsDetailViewModel = ViewModelProviders.of(this).get(NewsDetailViewModel.class);
        imageDetailViewModel = ViewModelProviders.of(this).get(ImageDetailViewModel.class);
        commentViewModel = ViewModelProviders.of(this).get(CommentViewModel.class);
        readIntentExtras();
        initViews();
        observeLiveData();
        hideShareButtonsIfNeeded();
        //未传入图片列表时通过网络请求获取详情
        if (picList == null || picList.size() == 0) {
            fetchedFromNetwork = true;
            newsDetailViewModel.fetchInfo(topicId, gameAlias);
            imageDetailViewModel.fullScreenStatusLiveData.setValue(false);
        } else {
            fetchedFromNetwork = false;
            imageDetailViewModel.mPicsLiveData.setValue(picList);
            imageDetailViewModel.fullScreenStatusLiveData.setValue(true);
            //页码从0开始，显示时+1
            newsDetailViewModel.mCurrentPageLiveData.setValue(viewPager.getCurrentItem() + 1);
            // Jumps without a scroll animation so the requested image appears at once.
            viewPager.setCurrentItem(currentPosition, false);
        }
        // Runs after fetchedFromNetwork is set, because the portrait background choice depends on
        // it.
        updateOrientationBackground();
    }

    /**
     * Missing extras fall back to null, 0 or false. Both positions are written to the
     * image_transition_sp preferences. When neither topic id nor alias came as extras, they are
     * read from the id and game_alias query parameters of the intent's data URI, e.g. a query
     * id=12 gives topicId "12". Without such a URI they stay empty.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) return;
        topicId = intent.getStringExtra("topic_id");
        shareTitle = intent.getStringExtra("share_title");
        shareUrl = intent.getStringExtra("share_url");
        currentPosition = intent.getIntExtra("pic_current_position", 0);
        startPosition = currentPosition;
        picList = intent.getStringArrayListExtra("pic_list");
        isImageTransition = intent.getBooleanExtra("is_image_transition", false);
        typeDetail = intent.getIntExtra("type_detail", 0);
        gameAlias = intent.getStringExtra("game_alias");
        hideSaveShare = intent.getBooleanExtra("hideSaveShare", false);
        isFormationBigPic = intent.getBooleanExtra("is_formation_big_pic", false);
        PrefsUtils.putPreference("image_transition_sp", "start_position", startPosition);
        PrefsUtils.putPreference("image_transition_sp", "current_position", currentPosition);
        if (TextUtils.isEmpty(topicId) && TextUtils.isEmpty(gameAlias)) {
            Uri uri = intent.getData();
            if (uri == null) {
                return;
            }
            topicId = uri.getQueryParameter("id");
            gameAlias = uri.getQueryParameter("game_alias");
        }
    }

    /**
     * hideSaveShare为true时隐藏菜单、分享和保存按钮
     */
    private void hideShareButtonsIfNeeded() {
        if (hideSaveShare) {
            mMenu.setVisibility(View.GONE);
            fullscreenShare.setVisibility(View.GONE);
            fullscreenSave.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the retry button to refetch the detail and gives the adapter the passed list, which
     * may be null; in that case the pager has no pages until the detail arrives.
     */
    private void initViews() {
        mContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        rootView = findViewById(R.id.root_view);
        inputEditRoot = findViewById(R.id.input_edit_root);
        viewPager = findViewById(R.id.view_pager);
        scrollView = findViewById(R.id.scroll_view);
        fullscreenOperationLayout = findViewById(R.id.fullscreen_opration);
        inputLayout = findViewById(R.id.input_view);
        commentInput = findViewById(R.id.detail_input);
        loadStatusView = findViewById(R.id.status_view);
        loadStatusView.setRetryClickListener(v -> newsDetailViewModel.fetchInfo(topicId, gameAlias));
        imageAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        imageAdapter.setImageUrls(picList);
        viewPager.setAdapter(imageAdapter);
        viewPager.addOnPageChangeListener(new ImagePageChangeListener(this));
        avatarLayout = findViewById(R.id.layout_avater);
        avatarRootLayout = findViewById(R.id.rlayout_avater_root);
        avatarImage = findViewById(R.id.circle_imgview);
        userMarkImage = findViewById(R.id.img_user_mark);
        authorText = findViewById(R.id.tv_author);
        //首次进入时显示引导图
        if (picList != null && picList.size() > 0) {
            if (!PreferenceStore.getBoolean("news_config", "news_image_guided", false)) {
                mGuideIV.setVisibility(View.VISIBLE);
                PreferenceStore.putBoolean("news_config", "news_image_guided", true);
            }
        }
    }

    @BindView(R2.id.iv_big_image_guide)
    ImageView mGuideIV;

    @OnTouch(R2.id.iv_big_image_guide)
    @Optional
    boolean hideGuide() {
        mGuideIV.setVisibility(View.GONE);
        return false;
    }

    /**
     * One listener instance is shared by both share dialogs.
     */
    private void initShareListener() {
        if (shareListener != null) {
            return;
        }
        shareListener = new ImageShareListener(this);
    }

    /**
     * Built on the first share from fullscreen mode, then reused.
     */
    private void initShareDialog() {
        if (moreShareDialog != null) {
            return;
        }
        moreShareDialog = new ShareHelper2(this);
        initShareListener();
        moreShareDialog.setDataSource(shareListener);
    }


    /**
     * The first call creates the loading dialog and the input view, with drafts, keyboard listener
     * and send listener; later calls only refocus it. The container is emptied before adding, so
     * the view is never attached twice.
     */
    private void showCommentInput() {
        inputEditRoot.removeAllViews();
        if (inputDialog == null) {
            loadingDialog = new LoadingDialog(this);
            inputDialog = new CommentInputView(this);
            inputDialog.enableDrafts();
            inputDialog.getView();
            inputDialog.bindKeyboardListener(this);
            inputDialog.setSendListener(new ImageDetailSendListener(this));
        } else {
            inputDialog.focusInput();
        }
        inputEditRoot.addView(inputDialog.getView());
    }


    /**
     * Every observer is tied to this activity's lifecycle, so updates stop when it is destroyed.
     */
    private void observeLiveData() {
        newsDetailViewModel.mPageLiveData.observe(this,
                pageStatus -> {
                    // COMPLETE clears the status views and shows the one-time guide; other
                    // statuses pick the matching status view.
                    switch (pageStatus) {
                        case COMPLETE:
                            loadStatusView.removeStateViews();
                            if (!PreferenceStore.getBoolean("news_config", "news_image_guided", false)) {
                                mGuideIV.setVisibility(View.VISIBLE);
                                PreferenceStore.putBoolean("news_config", "news_image_guided", true);
                            }
                            break;
                        case API_ERROR:
                            loadStatusView.showFailed();
                            break;
                        case NO_NET:
                            loadStatusView.showNoNet();
                            break;
                        case LOADING:
                            loadStatusView.showLoading();
                            break;
                        case NO_DATA:
                            loadStatusView.displayEmpty();
                            break;
                        default:
                            break;
                    }
                });

        // Replaces the pages with the detail's URLs and reselects currentPosition, then fills the
        // text, author row, share payload and vote, collect and comment values. Author info is
        // handled only when the screen fetched its own detail.
        newsDetailViewModel.newsDetailLiveData.observe(this,
                detailBean -> {
                    imageAdapter.setImageUrls(detailBean.getImage_urls());
                    viewPager.setCurrentItem(currentPosition, false);
                    mContent.setText(detailBean.getContent());
                    newsDetailViewModel.mCurrentPageLiveData.setValue(currentPosition + 1);
                    // Created once and then refilled on each detail update.
                    if (shareContent == null) {
                        shareContent = new ShareContent();
                    }
                    if (fetchedFromNetwork) {
                        NewsDetailBean.AuthorDeatil userInfo = detailBean.getAuthor_detail();
                        //网络请求才有作者详情
                        if (userInfo != null) {
                            authorUserId = userInfo.getUser_id();
                            hasAuthorDetail = true;
                            avatarLayout.setVisibility(View.VISIBLE);
                            avatarRootLayout.setVisibility(View.VISIBLE);
                            avatarRootLayout.setOnClickListener(new ImageAuthorClickListener(this, userInfo));
                            // The avatar loads only for a non-empty URL, circle-cropped with a
                            // placeholder.
                            if (!TextUtils.isEmpty(userInfo.getAvatar_url())) {
                                com.bumptech.glide.Glide.with(this).load(userInfo.getAvatar_url()).apply(RequestOptions.placeholderOf(R.drawable.user_avator_bg).circleCrop()).into(avatarImage);
                            }
                            // The certification title is parsed as an integer badge level, e.g.
                            // "2" binds level 2; a non-numeric title throws and the catch hides
                            // the mark.
                            try {
                                //认证
                                if (!TextUtils.isEmpty(userInfo.getCertification_title())) {
                                    VipBadgeHelper.bindVipIcon(Integer.valueOf(userInfo.getCertification_title()), userMarkImage);
                                } else {
                                    userMarkImage.setVisibility(View.GONE);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                userMarkImage.setVisibility(View.GONE);
                            }
                        } else {
                            authorUserId = "";
                            hasAuthorDetail = false;
                            avatarRootLayout.setVisibility(View.GONE);
                        }
                    }
                    authorText.setText(detailBean.getAuthor());
                    //初始化分享数据
                    shareContent.setShareType("share_webpage");
                    shareContent.setTitle(detailBean.getTitle());
                    shareContent.setText(detailBean.getDescription());
                    shareContent.setUrl(detailBean.getShare_url());
                    shareContent.setSite(getResources().getString(R.string.app_name));
                    shareContent.setTitleUrl(detailBean.getShare_url());
                    shareContent.setImageUrl(detailBean.getShare_icon_url());
                    shareContent.setSiteUrl(detailBean.getShare_url());
                    shareContent.setUserName("gh_placeholder");
                    // Built from the alias and detail id, e.g. alias "a" and id 7 give
                    // pages/news-detail/main?alias=a&id=7.
                    shareContent.setWxPath(
                            "pages/news-detail/main?alias=" + gameAlias + "&id=" + detailBean.getId());
                    shareTitle = detailBean.getTitle();
                    shareUrl = detailBean.getShare_url();
                    // Up and down flags are set only when true, so a false from the server does
                    // not clear a selection already made.
                    if (detailBean.isIs_up()) {
                        newsDetailViewModel.mUpLiveData.setValue(true);
                    }
                    if (detailBean.isIs_down()) {
                        newsDetailViewModel.mDownLiveData.setValue(true);
                    }
                    newsDetailViewModel.mCollectLiveData.setValue(detailBean.isIs_fav());
                    newsDetailViewModel.mComentUpCountLiveData.setValue(detailBean.getGood_count());
                    newsDetailViewModel.mComentDownCountLiveData.setValue(detailBean.getDown_count());
                    newsDetailViewModel.mComentCountLiveData.setValue(detailBean.getComment_count());
                });
        // Writes "n/total" to both indicators, e.g. 2/5 for the second of five pages; skipped
        // while the adapter has no pages.
        newsDetailViewModel.mCurrentPageLiveData.observe(this,
                integer -> {
                    if (imageAdapter.getCount() >= 1) {
                        mImageTag.setText(integer + "/" + imageAdapter.getCount());
                        mFullImageTag.setText(integer + "/" + imageAdapter.getCount());
                    }
                });
        // True hides the input bar, text, author row and menu and shows the fullscreen bar and
        // indicator; false reverses this. The menu becomes INVISIBLE rather than GONE, so it keeps
        // its space. toggleFullScreen reads the input bar's visibility to pick the next state.
        imageDetailViewModel.fullScreenStatusLiveData.observe(this,
                aBoolean -> {
                    if (aBoolean) {
                        inputLayout.setVisibility(View.GONE);
                        mContent.setVisibility(View.GONE);
                        if (hasAuthorDetail) {
                            avatarRootLayout.setVisibility(View.GONE);
                        }
                        fullscreenOperationLayout.setVisibility(View.VISIBLE);
                        mFullImageTag.setVisibility(View.VISIBLE);
                        mImageTag.setVisibility(View.GONE);
                        mMenu.setVisibility(View.INVISIBLE);
                    } else {
                        inputLayout.setVisibility(View.VISIBLE);
                        mContent.setVisibility(View.VISIBLE);
                        if (hasAuthorDetail) {
                            avatarRootLayout.setVisibility(View.VISIBLE);
                        }
                        fullscreenOperationLayout.setVisibility(View.GONE);
                        mFullImageTag.setVisibility(View.GONE);
                        mImageTag.setVisibility(View.VISIBLE);
                        mMenu.setVisibility(View.VISIBLE);
                    }
                });

        imageDetailViewModel.saveStatusLiveData.observe(this,
                aBoolean ->
                        ToastUtil.showToast(ImageDetailActivity.this, aBoolean ? "图片已保存到相册" : "图片下载失败"));
        imageDetailViewModel.picLiveData.observe(this,
                pictureDir -> {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.parse("file://" + pictureDir);
                    intent.setData(uri);
                    sendBroadcast(intent);
                });

        imageDetailViewModel.mPicsLiveData.observe(this,
                strings -> imageAdapter.setImageUrls(strings));

        // Shown only for a positive count; zero leaves the view as it was.
        newsDetailViewModel.mComentCountLiveData.observe(this,
                count -> {
                    if (count > 0) {
                        mMsgCount.setText(NumberFormatUtils.formatCount(count));
                        mMsgCount.setVisibility(View.VISIBLE);
                    }
                });

        // Up and down counts are shown from zero upward; negative values are ignored.
        newsDetailViewModel.mComentUpCountLiveData.observe(this,
                count -> {
                    if (count >= 0) {
                        mUpCount.setVisibility(View.VISIBLE);
                        mUpCount.setText(NumberFormatUtils.formatCount(count));
                    }
                });
        newsDetailViewModel.mComentDownCountLiveData.observe(this,
                count -> {
                    if (count >= 0) {
                        mDownCount.setVisibility(View.VISIBLE);
                        mDownCount.setText(NumberFormatUtils.formatCount(count));
                    }
                });
        // Swaps the collect icon and closes the menu, but only once the menu exists.
        newsDetailViewModel.mCollectLiveData.observe(this,
                isCollect -> {
                    if (shareDialog != null) {
                        collectPlatform.setPlatformIcon(isCollect ? R.drawable.tc_sc_ic_p : R.drawable.tc_sc_ic_d);
                        shareDialog.dismissDialog();
                    }
                });
        commentViewModel.sendStatusLiveData.observe(this,
                pageStatus -> {
                    switch (pageStatus) {
                        case COMPLETE:
                            clearInputView();
                            // A null or non-positive count becomes 1; otherwise it grows by one,
                            // e.g. 4 becomes 5.
                            int count = newsDetailViewModel.mComentCountLiveData.getValue() != null ? (newsDetailViewModel.mComentCountLiveData.getValue() > 0 ? 1 + newsDetailViewModel.mComentCountLiveData.getValue() : 1) : 1;
                            newsDetailViewModel.mComentCountLiveData.setValue(count);
                            // loadingDialog exists here because showCommentInput created it along
                            // with the input view.
                            loadingDialog.dismiss();
                            ToastUtil.showToast(ImageDetailActivity.this, "发送成功");
                            break;
                        case API_ERROR:
                            loadingDialog.dismiss();
                            ToastUtil.showToast(ImageDetailActivity.this, "发送失败，请稍后重试");
                            break;
                        case NO_NET:
                            NetworkUtil2.showNetworkError(ImageDetailActivity.this);

                            break;
                        case LOADING:
                            loadingDialog.setMessage("正在发送...");
                            loadingDialog.show();
                            break;
                        default:
                            break;
                    }
                });
        // Error code 10001 opens the bind-phone dialog; any other error shows the server's
        // message.
        commentViewModel.sendErrorLiveData.observe(this,
                errorBean -> {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (errorBean != null) {
                        if (errorBean.getErrorCode() == 10001) {
                            showBindPhoneDialog();
                        } else {
                            ToastUtil.showToast(ImageDetailActivity.this, errorBean.getMessage());
                        }
                    }
                });
        newsDetailViewModel.mUpLiveData.observe(this,
                aBoolean -> mUpCount.setSelected(aBoolean));

        newsDetailViewModel.mDownLiveData.observe(this,
                aBoolean -> mDownCount.setSelected(aBoolean));
        // The toast depends on the collect value when the status arrives: on COMPLETE, true
        // reports a successful collect and false a successful removal; on API_ERROR, true picks
        // the removal-failed text and false the collect-failed text. Other statuses show nothing.
        newsDetailViewModel.mColletStatusLiveData.observe(this,
                pageStatus -> {
                    String msg;
                    switch (pageStatus) {
                        case COMPLETE:
                            msg = newsDetailViewModel.mCollectLiveData.getValue() != null
                                    && newsDetailViewModel.mCollectLiveData.getValue()
                                    ? "收藏成功" : "取消收藏成功";
                            break;
                        case API_ERROR:
                            msg = newsDetailViewModel.mCollectLiveData.getValue() != null
                                    && newsDetailViewModel.mCollectLiveData.getValue()
                                    ? "取消收藏失败" : "收藏失败";
                            break;
                        case NO_NET:
                            msg = "网络不可用";
                            break;
                        default:
                            return;
                    }
                    ToastUtil.showToast(ImageDetailActivity.this, msg);
                });
    }

    /**
     * The collect entry's icon reflects the current collect value, null counting as not collected.
     * Actions are dispatched by label, so the case strings must match the setNameCh values.
     */
    private void showMoreDialog() {
        if (shareDialog != null) {
            return;
        }
        initShareListener();
        List<PlatformDetailBean> list = new ArrayList<>();
        collectPlatform = new PlatformDetailBean();
        collectPlatform.setNameCh("收藏");
        collectPlatform.setPlatformIcon(newsDetailViewModel.mCollectLiveData.getValue() != null && newsDetailViewModel.mCollectLiveData.getValue() ? R.drawable.tc_sc_ic_p : R.drawable.tc_sc_ic_d);
        list.add(collectPlatform);
        PlatformDetailBean copyLinkDetail = new PlatformDetailBean();
        copyLinkDetail.setNameCh("复制链接");
        copyLinkDetail.setPlatformIcon(R.drawable.tc_copy_ic);
        list.add(copyLinkDetail);
        shareDialog = new ShareHelper2(this);

        shareDialog.addDetailBeans(list);
        shareDialog.setDataSource(shareListener);
        shareDialog.setActionHandler(name -> {
            switch (name) {
                case "复制链接":
                    // Copies the share URL that the detail observer put into shareContent.
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("share", shareContent.getUrl());
                    cmb.setPrimaryClip(clipData);
                    ToastUtil.showToast(this, "链接复制成功");
                    break;
                case "收藏":
                    collect();
                    break;
            }
        });
    }

    /**
     * Removes the favorite when the current value is true, otherwise adds it, null counting as not
     * collected; guests are sent to login.
     */
    private void collect() {
        if (UserSession.getInstance().isLoggedIn()) {
            if (newsDetailViewModel.mCollectLiveData.getValue() != null && newsDetailViewModel.mCollectLiveData.getValue()) {
                newsDetailViewModel.deleteFva(topicId, gameAlias);
            } else {
                newsDetailViewModel.addToFva(topicId, gameAlias);
            }
        } else {
            RouterUtil.navigate(this, RouterConfig.routerHostUser, "/login");
        }
    }

    //请求本地存储权限
    private void requestShareImage(String url) {
        // When permission is missing, a dialog asks for it; agreeing hands the permissions and URL
        // to ImagePermissionClickListener, declining goes to ToastOnClickListener. With permission
        // already granted, the download starts right away.
        String[] permissions =
                {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        //检查权限
        if (!StoragePermissionUtil.checkPermissions(this, permissions)) {//没有权限，申请权限。
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("分享图片需要请求本地存储权限");
            builder.setPositiveButton("同意",
                    new ImagePermissionClickListener(this, permissions, url));
            builder.setNegativeButton("不允许", new ToastOnClickListener(this));
            builder.show();
        } else {
            downloadImageForShare(url);
        }
    }

    /**
     * Glide fetches the URL as a file in the background, and SharePicRequestListener receives the
     * result; it is package-visible so helper classes can call it.
     */
    final void downloadImageForShare(String url) {
        Glide.with(this).asFile().load(url)
                .listener(new SharePicRequestListener(this))
                .submit();
    }

    /**
     * 跳转到用户中心
     *
     * @param userId 用户ID
     */
    final void openUserCenter(String userId) {
        // An empty id does nothing.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("user_id", userId);
        RouterUtil.navigate(this, RouterConfig.routerHostUser, "/userCenter", bundle);
    }

    /**
     * Landscape shows landscape_bg. Portrait shows the large background for a fetched detail and
     * the small one for a passed list. Any other orientation value leaves the backgrounds
     * unchanged.
     */
    private void updateOrientationBackground() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById(R.id.portrait_bg).setVisibility(View.GONE);
            findViewById(R.id.landscape_bg).setVisibility(View.VISIBLE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (fetchedFromNetwork) {
                findViewById(R.id.portrait_bg).setVisibility(View.VISIBLE);
                findViewById(R.id.portrait_small_bg).setVisibility(View.GONE);
            } else {
                findViewById(R.id.portrait_bg).setVisibility(View.GONE);
                findViewById(R.id.portrait_small_bg).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.landscape_bg).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Runtime.getRuntime().gc();
        // Disposes the stored subscription, if one was assigned.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sends the final vote flags with 0 as the last argument, e.g. only up selected sends (1,
        // 0, 0).
        int up = mUpCount.isSelected() ? 1 : 0;
        int down = mDownCount.isSelected() ? 1 : 0;
        newsDetailViewModel.sendActionStateDelay(topicId, gameAlias, up, down, 0);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, when the root view has been measured, and gives the scroll
        // area and pager the root's full height at match-parent width.
        if (hasFocus) {
            //按根布局测量的高度设置滚动区域和图片区域的尺寸
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, rootView.getMeasuredHeight());
            scrollView.setLayoutParams(params);
            ConstraintLayout.LayoutParams params2 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, rootView.getMeasuredHeight());
            viewPager.setLayoutParams(params2);
        }
    }

    /**
     * When the screen fetched its own detail, an open input is closed first, then fullscreen is
     * set to true if the bar was visible, which flips the mode. For a passed list a tap leaves the
     * screen.
     */
    public void toggleFullScreen() {
        if (fetchedFromNetwork) {
            //关闭键盘
            if (inputEditRoot.getChildCount() > 0) {
                resetInputHint();
            }
            imageDetailViewModel.fullScreenStatusLiveData.setValue(inputLayout.getVisibility() == View.VISIBLE);
        } else {
            //非网络模式下点击直接退出
            onBackPressed();
        }
    }

    /**
     * Builds every fragment on each setImageUrls call. A null list keeps the old fragments, so
     * getCount stays unchanged while imageUrls becomes null.
     */
    class ImagePagerAdapter extends FragmentStatePagerAdapter {
        List<String> imageUrls;

        public void setImageUrls(List<String> imageUrls) {
            this.imageUrls = imageUrls;
            if (imageUrls != null) {
                mFragments = new ArrayList<>();
                for (int i = 0; i < imageUrls.size(); i++) {
                    // Each page gets its URL, its index and the initial startPosition.
                    mFragments.add(
                            ImageDetailFragment.newInstance(imageUrls.get(i), i, startPosition));
                }
            }
            notifyDataSetChanged();
        }

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Cancel only dismisses; the other button dismisses and then opens the bind-phone route.
     */
    public void showBindPhoneDialog() {
        final AnzoUiDialog1Fragment dialog = DialogFactory.createDialog1();
        dialog.setContentMessage("绑定手机号后才能进行发表哦！");
        dialog.setLeftButtonMessage("取消");
        dialog.setRightButtonMessage("立刻去绑定");
        dialog.setLeftClickListener(v -> dialog.dismissAllowingStateLoss());
        dialog.setRightClickListener(v -> {
            dialog.dismissAllowingStateLoss();
            Bundle extras = new Bundle();
            extras.putInt("intent_from", 1);
            RouterUtil.navigate(ImageDetailActivity.this, RouterConfig.routerHostUser, "/bindPhone");
        });
        dialog.showStyleDialog(this);
    }

    /**
     * Follows the same permission flow as requestShareImage; with permission, the view model saves
     * the current image, and the result comes back through saveStatusLiveData and picLiveData.
     */
    @OnClick(R2.id.fullscreen_save)
    @Optional
    void savePic() {
        String[] permissions =
                {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        //检查权限
        if (!StoragePermissionUtil.checkPermissions(this, permissions)) {//没有权限，申请权限。
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("保存图片需要请求本地存储权限");
            builder.setPositiveButton("同意", new SavePicPermissionListener(this, permissions));
            builder.setNegativeButton("不允许", new PermissionDeniedListener(this));
            builder.show();
        } else {
            imageDetailViewModel.savePic(getCurrentImageUrl());
        }
    }

    @Override
    public void supportFinishAfterTransition() {
        super.supportFinishAfterTransition();
    }

    @OnClick(R2.id.screen_switch)
    @Optional
    void switchScreen() {
        // Forwards the launch state, including the original list and currentPosition, to the
        // landscape screen and finishes this one.
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", topicId);
        bundle.putString("share_title", shareTitle);
        bundle.putString("share_url", shareUrl);
        bundle.putInt("pic_current_position", currentPosition);
        bundle.putStringArrayList("pic_list", picList);
        bundle.putInt("type_detail", typeDetail);
        bundle.putString("game_alias", gameAlias);
        bundle.putBoolean("hideSaveShare", hideSaveShare);
        bundle.putBoolean("is_formation_big_pic", isFormationBigPic);
        ActivityUtil.startActivity(this, ImageDetailLandScapeActivity.class, bundle);
        finish();
    }

    /**
     * Mirrors downAction, but returns silently while offline. Example: count 10 already selected
     * gives 9 and sends up 0 with the current down flag.
     */
    @OnClick(R2.id.ig_up)
    @Optional
    void upAction() {
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            return;
        }
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.navigate(this, RouterConfig.routerHostUser, "/login");
            return;
        }
        if (newsDetailViewModel.mComentUpCountLiveData.getValue() == null) {
            return;
        }
        if (mUpCount.isSelected()) {
            //取消点赞
            mUpCount.setSelected(false);
            //延时发送状态
            int countCurrent = newsDetailViewModel.mComentUpCountLiveData.getValue() - 1;
            newsDetailViewModel.mComentUpCountLiveData.setValue(countCurrent);
            newsDetailViewModel.sendActionStateDelay(topicId, gameAlias, 0, mDownCount.isSelected() ? 1 : 0,
                    3);
            return;
        }

        if (mDownCount.isSelected()) {
            ToastUtil.showToast(ImageDetailActivity.this, "您已经踩过了");
        } else {
            mUpCount.setSelected(true);

            int countCurrent = newsDetailViewModel.mComentUpCountLiveData.getValue() + 1;
            newsDetailViewModel.mComentUpCountLiveData.setValue(countCurrent);
            newsDetailViewModel.sendActionStateDelay(topicId, gameAlias, 1, 0,
                    3);
        }
    }
}
