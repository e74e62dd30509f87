/*
 * Shows a paged list of message-board notices that can all be cleared at once through a menu and a
 * confirmation dialog. onCreate builds the views, using the same layout as
 * LittleBabyMessageActivity, and a CompositeDisposable, then loads the first page. onDestroy
 * disposes every request. onDataLoaded puts each page at the top of the list and keeps the first
 * element's id in oldestId as the cursor for the next request. The first load scrolls to the end
 * of the list, and row child clicks go to their own listener class.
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
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessageBoardRemindActivity extends BaseActivity {

    ImageView funcButton;
    LoadStatusView statusView;
    RefreshLayout refreshLayout;
    List<SubmissionNoticeBean> notices;
    ArticleRemindAdapter adapter;

    private RecyclerView recyclerView;
    private ImageView backButton;
    private TextView titleView;
    private CompositeDisposable disposables;

    private DeleteMsgDialog deleteDialog;
    private AnzoUiDialog1Fragment confirmDialog;

    /**
     * Holds the id of the first element after a non-empty load and is sent as the paging cursor.
     * It is empty until then and after a clear.
     */
    String oldestId = "";
    /**
     * Stays true until the first result is merged, so the scroll to the end happens only once.
     */
    private boolean firstLoad = true;

    private View.OnClickListener clickListener = view -> {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.iv_func) {
            showMenu();
        }
    };
    /**
     * Built during construction, before initViews passes it to the adapter.
     */
    public ArticleRemindAdapter.ArticleRemindListener adapterListener = new MessageBoardRemindAdapterListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_little_baby_msg);
        initViews();
        loadFirstPage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    final void onDataLoaded(Result<List<SubmissionNoticeBean>> result, boolean clear) {
        List<SubmissionNoticeBean> data = result.getData();
        int listSize = result.getList_size();
        // A null page counts as empty, so the empty state still appears.
        if (data == null) data = new ArrayList<>();
        if (clear) {
            // A clear resets the cursor and empties the list before the new first element is read.
            oldestId = "";
            notices.clear();
        }
        // For example, 8 notices with list_size 20 turns load more off, while 20 notices keeps it
        // on.
        if (data.size() < listSize) {//没有更多数据
            refreshLayout.setEnableLoadMore(false);
        } else {//还有更多数据
            refreshLayout.setEnableLoadMore(true);
        }
        // Inserted at index 0, so each new page sits above the pages already shown.
        notices.addAll(0, data);
        adapter.setNewData(notices);
        if (notices.size() == 0) {
            funcButton.setVisibility(View.GONE);
            statusView.setEmptyAttention(R.drawable.no_data, getResources().getString(R.string.my_empty_text));
            statusView.displayEmpty();
        } else {
            funcButton.setVisibility(View.VISIBLE);
            oldestId = notices.get(0).getId();
        }

        if (firstLoad) {
            firstLoad = false;
            // Moves to the last element on the first load only; later pages leave the scroll
            // position alone.
            recyclerView.scrollToPosition(notices.size() - 1);
        }
    }

    final void loadMessages(boolean clear) {
        // A clear load sends an empty cursor; other loads send oldestId. Results go to
        // MessageBoardListConsumer and failures go to MessageBoardErrorConsumer.
        disposables.add(UserNetHelper.INSTANCE.getMsgBoardRemindList(clear ? "" : oldestId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageBoardListConsumer(this, clear), new MessageBoardErrorConsumer(this)));
    }

    private void deleteAll() {
        // Nothing is sent for an empty list. The request carries the id of the last element, not
        // the first element kept in oldestId.
        if (notices != null && notices.size() > 0) {
            disposables.add(UserNetHelper.INSTANCE.deleteMsgBoardNotice(notices.get(notices.size() - 1).getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MessageBoardClearSuccessConsumer(this), new MessageBoardClearErrorConsumer(this)));
        }
    }

    private void loadFirstPage() {
        statusView.displayLoading();
        loadMessages(true);
    }

    private void initViews() {
        // The disposable is created before any request is added to it.
        disposables = new CompositeDisposable();
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);

        titleView = (TextView) findViewById(R.id.tv_title);
        // Falls back to a default title when the "title" extra is missing or empty.
        titleView.setText(TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "留言提醒" : getIntent().getStringExtra("title"));

        funcButton = (ImageView) findViewById(R.id.iv_func);
        // The delete button stays hidden until a load returns notices.
        funcButton.setVisibility(View.GONE);
        funcButton.setImageResource(R.drawable.pltx_delete_ic);
        funcButton.setOnClickListener(clickListener);

        statusView = (LoadStatusView) findViewById(R.id.statusView);
        // Retry shows the loading state and reloads from the start.
        statusView.setRetryClickListener(view -> {
            statusView.displayLoading();
            loadMessages(true);
        });

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(false);
        // Pull-to-refresh is off and load more fires only on demand; paging is handled by
        // MessageBoardRefreshListener.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new MessageBoardRefreshListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        notices = new ArrayList<>();
        adapter = new ArticleRemindAdapter(R.layout.user_item_submiss_notice, notices, this,
                adapterListener, R.drawable.user_xx_lytx_ic);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Clicks on child views inside rows go to MessageBoardChildClickListener.
        adapter.setOnItemChildClickListener(new MessageBoardChildClickListener(this));
    }

    private void showMenu() {
        // The menu dialog is built once and reused, and its action opens the confirmation.
        if (deleteDialog == null) {
            deleteDialog = new DeleteMsgDialog(MessageBoardRemindActivity.this);
            deleteDialog.setListener(() -> showClearDialog());
        }
        deleteDialog.show();
    }

    private void showClearDialog() {
        // Any confirmation still open is dismissed before a new one replaces it.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = DialogFactory.createDialog1();
        confirmDialog.setContentMessage("确定要清除消息列表吗");
        confirmDialog.setLeftButtonMessage("取消");
        confirmDialog.setRightButtonMessage("确认");
        confirmDialog.setRightClickListener(v -> {
            confirmDialog.dismiss();
            // Deletion runs only after the right button is pressed.
            deleteAll();
        });
        confirmDialog.showStyleDialog(MessageBoardRemindActivity.this);
    }

}
