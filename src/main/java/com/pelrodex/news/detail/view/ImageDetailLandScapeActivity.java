/*
 * Shows the images of a news topic as horizontally swiped pages, over a comment bar, up/down
 * counts, a favourite toggle and share actions. If the launching intent carries a picture list, it
 * pages through that list and starts fullscreen. If not, it fetches the topic detail and fills the
 * pages, the author row and the share content from the reply. onCreate binds views, reads the
 * extras, builds the pager and registers LiveData observers before choosing the mode.
 * NewsDetailViewModel, ImageDetailViewModel and CommentViewModel carry the shared state, while the
 * click handlers change view selection and LiveData values, and onPause sends the current up/down
 * flags.
 */
package com.pelrodex.news.detail.view;

import android.Manifest;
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
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.tbruyelle.rxpermissions2.RxPermissions;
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

import app.device.PreferenceStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片改成viewpager的模式，
 * 横向翻页
 */
public class ImageDetailLandScapeActivity extends BaseActivity {

    /**
     * View models taken from ViewModelProviders for this activity in onCreate. initViews and
     * observeLiveData read them, so they must be assigned before either runs.
     */
    CommentViewModel commentViewModel;
    NewsDetailViewModel newsDetailViewModel;
    private ImageDetailViewModel imageDetailViewModel;


    /**
     * 是否为详情模式（没有传入图片列表，需要请求详情）
     */
    private boolean isDetailMode = false;

    /**
     * Built lazily by showCommentInputView the first time the input bar is tapped, and null until
     * then, which is why showCommentInput checks it before use.
     */
    private CommentInputView commentInputDialog;
    /**
     * Share sheet used when the input bar is hidden, that is in fullscreen. initShareDialog builds
     * it once.
     */
    private ShareHelper2 shareDialog;
    /**
     * Backing list the pager adapter pages over. setImageUrls replaces it wholesale with one
     * fragment per image URL.
     */
    ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Created and filled by the detail observer. The copy-link action of the bottom menu reads its
     * URL.
     */
    ShareContent shareContent;
    private ShareListener shareListener;
    /**
     * Index of the page to show, taken from the pic_current_position extra. The detail observer
     * reapplies it after each load, and switchScreen forwards it.
     */
    int currentPosition;
    /**
     * Copy of the starting index, passed to every ImageDetailFragment that setImageUrls creates.
     */
    private int startPosition;
    /**
     * Image URLs from the intent. When this is null or empty, onCreate switches to detail mode and
     * fetches the topic instead.
     */
    private ArrayList<String> picList;
    /**
     * Created together with the comment editor. The send-status observer shows it while sending
     * and dismisses it afterwards.
     */
    private LoadingDialog loadingDialog;
    ImageDetailPagerAdapter pagerAdapter;
    /**
     * When set from the intent, hideActionsIfNeeded hides the menu, share and save buttons.
     */
    private boolean hideSaveShare;

    // 下面是接收上个页面传过来的值
    private int typeDetail;
    /**
     * Read from the intent only so that switchScreen can forward it.
     */
    boolean isFormationBigPic;


    private View rootView;

    /**
     * These views are looked up by id in initViews rather than bound by ButterKnife.
     */
    ViewPagerFixed viewPager;
    private ConstraintLayout fullscreenOperationLayout;
    ConstraintLayout inputLayout;
    private ConstraintLayout scrollView;
    private RelativeLayout avatarLayout;
    private RelativeLayout avatarRootLayout;
    private CircleImageView avatarImage;
    private ImageView userMarkImage;
    private TextView authorText;
    /**
     * Set only when the detail reply carries author info. The fullscreen observer toggles the
     * avatar row only while this is true, so a topic without an author keeps the row hidden.
     */
    private boolean hasAuthor = false;
    private String authorUserId;
    private FrameLayout inputEditRoot;
    private LoadStatusView loadStatusView;
    private TextView inputText;
    /**
     * The favourite entry of the bottom menu. The favourite observer swaps its icon once the menu
     * exists.
     */
    private PlatformDetailBean collectPlatformBean;
    /**
     * Subscription to the permission request made by savePic, disposed in onDestroy.
     */
    Disposable disposable;



    @BindView(R2.id.fullscreen_save) @Nullable
    TextView fullscreenSave;
    @BindView(R2.id.fullscreen_share)
    @Nullable
    TextView fullscreenShare;

    /**
     * Topic id from the topic_id extra. If both this and gameAlias are empty, it comes from the id
     * query parameter of the intent's data URI instead.
     */
    String topicId;

    @BindView(R2.id.content)
    @Nullable
    TextView mContent;
    @BindView(R2.id.up_count)
    @Nullable
    TextView mUpCount;
    @BindView(R2.id.down_count) @Nullable
    TextView mDownCount;
    @BindView(R2.id.msg_count)  @Nullable
    TextView mMsgCount;

