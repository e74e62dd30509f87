/*
 * Shows a topic's comment list with pull-to-refresh, load-more, hot comments and an input bar for
 * posting. onCreate gets two view models, registers with EventBus, reads intent extras, subscribes
 * to LiveData, builds the views and then requests the first page. Every list and status change
 * arrives through the LiveData observers rather than as return values. The input panel is built
 * lazily on the first tap of the input bar and reused after that, and loadingDialog is created
 * together with it. Delete and praise events from the shared EventBus either update the adapter or
 * start a delete request.
 */
package com.pelrodex.news.detail.view;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.Logger;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.news.R;
import com.pelrodex.news.detail.viewmodel.CommentListViewModel;
import com.pelrodex.news.detail.viewmodel.CommentViewModel;
import com.pelrodex.view.comment.CommentAdapter;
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

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentListActivity extends BaseActivity {

    /**
     * Intent extra keys. start writes only the topic and alias keys plus the literal "showInput"
     * key, and parseIntent reads the two match flags with a false default when they are absent.
     */
    private static final String KEY_TOPIC_ID = "topic_id";
    private static final String KEY_GAME_ALIAS = "game_alias";
    private static final String KEY_COMMENT_FROM_TEAM = "comment_from_match_team";
    private static final String KEY_COMMENT_FROM_PLAYER = "comment_from_match_player";

    /**
     * Compared in onActivityResult: when this request returns and the user is still not logged in,
     * the input hint is reset.
     */
    private static final int REQUEST_CODE_LOGIN = 111;

    private CommentSendCallback adapterListener;
    private CommentAdapter adapter;

    private SmartRefreshLayout refreshLayout;
    private LoadStatusView statusView;

    private GifPlayController gifHelper;

    private LoadingDialog loadingDialog;

    @BindView(R.id.comment_list)
    @Nullable
    RecyclerView mRecyclerView;
    @BindView(R.id.input_view)
    @Nullable
    TextView inputView;

    /**
     * Holds inputLayout only while the panel is shown. showInputView, hideInputView and
     * resetInputHint all empty it with removeAllViews.
     */
    FrameLayout inputEditRoot;
    /**
     * Null until the input bar is first tapped, then kept and reused for the life of the activity.
     */
    CommentInputView inputLayout;

    /**
     * Read from the "showInput" extra; it only decides whether the first creation of inputLayout
     * focuses the field.
     */
    private boolean showInput;

    String topicId;
    String gameAlias;
    private boolean fromMatchTeam;
    private boolean fromMatchPlayer;

    CommentListViewModel commentListViewModel;
    CommentViewModel commentViewModel;

    /**
     * 跳转
     */
    public static void start(Activity activity, String topicId,
                             String gameAlias, boolean showInput) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TOPIC_ID, topicId);
        bundle.putString(KEY_GAME_ALIAS, gameAlias);
        bundle.putBoolean("showInput", showInput);
        ActivityUtil.startActivity(activity, CommentListActivity.class, bundle);
    }

    /**
     * Must run after commentListViewModel is obtained, because it forwards the "comment_show_hot"
     * flag to it. If getIntent returns null, every field keeps its default and the hot flag is
     * never set.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            topicId = intent.getStringExtra(KEY_TOPIC_ID);
            gameAlias = intent.getStringExtra(KEY_GAME_ALIAS);
            fromMatchTeam = intent.getBooleanExtra(KEY_COMMENT_FROM_TEAM, false);
            fromMatchPlayer = intent.getBooleanExtra(KEY_COMMENT_FROM_PLAYER, false);
            showInput = intent.getBooleanExtra("showInput", false);
            boolean showHot = intent.getBooleanExtra("comment_show_hot", false);
            commentListViewModel.setShowHotComment(showHot);

        }
    }

    /**
     * adapter must already exist, so this is called from initViews after the adapter is created
     * and attached.
     */
    private void bindAdapterListener() {
        adapterListener = new CommentListActionListener(this);
        adapter.setActionListener(adapterListener);

    }

    /**
     * Any previous child is removed first, so the same inputLayout is never added to the container
     * twice. The first call builds the panel with drafts, keyboard, send and pager listeners and
     * focuses it only when showInput was requested. Later calls always focus it.
     */
    final void showInputView() {
        inputEditRoot.removeAllViews();
        if (null == inputLayout) {
            loadingDialog = new LoadingDialog(this);
            inputLayout = new CommentInputView(this);
            inputLayout.enableDrafts();
            inputLayout.getView();
            inputLayout.bindKeyboardListener(this);
            inputLayout.setSendListener(new CommentListSendListener(this));
            inputLayout.setPagerListener(new ViewPagerLockCallback(this));
            if (showInput) {
                inputLayout.focusInput();
            }
        } else {
            inputLayout.focusInput();
        }
        inputEditRoot.addView(inputLayout.getView());

    }

    private void observeLiveData() {
        // A fresh first page clears the no-more-data flag, so load-more works again after it was
        // exhausted, and then replaces the list.
        commentListViewModel.mListLiveData.observe(this, commentInfoList -> {
            refreshLayout.setNoMoreData(false);
            adapter.setLatestComments(commentInfoList);
        });
        // Later pages are appended to the existing latest comments rather than replacing them.
        commentListViewModel.mMoreListLiveData.observe(this, commentInfoList -> {
            adapter.appendLatestComments(commentInfoList);
        });
        commentListViewModel.mHotListLiveData.observe(this, commentInfoList -> {
            adapter.setHotComments(commentInfoList);
        });
        // Whole-page status drives the LoadStatusView overlay. COMPLETE removes the overlay to
        // reveal the list, and NO_DATA sets the empty picture and text before showing it.
        commentListViewModel.statusLiveData.observe(this, status -> {
            switch (status) {
                case NO_DATA:
                    statusView.setEmptyAttention(R.drawable.no_data,
                            "同学请坐，这里还有沙发");
                    statusView.displayEmpty();
                    break;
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
                default:
                    break;
            }
        });
        // Load-more status. NO_DATA stops paging until the next first page clears the flag. NO_NET
        // shows the network error and then falls through to finishLoadMore, the same as API_ERROR
        // and COMPLETE.
        commentListViewModel.mMoreStatusLiveData.observe(this, status -> {
            switch (status) {
                case NO_DATA:
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    break;
                case NO_NET:
                    NetworkUtil2.showNetworkError(CommentListActivity.this);
                case API_ERROR:
                case COMPLETE:
                    refreshLayout.finishLoadMore();
                    break;
                default:
                    break;
            }
        });
        // The refresh spinner is stopped for every status before the switch; only NO_NET also
        // shows a message.
        commentListViewModel.refreshStatusLiveData.observe(this, status -> {
            refreshLayout.finishRefresh();
            switch (status) {
                case NO_NET:
                    NetworkUtil2.showNetworkError(CommentListActivity.this);
                    break;
                default:
                    break;
            }
        });
        // LOADING and NO_NET return before the toast, while API_ERROR and COMPLETE set the toast
        // text. On COMPLETE the first page is reloaded so the new comment appears, and the panel
        // is hidden. loadingDialog is created together with the send listener in showInputView.
        commentViewModel.sendStatusLiveData.observe(this, status -> {
            String errorMsg = "";
            switch (status) {
                case LOADING:
                    loadingDialog.setMessage("正在发送...");
                    loadingDialog.show();
                    return;
                case API_ERROR:
                    loadingDialog.dismiss();
                    errorMsg = "发送失败，请稍后重试";
                    break;
                case NO_NET:
                    NetworkUtil2.showNoNetDialog(this);
                    return;
                case COMPLETE:
                    commentListViewModel.getCommentList(topicId, gameAlias);
                    hideInputView();
                    loadingDialog.dismiss();
                    errorMsg = "发送成功";
                    break;
                default:
                    return;

            }
            ToastUtil.showToast(this, errorMsg);

        });
        // Dismisses the loading dialog if it was ever created. Error code 10001 opens the
        // bind-phone dialog instead of toasting the message, and a null exception is ignored.
        commentViewModel.sendErrorLiveData.observe(this, apiException -> {
            if (null != loadingDialog) {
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

    private void addTouchListener() {
        mRecyclerView.addOnItemTouchListener(new CommentListTouchListener(this));
    }

    /**
     * Each tap attaches a new SendCommentInfo that carries only topicId. If both match flags are
     * set, the player hint wins because it is applied last.
     */
    @OnClick(R.id.input_view)
    void toInput() {
        showInputView();
        SendCommentInfo info = new SendCommentInfo();
        info.setTopicId(topicId);
        inputLayout.setCommentInfo(info);
        if (fromMatchTeam) {
            inputLayout.setHint("为你喜欢的战队加油！");

        }
        if (fromMatchPlayer) {
            inputLayout.setHint("说点什么吧...");
        }

    }


    /**
     * Depends on ButterKnife.bind having already set inputView and mRecyclerView. If both match
     * flags are set, the player text wins because it is applied second.
     */
    private void initViews() {
        if (fromMatchTeam) {
            inputView.setText("为你喜欢的战队加油！");
        }
        if (fromMatchPlayer) {
            inputView.setText("说点什么吧...");
        }
        inputEditRoot = findViewById(R.id.input_edit_root);
        refreshLayout = findViewById(R.id.refresh_layout);
        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener(layout -> {
            commentListViewModel.getMoreCommentList(topicId, gameAlias);
        });
        refreshLayout.setOnRefreshListener(new CommentListRefreshListener(this));

        statusView = findViewById(R.id.status_view);
        statusView.setRetryClickListener(v -> {
            commentListViewModel.getCommentList(topicId, gameAlias);
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new CommentAdapter(this);
        mRecyclerView.setAdapter(adapter);
        // Ties GIF playback to the list's scrolling; playback is resumed in onResume and paused in
        // onStop.
        gifHelper = new GifPlayController();
        gifHelper.bindRecyclerView(mRecyclerView);
        bindAdapterListener();
        addTouchListener();

    }

    /**
     * Called only from the send-COMPLETE observer. It expects inputLayout to exist, since sending
     * comes from that panel.
     */
    private void hideInputView() {
        inputEditRoot.removeAllViews();
        inputLayout.resetAll();
    }

    /**
     * Saves the current text as a draft. The input bar then shows, in order of preference, this
     * topic's draft, the team hint, the player hint or the default prompt. The container is
     * emptied even if inputLayout was never built.
     */
    final void resetInputHint() {
        if (inputLayout != null) {
            inputLayout.hideInputAndSave();
            String draft = inputLayout.getDraft(topicId);
            if (!TextUtils.isEmpty(draft)) {
                inputView.setText(draft);
            } else if (fromMatchTeam) {
                inputView.setText("为你喜欢的战队加油！");
            } else if (fromMatchPlayer) {
                inputView.setText("说点什么吧...");
            } else {
                inputView.setText("说说你的看法...");
            }

        }
        inputEditRoot.removeAllViews();
    }

    @OnClick(R.id.detail_back)
    void back() {
        ActivityUtil.finishActivity(this);
    }

    /**
     * POSTING delivers on the poster's thread, which EventBus requires for cancelEventDelivery.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void commentDeleteEvent(DeleteCommentEvent event) {
        if (null == event) {
            return;
        }
        //删除评论
        String id;
        if (event.isReply()) {
            id = event.getReplyId();
        } else {
            id = event.getCommentId();
        }
        if (TextUtils.isEmpty(id)) {
            return;
        }

        // The event is stored in the view model before either branch runs.
        commentViewModel.setDeleteCommentEvent(event);

        // isDeleteBack events only update the list. Any other event sends the delete request, and
        // its delivery to later subscribers is cancelled; the answer is posted to all of them.
        if (event.isDeleteBack()) {
            adapter.removeComment(event.isReply(), event.getCommentId(), event.getReplyId());
        } else {
            commentViewModel.deleteComment(id, gameAlias);
            EventBus.getDefault().cancelEventDelivery(event);
        }

    }

    /**
     * Skips events tagged with this activity's class name, praise on replies, and events with an
     * empty id. Otherwise it marks the comment as liked in the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentPraiseEvent(PraiseCommentEvent event) {
        if (null == event) {
            return;
        }
        if (CommentListActivity.class.getName().equals(event.getEventTag())) {
            return;
        }
        if (event.isReply()) {
            return;
        }
        String commentId = event.getCommentId();
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        adapter.markLiked(commentId);
    }

    /**
     * 绑定手机号
     */
    public void showBindPhoneDialog() {
        // The left button only dismisses. The right button dismisses and then navigates to the
        // bind-phone route on the user router host.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN) {
            UserSession userSession = UserSession.getInstance();
            if (!userSession.isLoggedIn()) {
                resetInputHint();
            }
        }

        // Result code 1004 with a list under "extra_result_items" passes the selected images to
        // the input panel. Any exception while reading or setting them is logged rather than
        // thrown.
        if (resultCode == 1004 && data != null) {
            try {
                Serializable serializableExtra =
                        data.getSerializableExtra("extra_result_items");
                if (serializableExtra instanceof ArrayList) {
                    ArrayList mSelectItem = (ArrayList) serializableExtra;
                    inputLayout.setSelectedImages(mSelectItem);
                }
            } catch (Exception e) {
                Logger.error("选择图片出错");
            }

        }

    }

    /**
     * Order matters: views are bound before initViews, and both view models exist before
     * parseIntent and observeLiveData. Observers are attached before the first getCommentList is
     * issued.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_comment_list);
        ButterKnife.bind(this);
        commentListViewModel = ViewModelProviders.of(this).get(CommentListViewModel.class);
        commentViewModel = ViewModelProviders.of(this).get(CommentViewModel.class);
        EventBus.getDefault().register(this);
        parseIntent();
        observeLiveData();
        initViews();
        commentListViewModel.getCommentList(topicId, gameAlias);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so this activity stops receiving events once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // gifHelper is created in initViews, and the null check covers lifecycle calls that come
        // before that.
        if (null != gifHelper) {
            gifHelper.playCurrent();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != gifHelper) {
            gifHelper.pauseCurrent();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
