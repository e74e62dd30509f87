/*
 * Base screen for a news detail page: a RecyclerView whose header holds the article and whose
 * items come from NewsDetailViewModel, plus a bottom bar for like, dislike, comment count,
 * favorite and share. onCreate builds the views, then attaches LiveData observers, then binds
 * clicks and calls the subclass's initData. Clicks update views and counts locally and pass
 * requests to the two view models, whose status LiveData drive toasts and dialogs. Comments are
 * typed in one reusable CommentInputView hosted in inputEditRoot. A ScreenshotHelper shows a share
 * overlay after each screenshot and is paused and resumed with the lifecycle.
 */
package com.pelrodex.news.detail.view;

import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.Analytics;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.evvenix.share.ShareHelper;
import com.evvenix.share.entity.PlatformDetailBean;
import com.evvenix.share.entity.ShareContent;
import com.bumptech.glide.Glide;
import com.pelrodex.advertnew.ADOneBean;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.Logger;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.NumberFormatUtils;
import com.pelrodex.base.util.PostLimiter;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ScreenshotHelper;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.news.R;
import com.pelrodex.news.detail.viewmodel.CommentViewModel;
import com.pelrodex.news.detail.viewmodel.NewsDetailViewModel;
import com.pelrodex.view.comment.CommentSendCallback;
import com.pelrodex.view.comment.entity.DeleteCommentEvent;
import com.pelrodex.view.comment.entity.PraiseCommentEvent;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.emoji.CommentInputView;
import com.pelrodex.view.gif.GifPlayController;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;
import com.pelrodex.view.recyclerview.HeaderViewRecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CommonNewsDetailActivity extends BaseActivity {

    /**
     * Filled from the detail data in observeViewModels, which creates it on first load unless a
     * subclass has already set one.
     */
    protected ShareContent shareContent;
    /**
     * Its icon switches between the collected and not-collected drawables whenever the favorite
     * state changes while shareHelper is set.
     */
    protected PlatformDetailBean platformDetailBean;
    private NewsDetailAdapter adapter;
    protected HeaderViewRecyclerView recyclerView;
    protected NewsDetailViewModel newsDetailViewModel;
    protected CommentViewModel commentViewModel;
    protected ShareHelper shareHelper;

    private TextView upCountView, downCountView, msgCountView;
    protected TextView collectView;
    private TextView detailInputView;
    protected boolean isLoaded = false;
    /**
     * Hosts the comment input panel; it is emptied before the panel is added and whenever the
     * panel is closed.
     */
    FrameLayout inputEditRoot;

    /**
     * topicId and gameAlias identify the article in every view model request made here; neither is
     * assigned in this class, so subclasses set them.
     */
    protected String topicId;
    protected String gameAlias;

    private View headerView;
    private FrameLayout screenshotRoot;
    private View screenshotLayout;
    private ScreenshotHelper screenshotHelper;

    /**
     * 详情加载完成后是否滚动到头部之下
     */
    private boolean pendingScroll;
    private BroadcastReceiver receiver;

    /**
     * Called last in onCreate, after the views, adapter and observers exist.
     */
    protected abstract void initData();

    /**
     * Run when the btnShare view is clicked.
     */
    protected abstract void doShare();

    /**
     * Passed to setContentView; initViews looks up its views afterwards.
     */
    protected abstract int getLayoutId();

    /**
     * Passed along with both add and delete favorite requests.
     */
    protected abstract String getFvaSource();

    /**
     * recyclerView is looked up only when a subclass has not assigned it already. collectView
     * comes from the inflated header, while the count views and containers come from the activity
     * layout. ButterKnife binds the header so its collect click reaches collect(). The adapter
     * must exist before initAdapterListener runs.
     */
    private void initViews() {
        if (recyclerView == null) {
            recyclerView = findViewById(R.id.news_detail_recycler);
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Inflated with the list as parent but not attached, so it gets layout params from the
        // list and is attached by addHeaderView below.
        headerView = getLayoutInflater().inflate(R.layout.news_item_common_news_detail_header, recyclerView, false);
        detailInputView = findViewById(R.id.detail_input);
        collectView = headerView.findViewById(R.id.collect);
        upCountView = findViewById(R.id.up_count);
        downCountView = findViewById(R.id.down_count);
        msgCountView = findViewById(R.id.msg_count);
        inputEditRoot = findViewById(R.id.input_edit_root);
        screenshotRoot = findViewById(R.id.screenshot_view);

        ButterKnife.bind(this, headerView);

        adapter = new NewsDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addHeaderView(headerView);

        initScreenshot();
        initTouchListener();
        initAdapterListener();
        gifHelper = new GifPlayController();
        gifHelper.bindRecyclerView(recyclerView);
    }


    /**
     * Every observer is tied to this activity's lifecycle, so it delivers only while the activity
     * is at least started and is removed on destroy.
     */
    private void observeViewModels() {
        newsDetailViewModel.newsDetailLiveData.observe(this, data -> {
            adapter.setTopicInfo(data.getId(), gameAlias);
            // The like and dislike flags are only ever set to true from the loaded data, never
            // reset to false here; each reaches its view through the mUp and mDown observers
            // below.
            if (data.isIs_up()) {
                newsDetailViewModel.mUpLiveData.setValue(true);
            }

            if (data.isIs_down()) {
                newsDetailViewModel.mDownLiveData.setValue(true);
            }

            // Counts go through LiveData so that the count view observers below format and show
            // them.
            newsDetailViewModel.mComentUpCountLiveData.setValue(data.getGood_count());
            newsDetailViewModel.mComentDownCountLiveData.setValue(data.getDown_count());
            newsDetailViewModel.mComentCountLiveData.setValue(data.getComment_count());
            collectView.setSelected(data.isIs_fav());
            if (shareContent == null) {
                shareContent = new ShareContent();
            }
            shareContent.setShareType("share_webpage");

            // The long title is preferred; an empty or null one falls back to the short title.
            String title = data.getTitle_long();
            if (TextUtils.isEmpty(title)) {
                title = data.getTitle();
            }
            shareContent.setTitle(title);
            shareContent.setText(data.getDescription());
            shareContent.setSite(getResources().getString(R.string.app_name));
            shareContent.setUserName("YOUR_WX_MINI_PROGRAM_ID");
            shareContent.setWxPath("pages/news-detail/main?alias=" + gameAlias + "&id=" + data.getId());
            // Without a share icon URL, the launcher icon is decoded and attached as bitmap data
            // instead of an image URL.
            if (TextUtils.isEmpty(data.getShare_icon_url())) {
                shareContent.setData(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
            } else {
                shareContent.setImageUrl(data.getShare_icon_url());
            }

            // The flag is cleared before posting so the scroll runs once per request; after 400 ms
            // the list is scrolled by the header's height at that moment, moving it just past the
            // header.
            if (pendingScroll) {
                pendingScroll = false;
                recyclerView.postDelayed(() -> recyclerView.scrollBy(0, headerView.getHeight()), 400);
            }
        });

        newsDetailViewModel.mCommentAndRecommendLiveData.observe(this, commentRecommends -> adapter.addList(commentRecommends));

        newsDetailViewModel.mUpLiveData.observe(this, aBoolean -> {
            upCountView.setSelected(aBoolean);
            // onLikeStateChanged runs after every change of either flag, so subclasses can react
            // to both.
            onLikeStateChanged();
        });
        newsDetailViewModel.mDownLiveData.observe(this, aBoolean -> {
            downCountView.setSelected(aBoolean);
            onLikeStateChanged();
        });

        // While a share helper exists, a favorite change also swaps the favorite icon in the share
        // panel and closes the dialog.
        newsDetailViewModel.mCollectLiveData.observe(this, isCollect -> {
            collectView.setSelected(isCollect);
            if (shareHelper != null) {
                platformDetailBean.setPlatformIcon((isCollect ? R.drawable.information_collection_p_ic : R.drawable.information_collection_d_ic));
                shareHelper.dismissDialog();
            }
        });

        // On COMPLETE a true favorite value gives the added message and anything else the removed
        // message; on API_ERROR the choice is inverted, so a true value reports a failed removal.
        // Other statuses show nothing.
        newsDetailViewModel.mColletStatusLiveData.observe(this, status -> {
            String msg;
            switch (status) {
                case NO_NET:
                    msg = "网络不可用";
                    break;
                case COMPLETE:
                    if (newsDetailViewModel.mCollectLiveData.getValue() != null && newsDetailViewModel.mCollectLiveData.getValue()) {
                        msg = "收藏成功";
                    } else {
                        msg = "取消收藏成功";
                    }
                    break;
                case API_ERROR:
                    if (newsDetailViewModel.mCollectLiveData.getValue() != null && newsDetailViewModel.mCollectLiveData.getValue()) {
                        msg = "取消收藏失败";
                    } else {
                        msg = "收藏失败";
                    }

                    break;
                default:
                    return;
            }
            ToastUtil.showToast(this, msg);
        });

        // formatCount turns the raw numbers into display text for the three counters.
        newsDetailViewModel.mComentCountLiveData.observe(this, integer -> msgCountView.setText(NumberFormatUtils.formatCount(integer)));
        newsDetailViewModel.mComentUpCountLiveData.observe(this, integer -> upCountView.setText(NumberFormatUtils.formatCount(integer)));
        newsDetailViewModel.mComentDownCountLiveData.observe(this, integer -> downCountView.setText(NumberFormatUtils.formatCount(integer)));

        // Only codes 750 and 751 show a toast (already liked, already disliked); every other code
        // is ignored.
        newsDetailViewModel.mErrorCodeData.observe(this, code -> {
            String msg;
            if (code == 750) {
                msg = "你已经点过赞了";
            } else if (code == 751) {
                msg = "你已经点过踩了";
            } else {
                return;
            }
            ToastUtil.showToast(this, msg);
        });

        // The loading dialog is created on the first status if showCommentInput has not made one
        // yet. LOADING shows it and returns without a toast; each other handled status dismisses
        // it.
        commentViewModel.sendStatusLiveData.observe(this, status -> {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            String msg;
            switch (status) {
                case LOADING:
                    loadingDialog.setMessage("正在发送...");
                    loadingDialog.show();
                    return;
                case COMPLETE:
                    // After a successful send, the comment and recommendation list is reloaded,
                    // the input panel is removed and cleared, and the counter is bumped locally.
                    newsDetailViewModel.getRecommendInfo(topicId, gameAlias);
                    clearCommentPanel();
                    // A null, zero or negative count becomes 1, otherwise it rises by one: 7
                    // becomes 8, and 0 or -2 become 1.
                    int commentCount = newsDetailViewModel.mComentCountLiveData.getValue() == null || newsDetailViewModel.mComentCountLiveData.getValue() <= 0 ? 1 : newsDetailViewModel.mComentCountLiveData.getValue() + 1;
                    newsDetailViewModel.mComentCountLiveData.setValue(commentCount);
                    loadingDialog.dismiss();
                    msg = "发送成功";
                    break;
                case API_ERROR:
                    loadingDialog.dismiss();
                    msg = "发送失败，请稍后重试";
                    break;
                // No network uses the shared network error display instead of a toast.
                case NO_NET:
                    loadingDialog.dismiss();
                    NetworkUtil2.showNetworkError(this);
                    return;
                default:
                    return;
            }
            ToastUtil.showToast(this, msg);
        });
        // Error code 10001 opens the phone binding dialog, and any other non-null exception shows
        // its message; a null exception only dismisses the dialog.
        commentViewModel.sendErrorLiveData.observe(this, apiException -> {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (apiException != null) {
                if (apiException.getErrorCode() == 10001) {
                    showBindPhoneDialog();
                } else {
                    ToastUtil.showToast(this, apiException.getMessage());
                }
            }
        });
    }

    /**
     * Detaches the panel from its container before clearing its text; the panel instance is kept
     * for reuse by showCommentInput.
     */
    private void clearCommentPanel() {
        inputEditRoot.removeAllViews();
        if (commentInputPanel != null) {
            commentInputPanel.clearInput();
        }
    }

    /**
     * A logged-out user is only sent to the login route. Otherwise collectView's current selection
     * picks the request: not selected adds to favorites, selected removes. The view itself changes
     * only through the detail and favorite observers.
     */
    @Optional
    @OnClick(R.id.collect)
    protected void collect() {
        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.navigate(this, RouterConfig.routerHostUser, "/login");
            return;
        }

        if (!collectView.isSelected()) {
            newsDetailViewModel.addToFva(topicId, gameAlias, getFvaSource());
        } else {
            newsDetailViewModel.deleteFva(topicId, gameAlias, getFvaSource());
        }
    }

    /**
     * Empty hook for subclasses, called whenever the like or dislike flag LiveData changes.
     */
    protected void onLikeStateChanged() {
    }

    /**
     * Runs on the posting thread because EventBus only allows cancelEventDelivery from a POSTING
     * handler. The id is the reply id for replies and the comment id otherwise, and an empty id
     * drops the event. With isDeleteBack set, the item is only removed from the adapter; otherwise
     * a delete request is sent and delivery is cancelled, so subscribers after this one do not get
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void commentDeleteEvent(DeleteCommentEvent event) {
        if (event == null) return;
        String id;
        if (event.isReply()) {
            id = event.getReplyId();
        } else {
            id = event.getCommentId();
        }
        if (TextUtils.isEmpty(id)) return;
        // The event is stored in the comment view model before either branch runs.
        commentViewModel.setDeleteCommentEvent(event);
        if (event.isDeleteBack()) {
            //执行删除本地操作
            adapter.removeComment(event.isReply(), event.getCommentId(), event.getReplyId());
            return;
        }
        commentViewModel.deleteComment(id, gameAlias);
        EventBus.getDefault().cancelEventDelivery(event);
    }

    /**
     * Opens the full comment list for this topic.
     */
    @Optional
    @OnClick(R.id.msg_count)
    void commentList() {
        Analytics.onEvent(this, "b_zx_detail_pages_jump_cmt");
        CommentListActivity.start(this, topicId, gameAlias,true);
    }

    @Optional
    @OnClick({R.id.btnShare})
    void shareWechat() {
        doShare();
    }

    /**
     * Only likes on top-level comments are shown here; reply likes and empty ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentPraiseEvent(PraiseCommentEvent event) {
        if (event == null) return;
        if (event.isReply()) {
            return;
        }
        String id = event.getCommentId();
        if (TextUtils.isEmpty(id)) return;

        adapter.markCommentLiked(id);
    }

    /**
     * Only ads tagged TAG_ITEM_DETAIL are placed in the adapter; ads meant for other places arrive
     * as the same event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detailAdScuccess(ADOneBean adOneBean) {
        if (!"TAG_ITEM_DETAIL".equals(adOneBean.tag)) return;
        adapter.setAdvert(adOneBean);
    }

    /**
     * Inflated on the first screenshot and reused afterwards; it has no parent until it is added
     * to screenshotRoot.
     */
    private View getScreenshotView() {
        if (screenshotLayout == null) {
            screenshotLayout = LayoutInflater.from(this).inflate(R.layout.news_layout_screenshot, null, false);
        }
        return screenshotLayout;
    }

    private CommentSendCallback adapterListener;

    /**
     * The adapter forwards comment actions to CommonNewsCommentListener, which holds this
     * activity.
     */
    private void initAdapterListener() {
        adapterListener = new CommonNewsCommentListener(this);
        adapter.setCommentListener(adapterListener);
    }

    private GifPlayController gifHelper;

    /**
     * View models come from ViewModelProviders, so they outlive configuration changes. initViews
     * must run before observeViewModels because the observers touch the adapter and views.
     * ButterKnife.bind(this) then wires the activity's click targets, and initData runs last.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commentnewsdetail);
        setContentView(getLayoutId());
        newsDetailViewModel = ViewModelProviders.of(this).get(NewsDetailViewModel.class);
        commentViewModel = ViewModelProviders.of(this).get(CommentViewModel.class);
        initViews();
        observeViewModels();

        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && !UserSession.getInstance().isLoggedIn()) {
            resetCommentInput();
        }
        if (resultCode == 1004 && data != null) {
            try {
                final Serializable extra = data.getSerializableExtra("extra_result_items");
                if (extra instanceof ArrayList) {
                    ArrayList selectList = (ArrayList) extra;
                    commentInputPanel.setSelectedImages(selectList);
                }
            } catch (Exception e) {
                Logger.log("选择图片出错");
            }
        }
    }

    protected CommentInputView commentInputPanel;
    LoadingDialog loadingDialog;
    SendCommentInfo sendCommentInfo;
    /**
     * Optional binding: it stays null when the layout has no web_root view.
     */
    @BindView(R.id.web_root)
    @Nullable
    RelativeLayout webRoot;
    String pendingText;

    /**
     * The panel is shown first because showCommentInput may be what creates it. Each open then
     * sets a fresh SendCommentInfo for this topic, replacing any info that an earlier open set.
     */
    @Optional
    @OnClick({R.id.detail_input})
    void enterInput() {
        Analytics.onEvent(this, "b_zx_detail_pages_cmt");
        showCommentInput();
        SendCommentInfo info = new SendCommentInfo();
        info.setTopicId(topicId);
        info.setGameAlias(gameAlias);
        commentInputPanel.setCommentInfo(info);
    }

    /**
     * After hideInputAndSave, the draft stored for topicId is shown in the entry line, or the
     * default hint when there is none. The container is emptied even when no panel was ever
     * created.
     */
    final void resetCommentInput() {
        if (commentInputPanel != null) {
            commentInputPanel.hideInputAndSave();
            String imgCache = commentInputPanel.getDraft(topicId);
            if (!TextUtils.isEmpty(imgCache)) {
                detailInputView.setText(imgCache);
            } else {
                detailInputView.setText("说说你的看法...");
            }
        }
        inputEditRoot.removeAllViews();
    }

    final void showCommentInput() {
        // Emptied first because a view that already has a parent cannot be added to another.
        inputEditRoot.removeAllViews();
        // The panel is built once; later opens call focusInput() on the same instance.
        if (commentInputPanel == null) {
            // Created here as well, so it exists before the first send status arrives.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            commentInputPanel = new CommentInputView(this);
            commentInputPanel.enableDrafts();
            commentInputPanel.getView();
            commentInputPanel.bindKeyboardListener(this);
            // Send actions go to CommonNewsActionListener and pager events to
            // CommonNewsLockListener, each holding this activity.
            commentInputPanel.setSendListener(new CommonNewsActionListener(this));
            commentInputPanel.setPagerListener(new CommonNewsLockListener(this));
        } else {
            commentInputPanel.focusInput();
        }
        inputEditRoot.addView(commentInputPanel.getView());
    }

    /**
     * Replies and top-level comments are limited separately, through canPost(2) and canPost(1).
     * When the limiter refuses, a rest toast is shown and nothing is sent. The activity's
     * gameAlias overwrites the one in data.
     */
    void sendComment(SendCommentInfo data) {
        if (data.isReply()) {
            if (!PostLimiter.getInstance().canPost(2)) {
                PostLimiter.getInstance().showRestToast(CommonNewsDetailActivity.this);
                return;
            }
        } else {
            if (!PostLimiter.getInstance().canPost(1)) {
                PostLimiter.getInstance().showRestToast(CommonNewsDetailActivity.this);
                return;
            }
        }
        data.setGameAlias(gameAlias);
        commentViewModel.sendComment(data);
    }

    /**
     * Without network the tap is silently ignored, and logged-out users go to login. A null count,
     * as before the detail has set it, also ends the tap.
     */
    @Optional
    @OnClick(R.id.down_count)
    void downAction() {
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            return;
        }

        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.navigate(this, RouterConfig.routerHostUser, "/login");
            return;
        }

        if (newsDetailViewModel.mComentDownCountLiveData.getValue() == null) return;
        // Undo: a down count of 4 becomes 3, and the state is sent with the current like flag and
        // dislike 0. A new dislike is refused while liked; otherwise 4 becomes 5, and like 0 with
        // dislike 1 is sent.
        if (downCountView.isSelected()) {
            downCountView.setSelected(false);
            int downCount = newsDetailViewModel.mComentDownCountLiveData.getValue() - 1;
            newsDetailViewModel.mComentDownCountLiveData.setValue(downCount);
            int delay_up = upCountView.isSelected() ? 1 : 0;
            newsDetailViewModel.sendActionStateDelay(topicId, gameAlias, delay_up, 0, 5);
        } else {
            if (upCountView.isSelected()) {
                ToastUtil.showToast(this, "您已经点过赞了");
                return;
            }
            downCountView.setSelected(true);
            int bad = newsDetailViewModel.mComentDownCountLiveData.getValue() + 1;
            newsDetailViewModel.mComentDownCountLiveData.setValue(bad);
            newsDetailViewModel.sendActionStateDelay(topicId, gameAlias, 0, 1, 5);
        }
    }

    /**
     * Mirrors downAction. An undo turns 12 likes into 11 and sends like 0 with the current dislike
     * flag. A new like turns 12 into 13 and sends like 1 and dislike 0. A new like is refused
     * while disliked.
     */
    @Optional
    @OnClick(R.id.up_count)
    void upAction() {
        if (!NetworkUtil2.isNetworkAvailable(this)) {
            return;
        }

        if (!UserSession.getInstance().isLoggedIn()) {
            RouterUtil.navigate(this, RouterConfig.routerHostUser, "/login");
            return;
        }
        if (newsDetailViewModel.mComentUpCountLiveData.getValue() == null) return;
        if (upCountView.isSelected()) {
            upCountView.setSelected(false);
            int like = newsDetailViewModel.mComentUpCountLiveData.getValue() - 1;
            newsDetailViewModel.mComentUpCountLiveData.setValue(like);
            int delay_down = downCountView.isSelected() ? 1 : 0;
            newsDetailViewModel.sendActionStateDelay(topicId, gameAlias, 0, delay_down, 3);
        } else {
            if (downCountView.isSelected()) {
                ToastUtil.showToast(this, "您已经踩过了");
                return;
            } else {
                upCountView.setSelected(true);
                int good = newsDetailViewModel.mComentUpCountLiveData.getValue() + 1;
                newsDetailViewModel.mComentUpCountLiveData.setValue(good);
                newsDetailViewModel.sendActionStateDelay(topicId, gameAlias, 1, 0, 3);
            }

        }
    }

    /**
     * Empty ids are ignored; otherwise the id goes to the user center route under user_id.
     */
    final void openUserCenter(String chessId) {
        if (TextUtils.isEmpty(chessId)) return;

        Bundle userData = new Bundle();
        userData.putString("user_id", chessId);
        RouterUtil.navigate(CommonNewsDetailActivity.this, RouterConfig.routerHostUser, "/userCenter", userData);
    }

    private void initTouchListener() {
        // Touch handling on list items is left to CommonNewsTouchListener.
        recyclerView.addOnItemTouchListener(new CommonNewsTouchListener(this));
    }

    /**
     * Separate from shareHelper: created on the first tap on a screenshot overlay and reused
     * afterwards.
     */
    private ShareHelper shareDialog;

    /**
     * On each screenshot, the overlay replaces whatever screenshotRoot held and shows the image
     * with Glide. Tapping it opens the share dialog for that image path and removes the overlay;
     * otherwise a 3 second timer removes it. Detection starts here, pauses in onStop, resumes in
     * onRestart and is released in onDestroy.
     */
    private void initScreenshot() {
        if (screenshotHelper == null) {
            screenshotHelper = new ScreenshotHelper(this);
        }

        screenshotHelper.setOnScreenshotListener(imagePath -> {
            screenshotRoot.removeAllViews();
            screenshotRoot.addView(getScreenshotView());
            ImageView imageView = screenshotLayout.findViewById(R.id.screen_img);
            screenshotLayout.setOnClickListener(v -> {
                if (shareDialog == null) {
                    shareDialog = new ShareHelper(this);
                }
                // The listener is replaced on every tap, so the dialog always shares the latest
                // image path.
                shareDialog.setShareListener(new CommonNewsShareListener(this, imagePath));
                shareDialog.showDialog();
                screenshotRoot.removeAllViews();
            });
            Glide.with(this).load(imagePath).into(imageView);
            // The timer emits once after 3 seconds, and the removal is observed on the main thread
            // because it touches views.
            Observable.timer(3, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(count -> screenshotRoot.removeAllViews());
        });

        screenshotHelper.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        screenshotHelper.release();
        // Unregisters from EventBus so the Subscribe handlers stop receiving events after destroy.
        EventBus.getDefault().unregister(this);
        if (receiver != null) {
            unregisterReceiver(receiver);
        }

    }

    /**
     * Each pause sends the current like and dislike flags with a last argument of 0, while the tap
     * handlers pass 3 and 5.
     */
    @Override
    protected void onPause() {
        super.onPause();
        int upAction = upCountView.isSelected() ? 1 : 0;
        int downAction = downCountView.isSelected() ? 1 : 0;
        newsDetailViewModel.sendActionStateDelay(topicId, gameAlias, upAction, downAction, 0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart only follows onStop, so this resume pairs with the pause made there.
        screenshotHelper.resume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GIF playback resumes on each resume and pauses again in onStop.
        if (gifHelper != null) {
            gifHelper.playCurrent();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        screenshotHelper.pause();
        if (gifHelper != null) {
            gifHelper.pauseCurrent();
        }
    }

    /**
     * The left button only dismisses. The right button dismisses and then routes to the phone
     * binding screen. dismissAllowingStateLoss avoids an exception if the activity state was
     * already saved.
     */
    public void showBindPhoneDialog() {
        AnzoUiDialog1Fragment fragment = DialogFactory.createDialog1();
        fragment.setContentMessage("绑定手机号后才能进行发表哦！");
        fragment.setLeftButtonMessage("取消");
        fragment.setRightButtonMessage("立刻去绑定");
        fragment.setLeftClickListener(v -> {
            fragment.dismissAllowingStateLoss();
        });
        fragment.setRightClickListener(v -> {
            fragment.dismissAllowingStateLoss();
            Bundle bundle = new Bundle();
            bundle.putInt("intent_from", 1);
            RouterUtil.navigate(this, RouterConfig.routerHostUser, "/bindPhone");
        });
        fragment.showStyleDialog(this);
    }

}