    @BindView(R2.id.menu) @Nullable
    ImageView mMenu;
    @BindView(R2.id.img_tag)  @Nullable
    TextView mImageTag;
    @BindView(R2.id.img_tag2) @Nullable
    TextView mFullImageTag;
    String gameAlias;
    private boolean isImageTransition;

    /**
     * Start as intent extras, are overwritten from the detail reply, and are forwarded by
     * switchScreen.
     */
    String shareTitle;
    String shareUrl;
    @BindView(R2.id.guide_iv)
    ImageView mGuideIV;
    /**
     * Menu with a favourite entry and a copy-link entry, shown when the input bar is visible.
     * initBottomMenu builds it once.
     */
    private ShareHelper2 bottomMenuDialog;

    /**
     * Pages over the activity's mFragments list rather than over imageUrls directly. setImageUrls
     * rebuilds both together so their sizes match.
     */
    class ImageDetailPagerAdapter extends FragmentStatePagerAdapter {

        List<String> imageUrls;

        public ImageDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Replaces the URL list and builds one fragment per URL, each given its own index and
         * startPosition. For example, three URLs give fragments for indexes 0, 1 and 2, and
         * getCount returns 3. A null list leaves the previous fragments in place.
         */
        public void setImageUrls(List<String> urls) {
            imageUrls = urls;
            if (imageUrls != null) {
                mFragments = new ArrayList<>();
                for (int i = 0; i < imageUrls.size(); i++) {
                    mFragments.add(ImageDetailFragment.newInstance(imageUrls.get(i), i, startPosition));
                }
            }

            // Tells the attached ViewPager that the count changed. Without this call the pager
            // keeps the old number of pages.
            notifyDataSetChanged();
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
     * Runs after a comment is sent: detaches the editor from its container and resets its content.
     */
    private void clearCommentInput() {
        inputEditRoot.removeAllViews();
        commentInputDialog.resetAll();
    }

    /**
     * Closes the comment editor and returns to the plain input bar. It calls hideInputAndSave,
     * then shows the draft stored for topicId in the bar, or the default prompt if there is no
     * draft, and finally detaches the editor.
     */
    private void showCommentInput() {
        if (commentInputDialog != null) {
            commentInputDialog.hideInputAndSave();
            String comment = commentInputDialog.getDraft(topicId);
            if (!TextUtils.isEmpty(comment)) {
                inputText.setText(comment);
            }else {
                inputText.setText("说说你的看法...");
            }
        }
        inputEditRoot.removeAllViews();
        
    }

    /**
     * Runs only on Lollipop and later. It postpones the enter transition and installs the
     * shared-element callback; onBackPressed uses the matching return transition when
     * isImageTransition is set.
     */
    private void setupSharedElementTransition() {
        if(SharedElementUtils.isLollipop()) {
            supportPostponeEnterTransition();
            setEnterSharedElementCallback(new ImageLandScapeSharedElementCallback(this));
        }
    }

    /**
     * Toggles the favourite. A logged-out user is sent to login. Otherwise the current
     * mCollectLiveData value picks the call: true removes the favourite, while null or false adds
     * it.
     */
    private void collect() {
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.navigate(this, RouterConfig.routerHostUser, "/login");
            return;
        }
        if (newsDetailViewModel.mCollectLiveData.getValue() != null && newsDetailViewModel.mCollectLiveData.getValue()) {
            newsDetailViewModel.deleteFva(topicId, gameAlias);
        } else {
            newsDetailViewModel.addToFva(topicId, gameAlias);
        }
    }

