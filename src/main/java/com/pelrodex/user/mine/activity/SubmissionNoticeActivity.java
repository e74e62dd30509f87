/*
 * Shows a paged list of submission notices with a clear action. onCreate sets up the views and
 * loads the first page, and later pages come from the load-more listener with lastId as the
 * cursor. onListLoaded merges each page into the notices list the adapter displays and updates the
 * cursor, load-more state, empty view and delete button. The delete button leads to a menu, then a
 * confirmation, then a delete request handled by the clear consumers.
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
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SubmissionNoticeActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;
    ImageView funcButton;
    LoadStatusView statusView;
    RefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private DeleteMsgDialog menuDialog;
    private AnzoUiDialog1Fragment confirmDialog;

    ArticleRemindAdapter adapter;
    List<SubmissionNoticeBean> notices ;
    /**
     * Paging cursor: empty for the first page, afterwards the id of the item at the front of
     * notices.
     */
    String lastId = "";

    private CompositeDisposable disposables;

    /**
     * Makes onListLoaded scroll to the bottom only after the first response, so later pages do not
     * move the view.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_little_baby_msg);
        initViews();
        refresh();
    }


    private void initViews() {

        disposables = new CompositeDisposable();
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);
        titleView = findViewById(R.id.tv_title);
        // Uses the title extra when it is non-empty, else the default title.
        String title = TextUtils.isEmpty(getIntent().getStringExtra("title"))? "投稿消息" : getIntent().getStringExtra("title") ;
        titleView.setText(title);
        funcButton = findViewById(R.id.iv_func);
        // Hidden until onListLoaded finds at least one notice.
        funcButton.setVisibility(View.GONE);
        funcButton.setImageResource(R.drawable.pltx_delete_ic);
        funcButton.setOnClickListener(clickListener);
        statusView = findViewById(R.id.statusView);
        statusView.setRetryClickListener(v -> {
            statusView.displayLoading();
            loadList(true);
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh is off and load-more needs an explicit pull; paging goes through
        // SubmissionNoticeRefreshListener.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new SubmissionNoticeRefreshListener(this));
        recyclerView = findViewById(R.id.recyclerView);
        notices = new ArrayList<>();
        // The adapter holds the same notices list that onListLoaded edits. itemListener is already
        // set here because field initialisers run before onCreate.
        adapter = new ArticleRemindAdapter(R.layout.user_item_submiss_notice, notices, this, itemListener, R.drawable.user_xx_cztx_ic);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new SubmissionNoticeItemClickListener(this));
    }

    private View.OnClickListener clickListener = v -> {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_func) {
            showMoreMenu();
        }
    };

    private void showMoreMenu() {
        if (menuDialog == null) {
            menuDialog = new DeleteMsgDialog(this);
            // The menu is built once; its action opens the clear confirmation.
            menuDialog.setListener(() -> showClearConfirm());
        }
        menuDialog.show();
    }


    final void loadList(boolean refresh) {
        // refresh sends an empty cursor to start from the beginning; otherwise lastId continues
        // from the current front item.
        Disposable d= UserNetHelper.INSTANCE.getSubmissionNoticeList(refresh ? "" : lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubmissionNoticeResultConsumer(this, refresh), new SubmissionNoticeErrorConsumer(this));
        disposables.add(d);
    }






    /**
     * Sends the id of the last notice in the list to the delete request; an empty list sends
     * nothing.
     */
    private void deleteLastNotice() {
        if (notices != null && notices.size() > 0) {
            Disposable disposable = UserNetHelper.INSTANCE.deleteSubmissionNotice(notices.get(notices.size() - 1).getId())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SubmissionNoticeClearConsumer(this), new SubmissionNoticeClearErrorConsumer(this));
            disposables.add(disposable);
        }
    }



    final void onListLoaded(Result<List<SubmissionNoticeBean>> result, boolean isInit){
        // This local notices shadows the field, and this.notices is the list the adapter shows. A
        // null page is treated as empty.
        List<SubmissionNoticeBean> notices = result.getData();
        int size = result.getList_size();
        if (notices == null) {
            notices = new ArrayList<>();
        }
        if (isInit) {
            lastId = "";
            this.notices.clear();
        }
        // A page shorter than list_size turns load-more off: with list_size 20, a page of 12 stops
        // paging and a page of 20 keeps it.
        if (notices.size() < size) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        // Each page is inserted at the front, so the most recently loaded page sits at the top and
        // the cursor is read from index 0.
        this.notices.addAll(0, notices);
        adapter.setNewData(this.notices);

        // An empty list shows the empty state and hides the delete button; otherwise the button
        // shows and lastId moves to the front item's id.
        if (this.notices.size() == 0) {
            funcButton.setVisibility(View.GONE);
            statusView.setEmptyAttention(R.drawable.no_data,getResources().getString(com.pelrodex.user.R.string.my_empty_text));
            statusView.displayEmpty();
        } else {
            funcButton.setVisibility(View.VISIBLE);
            lastId = this.notices.get(0).getId();
        }
        if (firstLoad) {
            firstLoad = false;
            recyclerView.scrollToPosition(this.notices.size() - 1);
        }
    }


    private void refresh() {
        statusView.displayLoading();
        loadList(true);
    }

    public ArticleRemindAdapter.ArticleRemindListener itemListener = new SubmissionNoticeAdapterListener(this);


    private void showClearConfirm() {
        if (confirmDialog != null && confirmDialog.isShowing()){
            confirmDialog.dismiss();
        }
        // A fresh dialog is made on each call after any open one is closed. Only the confirm
        // button gets a listener here, and it starts the delete.
        confirmDialog = DialogFactory.createDialog1();
        confirmDialog.setContentMessage("确定要清除消息列表吗");
        confirmDialog.setLeftButtonMessage("取消");
        confirmDialog.setRightButtonMessage("确认");
        confirmDialog.setRightClickListener((v) -> {
            confirmDialog.dismiss();
            deleteLastNotice();
        });
        confirmDialog.showStyleDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending list and delete requests so their consumers don't touch views after
        // destroy.
        disposables.dispose();
    }
}
