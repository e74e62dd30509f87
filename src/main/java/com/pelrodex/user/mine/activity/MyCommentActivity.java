/*
 * Shows the signed-in user's own comments in a pull-to-refresh list that loads more pages on
 * demand, and sends a tap on a row to the comment, topic, image or user page it belongs to.
 * setupViews builds the views and an adapter over the single commentList, then refreshData shows
 * the loading state and calls loadComments(true). In the code here, the paging counter currentPage
 * changes only in handleCommentResult, so loadComments asks for page 1 on refresh and currentPage
 * + 1 otherwise. Each open method first checks status strings on the row and its parent post, and
 * answers a stale row with a toast or a dialog that can call deleteComment. A DeleteTopicEvent
 * marks matching rows in place.
 */
package com.pelrodex.user.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvenix.net.Result;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.AppStateUtil;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.router.event.DeleteTopicEvent;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.adapter.MyCommentAdapter;
import com.pelrodex.user.mine.entity.MyCommentBean;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的评论
 **/
public class MyCommentActivity extends BaseActivity {

    /**
     * RxJava 管理者
     */
    private CompositeDisposable compositeDisposable;
    private ImageView backButton;
    private TextView titleView;
    private TextView rightTextView;
    LoadStatusView statusView;
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    List<MyCommentBean> commentList;
    MyCommentAdapter adapter;
    /**
     * Read once, when the activity object is built, so every request from this screen uses that
     * value.
     */
    private String userId = AppStateUtil.getUserId();
    /**
     * Number of the last page merged into commentList. It starts at 1 and is reset to 1 on
     * refresh. For example, after a refresh and two load-mores it is 3, and the next load-more
     * asks for page 4.
     */
    private int currentPage = 1;