    /**
     * Saves at once when both storage permissions are already granted. Otherwise it requests them
     * and hands the result to SaveImagePermissionConsumer, together with the CompositeDisposable
     * that holds that subscription.
     */
    private void checkStoragePermissionAndSave(String imageUrl) {
        RxPermissions rxPermissions = new RxPermissions(this);
        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            saveImage(imageUrl);
        } else {
            CompositeDisposable disposables = new CompositeDisposable();
            disposables.add(rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SaveImagePermissionConsumer(this, imageUrl, disposables)));
        }
    }

    /**
     * Downloads the image to a file through Glide. submit() starts the request without a view
     * target, and GifShareGlideListener receives the result.
     */
    final void saveImage(String imageUrl) {
        Glide.with(this)
                .asFile()
                .load(imageUrl)
                .addListener(new GifShareGlideListener(this))
                .submit();
    }

    /**
     * Opens the user center route with a user_id argument. A null or empty id does nothing.
     */
    final void openUserCenter(String authorId) {
        if (TextUtils.isEmpty(authorId)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("user_id", authorId);
        RouterUtil.navigate(this, RouterConfig.routerHostUser, "/userCenter", bundle);
    }

    /**
     * Copies the launch extras into fields; a null intent leaves every field at its default.
     */
    private void parseIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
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

        // Writes both the start and current page index to the image_transition_sp preferences
        // before any page change happens.
        PrefsUtils.putPreference("image_transition_sp", "start_position", startPosition);
        PrefsUtils.putPreference("image_transition_sp", "current_position", currentPosition);

        // With neither id given as an extra, the activity was opened from a URI, so both values
        // are read from its query. For example, ...?id=42&game_alias=abc gives topicId 42 and
        // gameAlias abc.
        if (TextUtils.isEmpty(topicId) && TextUtils.isEmpty(gameAlias)) {
            Uri dataUrl = intent.getData();
            if (dataUrl == null) {
                return;
            }

            topicId = dataUrl.getQueryParameter("id");
            gameAlias = dataUrl.getQueryParameter("game_alias");
        }
    }

    /**
     * Uses ButterKnife-bound views, so it must run after ButterKnife.bind in onCreate.
     */
    private void hideActionsIfNeeded() {
        if (hideSaveShare) {
            mMenu.setVisibility(View.GONE);
            fullscreenShare.setVisibility(View.GONE);
            fullscreenSave.setVisibility(View.GONE);
        }
    }

    /**
     * Needs the ButterKnife bindings (mContent, mGuideIV) and newsDetailViewModel, which is why
     * onCreate calls it after both are set up.
     */
    private void initViews() {
        mContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        rootView = findViewById(R.id.root_view);
        inputEditRoot = findViewById(R.id.input_edit_root);
        viewPager = findViewById(R.id.view_pager);
        fullscreenOperationLayout = findViewById(R.id.fullscreen_opration);
        inputLayout = findViewById(R.id.input_view);
        inputText = findViewById(R.id.detail_input);
        loadStatusView = findViewById(R.id.status_view);
        // Retry fetches the same topic again through the view model.
        loadStatusView.setRetryClickListener(v -> newsDetailViewModel.fetchInfo(topicId, gameAlias));
        scrollView = findViewById(R.id.scroll_view);
        pagerAdapter = new ImageDetailPagerAdapter(getSupportFragmentManager());

        // In detail mode picList is null at this point, so the pager starts with no pages until
        // the detail reply arrives.
        pagerAdapter.setImageUrls(picList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ImageDetailPageChangeListener(ImageDetailLandScapeActivity.this));
        avatarLayout = findViewById(R.id.layout_avater);
        avatarRootLayout = findViewById(R.id.rlayout_avater_root);
        avatarImage = findViewById(R.id.circle_imgview);
        userMarkImage = findViewById(R.id.img_user_mark);
        authorText = findViewById(R.id.tv_author);

        // The swipe guide is shown once: the flag is stored as soon as the guide becomes visible.
        // In detail mode the COMPLETE branch of the page-status observer makes the same check.
        if (picList != null && picList.size() > 0 && !PreferenceStore.getBoolean("news_config", "news_image_guided", false)) {
            mGuideIV.setVisibility(View.VISIBLE);
            PreferenceStore.putBoolean("news_config", "news_image_guided", true);
        }
    }

    /**
     * Creates the one listener shared by the share dialog and the bottom menu; later calls reuse
     * it.
     */
    private void initShareCallback() {
        if (shareListener != null) {
            return;
        }

        shareListener = new ImageDetailShareListener(ImageDetailLandScapeActivity.this);
    }

    private void initShareDialog() {
        if (shareDialog != null) {
            return;
        }

        shareDialog = new ShareHelper2(ImageDetailLandScapeActivity.this);
        initShareCallback();
        shareDialog.setDataSource(shareListener);
    }

    /**
     * The first call builds the editor with drafts, the keyboard listener and the send listener,
     * plus the loading dialog used by the send observer. Later calls only refocus the input. The
     * container is cleared first and the editor's view added again, so it is never attached twice.
     */
    private void showCommentInputView() {
        inputEditRoot.removeAllViews();
        if (commentInputDialog == null) {
            loadingDialog = new LoadingDialog(this);
            commentInputDialog = new CommentInputView(ImageDetailLandScapeActivity.this);
            commentInputDialog.enableDrafts();
            commentInputDialog.getView();
            commentInputDialog.bindKeyboardListener(ImageDetailLandScapeActivity.this);
            commentInputDialog.setSendListener(new ImageLandScapeSendListener(ImageDetailLandScapeActivity.this));
        }else {
            commentInputDialog.focusInput();
        }

        inputEditRoot.addView(commentInputDialog.getView());

    }

    /**
     * Registers every observer, each tied to this activity's lifecycle. It has to run after
     * initViews because the callbacks use pagerAdapter, the looked-up views and the bound views.
     */
    private void observeLiveData() {
        // 处理加载状态
        newsDetailViewModel.mPageLiveData.observe(this, status -> {
            switch (status) {
                case LOADING:
                    loadStatusView.showLoading();
                    break;
                case NO_NET:
                    loadStatusView.showNoNet();
                    break;
                case NO_DATA:
                    loadStatusView.showEmpty();
                    break;
                case API_ERROR:
                    loadStatusView.showFailedDefault();
                    break;
                // Loading has finished: the status overlay is removed and the guide is shown if it
                // has not been shown before.
                case COMPLETE:
                    loadStatusView.removeStateViews();
                    if (!PreferenceStore.getBoolean("news_config", "news_image_guided", false)) {
                        mGuideIV.setVisibility(View.VISIBLE);
                        PreferenceStore.putBoolean("news_config", "news_image_guided", true);
                    }
                    break;
                default:
                    break;
            }
        });
        // 监听返回的数据
        newsDetailViewModel.newsDetailLiveData.observe(this, newsDetailBean -> {

            // Replaces the pages with the topic's images, jumps to currentPosition without
            // animation and publishes the 1-based page number. For example, currentPosition 2 with
            // five images gives page 3, shown as 3/5.
            pagerAdapter.setImageUrls(newsDetailBean.getImage_urls());
            viewPager.setCurrentItem(currentPosition, false);
            mContent.setText(newsDetailBean.getContent());
            newsDetailViewModel.mCurrentPageLiveData.setValue(currentPosition + 1);

            if (shareContent == null) {
                shareContent = new ShareContent();
            }
            // The author row is filled only when the activity fetched the detail itself.
            if (isDetailMode) {
                // 更新作者信息
                NewsDetailBean.AuthorDeatil authorDeatil = newsDetailBean.getAuthor_detail();
                if (authorDeatil != null) {
                    authorUserId = authorDeatil.getUser_id();
                    hasAuthor = true;
                    avatarLayout.setVisibility(View.VISIBLE);
                    avatarRootLayout.setVisibility(View.VISIBLE);
                    avatarRootLayout.setOnClickListener(new AuthorClickListener(ImageDetailLandScapeActivity.this, authorDeatil));
                    if (!TextUtils.isEmpty(authorDeatil.getAvatar_url())) {
                        com.bumptech.glide.Glide.with(this).load(authorDeatil.getAvatar_url())
                                .apply(RequestOptions.placeholderOf(R.drawable.user_avator_bg).circleCrop()).into(avatarImage);
                    }
                    // The certification title is parsed as an integer badge code. A non-numeric
                    // value makes Integer.valueOf throw, and the catch then hides the badge
                    // instead of failing.
                    try {
                        if (!TextUtils.isEmpty(authorDeatil.getCertification_title())) {
                            VipBadgeHelper.bindVipIcon(Integer.valueOf(authorDeatil.getCertification_title()), userMarkImage);
                        }else {
                            userMarkImage.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        userMarkImage.setVisibility(View.GONE);
                    }

                }else {
                    authorUserId = "";
                    hasAuthor = false;
                    avatarRootLayout.setVisibility(View.GONE);
                }
            }
            authorText.setText(newsDetailBean.getAuthor());
            shareContent.setShareType("share_webpage");
            shareContent.setTitle(newsDetailBean.getTitle());
            shareContent.setText(newsDetailBean.getDescription());
            shareContent.setUrl(newsDetailBean.getShare_url());
            shareContent.setSite(getResources().getString(R.string.app_name));
            shareContent.setTitleUrl(newsDetailBean.getShare_url());
            shareContent.setImageUrl(newsDetailBean.getShare_icon_url());
            shareContent.setSiteUrl(newsDetailBean.getShare_url());
            shareContent.setUserName("gh_xxxxxxxxxxxx");
            // Path built from gameAlias and the topic id as its query parameters.
            shareContent.setWxPath("pages/news-detail/main?alias=" + gameAlias + "&id=" + newsDetailBean.getId());
            shareTitle = newsDetailBean.getTitle();
            shareUrl = newsDetailBean.getShare_url();

            // This observer only sets the up and down flags to true. A false flag in the reply
            // leaves the current selection unchanged.
            if (newsDetailBean.isIs_up()) {
                newsDetailViewModel.mUpLiveData.setValue(true);
            }
            if (newsDetailBean.isIs_down()) {
                newsDetailViewModel.mDownLiveData.setValue(true);
            }
            // Publishing these values drives the favourite, count and selection observers
            // registered below.
            newsDetailViewModel.mCollectLiveData.setValue(newsDetailBean.isIs_fav());
            newsDetailViewModel.mComentUpCountLiveData.setValue(newsDetailBean.getGood_count());
            newsDetailViewModel.mComentDownCountLiveData.setValue(newsDetailBean.getDown_count());
            newsDetailViewModel.mComentCountLiveData.setValue(newsDetailBean.getComment_count());
        });
        //处理图片当前为第几位
        newsDetailViewModel.mCurrentPageLiveData.observe(this, integer -> {
            // Leaves the label unchanged while the pager has no pages, so it never reads something
            // like 1/0.
            if (pagerAdapter.getCount() >= 1) {
                mImageTag.setText(integer + "/" + pagerAdapter.getCount());
                mFullImageTag.setText(integer + "/" + pagerAdapter.getCount());
            }
        });

        // 处理全屏状态
        imageDetailViewModel.fullScreenStatusLiveData.observe(this, aBoolean -> {
            // Fullscreen hides the input bar, text and avatar row and shows the fullscreen bar
            // with its own page label. INVISIBLE keeps the menu button's layout space.
            if (aBoolean) {
                // 全屏
                inputLayout.setVisibility(View.GONE);
                mContent.setVisibility(View.GONE);
                if (hasAuthor) {
                    avatarRootLayout.setVisibility(View.GONE);
                }
                fullscreenOperationLayout.setVisibility(View.VISIBLE);
                mFullImageTag.setVisibility(View.VISIBLE);
                mImageTag.setVisibility(View.GONE);
                mMenu.setVisibility(View.INVISIBLE);
            } else {
                inputLayout.setVisibility(View.VISIBLE);
                mContent.setVisibility(View.VISIBLE);
                if (hasAuthor) {
                    avatarRootLayout.setVisibility(View.VISIBLE);
                }
                fullscreenOperationLayout.setVisibility(View.GONE);
                mFullImageTag.setVisibility(View.GONE);
                mImageTag.setVisibility(View.VISIBLE);
                mMenu.setVisibility(View.VISIBLE);
            }

        });
        //保存图片的返回状态
        imageDetailViewModel.saveStatusLiveData.observe(this, aBoolean -> {
            ToastUtil.showToast(ImageDetailLandScapeActivity.this, aBoolean ? "图片已保存到相册" : "图片下载失败");
        });
        //保存后通知更新相册
        imageDetailViewModel.picLiveData.observe(this, uri -> {
            // Hands the saved file path to the media scanner as a file URI so the system gallery
            // indexes it.
            sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + uri)));
        });
        //保存图片传递的图片列表
        imageDetailViewModel.mPicsLiveData.observe(this, strings -> {
            // Rebuilds the pages from the published list; onCreate sets this in list mode.
            pagerAdapter.setImageUrls(strings);
        });

        // 监听评论列表
        newsDetailViewModel.mComentCountLiveData.observe(this, aInt -> {
            // Only a positive count is shown. Zero leaves the view as laid out.
            if (aInt > 0) {
                mMsgCount.setText(NumberFormatUtils.formatCount(aInt));
                mMsgCount.setVisibility(View.VISIBLE);
            }
        });
        // 监听点赞
        newsDetailViewModel.mComentUpCountLiveData.observe(this, aInt -> {
            // Unlike the comment count, zero is displayed here.
            if (aInt >= 0) {
                mUpCount.setVisibility(View.VISIBLE);
                mUpCount.setText(NumberFormatUtils.formatCount(aInt));
            }
        });
        //监听踩
        newsDetailViewModel.mComentDownCountLiveData.observe(this, aInt -> {
            if (aInt >= 0) {
                mDownCount.setVisibility(View.VISIBLE);
                mDownCount.setText(NumberFormatUtils.formatCount(aInt));
            }
        });
        // 监听收藏
        newsDetailViewModel.mCollectLiveData.observe(this, aBoolean -> {
            // Runs only once the bottom menu exists: swaps the favourite icon to match the new
            // state and dismisses the menu.
            if (bottomMenuDialog != null) {
                collectPlatformBean.setPlatformIcon(aBoolean ? R.drawable.tc_sc_ic_p : R.drawable.tc_sc_ic_d);
                bottomMenuDialog.dismissDialog();
            }
        });
        // 监听评论结果
        commentViewModel.sendStatusLiveData.observe(this, status -> {
            // LOADING shows the dialog and returns without a toast. COMPLETE bumps the shown
            // comment count: a null or zero count becomes 1 and any other count rises by one, so 7
            // becomes 8. NO_NET and unknown states return without a toast.
            String message = "";
            switch (status) {
                case LOADING:
                    loadingDialog.setMessage("正在发送...");
                    loadingDialog.show();
                    return;
                case COMPLETE:
                    clearCommentInput();
                    int commentCount = 1;
                    if (newsDetailViewModel.mComentCountLiveData.getValue() != null && newsDetailViewModel.mComentCountLiveData.getValue() > 0) {
                        commentCount = newsDetailViewModel.mComentCountLiveData.getValue() + 1;
                    }
                    newsDetailViewModel.mComentCountLiveData.setValue(commentCount);
                    loadingDialog.dismiss();
                    message = "发送成功";
                    break;
                case API_ERROR:
                    loadingDialog.dismiss();
                    message = "发送失败，请稍后重试";
                    break;
                case NO_NET:
                    NetworkUtil2.showNetworkError(this);
                    return;
                default:
                    return;
            }
            ToastUtil.showToast(this, message);

        });

        // Dismisses the loading dialog, then either prompts for phone binding or toasts the
        // server's message.
        commentViewModel.sendErrorLiveData.observe(this, apiException -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (apiException != null) {
                if (apiException.getErrorCode() == 10001) {
                    //未绑定手机号，显示绑定提示
                    showBindPhoneDialog();
                } else {
                    ToastUtil.showToast(this, apiException.getMessage());
                }
            }
        });

        // 监听点赞状态
        newsDetailViewModel.mUpLiveData.observe(this, aBoolean -> {
            mUpCount.setSelected(aBoolean);
        });
        // 监听踩状态
        newsDetailViewModel.mDownLiveData.observe(this, aBoolean -> {
            mDownCount.setSelected(aBoolean);
        });

        // 监听收藏状态
        newsDetailViewModel.mColletStatusLiveData.observe(this, requestStatus -> {
            String tip = "";
            switch (requestStatus){
                case COMPLETE:
                    if (newsDetailViewModel.mCollectLiveData.getValue() != null && newsDetailViewModel.mCollectLiveData.getValue()) {
                        tip = "收藏成功";
                    }else {
                        tip = "取消收藏成功";
                    }

                    break;
                case API_ERROR:
                    if (newsDetailViewModel.mCollectLiveData.getValue() != null && newsDetailViewModel.mCollectLiveData.getValue()) {
                        tip = "取消收藏失败";
                    }else {
                        tip = "收藏失败";
                    }
                    break;
                case NO_NET:
                    tip = "网络不可用";
                    break;
                default:
                    return;

            }


            ToastUtil.showToast(ImageDetailLandScapeActivity.this, tip);
        });

    }

    /**
     * Builds the two-entry menu once, with the favourite icon matching the current state. The
     * action handler dispatches on the entry's displayed name, so a renamed entry must also be
     * renamed in the switch.
     */
    private void initBottomMenu() {
        if (bottomMenuDialog != null) {
            return;
        }

        initShareCallback();
        List<PlatformDetailBean> platformDetailBeans = new ArrayList<>();
        collectPlatformBean = new PlatformDetailBean();
        collectPlatformBean.setNameCh("收藏");
        collectPlatformBean.setPlatformIcon(newsDetailViewModel.mCollectLiveData.getValue() != null && newsDetailViewModel.mCollectLiveData.getValue() ? R.drawable.tc_sc_ic_p : R.drawable.tc_sc_ic_d);
        platformDetailBeans.add(collectPlatformBean);
        PlatformDetailBean copyPlatformBean = new PlatformDetailBean();
        copyPlatformBean.setNameCh("复制链接");
        copyPlatformBean.setPlatformIcon(R.drawable.tc_copy_ic);
        platformDetailBeans.add(copyPlatformBean);
        bottomMenuDialog = new ShareHelper2(ImageDetailLandScapeActivity.this);
        bottomMenuDialog.addDetailBeans(platformDetailBeans);
        bottomMenuDialog.setDataSource(shareListener);
        bottomMenuDialog.setActionHandler(s -> {
            switch (s) {
                case "收藏":
                    collect();
                    break;
                case "复制链接":
                    // 拷贝链接
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("share", shareContent.getUrl());
                    clipboardManager.setPrimaryClip(clipData);
                    ToastUtil.showToast(this, "链接复制成功");
                    break;
            }
        });
    }

    @OnClick(R2.id.back)
    @Optional
    void back() {
        onBackPressed();
    }
    
    /**
     * Opens the comment list for this topic, asking it to show hot comments.
     */
    @OnClick(R2.id.msg_count)
    @Optional
    void commentList() {
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", topicId);
        bundle.putString("game_alias", gameAlias);
        bundle.putBoolean("comment_show_hot", true);
        ActivityUtil.startActivity(this, CommentListActivity.class, bundle);
    }

    /**
     * Requires login, and does nothing until the down count is known. If down is already selected,
     * tapping unselects it, lowers the count and sends the current up flag with down 0. If up is
     * selected instead, only a toast appears. Otherwise down is selected, the count rises (4
     * becomes 5), and the call sends up 0, down 1.
     */
    @OnClick(R2.id.down_count)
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
            mDownCount.setSelected(false);
            int down = newsDetailViewModel.mComentDownCountLiveData.getValue() - 1;
            newsDetailViewModel.mComentDownCountLiveData.setValue(down);
            newsDetailViewModel.sendActionStateDelay(topicId, gameAlias, mUpCount.isSelected() ? 1 : 0, 0, 3);
        }else if (mUpCount.isSelected()){
            ToastUtil.showToast(this, "您已经点过赞了");
        } else {
            mDownCount.setSelected(true);
            int down = newsDetailViewModel.mComentDownCountLiveData.getValue() + 1;
            newsDetailViewModel.mComentDownCountLiveData.setValue(down);
            newsDetailViewModel.sendActionStateDelay(topicId, gameAlias, 0, 1, 3);
        }
    }

    /**
     * Attaches the editor, then gives it this topic and alias so the sent comment goes to the
     * right place.
     */
    @OnClick(R2.id.input_view)
    @Optional
    void enterInput() {
        showCommentInputView();
        SendCommentInfo sendCommentInfo = new SendCommentInfo();
        sendCommentInfo.setTopicId(topicId);
        sendCommentInfo.setGameAlias(gameAlias);
        commentInputDialog.setCommentInfo(sendCommentInfo);
    }

    /**
     * With the input bar visible this opens the bottom menu. In fullscreen it opens the share
     * dialog, first starting a file save when the current URL starts with http and ends with .gif.
     */
    @OnClick(R2.id.fullscreen_share)
    @Optional
    void fullShare() {
        if (inputLayout.getVisibility() == View.VISIBLE) {
            initBottomMenu();
            bottomMenuDialog.show3();
        } else {
            initShareDialog();
            String imageUrl = getCurrentImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                if (imageUrl.endsWith(".gif") && imageUrl.startsWith("http")) {
                    checkStoragePermissionAndSave(imageUrl);
                }
            }
            shareDialog.show3();
        }

    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Hides the guide on the first touch and returns false, so this listener does not consume the
     * touch.
     */
    @OnTouch(R2.id.guide_iv)
    @Optional
    boolean hideGuide() {
        mGuideIV.setVisibility(View.GONE);
        return false;
    }

    /**
     * Same choice as fullShare: the bottom menu when the input bar is visible, the share sheet in
     * fullscreen.
     */
    @OnClick(R2.id.menu)
    @Optional
    void menu() {
        if (inputLayout.getVisibility() == View.VISIBLE) {
            initBottomMenu();
            bottomMenuDialog.show3();
        } else {
            initShareDialog();
            shareDialog.show3();
        }
    }

    /**
     * Returns the URL at the pager's current index, or null when the list is empty or the index
     * lies past its end.
     */
    public String getCurrentImageUrl() {

        if (!pagerAdapter.imageUrls.isEmpty() && pagerAdapter.imageUrls.size() > viewPager.getCurrentItem()) {
            return pagerAdapter.imageUrls.get(viewPager.getCurrentItem());
        }

        return null;
    }

    /**
     * Request code 111 without a logged-in user restores the input bar from the editor. Result
     * code 1004 with data passes the extra_result_items list to the comment editor; any exception
     * there is printed and ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 111 && !UserSession.getInstance().isLoggedIn()) {
            showCommentInput();
        }

        if (resultCode == 1004 && data != null) {
            try {
                Serializable serializable = data.getSerializableExtra("extra_result_items");
                if (serializable instanceof ArrayList) {
                    ArrayList atEntityBeans = (ArrayList) serializable;
                    commentInputDialog.setSelectedImages(atEntityBeans);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the shared-element return transition only when the launching intent asked for it;
     * otherwise it finishes with a fade.
     */
    @Override
    public void onBackPressed() {
        if(isImageTransition) {
            // 使用共享元素动画返回
            super.supportFinishAfterTransition();
        } else {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Order matters: the layout must be set before ButterKnife.bind, the view models before
     * initViews and the observers, and the intent fields before initViews reads picList.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.news_activity_image_detail);

        setupSharedElementTransition();
        ButterKnife.bind(this);
        newsDetailViewModel = ViewModelProviders.of(this).get(NewsDetailViewModel.class);
        imageDetailViewModel = ViewModelProviders.of(this).get(ImageDetailViewModel.class);
        commentViewModel = ViewModelProviders.of(this).get(CommentViewModel.class);
        parseIntentExtras();
        updateOrientationBackground();

        initViews();

        observeLiveData();

        hideActionsIfNeeded();

        // Without a list, the activity fetches the topic and starts out of fullscreen. With a
        // list, it publishes the pictures, starts fullscreen and sets the page label from the
        // pager's item before moving to currentPosition.
        if (picList == null || picList.size() == 0) {
            // 直接进入的详情页面
            isDetailMode = true;
            newsDetailViewModel.fetchInfo(topicId, gameAlias);
            imageDetailViewModel.fullScreenStatusLiveData.setValue(false);
        } else {
            isDetailMode = false;
            imageDetailViewModel.mPicsLiveData.setValue(picList);
            imageDetailViewModel.fullScreenStatusLiveData.setValue(true);
            newsDetailViewModel.mCurrentPageLiveData.setValue(viewPager.getCurrentItem() + 1);
            viewPager.setCurrentItem(currentPosition, false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        if (disposable != null) disposable.dispose();
    }

    /**
     * Each time the screen is paused, sends the current up and down selection as 1 or 0 with 0 as
     * the last argument.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 保存用户点赞
        int upValue = 0;
        if (mUpCount.isSelected()) {
            upValue = 1;
        }
        int downValue = 0;
        if (mDownCount.isSelected()) {
            downValue = 1;
        }
        newsDetailViewModel.sendActionStateDelay(topicId, gameAlias, upValue, downValue, 0);
    }

    /**
     * On each focus gain the scroll view and pager are sized to the root view's measured height at
     * full width. The measured height is only available after layout, which focus gain follows.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, rootView.getMeasuredHeight());
            scrollView.setLayoutParams(layoutParams);
            layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, rootView.getMeasuredHeight());
            viewPager.setLayoutParams(layoutParams);
        }
    }

    /**
     * In detail mode this closes an open editor, then flips fullscreen: a visible input bar turns
     * fullscreen on and a hidden one turns it off. In list mode it leaves the screen instead.
     */
    public void toggleFullScreen() {
        if (isDetailMode) {
            if (inputEditRoot.getChildCount() > 0) {
                showCommentInput();
            }
            imageDetailViewModel.fullScreenStatusLiveData.setValue(inputLayout.getVisibility() == View.VISIBLE);
        } else {
            onBackPressed();
        }
    }

    /**
     * 显示手机号绑定提示
     */
    public void showBindPhoneDialog() {
        // Cancel only dismisses the dialog. The confirm button dismisses it and then opens the
        // phone-binding route.
        final AnzoUiDialog1Fragment dialog1Fragment = DialogFactory.createDialog1();
        dialog1Fragment.setContentMessage("绑定手机号后才能进行发表哦！");
        dialog1Fragment.setLeftButtonMessage("取消");
        dialog1Fragment.setRightButtonMessage("立刻去绑定");
        dialog1Fragment.setLeftClickListener(v -> dialog1Fragment.dismissAllowingStateLoss());
        dialog1Fragment.setRightClickListener(v -> {
            dialog1Fragment.dismissAllowingStateLoss();
            Bundle bundle = new Bundle();
            bundle.putInt("intent_from", 1);
            RouterUtil.navigate(ImageDetailLandScapeActivity.this, RouterConfig.routerHostUser, "/bindPhone");
        });
        dialog1Fragment.showStyleDialog(ImageDetailLandScapeActivity.this);
    }

    /**
     * Asks for both storage permissions on every tap. When they are granted, the view model saves
     * the current image and reports back through saveStatusLiveData and picLiveData; when refused,
     * a toast explains why nothing was saved.
     */
    @OnClick(R2.id.fullscreen_save)
    @Optional
    void savePic() {
        disposable = new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        imageDetailViewModel.savePic(getCurrentImageUrl());
                    }else {
                        ToastUtil.showToast(ImageDetailLandScapeActivity.this, "暂无储存权限，无法保存图片");
                    }
                });

    }

    @Override
    public void supportFinishAfterTransition() {
        super.supportFinishAfterTransition();
    }

    /**
     * Reopens the same state in ImageDetailActivity with the same extra keys that
     * parseIntentExtras reads, then finishes this activity.
     */
    @OnClick(R2.id.switch_screen)
    @Optional
    void switchScreen() {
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
        ActivityUtil.startActivity(this, ImageDetailActivity.class, bundle);
        finish();

    }

    /**
     * Mirrors downAction, with one extra step: the network is checked first, and when it is
     * unavailable nothing changes. If up is already selected, tapping unselects it and lowers the
     * count; if down is selected, only a toast appears; otherwise up is selected and the count
     * rises.
     */
    @OnClick(R2.id.up_count)
    @Optional
    void upAction() {
        if (!NetworkUtil2.checkNetwork(this)) {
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
            mUpCount.setSelected(false);
            int up = newsDetailViewModel.mComentUpCountLiveData.getValue() - 1;
            newsDetailViewModel.mComentUpCountLiveData.setValue(up);
            newsDetailViewModel.sendActionStateDelay(topicId, gameAlias, 0, mDownCount.isSelected() ? 1 : 0, 3);
        }else if (mDownCount.isSelected()){
            ToastUtil.showToast(this, "您已经踩过了");
        } else {
            mUpCount.setSelected(true);
            int up = newsDetailViewModel.mComentUpCountLiveData.getValue() + 1;
            newsDetailViewModel.mComentUpCountLiveData.setValue(up);
            newsDetailViewModel.sendActionStateDelay(topicId, gameAlias, 1, 0, 3);
        }
    }

    /**
     * 更新横竖屏的背景
     */
    private void updateOrientationBackground() {
        // Only landscape and portrait switch the backgrounds; any other orientation value leaves
        // both as laid out.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById(R.id.portrait_bg).setVisibility(View.GONE);
            findViewById(R.id.landscape_bg).setVisibility(View.VISIBLE);
        }else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            findViewById(R.id.portrait_bg).setVisibility(View.VISIBLE);
            findViewById(R.id.landscape_bg).setVisibility(View.GONE);
        }
    }
}
