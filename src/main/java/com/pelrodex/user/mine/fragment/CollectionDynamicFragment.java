/*
 * Shows the user's favourited topics for one game in a pull-to-refresh list, paged by the
 * favourite time of the last loaded item rather than by a page number. loadDynamics sends that
 * cursor and the game; its success consumer hands the reply to handleDynamicResult, which fills
 * dynamicList, notifies the adapter, moves the cursor and sets the no-more-data flag. Item child
 * clicks and adapter callbacks come back to likeTopic, openImagePreview, openTopicDetail and
 * openTagCircle with a list position. The fragment registers on the EventBus in onCreate so
 * deleted topics can be dropped, and unregisters in onDestroy.
 */
package com.pelrodex.user.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.net.Result;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.PrefsUtils;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.router.event.DeleteTopicEvent;
import com.pelrodex.user.R;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.dynamic.adapter.DynamicAdapter;
import com.pelrodex.view.dynamic.entity.DynamicBean;
import com.pelrodex.view.dynamic.entity.TagBean;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionDynamicFragment extends BaseFragment {

    /**
     * These four fields are package-visible, so the listener and consumer classes in this package
     * that receive the fragment can use them directly.
     */
    LoadStatusView statusView;
    SmartRefreshLayout refreshLayout;
    /**
     * Assigned only once, in initViews, and shared with the adapter; the code changes this one
     * list in place and then notifies the adapter.
     */
    List<DynamicBean> dynamicList;
    DynamicAdapter adapter;
    String gameName;    //  游戏编号
    private View rootView;
    private CompositeDisposable compositeDisposable;
    private RecyclerView recyclerView;
    /**
     * Cursor sent as the timestamp on load more; a refresh sets it to "0", then
     * handleDynamicResult moves it to the last item's fav time when the list is not empty.
     */
    private String lastFavTime = "0";  //最后一条收藏数据的收藏时间
    /**
     * Lets setUserVisibleHint nudge the list only the first time the page is shown.
     */
    private boolean needScroll = true;

    /**
     * 点赞
     *
     * @param position listview 的拉取数据下标
     */
    void likeTopic(int position) {
        // Not logged in opens login and sends nothing; an item already marked is_up only shows a
        // toast; otherwise topicZan is sent with the item's id and game alias, and both the
        // success and error consumers are given this fragment.
        if (UserSession.getInstance().isLoggedIn()) {
            if (dynamicList.get(position).isIs_up()) {
                ToastUtil.showToast("您已经点过赞了");
            } else {
                compositeDisposable.add(UserNetHelper.INSTANCE.topicZan("0",
                        dynamicList.get(position).getId(), "0", dynamicList.get(position).getGame_alias())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CollectionDynamicLikeSuccessConsumer(this, position),
                                new CollectionDynamicErrorConsumer(this)));
            }
        } else {
            RouterUtil.openLogin(getActivity());
        }
    }

    /**
     * 打开图片
     *
     * @param position listview 拉取的数据下标
     * @param targetPosition recyclerview data 下标
     */
    final void openImagePreview(int position, int targetPosition, View target) {
        // picList keeps the resource list's order, so targetPosition indexes both; it must lie
        // within 0..size-1, or the final picList.get throws.
        List<DynamicBean.ResourceBean> resourceBeanList = dynamicList.get(position).getResource_list();
        ArrayList<String> picList = new ArrayList<String>();
        for (DynamicBean.ResourceBean resourceBean : resourceBeanList) {
            picList.add(resourceBean.getImage_url());
        }
        Bundle extra = new Bundle();
        extra.putStringArrayList("pic_list", picList);
        extra.putBoolean("is_image_transition", true);
        extra.putInt("pic_current_position", targetPosition);
        //*****记录shareElement的位置***//
        PrefsUtils.putPreference("image_transition_sp", "start_position", targetPosition);
        PrefsUtils.putPreference("image_transition_sp", "current_position", targetPosition);
        RouterUtil.openImagePreview(getActivity(), target, extra, picList.get(targetPosition));
    }

    /**
     * 打开话题详情
     *
     * @param position    listview的数据下标
     * @param isKeyBoard
     */
    void openTopicDetail(int position, boolean isKeyBoard) {
        // isKeyBoard is passed through unchanged as show_keyboard, next to the topic id and game
        // alias of the item at position.
        Bundle extra = new Bundle();
        extra.putString("topic_id", dynamicList.get(position).getId());
        extra.putString("game_alias", dynamicList.get(position).getGame_alias());
        extra.putBoolean("show_keyboard", isKeyBoard);
        RouterUtil.navigate(getActivity(), RouterConfig.routerHostMoments, "/topicDetail",
                extra);
    }

    /**
     * 加载话题返回
     *
     * @param result
     * @param isRefresh 是否下拉刷新
     */
    void handleDynamicResult(Result<List<DynamicBean>> result, boolean isRefresh) {
        // A null data list counts as an empty page, so the steps below never see null.
        List<DynamicBean> beans = result.getData();
        if (beans == null) {
            beans = new ArrayList<DynamicBean>();
        }
        // On refresh the list is cleared before the page is added, and the whole list goes to
        // setNewData afterwards; on load more only the new range is notified. Example: 20 items
        // held and a page of 10 gives 30 items and notifyItemRangeInserted(20, 10).
        if (isRefresh) {
            lastFavTime = "0";
            dynamicList.clear();
        }
        dynamicList.addAll(beans);
        if (isRefresh) {
            adapter.setNewData(dynamicList);
        } else {
            adapter.notifyItemRangeInserted(dynamicList.size() -
                    beans.size(), beans.size());
        }
        // An empty list shows the empty state and leaves the no-more-data flag as it was.
        if (dynamicList.size() == 0) {
            statusView.setEmptyAttention(R.drawable.no_data, getResources().getString(R.string.my_empty_text));
            statusView.displayEmpty();
        } else {
            // The cursor advances to the last item's fav time. No more data is set only when items
            // exist but this page brought none.
            lastFavTime = dynamicList.get(dynamicList.size() - 1).getFav_time();
            if (beans.size() == 0) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        }
    }

    /**
     * 跳转到标签页
     *
     * @param tagBean
     */
    void openTagCircle(TagBean tagBean) {
        Bundle extra = new Bundle();
        extra.putString("labelId", tagBean.getId());
        extra.putString("game_alias", tagBean.getGame_alias());
        extra.putBoolean("isFromTag", true);
        RouterUtil.navigate(getActivity(), RouterConfig.routerHostMoments, "/circleMainList",
                extra);
    }

    /**
     * 加载收藏的话题
     *
     * @param isRefresh 是否下拉刷新
     */
    void loadDynamics(boolean isRefresh) {
        // Refresh always sends "0"; load more sends lastFavTime, which also starts at "0", so a
        // load more before any result asks for the same data as a refresh.
        String timeStamp = isRefresh ? "0" : lastFavTime;
        compositeDisposable.add(UserNetHelper.INSTANCE.getCollectionDynamicList
                (timeStamp,
                        gameName)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CollectionDynamicLoadSuccessConsumer(this, isRefresh),
                        new CollectionDynamicLoadErrorConsumer(this)));
    }

    /**
     * @param gameName 游戏编号
     * @return A new instance of fragment CollectionDynamicFragment.
     */
    public static CollectionDynamicFragment newInstance(String gameName) {
        // gameName travels in the arguments bundle, and getBundleData reads it back on first view
        // creation.
        CollectionDynamicFragment fragment = new CollectionDynamicFragment();
        Bundle args = new Bundle();
        args.putString("gameName", gameName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without arguments gameName stays null; a bundle without the key gives "".
     */
    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            gameName = bundle.getString("gameName", "");
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        // Every request is added to this container, and onDestroy disposes all of them together.
        compositeDisposable = new CompositeDisposable();
        statusView = (LoadStatusView) rootView.findViewById(R.id.statusView);
        // Retry shows the loading state and restarts from cursor "0".
        statusView.setRetryClickListener(v -> {
            statusView.displayLoading();
            loadDynamics(true);
        });
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // With auto load-more off, more items load only on the user's pull; one listener object
        // takes both the refresh and the load-more pull.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new CollectionDynamicRefreshListener(this));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        dynamicList = new ArrayList<>();
        adapter = new DynamicAdapter(R.layout.dynamic_item_list, dynamicList, getActivity());
        adapter.setOnItemChildClickListener(new CollectionDynamicItemChildClickListener(this));
        adapter.setFromMine(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        adapter.setCallBackListener(new CollectionDynamicClickListener(this));
    }

    /**
     * 切换游戏并重新加载
     *
     * @param gameName 游戏编号
     */
    public void reloadWithGame(String gameName) {
        // Needs onCreateView to have run, because statusView, dynamicList and adapter are built in
        // initViews. The old game's items are cleared and the adapter notified before the new
        // request goes out.
        this.gameName = gameName;
        statusView.displayLoading();
        dynamicList.clear();
        adapter.notifyDataSetChanged();
        loadDynamics(true);
    }

    public void initPresenter() {

    }

    public void onPageHide() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView survives view recreation, so inflation and initViews run once per fragment
        // instance; no load is started here.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.user_fragment_collection, container, false);
            getBundleData();
            initViews();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // needScroll is cleared the first time the page becomes visible, even if recyclerView is
        // still null; the 1-pixel scroll happens only when the view exists, and no later call
        // scrolls again.
        if (isVisibleToUser && needScroll) {
            needScroll = false;
            if (recyclerView != null) {
                recyclerView.scrollBy(0, 1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topicDeleteEvent(DeleteTopicEvent event) {
        // Ignores the event when nothing is loaded, when the event is null, or when its topic id
        // is empty.
        if ((dynamicList == null || dynamicList.size() == 0) || event == null) {
            return;
        }
        String id = event.getTopicId();
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // Only the first item with that id is removed; the loop then breaks, and the empty state
        // shows if that was the last item.
        for (int i = 0; i < dynamicList.size(); i++) {
            DynamicBean dynamicBean = dynamicList.get(i);
            if (dynamicBean != null && id.equals(dynamicBean.getId())) {
                dynamicList.remove(i);
                adapter.notifyDataSetChanged();
                if (dynamicList.size() == 0) {
                    statusView.setEmptyAttention(R.drawable.no_data, getResources().getString(R.string.my_empty_text));
                    statusView.displayEmpty();
                }
                break;
            }
        }
    }
}