    /**
     * One listener serves both title bar views and picks its action by view id.
     */
    private View.OnClickListener clickListener = v -> {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_func) {
            onFuncClick();
        }
    };

    private void onFuncClick() {

    }

    /**
     * The checks run in a fixed order. A parent post with status "4" or "3" offers to clear the
     * record. Otherwise the topic status must be "1", and then either the parent's status or the
     * row's own status must be "1". Only a row that passes all of these is opened. commentList.get
     * throws if position is out of range, so the null check only covers null entries.
     */
    void openCommentDetail(int position) {
        MyCommentBean bean = commentList.get(position);
        if (bean == null) {
            return;
        }
        String topicStatus = bean.getTopic_status();
        MyCommentBean.ParentPostBean parentPostBean = commentList.get(position).getParent_post();
        if (parentPostBean != null) {
            String status = parentPostBean.getStatus();
            // This runs before the topic status check, so a row whose parent post has status "3"
            // or "4" gets the dialog even when its topic status is also not "1".
            if ("4".equals(status) || "3".equals(status)) {
                showDeleteDialog(position, bean.getId(), bean.getGame_alias(), "无法查看被删除内容，是否清除这条记录？");
                return;
            }
        }
        //话题状态不是1时提示内容已被删除
        if (!"1".equals(topicStatus)) {
            ToastUtil.showToast("该内容已被删除");
            return;
        }
        //评论状态不是1时提示内容已被删除
        if (parentPostBean != null && !TextUtils.isEmpty(parentPostBean.getId())) {
            if (!"1".equals(commentList.get(position).getParent_post().getStatus())) {
                ToastUtil.showToast("该内容已被删除");
                return;
            }
        } else {
            if (!"1".equals(commentList.get(position).getStatus())) {
                ToastUtil.showToast("该内容已被删除");
                return;
            }
        }


        String parent_id = commentList.get(position).getParent_id();
        String commentId;
        // The detail page opens on the top-level comment. A reply with parent_id "57" opens
        // comment 57. A row whose parent_id is empty or "0" opens its own id.
        if (TextUtils.isEmpty(parent_id) || "0".equals(parent_id)) {
            commentId = commentList.get(position).getId();
        } else {
            commentId = parent_id;
        }
        Bundle bundle = new Bundle();
        bundle.putString("comment_id", commentId);
        bundle.putString("game_alias", commentList.get(position).getGame_alias());
        bundle.putBoolean("comment_from_my", true);
        RouterUtil.navigate(this, RouterConfig.routerHostNews, "/commentDetail", bundle); // 跳转到commentDetail
    }

    /**
     * Merges one page of results into commentList and updates the empty and no-more-data states. A
     * null data list counts as an empty page.
     */
    void handleCommentResult(Result<List<MyCommentBean>> result, boolean isRefresh) {
        List<MyCommentBean> mData = result.getData();
        if (mData == null) {
            mData = new ArrayList<>();
        }
        if (isRefresh) {
            currentPage = 1;
            commentList.clear();
        } else {
            // This also advances on an empty page, so the next load-more asks for the page after
            // it.
            ++currentPage;
        }
        commentList.addAll(mData);
        // The same commentList object the adapter was built with is passed back here.
        adapter.setNewData(commentList);
        // While the list is empty only the empty view is shown, and the no-more-data flag is left
        // as it was.
        if (commentList.size() == 0) {
            statusView.setEmptyAttention(R.drawable.no_data, getResources().getString(R.string.my_empty_text));
            statusView.displayEmpty();
        } else {
            // list_size is compared with the number of rows held. For example, 20 rows loaded with
            // list_size 20 turns load-more off, while 20 of 35 leaves it on.
            if (commentList.size() >= result.getList_size()) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);

            }
        }
    }

    /**
     * A row whose topic status is "3" gets the clear-record dialog. Otherwise the row's image URLs
     * open in the image viewer at the first picture, and a row with no images does nothing.
     */
    void openImageList(int position) {
        MyCommentBean bean = commentList.get(position);
        if (bean == null) {
            return;
        }
        if ("3".equals(bean.getTopic_status())) {
            showDeleteDialog(position, bean.getId(), bean.getGame_alias(), "要查看的信息已不存在，是否清除这条记录？");
            return;
        }

        List<MyCommentBean.ImageBean> imageList = commentList.get(position).getImage_urls();
        if (imageList != null && imageList.size() > 0) {
            ArrayList<String> picList = new ArrayList<>();
            for (MyCommentBean.ImageBean imageBean : imageList) {
                picList.add(imageBean.getUrl());
            }
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("pic_list", picList);
            bundle.putInt("pic_current_position", 0);
            RouterUtil.navigate(this, RouterConfig.routerHostNews, "/imageListDetail", bundle);
        }
    }

    /**
     * The request runs on the io scheduler and its result is delivered on the main thread. The
     * disposable goes into compositeDisposable so onDestroy can cancel it. The page argument
     * follows currentPage as described on the field.
     */
    void loadComments(boolean isRefresh) {
        compositeDisposable.add(UserNetHelper.INSTANCE
                .getMyCommentList(isRefresh ? 1 : currentPage + 1, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyCommentResultConsumer(this, isRefresh), new MyCommentErrorConsumer(this)));
    }

    /**
     * Picks the destination by topic_type. Types "2", "4" and "10" pass topic_id with game_alias.
     * Types "7", "8", "9" and "12" pass related_id under a key that differs per page. Types "14",
     * "15" and "16" start an activity by class name. Any other type opens nothing.
     */
    private void openTopicDetail(int position) {
        MyCommentBean bean = commentList.get(position);
        if (bean == null) {
            return;
        }
        String topicStatus = bean.getTopic_status();
        if ("3".equals(topicStatus)) {
            showDeleteDialog(position, bean.getId(), bean.getGame_alias(), "要查看的信息已不存在，是否清除这条记录？");
            return;
        }
        //话题状态不是1时提示内容已被删除
        if (!"1".equals(topicStatus)) {
            ToastUtil.showToast("该内容已被删除");
            return;
        }
        Bundle bundle = new Bundle();
        String routerHost = null;
        String path = null;
        // 根据 topic_type 跳转到对应的详情页
        if ("2".equals(bean.getTopic_type())) {
            bundle.putString("topic_id", commentList.get(position).getTopic_id());
            bundle.putString("game_alias", commentList.get(position).getGame_alias());
            routerHost = RouterConfig.routerHostNews;
            path = "/newsDetail";
        } else if ("4".equals(bean.getTopic_type())) {
            bundle.putString("topic_id", commentList.get(position).getTopic_id());
            bundle.putString("game_alias", commentList.get(position).getGame_alias());
            routerHost = RouterConfig.routerHostMoments;
            path = "/topicDetail";
        } else if ("7".equals(bean.getTopic_type())) {
            bundle.putString("match_id", commentList.get(position).getRelated_id());
            routerHost = RouterConfig.routerHostLol;
            path = "/lolMatchDetail";
        } else if ("8".equals(bean.getTopic_type())) {
            bundle.putString("param_arg1", commentList.get(position).getRelated_id());
            routerHost = RouterConfig.routerHostLol;
            path = "/lolTeamDetail";
        } else if ("9".equals(bean.getTopic_type())) {
            bundle.putString("playerId", commentList.get(position).getRelated_id());
            routerHost = RouterConfig.routerHostLol;
            path = "/lolPlayerDetail";
        } else if ("10".equals(bean.getTopic_type())) {
            bundle.putString("topic_id", commentList.get(position).getTopic_id());
            bundle.putString("game_alias", commentList.get(position).getGame_alias());
            routerHost = RouterConfig.routerHostNews;
            path = "/imageListDetail";
        } else if ("12".equals(bean.getTopic_type())) {
            bundle.putString("id", commentList.get(position).getRelated_id());
            routerHost = RouterConfig.routerHostBlzz;
            path = "/blzzMapDetail";
        } else {
            if ("15".equals(bean.getTopic_type())) {
                Bundle bundle_15 = new Bundle();
                bundle_15.putString("param_deck_id", commentList.get(position).getRelated_id());
                ActivityUtil.startActivityByName(this, "com.pelrodex.lscs.simulation.activity.CardGroupDataDetailCommentActivity", bundle_15);
            } else if ("14".equals(bean.getTopic_type())) {
                Bundle bundle_14 = new Bundle();
                bundle_14.putString("param_archetype_id", commentList.get(position).getRelated_id());
                String className = "com.pelrodex.lscs.simulation.activity.GameTrendFactionDetailCommentActivity";
                ActivityUtil.startActivityByName(this, className, bundle_14);
            } else if ("16".equals(bean.getTopic_type())) {
                Bundle bundle_16 = new Bundle();
                bundle_16.putString("id", commentList.get(position).getRelated_id());
                bundle_16.putString("topic_id", commentList.get(position).getTopic_id());
                String className = "com.pelrodex.lscs.simulation.activity.CardGamerDetailCommentActivity";
                ActivityUtil.startActivityByName(this, className, bundle_16);
            }
            // This return is required because routerHost and path are still null on this branch.
            return;
        }
        RouterUtil.navigate(this, routerHost, path, bundle);
    }

    private void refreshData() {
        statusView.displayLoading();
        loadComments(true);
    }

    /**
     * Must run before refreshData, because it creates compositeDisposable, statusView,
     * refreshLayout and the adapter that loading relies on.
     */
    private void setupViews() {
        compositeDisposable = new CompositeDisposable();
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("我的评论");

        rightTextView = (TextView) findViewById(R.id.tv_func);
        rightTextView.setVisibility(View.VISIBLE); // 文字右侧按钮
        rightTextView.setText("");
        rightTextView.setOnClickListener(clickListener);

        statusView = findViewById(R.id.statusView);
        statusView.setRetryClickListener(v -> refreshData());

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // More pages load only when the user pulls up, never on reaching the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new MyCommentRefreshListener(this));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        commentList = new ArrayList<>();
        adapter = new MyCommentAdapter(R.layout.user_item_my_comment, commentList, this, "my_comment");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The child view that was tapped decides the action: the row body opens the comment, the
        // avatar or name opens that user's page, and the topic box opens the topic.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.rl_root_view) {
                openCommentDetail(position);
            } else if (view.getId() == R.id.iv_head || view.getId() == R.id.tv_name) {
                UserCenterActivity.start(MyCommentActivity.this, commentList.get(position).getUser_id());
            } else if (view.getId() == R.id.rl_news) {
                openTopicDetail(position);
            }
        });
        // The adapter's primary action opens the row's images and its secondary action opens the
        // comment detail.
        adapter.setListener(new MyCommentAdapter.OnCommentActionListener() {
            @Override
            public void onPrimaryAction(int position) {
                openImageList(position);
            }

            @Override
            public void onSecondaryAction(int position) {
                openCommentDetail(position);
            }
        });
    }

    // 点击【不存在了》清楚该条记录】弹框
    public void showDeleteDialog(int position, String idStr, String gameAlias, String content) {
        // The left button is labelled to clear the record and the right to cancel. The delete
        // listener receives the dialog, the comment id, the game alias and the row position.
        AnzoUiDialog1Fragment commonDialog = DialogFactory.createDialog1();
        commonDialog.setContentMessage(content);
        commonDialog.setLeftButtonMessage("清除");
        commonDialog.setRightButtonMessage("取消");
        commonDialog.setLeftClickListener(new MyCommentDeleteClickListener(this, commonDialog, idStr, gameAlias, position));
        commonDialog.showStyleDialog(this);
    }

    // 点击【不存在了》清楚该条记录】点击【清除】触发
    public void deleteComment(String id, String gameAlias) {
        // Uses the same threading and disposal as loadComments, and passes the response to
        // MyCommentBooleanConsumer.
        compositeDisposable.add(UserNetHelper.INSTANCE
                .deleteComment(id, gameAlias)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyCommentBooleanConsumer(this), new MyCommentIgnoreErrorConsumer(this)));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupViews must come before refreshData, since the first load uses statusView and
        // compositeDisposable. The EventBus subscription starts only after that first request is
        // issued.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_my_comment);
        setupViews();
        refreshData();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels any request still running, so its consumers do not run after the views
        // are gone.
        compositeDisposable.dispose();
        EventBus.getDefault().unregister(MyCommentActivity.this);
    }

    /**
     * Delivered on the main thread. The first row whose topic_id matches is rewritten as deleted
     * and given topic status "3". After that, openTopicDetail and openImageList offer the
     * clear-record dialog for it, and openCommentDetail shows the deleted toast unless its parent
     * post check fires first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topicDeleteEvent(DeleteTopicEvent event) {
        if (commentList == null || commentList.size() == 0) {
            return;
        }
        if (event == null) {
            return;
        }
        String topicId = event.getTopicId();
        if (TextUtils.isEmpty(topicId)) {
            return;
        }
        for (int i = 0; i < commentList.size(); i++) {
            MyCommentBean bean = commentList.get(i);
            if (bean == null) {
                return;
            }
            if (topicId.equals(bean.getTopic_id())) {
                bean.setTopic_title("这条动态已经被删除了");
                bean.setTopic_user_name(null);
                bean.setTopic_status("3");
                bean.setTopic_cover_url(null);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
