/*
 * Lists message categories as one row per type, with unread counts, tap-to-open and
 * swipe-to-delete. loadMessages sends the stored install time and the read and delete ids to the
 * server, and its results go to consumer objects built with this activity; onMessagesLoaded and
 * removeMessage are the package-visible methods that change the list. Opening a row starts a child
 * screen with request code 10, and the max_id it returns is stored by handleMaxIdIntent, which
 * then reloads. The unread total is kept in unreadCount and posted on EventBus as a MessageBean.
 * Every request joins disposables, which onDestroy disposes.
 */
package com.pelrodex.user.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.Analytics;

import com.evvenix.net.Result;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.PrefsUtils;
import com.pelrodex.router.entity.MessageBean;
import com.pelrodex.user.R;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.user.mine.adapter.MyMessageAdapter;
import com.pelrodex.user.mine.entity.MyMessageBean;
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

public class MyMessageActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;
    LoadStatusView loadStatusView;
    private SwipeMenuRecyclerView recyclerView;
    private List<MyMessageBean> messages;
    private MyMessageAdapter adapter;
    private CompositeDisposable disposables;
    private AnzoUiDialog1Fragment confirmDialog;

    /**
     * Set on each load from the stored installTime preference, in seconds, and sent with every
     * list request.
     */
    private String installTime = "";
    /**
     * Stays "0" until a child screen returns a result; while logged out, each load replaces it
     * with the stored value, which is "" if none was ever saved.
     */
    private String maxReadId = "0";
    /**
     * Only changed while logged out, when it is read from preferences; for a logged-in user it
     * stays "0".
     */
    private String maxDeleteId = "0";
    /**
     * Sum of the rows' unread values from the last load, lowered as rows are opened.
     */
    private int unreadCount;

    /**
     * Only the iv_back view closes the screen; other views sharing this listener do nothing.
     */
    private View.OnClickListener backClickListener = view -> {
        int i = view.getId();
        if (i == R.id.iv_back) {
            finish();
        }
    };

    private SwipeMenuCreator swipeMenuCreator = new MessageSwipeMenuCreator(this);

    /**
     * recycler滑动事件监听
     */
    private SwipeMenuItemClickListener swipeMenuItemClickListener = new MessageMenuClickListener(this);

    /**
     * Any dialog still showing is dismissed first, so only one confirmation is on screen. Only the
     * right button gets a listener here: it closes the dialog, logs the event and deletes the row
     * at currentItem.
     */
    final void confirmDelete(int currentItem) {
        if (confirmDialog != null) {
            if (confirmDialog.isShowing()) {
                confirmDialog.dismiss();
            }
        }
        confirmDialog = DialogFactory.createDialog1();
        confirmDialog.setContentMessage("确定要删除这条消息吗");
        confirmDialog.setLeftButtonMessage("取消");
        confirmDialog.setRightButtonMessage("确认");

        confirmDialog.setRightClickListener(view -> {
            confirmDialog.dismiss();
            Analytics.onEvent(this,"m_w_my_news_remind_clean");
            deleteMessage(currentItem);
        });
        confirmDialog.showStyleDialog(this);
    }

    /**
     * The old unread value is saved before the row is marked "0", so it can still be subtracted.
     * For example, with unreadCount 7 and a row whose unread is "3", the event carries 4.
     */
    private void onMessageClick(int position) {
        MyMessageBean bean = messages.get(position);
        String previousUnread = bean.getUnread();
        bean.setUnread("0");
        adapter.notifyDataSetChanged();

        // Each known type opens its own screen with request code 10; every type except
        // notification also passes the row title. A row of any other type opens nothing but is
        // still marked read.
        if (bean.getType().equals("notification")) {
            ActivityUtil.startActivityForResult(this, CommentRemindListActivity.class, 10);

        } else if (bean.getType().equals("announcement")) {
            Bundle bundle = new Bundle();
            bundle.putString("title", bean.getTitle());
            ActivityUtil.startActivityForResult(this, LittleBabyMessageActivity.class, bundle, 10);

        } else if (bean.getType().equals("submission_notice")) {
            Bundle bundle = new Bundle();
            bundle.putString("title", bean.getTitle());
            ActivityUtil.startActivityForResult(this, SubmissionNoticeActivity.class, bundle, 10);

        } else if (bean.getType().equals("tribe_message")) {
            Bundle bundle = new Bundle();
            bundle.putString("title", bean.getTitle());
            ActivityUtil.startActivityForResult(this, TribeMessageActivity.class, bundle, 10);

        } else if (bean.getType().equals("message_board")) {
            Bundle bundle = new Bundle();
            bundle.putString("title", bean.getTitle());
            ActivityUtil.startActivityForResult(this, MessageBoardRemindActivity.class, bundle, 10);
        } else if (bean.getType().equals("brawl_message")) {
            Bundle bundle = new Bundle();
            bundle.putString("title", bean.getTitle());
            ActivityUtil.startActivityForResult(this, BrawlStarMessageActivity.class, bundle, 10);
        }
        // A non-numeric unread value throws before the post, so that click sends no event and
        // unreadCount is left unchanged.
        try {
            String unreadStr = previousUnread;
            if (!TextUtils.isEmpty(unreadStr)) {
                int unread = Integer.parseInt(unreadStr);
                unreadCount -= unread;
            }
            MessageBean messageBean = new MessageBean(unreadCount);
            EventBus.getDefault().post(messageBean);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * A logged-in user keeps the current ids; a logged-out user gets the ids stored in
     * preferences.
     */
    private void loadMessages() {
        if (!UserManager.getInstance().isLoggedIn()) {
            maxReadId = (String) PrefsUtils.getPreference("message_flag_accord", "max_read_announcement_id", "");
            maxDeleteId = (String) PrefsUtils.getPreference("message_flag_accord", "max_delete_announcement_id", "");
        }
        String time = (String) PrefsUtils.getPreference("message_flag_accord", "installTime", "");
        // The first load ever stores the current time in seconds, and every later load reuses that
        // stored value.
        if (TextUtils.isEmpty(time)) {
            time = String.valueOf(System.currentTimeMillis() / 1000);
            PrefsUtils.putPreference("message_flag_accord", "installTime", time);
        }
        installTime = time;
        // The request runs on the io scheduler and its result is delivered on the main thread;
        // adding it to disposables lets onDestroy cancel it.
        disposables.add(UserNetHelper.INSTANCE.getMyMessageList(installTime, maxReadId, maxDeleteId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyMessageLoadConsumer(this), new MyMessageListErrorConsumer(this)));
    }

    /**
     * Chooses the delete endpoint by row type and sends that row's max_id. Each type has its own
     * success and error consumers, each given the position, and a row of any other type sends no
     * request.
     */
    private void deleteMessage(int position) {
        if (messages.get(position).getType().equals("notification")) {
            disposables.add(UserNetHelper.INSTANCE.deleteCommentMessage(messages.get(position).getMax_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyMessageDeleteConsumer2(this, position), new MyMessageIgnoreErrorConsumer2(this)));
            return;
        }

        if (messages.get(position).getType().equals("announcement")) {
            disposables.add(UserNetHelper.INSTANCE.deleteLittleBabyMessage(messages.get(position).getMax_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MessageReloadConsumer(this, position), new MessageErrorConsumer(this)));
            return;
        }

        if (messages.get(position).getType().equals("submission_notice")) {
            disposables.add(UserNetHelper.INSTANCE.deleteSubmissionNotice(messages.get(position).getMax_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MessageRefreshConsumer(this, position), new MyMessageEmptyErrorConsumer(this)));
            return;
        }

        if (messages.get(position).getType().equals("tribe_message")) {
            disposables.add(UserNetHelper.INSTANCE.deleteTribeMsgNotice(messages.get(position).getMax_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyMessageDeleteConsumer(this, position), new MyMessageIgnoreErrorConsumer(this)));
            return;
        }

        if (messages.get(position).getType().equals("message_board")) {
            disposables.add(UserNetHelper.INSTANCE.deleteMsgBoardNotice(messages.get(position).getMax_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyMessageDeleteAckConsumer(this, position), new MyMessageLoadErrorConsumer(this)));
            return;
        }

        if (messages.get(position).getType().equals("brawl_message")) {
            disposables.add(UserNetHelper.INSTANCE.deleteBrawlStarMsgNotice(messages.get(position).getMax_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyMessageDeleteDoneConsumer(this, position), new MyMessageErrorConsumer(this)));
        }
    }

    /**
     * Shows the loading state before the request starts; onCreate and the retry button both call
     * this.
     */
    private void refresh() {
        loadStatusView.displayLoading();
        loadMessages();
    }

    /**
     * disposables must exist before refresh runs, since loadMessages adds to it. The adapter
     * starts with the same empty list held in messages.
     */
    private void initViews() {
        disposables = new CompositeDisposable();
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(backClickListener);
        titleView = findViewById(R.id.tv_title);
        titleView.setText("我的消息");

        loadStatusView = findViewById(R.id.statusView);
        loadStatusView.setRetryClickListener(view -> refresh());

        recyclerView = findViewById(R.id.recyclerView);
        messages = new ArrayList<>();
        adapter = new MyMessageAdapter(R.layout.user_item_message_type, messages, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position)
                -> onMessageClick(position));
    }

    /**
     * Null data resets the read id to "0". When logged out, a non-empty id is saved, and
     * loadMessages rereads the saved id, so an empty extra leaves the previously saved id in
     * effect. It always reloads.
     */
    public void handleMaxIdIntent(Intent data) {
        if (data != null) {
            maxReadId = data.getStringExtra("max_id");
            if (!UserManager.getInstance().isLoggedIn()) {
                if (!TextUtils.isEmpty(maxReadId)) {
                    PrefsUtils.putPreference("message_flag_accord", "max_read_announcement_id", maxReadId);
                }
            }
        } else {
            maxReadId = "0";
        }
        loadMessages();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 is handled, and the result code is not checked.
        if (requestCode == 10) {
            handleMaxIdIntent(data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_my_message);
        initViews();
        // Runs after initViews, because refresh needs loadStatusView and disposables.
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any load or delete still running, so their consumers don't run after this screen
        // is gone.
        disposables.dispose();
    }

    /**
     * Null or empty data shows the empty state and returns early, leaving messages and unreadCount
     * as they were. Otherwise unread strings are summed, with empty ones counting as zero; for
     * example "2", "" and "5" give 7, which is then posted.
     */
    void onMessagesLoaded(Result<List<MyMessageBean>> result) {
        List<MyMessageBean> data = result.getData();
        if (data == null || data.size() == 0) {
            loadStatusView.setEmptyAttention(R.drawable.no_data, getResources().getString(R.string.my_empty_text));
            loadStatusView.displayEmpty();
            return;
        }
        // messages now refers to the loaded list, so later clicks and removals index the same list
        // the adapter shows.
        messages = data;
        adapter.setNewData(messages);

        unreadCount = 0;
        for (int i = 0; i < data.size(); i++) {
            String unreadStr = data.get(i).getUnread();
            if (!TextUtils.isEmpty(unreadStr)) {
                int unread = Integer.parseInt(unreadStr);
                unreadCount += unread;
            }
        }
        MessageBean messageBean = new MessageBean(unreadCount);
        EventBus.getDefault().post(messageBean);
    }

    /**
     * unreadCount is not changed by a removal. Removing the last row switches the screen to the
     * empty state.
     */
    void removeMessage(int position) {
        // 未登陆时,设置小宝信删除信息id
        if (!UserManager.getInstance().isLoggedIn()) {
            // Saving the announcement's max_id lets the next logged-out load send it as
            // maxDeleteId.
            if (messages.get(position).getType().equals("announcement")) {
                PrefsUtils.putPreference("message_flag_accord", "max_delete_announcement_id", messages.get(position).getMax_id());
            }
        }
        messages.remove(position);
        adapter.setNewData(messages);
        if (messages.size() == 0) {
            loadStatusView.setEmptyAttention(R.drawable.no_data, getResources().getString(R.string.my_empty_text));
            loadStatusView.displayEmpty();
        }
    }
}
