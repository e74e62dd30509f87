/*
 * Shows a paged list of messages that can all be cleared at once through a menu and a confirmation
 * dialog. onCreate builds the views and a CompositeDisposable, then loads the first page. Each
 * request is added to that disposable, and onDestroy disposes it so results that arrive later are
 * not delivered. onDataLoaded merges each page and keeps newestId and oldestId at the two ends of
 * the list. Later loads send newestId as their cursor, and closing the screen returns oldestId to
 * the caller as "max_id".
 */
package com.pelrodex.user.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.Analytics;

import com.evvenix.net.Result;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.PrefsUtils;
import com.pelrodex.user.R;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.mine.adapter.LittleBabyAdapter;
import com.pelrodex.user.mine.entity.LittleBabyMsgBean;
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

public class LittleBabyMessageActivity extends BaseActivity {

    ImageView funcButton;
    LoadStatusView statusView;
    RefreshLayout refreshLayout;
    /**
     * The same list instance is given to the adapter and to setNewData, so it is changed in place
     * rather than replaced.
     */
    List<LittleBabyMsgBean> messages;
    LittleBabyAdapter adapter;

    private RecyclerView recyclerView;
    private ImageView backButton;
    private TextView titleView;
    private CompositeDisposable disposables;

    private DeleteMsgDialog deleteDialog;
    private AnzoUiDialog1Fragment confirmDialog;

    /**
     * Set from the last and first elements after a non-empty load, and empty until then.
     */
    String oldestId = "";
    String newestId = "";
    /**
     * Read from preferences only when no user is logged in; otherwise it keeps its previous value,
     * which starts empty.
     */
    private String maxDeleteAnnouncementId = "";
    private String installTime = "";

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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns oldestId to the caller before the default handling closes the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A null page counts as empty, so the empty state still shows. The clear flag empties the
     * list and resets newestId before the new ends are read.
     */
    final void onDataLoaded(Result<List<LittleBabyMsgBean>> result, boolean clear) {
        List<LittleBabyMsgBean> data = result.getData();
        int listSize = result.getList_size();
        if (data == null) data = new ArrayList<>();
        if (clear) {
            messages.clear();
            newestId = "";
        }
        // With fewer items than list_size, load more is turned off. For example, 8 items with
        // list_size 20 disables it, while 20 items keeps it on.
        if (data.size() < listSize) {//没有更多数据
            refreshLayout.setEnableLoadMore(false);
        } else {//还有更多数据
            refreshLayout.setEnableLoadMore(true);
        }
        // Each page is inserted at index 0, ahead of everything already shown, and keeps its own
        // order.
        messages.addAll(0, data);
        adapter.setNewData(messages);
        if (messages.size() == 0) {
            funcButton.setVisibility(View.GONE);
            statusView.setEmptyAttention(R.drawable.no_data, getResources().getString(R.string.my_empty_text));
            statusView.displayEmpty();
        } else {
            funcButton.setVisibility(View.VISIBLE);
            // After the merge, the first element's id becomes the request cursor and the last
            // element's id becomes the id returned on exit.
            newestId = messages.get(0).getId();
            oldestId = messages.get(messages.size() - 1).getId();
        }
    }

    final void loadMessages(boolean clear) {
        if (!UserManager.getInstance().isLoggedIn()) {
            maxDeleteAnnouncementId = (String) PrefsUtils.getPreference("message_flag_accord", "max_delete_announcement_id", "");
        }
        //安装时间（秒），首次使用时保存，随请求一起发送
        String time = (String) PrefsUtils.getPreference("message_flag_accord", "installTime", "");
        if (TextUtils.isEmpty(time)) {
            // Integer division drops the milliseconds, so 1999 ms becomes "1".
            time = String.valueOf(System.currentTimeMillis() / 1000);
            PrefsUtils.putPreference("message_flag_accord", "installTime", time);
        }
        installTime = time;
        // A clear load sends an empty cursor to start over; other loads send newestId. Results go
        // to LittleBabyLoadConsumer and failures go to LittleBabyErrorConsumer.
        disposables.add(UserNetHelper.INSTANCE
                .getLittleBabyMsgList(clear ? "" : newestId, maxDeleteAnnouncementId, installTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LittleBabyLoadConsumer(this, clear),
                        new LittleBabyErrorConsumer(this)));
    }

    private void clearMessages() {
        // Nothing is sent for an empty list. The request carries the last element's id, the same
        // id that onDataLoaded stores in oldestId.
        if (messages != null && messages.size() > 0) {
            disposables.add(UserNetHelper.INSTANCE
                    .deleteLittleBabyMessage(messages.get(messages.size() - 1).getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LittleBabyClearConsumer(this),
                            new LittleBabyClearErrorConsumer(this)));
        }
    }

    private void loadFirstPage() {
        statusView.displayLoading();
        loadMessages(true);
    }

    private void initViews() {
        // The disposable is created before any load, because loadMessages adds to it and onDestroy
        // disposes it.
        disposables = new CompositeDisposable();
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(clickListener);

        titleView = (TextView) findViewById(R.id.tv_title);
        // Falls back to a default title when the "title" extra is missing or empty.
        titleView.setText(TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "掌游小宝" : getIntent().getStringExtra("title"));

        funcButton = (ImageView) findViewById(R.id.iv_func);
        // The delete button stays hidden until a load returns messages; onDataLoaded shows or
        // hides it after each merge.
        funcButton.setVisibility(View.GONE);
        funcButton.setImageResource(R.drawable.pltx_delete_ic);
        funcButton.setOnClickListener(clickListener);

        statusView = (LoadStatusView) findViewById(R.id.statusView);
        // Retry shows the loading state and reloads from the start with an empty cursor.
        statusView.setRetryClickListener(view -> {
            statusView.displayLoading();
            loadMessages(true);
        });

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh is off and load more fires only on demand; paging is left to
        // LittleBabyRefreshListener.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new LittleBabyRefreshListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        messages = new ArrayList<>();
        adapter = new LittleBabyAdapter(R.layout.user_item_little_baby_msg, messages, this, adapterListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private View.OnClickListener clickListener = view -> {
        if (view.getId() == R.id.iv_back) {
            finishWithResult();
        } else if (view.getId() == R.id.iv_func) {
            Analytics.onEvent(LittleBabyMessageActivity.this, "m_w_my_news_delete");
            showMenu();
        }
    };

    public LittleBabyAdapter.LinkClickListener adapterListener = new LittleBabyLinkClickListener(this);

    private void showMenu() {
        // The menu dialog is built once and reused, and choosing its action opens the
        // confirmation.
        if (deleteDialog == null) {
            deleteDialog = new DeleteMsgDialog(LittleBabyMessageActivity.this);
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
            Analytics.onEvent(LittleBabyMessageActivity.this, LittleBabyMessageActivity.this.getString(R.string.user_m_w_my_news_remind_clean));
            // Clearing starts only after the right button is pressed; cancelling sends nothing.
            clearMessages();
        });
        confirmDialog.showStyleDialog(LittleBabyMessageActivity.this);
    }

    public void finishWithResult() {
        Intent intent = new Intent();
        // oldestId is still empty when nothing has loaded.
        intent.putExtra("max_id", oldestId);
        setResult(RESULT_OK, intent);
        finish();
    }
}
