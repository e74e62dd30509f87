/*
 * Shows the user's comment reminders as a paged, pull-to-refresh list and lets them reply inline,
 * open the related comment, content or images, or clear the whole list. Each request is built
 * here, runs on the io scheduler, and hands its result to a helper consumer, which calls back into
 * package-visible methods such as onCommentListLoaded. lastCommentId is shared state: it is reset
 * to "0" on refresh, set to the id of the last loaded item after each page, and sent with both
 * load-more and clear requests. initViews must run before loadInitialData because it creates
 * compositeDisposable, the list, the adapter and the views. All subscriptions are disposed in
 * onDestroy.
 */
package com.pelrodex.user.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.Analytics;

import com.evvenix.net.Result;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.base.util.keyboard.KeyboardUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.adapter.MyCommentAdapter;
import com.pelrodex.user.mine.entity.MyCommentBean;
import com.pelrodex.user.mine.view.DeleteMsgDialog;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.emoji.CommentInputView;
import com.pelrodex.view.inputedit.entity.SendCommentInfo;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论提醒
 *
 */
public class CommentRemindListActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    /**
     * Hidden in initViews and shown only once the merged list holds at least one item, so the
     * clear menu can't be opened on an empty list.
     */
    ImageView funcButton;
    LoadStatusView loadStatusView;
    RefreshLayout refreshLayout;
    FrameLayout inputEditRoot;
    private FrameLayout commentTagView;
    /**
     * Created lazily by the first showReplyInput call and reused afterwards; until then it is
     * null.
     */
    CommentInputView commentInputView;
    /**
     * The same list instance is passed to the adapter in initViews and is only mutated in place,
     * so adapter positions index straight into it.
     */
    List<MyCommentBean> comments;
    MyCommentAdapter adapter;

    LoadingDialog progressDialog;
    private CompositeDisposable compositeDisposable;
    private DeleteMsgDialog moreDialog;
    private AnzoUiDialog1Fragment clearDialog;

    /**
     * "0" asks for the first page; after a non-empty load it holds the id of the last item in
     * comments.
     */
    String lastCommentId = "0";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // initViews must come before loadInitialData, which uses loadStatusView,
        // compositeDisposable and the adapter's list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_comment_remind);
        initViews();
        loadInitialData();
    }

    /**
     * Dispatches by view id: back closes the screen, the function button opens the clear menu, and
     * a tap on the tag view closes the reply box.
     */
    private View.OnClickListener clickListener = view -> {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_func) {
            showMoreMenu();
        } else if (view.getId() == R.id.fl_comment_tag_view) {
            hideReplyInput();
        }
    };

    /**
     * 检查相关评论的合法性
     */
    private void checkAndReply(final int position) {
        // A reply is allowed only when every relevant status is exactly "1". The topic status is
        // always checked. A top-level comment (empty parent_id) also needs frompost_status, and a
        // reply also needs frompost_status, topost_status and parent_status. Anything else,
        // including null, only shows the deleted toast. For example, parent_id "12" with frompost
        // "1" and topost "0" stops at the topost check.
        MyCommentBean commentBean = comments.get(position);
        //生成评论的内容的状态
        String topicStatus = comments.get(position).getTopic_status();
        MyCommentBean.ParentPostBean parentPost = comments.get(position).getParent_post();
        if ("1".equals(topicStatus)) {
            if (TextUtils.isEmpty(comments.get(position).getParent_id())) {
                //针对某个动态或资讯的评论
                String frompostStatus = commentBean.getFrompost_status();
                if ("1".equals(frompostStatus)) {
                    showReplyInput(position);
                } else {
                    ToastUtil.showToast("该内容已被删除");
                }
            } else {
                //针对某个评论或回复的评论
                String frompostStatus = commentBean.getFrompost_status();
                if ("1".equals(frompostStatus)) {
                    String topostStatus = commentBean.getTopost_status();
                    if ("1".equals(topostStatus)) {
                        String parentStatus = commentBean.getParent_status();
                        if ("1".equals(parentStatus)) {
                            showReplyInput(position);
                        } else {
                            ToastUtil.showToast("该内容已被删除");
                        }
                    } else {
                        ToastUtil.showToast("该内容已被删除");
                    }
                } else {
                    ToastUtil.showToast("该内容已被删除");
                }
            }
        } else {
            ToastUtil.showToast("该内容已被删除");
        }
    }

    /**
     * 跳转评论详情
     */
    final void openCommentDetail(final int position) {
        //评论状态
        MyCommentBean commentBean = comments.get(position);
        // Fewer checks than checkAndReply apply here: the topic status, then frompost_status for a
        // top-level comment or parent_status for a reply.
        String commentStatus = comments.get(position).getTopic_status();
        String parentId = comments.get(position).getParent_id();
        //评论状态状态为非正常
        if (!"1".equals(commentStatus)) {
            ToastUtil.showToast("该内容已被删除");
            return;
        }

        //我的评论或回复评论状态判断
        if (TextUtils.isEmpty(parentId)) {
            String fromPosiStatus = commentBean.getFrompost_status();
            if (!"1".equals(fromPosiStatus)) {
                ToastUtil.showToast("该内容已被删除");
                return;
            }
        } else {
            String parentStatus = commentBean.getParent_status();
            if (!"1".equals(parentStatus)) {
                ToastUtil.showToast("该内容已被删除");
                return;
            }
        }
        String commentId = "";
        // The detail page opens on the parent when parent_id is set and not "0", otherwise on this
        // item. For example, parent_id "35" opens "35", while parent_id "0" or empty opens
        // getId().
        if (!TextUtils.isEmpty(parentId) && !("0".equals(parentId))) {
            commentId = parentId;
        } else {
            commentId = comments.get(position).getId();
        }
        Bundle bundle = new Bundle();
        bundle.putString("comment_id", commentId);
        bundle.putString("game_alias", comments.get(position).getGame_alias());
        bundle.putBoolean("comment_from_my", true);
        RouterUtil.navigate(CommentRemindListActivity.this, RouterConfig.routerHostNews, "/commentDetail", bundle);
    }

    /**
     * 跳转图集
     */
    final void openImageList(final int position) {
        // Nothing happens when the image list is null or empty; otherwise every image's URL is
        // collected and the viewer starts at index 0.
        List<MyCommentBean.ImageBean> imageBeanList = comments.get(position).getImage_urls();
        if (imageBeanList != null && imageBeanList.size() > 0) {
            ArrayList<String> picList = new ArrayList<>();
            for (MyCommentBean.ImageBean imageBean : imageBeanList) {
                picList.add(imageBean.getUrl());
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("pic_list", picList);
            bundle.putInt("pic_current_position", 0);
            RouterUtil.navigate(CommentRemindListActivity.this, RouterConfig.routerHostNews, "/imageListDetail", bundle);
        }
    }

    /**
     * 转跳资讯详情
     */
    private void openTopicDetail(final int position) {
        // After the topic status check, the item is routed by its topic_type code. Codes 2, 4 and
        // 10 pass topic_id and game_alias. Codes 7, 8, 9 and 12 pass related_id under a key that
        // differs per destination, and 14, 15 and 16 start an activity by class name. A code not
        // listed does nothing.
        String topicStatus = comments.get(position).getTopic_status();
        if (!"1".equals(topicStatus)) {
            ToastUtil.showToast("该内容已被删除");
            return;
        }
        // Left unassigned because each branch builds its own bundle with the keys its destination
        // reads.
        Bundle bundle;
        MyCommentBean commentBean = comments.get(position);
        String topicType = commentBean.getTopic_type();
        if ("2".equals(topicType)) {
            bundle = new Bundle();
            bundle.putString("topic_id", comments.get(position).getTopic_id());
            bundle.putString("game_alias", comments.get(position).getGame_alias());
            RouterUtil.navigate(CommentRemindListActivity.this, RouterConfig.routerHostNews, "/newsDetail", bundle);
        } else if ("4".equals(topicType)) {
            bundle = new Bundle();
            bundle.putString("topic_id", comments.get(position).getTopic_id());
            bundle.putString("game_alias", comments.get(position).getGame_alias());
            RouterUtil.navigate(CommentRemindListActivity.this, RouterConfig.routerHostMoments, "/topicDetail", bundle);
        } else if ("7".equals(topicType)) {
            bundle = new Bundle();
            bundle.putString("match_id", comments.get(position).getRelated_id());
            RouterUtil.navigate(CommentRemindListActivity.this, RouterConfig.routerHostLol, "/lolMatchDetail", bundle);
        } else if ("8".equals(topicType)) {
            bundle = new Bundle();
            bundle.putString("param_arg1", comments.get(position).getRelated_id());
            RouterUtil.navigate(CommentRemindListActivity.this, RouterConfig.routerHostLol, "/lolTeamDetail", bundle);
        } else if ("9".equals(topicType)) {
            bundle = new Bundle();
            bundle.putString("playerId", comments.get(position).getRelated_id());
            RouterUtil.navigate(CommentRemindListActivity.this, RouterConfig.routerHostLol, "/lolPlayerDetail", bundle);
        } else if ("10".equals(topicType)) {
            bundle = new Bundle();
            bundle.putString("topic_id", comments.get(position).getTopic_id());
            bundle.putString("game_alias", comments.get(position).getGame_alias());
            RouterUtil.navigate(CommentRemindListActivity.this, RouterConfig.routerHostNews, "/imageListDetail", bundle);
        } else if ("12".equals(topicType)) {
            bundle = new Bundle();
            bundle.putString("id", comments.get(position).getRelated_id());
            RouterUtil.navigate(CommentRemindListActivity.this, RouterConfig.routerHostBlzz, "/blzzMapDetail", bundle);
        } else if ("15".equals(topicType)) {
            bundle = new Bundle();
            bundle.putString("param_deck_id", comments.get(position).getRelated_id());
            // The target is named only by a string, so the compiler will not flag a renamed or
            // moved class; the same holds for the two branches below.
            ActivityUtil.startActivityByName(CommentRemindListActivity.this, "com.pelrodex.lscs.simulation.activity.CardGroupDataDetailCommentActivity", bundle);
        } else if ("14".equals(topicType)) {
            bundle = new Bundle();
            bundle.putString("param_archetype_id", comments.get(position).getRelated_id());
            ActivityUtil.startActivityByName(CommentRemindListActivity.this, "com.pelrodex.lscs.simulation.activity.GameTrendFactionDetailCommentActivity", bundle);
        } else if ("16".equals(topicType)) {
            bundle = new Bundle();
            bundle.putString("id", comments.get(position).getRelated_id());
            bundle.putString("topic_id", comments.get(position).getTopic_id());
            ActivityUtil.startActivityByName(CommentRemindListActivity.this, "com.pelrodex.lscs.simulation.activity.CardGamerDetailCommentActivity", bundle);
        }
    }

    /**
     * 清除所有回复消息接口
     */
    private void deleteAllMessages() {
        // Sends lastCommentId, the id of the last loaded item, or "0" after a refresh that
        // returned nothing. Success and failure go to the clear consumers, which receive this
        // activity.
        compositeDisposable.add(UserNetHelper.INSTANCE.deleteCommentMessage(lastCommentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentRemindClearConsumer(this), new CommentRemindClearErrorConsumer(this)));
    }

    /**
     * 请求评论提醒消息列表
     *
     * @param refresh 是否刷新
     */
    void requestCommentList(boolean refresh) {
        // A refresh always sends "0" whatever lastCommentId holds; load-more sends lastCommentId.
        // Results arrive on the main thread, so the consumers can touch views, and the
        // subscription is kept in compositeDisposable so onDestroy can dispose it.
        compositeDisposable.add(UserNetHelper.INSTANCE.getCommentRemindMsgList(refresh ? "0" : lastCommentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentRemindLoadConsumer(this, refresh), new CommentRemindListErrorConsumer(this)));
    }

    /**
     * 加载初始化数据
     */
    private void loadInitialData() {
        // Shows the loading state before the first request; the retry listener in initViews
        // repeats the same two steps.
        loadStatusView.displayLoading();
        requestCommentList(true);
    }

    /**
     * 评论列表回调
     *
     * @param listResult 网络请求结果
     * @param isRefresh  是否为首次加载
     */
    final void onCommentListLoaded(final Result<List<MyCommentBean>> listResult, boolean isRefresh) {
        // A null data list is treated as an empty page, so the code below never sees null.
        List<MyCommentBean> list = listResult.getData();
        if (list == null) {
            list = new ArrayList<>();
        }
        // A refresh drops the old items and the cursor before appending, so pull-down replaces the
        // list rather than extending it.
        if (isRefresh) {
            //下拉逻辑
            lastCommentId = "0";
            comments.clear();
        }
        comments.addAll(list);
        // The same list instance is passed back to the adapter.
        adapter.setNewData(comments);
        // The empty state depends on the merged total. For example, a load-more that returns 0
        // items after 20 loaded ones keeps the list and leaves lastCommentId on the 20th item's
        // id.
        if (comments.size() == 0) {
            funcButton.setVisibility(View.GONE);
            loadStatusView.setEmptyAttention(R.drawable.no_data,
                    getResources().getString(R.string.my_empty_text));
            loadStatusView.displayEmpty();
        } else {
            funcButton.setVisibility(View.VISIBLE);
            lastCommentId = comments.get(comments.size() - 1).getId();
        }
        // The no-more-data flag depends only on this page's size, not the total, so any empty page
        // stops further load-more.
        if (list.size() == 0) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
    }

    /**
     * 显示回复框
     */
    private void showReplyInput(final int position) {
        // getView is called once before binding the keyboard listener, and the input is built only
        // once per activity.
        if (commentInputView == null) {
            commentInputView = new CommentInputView(this);
            commentInputView.getView();
            commentInputView.bindKeyboardListener(this);
            commentInputView.setPicVisible(true);
        }
        // The view is detached before being added, because Android throws when adding a view that
        // already has a parent, which would happen on a second reply.
        inputEditRoot.removeAllViews();
        inputEditRoot.addView(commentInputView.getView());
        commentTagView.setVisibility(View.VISIBLE);
        commentInputView.focusInput();
        commentInputView.clearInput();
        // Carries the topic id and the name of the user being replied to for the send listener to
        // use.
        SendCommentInfo sendCommentInfo = new SendCommentInfo();
        sendCommentInfo.setTopicId(comments.get(position).getTopic_id());
        sendCommentInfo.setToUserName(comments.get(position).getUser_name());
        commentInputView.setCommentInfo(sendCommentInfo);
        commentInputView.setPagerListener(new CommentRemindPageLockListener(this));
        // Both listeners are replaced on every call, so a send always acts on the position most
        // recently tapped.
        commentInputView.setSendListener(new CommentSendListener(this, position));
    }

    /**
     * 隐藏回复框
     */
    private void hideReplyInput() {
        // Undoes showReplyInput: hides the tag view and keyboard, detaches the input view and
        // resets its contents.
        commentTagView.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(inputEditRoot);
        inputEditRoot.removeAllViews();
        commentInputView.resetAll();
    }

    /**
     * 回复资讯评论接口
     *
     * @param commentId 评论id
     * @param replyTo   回复的关联id
     */
    final void replyNewsComment(String commentId, String content, String topicId,
                                String replyTo, String gameAlias, String imageUrl) {
        // Shows the progress dialog before sending; results go to CommentRemindReplyConsumer and
        // CommentRemindLoadErrorConsumer.
        progressDialog.show();
        compositeDisposable.add(UserNetHelper.INSTANCE.newsReplyComment(commentId, content, topicId,
                replyTo, gameAlias, imageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommentRemindReplyConsumer(this),
                        new CommentRemindLoadErrorConsumer(this)));
    }

    /**
     * 回复动态(圈子)评论接口
     *
     * @param commentId 评论id
     * @param replyTo   回复的关联id
     */
    final void replyCircleComment(String commentId, String content, String topicId,
                                  String replyTo, String gamteAlias, String imageUrl) {
        // Same flow as replyNewsComment but through circleReplyComment and a different consumer
        // pair (ReplySubmitConsumer and CommentRemindErrorConsumer).
        progressDialog.show();
        compositeDisposable.add(UserNetHelper.INSTANCE.circleReplyComment(commentId, content, topicId,
                replyTo, gamteAlias, imageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReplySubmitConsumer(this),
                        new CommentRemindErrorConsumer(this)));
    }

    /**
     * 显示更多菜单
     */
    private void showMoreMenu() {
        // The menu dialog and its listener are built once and reused; choosing its action opens
        // the clear confirmation.
        if (moreDialog == null) {
            moreDialog = new DeleteMsgDialog(this);
            moreDialog.setListener(() -> {
                showClearConfirmDialog();
            });
        }
        moreDialog.show();
    }

    /**
     * 清除确认弹框
     */
    private void showClearConfirmDialog() {
        // A new confirmation is built on every call, so a still-visible older one is dismissed
        // first to keep only one on screen.
        if (clearDialog != null && clearDialog.isShowing()) {
            clearDialog.dismiss();
        }
        clearDialog = DialogFactory.createDialog1();
        clearDialog.setContentMessage("确定要清除消息列表吗");
        clearDialog.setLeftButtonMessage("取消");
        clearDialog.setRightButtonMessage("确认");
        // Only the right button gets a listener here. It closes the dialog, logs the clean event,
        // and only then sends the delete request.
        clearDialog.setRightClickListener(view -> {
            clearDialog.dismiss();
            Analytics.onEvent(this, getString(R.string.user_m_w_my_news_remind_clean));
            deleteAllMessages();
        });
        clearDialog.showStyleDialog(this);
    }

    private void initViews() {
        // Created first, since every request and reply below depends on them.
        compositeDisposable = new CompositeDisposable();
        progressDialog = new LoadingDialog(this);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("评论提醒");
        funcButton = (ImageView) findViewById(R.id.iv_func);
        funcButton.setVisibility(View.GONE);
        funcButton.setImageResource(R.drawable.pltx_delete_ic);
        funcButton.setOnClickListener(clickListener);

        inputEditRoot = (FrameLayout) findViewById(R.id.input_edit_root);
        commentTagView = (FrameLayout) findViewById(R.id.fl_comment_tag_view);
        commentTagView.setOnClickListener(clickListener);

        loadStatusView = (LoadStatusView) findViewById(R.id.statusView);
        // Retry reloads as a refresh, resetting the cursor.
        loadStatusView.setRetryClickListener((v)-> {
            loadStatusView.displayLoading();
            requestCommentList(true);
        });

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Load-more is not triggered automatically on reaching the end of the list; it needs the
        // user's pull-up gesture.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new CommentRemindRefreshListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The list must exist before the adapter, which is built around this same instance.
        comments = new ArrayList<>();
        adapter = new MyCommentAdapter(R.layout.user_item_my_comment, comments, this, "comment_remind");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Child clicks are dispatched by view id: the root opens the comment detail, avatar or
        // name opens the profile, the news area opens the topic, and reply runs the status checks
        // first.
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            if (view.getId() == R.id.rl_root_view) {
                //跳转评论详情
                openCommentDetail(position);
            } else if (view.getId() == R.id.iv_head || view.getId() == R.id.tv_name) {
                //跳转个人主页
                UserCenterActivity.start(CommentRemindListActivity.this,
                        comments.get(position).getUser_id());
            } else if (view.getId() == R.id.rl_news) {
                openTopicDetail(position);
            } else if (view.getId() == R.id.tv_reply) {
                //回复下
                checkAndReply(position);
            }
        });
        adapter.setListener(new CommentRemindAdapterListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending requests so no consumer calls back into the destroyed
        // activity.
        compositeDisposable.dispose();
    }
}
