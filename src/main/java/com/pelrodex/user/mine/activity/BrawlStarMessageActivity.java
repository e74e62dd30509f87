/*
 * Shows a paged list of notice messages from UserNetHelper, where pulling up loads another page
 * that is placed ahead of the rows already shown. loadMessages sends the request on an io thread
 * and hands the answer to separate consumer classes on the main thread; handleResult merges a page
 * into the shared messages list, which the adapter also holds. lastMessageId carries the paging
 * cursor between calls: a first load resets it, and each non-empty merge sets it to the id at
 * index 0. The delete menu leads to a confirmation dialog that sends a delete request for the last
 * row. initViews must run before any load, since it creates the CompositeDisposable that every
 * request is added to and onDestroy disposes.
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class BrawlStarMessageActivity extends BaseActivity {
    private CompositeDisposable disposables;
    private ImageView backButton;
    private TextView titleView;
    ImageView funcButton;
    RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    List<SubmissionNoticeBean> messages;
    ArticleRemindAdapter adapter;
    LoadStatusView statusView;
    private DeleteMsgDialog moreMenuDialog;

    private AnzoUiDialog1Fragment clearDialog;

    /**
     * Paging cursor sent with non-first loads; empty means start from the first page.
     */
    String lastMessageId = "";

    /**
     * Cleared by the first handleResult, so only that call scrolls the list.
     */
    private boolean firstLoad = true;

    private View.OnClickListener clickListener = v -> {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_func) {
            showMoreMenu();
        }
    };

    public ArticleRemindAdapter.ArticleRemindListener adapterListener =
            new BrawlStarMessageRemindListener(this);

    private void initViews() {
        disposables = new CompositeDisposable();
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);
        titleView = findViewById(R.id.tv_title);
        // Falls back to the built-in title when the "title" extra is missing or empty.
        titleView.setText(TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "荒野大表哥" : getIntent().getStringExtra("title"));

        funcButton = findViewById(R.id.iv_func);
        // Hidden until handleResult finds at least one message.
        funcButton.setVisibility(View.GONE);
        funcButton.setImageResource(R.drawable.pltx_delete_ic);
        funcButton.setOnClickListener(clickListener);

        statusView = findViewById(R.id.statusView);
        statusView.setRetryClickListener(v -> {
            statusView.showLoading();
            loadMessages(true);
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-up load-more is on and pull-down refresh is off; auto load-more is off, so
        // each page needs a user pull.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new BrawlStarMessageRefreshListener(this));

        recyclerView = findViewById(R.id.recyclerView);
        messages = new ArrayList<>();
        // The adapter is built on the same list object that handleResult clears and fills.
        adapter = new ArticleRemindAdapter(R.layout.user_item_submiss_notice, messages, this, adapterListener, R.drawable.xx_hydbg_ic);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);


        adapter.setOnItemChildClickListener(new BrawlStarMessageChildClickListener(this));
    }

    private void showMoreMenu() {
        // Built on first use and reused after that.
        if (moreMenuDialog == null) {
            moreMenuDialog = new DeleteMsgDialog(this);
            moreMenuDialog.setListener(() -> {
                showClearDialog();
            });
        }
        moreMenuDialog.show();
    }

    private void showClearDialog() {
        // A dialog still showing is dismissed before the field points to a new one.
        if (clearDialog != null && clearDialog.isShowing()) {
            clearDialog.dismiss();
        }
        clearDialog = DialogFactory.createDialog1();
        clearDialog.setContentMessage("确定要清除消息列表吗");
        clearDialog.setLeftButtonMessage("取消");
        clearDialog.setRightButtonMessage("确认");
        clearDialog.setRightClickListener(view -> {
            clearDialog.dismiss();
            deleteLatestMessage();
        });
        clearDialog.showStyleDialog(this);
    }

    /**
     * Null data counts as an empty page; loadFirst clears the list and cursor before the page is
     * merged.
     */
    final void handleResult(Result<List<SubmissionNoticeBean>> loadResult, boolean loadFirst) {
        List<SubmissionNoticeBean> messages = loadResult.getData();
        int size = loadResult.getList_size();
        if (messages == null) {
            messages = new ArrayList<>();
        }
        if (loadFirst) {
            this.lastMessageId = "";
            this.messages.clear();
        }
        // A page shorter than list_size ends paging: with list_size 20, a page of 12 turns
        // load-more off, and a page of 20 keeps it on.
        if (messages.size() < size) {
            //加载完毕
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // Each page goes in at index 0, ahead of what is shown. A first load starts from an empty
        // list.
        this.messages.addAll(0, messages);
        adapter.setNewData(this.messages);

        if (this.messages.size() == 0) {
            funcButton.setVisibility(View.GONE);
            statusView.setEmptyAttention(R.drawable.no_data, getResources().getString(R.string.my_empty_text));
            statusView.showEmpty();
        } else {
            funcButton.setVisibility(View.VISIBLE);
            this.lastMessageId = this.messages.get(0).getId();
        }
        if (firstLoad) {
            firstLoad = false;
            // After the first merge, jumps to the last index so the list opens at its end.
            recyclerView.scrollToPosition(this.messages.size() - 1);
        }
    }

    /**
     * A first load sends an empty cursor; later loads send lastMessageId.
     */
    final void loadMessages(boolean loadFirst) {
        disposables.add(
                UserNetHelper.INSTANCE.getBrawlStarMsgList(loadFirst ? "" : lastMessageId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BrawlStarMessageLoadConsumer(this, loadFirst), new BrawlStarMessageErrorConsumer(this)));
    }

    /**
     * Sends the id of the last row only, and sends nothing when the list is empty.
     */
    private void deleteLatestMessage() {
        if (messages != null && messages.size() > 0) {
            disposables.add(
                    UserNetHelper.INSTANCE.deleteBrawlStarMsgNotice(messages.get(messages.size() - 1).getId())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BrawlStarMessageClearConsumer(this), new BrawlStarMessageClearErrorConsumer(this)));
        }
    }

    private void reloadMessages() {
        statusView.showLoading();
        loadMessages(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_activity_little_baby_msg);
        initViews();
        reloadMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels pending requests so no callback reaches the views after the activity
        // is gone.
        disposables.dispose();
    }
}
