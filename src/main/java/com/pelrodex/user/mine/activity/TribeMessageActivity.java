/*
 * Shows the tribe notice list. The first page is requested with an empty cursor, and later pages
 * pass lastId as the cursor; responses are handed to consumer classes on the main thread.
 * onMessagesLoaded prepends each page to the notices list shared with ArticleRemindAdapter, then
 * updates the empty state, the delete button and the load-more switch. The title-bar delete button
 * opens a menu and then a confirmation dialog before deleteNotice sends its request. Every request
 * is held in one CompositeDisposable, which is disposed in onDestroy.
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.adapter.ArticleRemindAdapter;
import com.pelrodex.user.mine.entity.SubmissionNoticeBean;
import com.pelrodex.user.mine.view.DeleteMsgDialog;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 部落相关的通知列表
 */

public class TribeMessageActivity extends BaseActivity {

    /**用于管理RxJava线程，再Destroy时释放**/
    private CompositeDisposable disposables;

    /**View**/
    /**标题栏布局中的返回键**/
    private ImageView backButton;
    /**标题栏布局中的标题**/
    private TextView titleView;

    /**
     * Delete button in the title bar; it is hidden until the list holds at least one notice.
     */
    ImageView funcButton;

    LoadStatusView loadStatusView;

    RefreshLayout refreshLayout;

    /**列表控件**/
    private RecyclerView recyclerView;

    /**数据**/
    /**列表数据**/
    List<SubmissionNoticeBean> notices;

    /**
     * Renders the same notices list instance that this activity mutates, so setNewData is given
     * that list after each change.
     */
    ArticleRemindAdapter adapter;

    /**文章列表中记录当前停留的id**/
    String lastId = "";

    /**第一次加载时，将列表的长度告知RecyclerView，使其跳到所有数据的最后,只在加入初始数据时使用**/
    private boolean firstLoad = true;

    private DeleteMsgDialog menuDialog;

    private AnzoUiDialog1Fragment confirmDialog;

    /**点击事件**/

    private View.OnClickListener clickListener = v -> {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_func) {
            showMenu();
        }
    };

    public ArticleRemindAdapter.ArticleRemindListener adapterListener = new
            TribeMessageRemindListener(this);

    /**
     * 处理加载到的消息，新数据插入到列表头部
     */
    final void onMessagesLoaded(Result<List<SubmissionNoticeBean>> result, boolean refresh) {
        List<SubmissionNoticeBean> data = result.getData();
        int listSize = result.getList_size();
        // A missing data payload is treated as an empty page, so the empty-state check below still
        // runs.
        if (data == null) {
            data = new ArrayList<>();
        }
        // A refresh drops the cursor and the old items before the new page is added, so no
        // duplicates remain.
        if (refresh) {
            lastId = "";
            notices.clear();
        }
        // A page shorter than list_size turns load-more off. For example, list_size 20 with 12
        // items returned ends paging; 20 of 20 keeps it on.
        if (data.size() < listSize) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // New pages go to the head of the list, so the first element is always the oldest loaded
        // notice and its id becomes the cursor for the next load.
        notices.addAll(0, data);
        adapter.setNewData(notices);
        if (notices.size() == 0) {
            funcButton.setVisibility(View.GONE);
            loadStatusView.setEmptyAttention(R.drawable.no_data, getResources().getString(R.string.my_empty_text));
            loadStatusView.displayEmpty();
        } else {
            funcButton.setVisibility(View.VISIBLE);
            lastId = notices.get(0).getId();
        }
        // Only after the first page, the list jumps to its last position, which holds the newest
        // loaded notice.
        if (firstLoad) {
            firstLoad = false;
            recyclerView.scrollToPosition(notices.size() - 1);
        }
    }

    final void loadMessages(boolean refresh) {
        // A refresh sends an empty id; any other load continues from lastId.
        disposables.add(UserNetHelper.INSTANCE.getTribeMsgList(refresh ? "" : lastId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TribeMessageResultConsumer(this, refresh), new TribeMessageErrorConsumer(this)));
    }

    private void deleteNotice() {
        if (notices != null && notices.size() > 0) {
            // Sends the id of the last element of notices, and only when the list is non-empty.
            disposables.add(UserNetHelper.INSTANCE.deleteTribeMsgNotice(notices.get(notices
                    .size() - 1).getId())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new TribeMessageClearConsumer(this), new TribeMessageClearErrorConsumer(this)));
        }
    }

    private void loadInitial() {
        loadStatusView.displayLoading();
        loadMessages(true);
    }

    private void initViews() {
        // The disposable container must exist before loadInitial, because every request is added
        // to it.
        disposables = new CompositeDisposable();

        //设置标题栏
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);
        titleView = (TextView) findViewById(R.id.tv_title);
        // Falls back to the default title when the intent carries no title or an empty one.
        titleView.setText(TextUtils.isEmpty(getIntent().getStringExtra("title")) ?
                "部落消息"
                : getIntent().getStringExtra("title"));
        funcButton = (ImageView) findViewById(R.id.iv_func);
        funcButton.setVisibility(View.GONE);
        funcButton.setImageResource(R.drawable.pltx_delete_ic);
        funcButton.setOnClickListener(clickListener);

        loadStatusView = (LoadStatusView) findViewById(R.id.statusView);
        // Retry shows the loading state and reloads from scratch, clearing the cursor.
        loadStatusView.setRetryClickListener(view -> {
            loadStatusView.displayLoading();
            loadMessages(true);
        });
        //初始化下拉控件
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Only the pull-up gesture loads data: pull-down refresh is off, and auto load-more is
        // off, so the user must pull explicitly.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new TribeMessageRefreshListener(this));

        //初始化列表控件
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // This list is created once and only cleared or extended afterwards, because the adapter
        // keeps a reference to it.
        notices = new ArrayList<>();
        adapter = new ArticleRemindAdapter(R.layout.user_item_submiss_notice, notices, this,
                adapterListener, R.drawable.user_xx_bl_ic);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new TribeMessageItemClickListener(this));
    }

    /**
     * 显示更多
     */
    private void showMenu() {
        // The menu dialog is created on first use and reused after that.
        if (menuDialog == null) {
            menuDialog = new DeleteMsgDialog(this);
            menuDialog.setListener(this::showClearConfirm);
        }
        menuDialog.show();
    }

    private void showClearConfirm() {
        // A confirmation dialog that is still open is closed before a new one replaces the
        // reference.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = DialogFactory.createDialog1();
        confirmDialog.setContentMessage("确定要清除消息列表吗");
        confirmDialog.setLeftButtonMessage("取消");
        confirmDialog.setRightButtonMessage("确认");
        // Confirming closes the dialog first, then starts the delete request.
        confirmDialog.setRightClickListener(v -> {
            confirmDialog.dismiss();
            deleteNotice();
        });
        confirmDialog.showStyleDialog(this);
    }

    /**声明周期方法**/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_little_baby_msg);
        // initViews must run before loadInitial, because loading uses loadStatusView, the refresh
        // layout and the disposables it creates.
        initViews();
        loadInitial();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending requests, so their consumers no longer run after the activity
        // is gone.
        disposables.dispose();
    }
}
