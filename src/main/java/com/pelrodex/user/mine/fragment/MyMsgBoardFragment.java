/*
 * Shows the message board of the user given by user_id as a paged list with pull-to-refresh,
 * load-more and GIF playback, with actions to delete a message after a confirmation dialog,
 * preview its images, or open its comment detail or its author's user center. Setup runs once per
 * fragment instance: it registers on the default EventBus, reads the arguments, builds the views
 * and loads page one behind a loading screen, while onDestroy disposes pending requests and
 * unregisters. Pages use a cursor taken from the last message's sort value. Bus events reload the
 * list after a message is sent and drop a message named by a delete event; each removal posts an
 * UpdateNumBean.
 */
package com.pelrodex.user.mine.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.net.Result;
import com.lzy.widget.HeaderScrollHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.adapter.MsgBoardAdapter;
import com.pelrodex.user.mine.entity.SendMsgBean;
import com.pelrodex.user.mine.entity.UpdateNumBean;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.comment.entity.CommentDetailBean;
import com.pelrodex.view.comment.entity.DeleteCommentEvent;
import com.pelrodex.view.dialog.AnzoUiDialog2Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.gif.GifPlayController;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyMsgBoardFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {

    LoadStatusView statusView;
    SmartRefreshLayout refreshLayout;
    private Activity activity;

    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private boolean isFirstLoad = true;

    List<CommentDetailBean> msgList;
    private MsgBoardAdapter adapter;

    /**
     * 分页加载标识
     */
    private String lastSort = "0";

    private View rootView;

    private CompositeDisposable disposables;

    private String userId;

    /**
     * gif播放控制
     */
    GifPlayController gifPlayer;

    private AnzoUiDialog2Fragment dialog;

    LoadingDialog loadingDialog;

    @Override
    public View getScrollableView() {
        // Hands the list to the HeaderScrollHelper container so the header scroll can follow this
        // list.
        return recyclerView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not an Activity; the field is used for the
        // adapter, layout manager and status view sizing.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registration and setup sit inside this check so a re-created view neither registers the
        // bus twice nor reloads the list.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.user_list_status, container, false);
            // Registers before the first load so events posted while page one is loading are still
            // received.
            EventBus.getDefault().register(this);
            getBundleData();
            initViews();
            refreshData();
        }
        return rootView;
    }

    /**
     * 删除留言
     *
     * @param position
     */
    private void deleteMsg(int position) {
        // The loading dialog stays up while the request runs; the success consumer gets the
        // position of the row to remove.
        loadingDialog.show();
        disposables.add(UserNetHelper.INSTANCE.deleteMsgBoardItem(msgList.get(position).getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MyMsgBoardDeleteSuccessConsumer(this, position), new MyMsgBoardDeleteErrorConsumer(this)));
    }

    /**
     * @param position
     * @param index    当前点击的图片position
     */
    void showImagePreview(int position, int index) {
        List<CommentDetailBean.ImageUrlsBean> urlsBeanList = msgList.get(position).getImage_urls();
        List<CommentDetailBean.ImageUrlsBean> imageBeanList = msgList.get(position).getImages();
        // Images come from image_urls when it has entries; otherwise from images, e.g. an empty
        // image_urls with three images previews those three.
        List<CommentDetailBean.ImageUrlsBean> finalList = (urlsBeanList == null || urlsBeanList.size() == 0) ? imageBeanList : urlsBeanList;
        ArrayList<String> list = new ArrayList<>();
        for (CommentDetailBean.ImageUrlsBean bean : finalList) {
            list.add(bean.getUrl());
        }

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pic_list", list);
        bundle.putInt("pic_current_position", index);
        // The preview opens at the tapped index within the chosen list.
        RouterUtil.navigate(getActivity(), RouterConfig.routerHostNews, "/imageListDetail", bundle);
    }

    void handleMsgList(Result<List<CommentDetailBean>> tResult, boolean isRefresh) {
        List<CommentDetailBean> list = tResult.getData();
        // A null page is treated as empty, which on load-more marks that no more data exists.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (isRefresh) {
            // A refresh resets the cursor and replaces the held messages.
            lastSort = "0";
            this.msgList.clear();
        }
        this.msgList.addAll(list);
        // Every page triggers a full rebind, unlike a range insert.
        adapter.notifyDataSetChanged();

        if (this.msgList.size() == 0) {
            // An empty board turns off pull-to-refresh and shows the empty view.
            refreshLayout.setEnableRefresh(false);
            statusView.setEmptyAttention(R.drawable.no_data, "还没有留言信息");
            statusView.displayEmpty();
        } else {
            // The last message's sort value is the cursor for the next load-more.
            lastSort = msgList.get(msgList.size() - 1).getSort();
            // For example, with 15 items held, a load-more that returns 0 items gives
            // setNoMoreData(true).
            if (list.size() == 0) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        }

        // 播放gif
        statusView.postDelayed(() -> {
            // Scrolls the list by one pixel before gifPlayer updates which visible items play.
            recyclerView.scrollBy(0, 1);
            gifPlayer.updatePlaying(recyclerView, 0);
        }, 300);

    }

    /**
     * 加载留言板列表
     *
     * @param isRefresh
     */
    void loadMsgBoard(final boolean isRefresh) {
        // A refresh always asks from cursor "0"; a load-more continues from lastSort.
        disposables.add(UserNetHelper.INSTANCE.getMsgBoardList(userId, isRefresh ? "0" : lastSort)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new MsgBoardResultConsumer(this, isRefresh), new MsgBoardErrorConsumer(this, isRefresh)));
    }

    void removeMsgItem(int position) {
        // Removes by position, so position must match the held list at the time of the call.
        msgList.remove(position);
        adapter.setNewData(msgList);

        if (msgList.size() == 0) {
            // Removing the last message shows the same empty state as an empty first load.
            refreshLayout.setEnableRefresh(false);
            statusView.setEmptyAttention(R.drawable.no_data, "还没有留言信息");
            statusView.displayEmpty();
        }

        // 删除完成之后通知更新数量
        UpdateNumBean numBean = new UpdateNumBean();
        numBean.setIs_success(true);
        EventBus.getDefault().post(numBean);

        // Schedules MyMsgBoardRefreshTask 300 ms after the removal.
        recyclerView.postDelayed(new MyMsgBoardRefreshTask(this), 300);
    }

    /**
     * 进入个人中心
     *
     * @param userBeanId
     */
    void openUserCenter(String userBeanId) {
        // Tapping the board owner's own name does nothing, e.g. with userId "42" a tap on user
        // "42" stays here.
        if (!userId.equals(userBeanId)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_id", userBeanId);
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostUser, "/userCenter", bundle);
        }
    }

    final void confirmDelete(int position) {
        // Any dialog still showing is closed first, so only one confirmation is open at a time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = DialogFactory.createDialog2();
        dialog.setContentMessage("提醒");
        dialog.setDescribtionMessage("请确认是否删除这条留言，删除后不可恢复");
        dialog.setLeftButtonMessage("确认删除");
        dialog.setRightButtonMessage("取消");
        // The left button confirms: it closes the dialog, then starts the delete for the captured
        // position.
        dialog.setLeftClickListener(view -> {
            dialog.dismiss();
            deleteMsg(position);
        });
        dialog.setRightClickListener(view -> {
            dialog.dismiss();
        });

        dialog.showStyleDialog(getActivity());
    }

    /**
     * 进入评论详情
     *
     * @param position
     */
    final void openCommentDetail(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("comment_id", msgList.get(position).getId());

        bundle.putString("game_alias", "platform");

        // Marks the detail page as opened from the message board.
        bundle.putBoolean("comment_from_msg_board", true);
        RouterUtil.navigate(getActivity(), RouterConfig.routerHostNews, "/commentDetail", bundle);
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // userId stays null without arguments and becomes "" when user_id is absent.
            userId = bundle.getString("user_id", "");
        }
    }

    private void refreshData() {
        // Shows the loading view, then requests page one; the retry button uses the same path.
        statusView.displayLoading();
        loadMsgBoard(true);
    }

    private void initViews() {
        // Created before refreshData so loadMsgBoard can add its subscriptions.
        disposables = new CompositeDisposable();
        // Built here so deleteMsg can show it without creating a dialog per delete.
        loadingDialog = new LoadingDialog(getActivity());

        statusView = rootView.findViewById(R.id.statusView);
        ViewGroup.LayoutParams statusViewParams = statusView.getLayoutParams();
        // The status view height is the screen height less 280dp.
        statusViewParams.height = ScreenUtil2.getScreenHeight(activity) - ScreenUtil2.dpToPx(280f, activity);
        statusView.setLayoutParams(statusViewParams);
        statusView.setRetryClickListener(view -> {
            refreshData();
        });

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Load-more fires only on the user's pull-up gesture.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new MsgBoardRefreshListener(this));

        recyclerView = rootView.findViewById(R.id.recyclerView);
        // The adapter shares this list; handleMsgList and removeMsgItem change it and then notify
        // the adapter.
        msgList = new ArrayList<>();
        adapter = new MsgBoardAdapter(msgList, activity);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new MsgBoardItemClickListener(this));

        // 将recyclerView设置给gif播放控制器
        gifPlayer = new GifPlayController();
        // gifPlayer is bound to the list before any data arrives, so handleMsgList can ask it to
        // update playback.
        gifPlayer.bindRecyclerView(recyclerView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendMsgBoardSuccess(SendMsgBean sendMsgBean) {
        if (sendMsgBean.isIs_success()) {
            loadMsgBoard(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendMsgBoardSuccess(DeleteCommentEvent event) {
        // Events without a comment id are ignored.
        if (TextUtils.isEmpty(event.getCommentId())) {
            return;
        }
        // true代表回复评论，false直接代表删除评论
        if (!event.isReply()) {
            int currentPosition = -1;
            try {
                // The whole list is scanned and the last matching index is kept, e.g. ids a, b, c
                // with b deleted give position 1.
                for (int i = 0; i < msgList.size(); i++) {
                    if (msgList.get(i).getId().equals(event.getCommentId())) {
                        currentPosition = i;
                    }
                }
            } catch (Exception e) {
                // An exception ends the scan; a match found before it is still removed.
                e.printStackTrace();
            }
            if (currentPosition > -1) {
                removeMsgItem(currentPosition);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        // Unregisters so the bus no longer delivers events to this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

}
