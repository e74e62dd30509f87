/*
 * Shows the user's favourited news for one game, paged by the favourite time of the last loaded
 * item. loadNews sends "0" on refresh or lastFavTime otherwise; NewsLoadConsumer hands the reply
 * to handleNewsResult, which tags each item with a view type, appends it, gives the adapter the
 * whole list, moves the cursor and sets the no-more-data flag. NewsRefreshListener drives both
 * pulls, and the adapter's item click and its news-item listener both lead to openNewsDetail.
 */
package com.pelrodex.user.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.net.Result;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.adapter.MyNewsAdapter;
import com.pelrodex.user.mine.entity.MyNewsBean;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CollectionNewsFragment extends BaseFragment {

    LoadStatusView statusView;
    SmartRefreshLayout refreshLayout;
    List<MyNewsBean> newsList;
    private View rootView;
    private CompositeDisposable compositeDisposable;
    private RecyclerView recyclerView;
    private MyNewsAdapter adapter;
    private String gameName;
    /**
     * Starts as "", not "0"; handleNewsResult sets it to "0" on refresh, then to the last item's
     * fav time when the list is not empty. A load more before the first reply therefore sends "".
     */
    private String lastFavTime = "";

    /**
     * 从资讯进入资讯详情页
     *
     * @param position listview 的数据下标
     */
    void openNewsDetail(int position) {
        Bundle extra = new Bundle();
        String routerPath = "";
        // Type "10" opens the image list detail with news_type_image set; every other type opens
        // the plain news detail. Both pass topic_id and game_alias.
        if ("10".equals(newsList.get(position).getType())) {
            extra.putString("topic_id", newsList.get(position).getId());
            extra.putString("game_alias", newsList.get(position).getGame_alias());
            extra.putBoolean("news_type_image", true);
            routerPath = "/imageListDetail";
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostNews, routerPath,
                    extra);
        } else {
            extra.putString("topic_id", newsList.get(position).getId());
            extra.putString("game_alias", newsList.get(position).getGame_alias());
            routerPath = "/newsDetail";
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostNews, routerPath,
                    extra);
        }
    }

    /**
     * 加载资讯返回
     *
     * @param result
     * @param isRefresh 是否刷新操作
     */
    final void handleNewsResult(Result<List<MyNewsBean>> result, boolean isRefresh) {
        // A null data list counts as an empty page.
        List<MyNewsBean> tempList = result.getData();
        if (tempList == null) {
            tempList = new ArrayList<MyNewsBean>();
        }
        if (isRefresh) {
            lastFavTime = "0";
            newsList.clear();
        }
        // The view type is chosen per item: type "10" gets 3; otherwise a non-empty banner cover
        // list gets 2; anything else gets 1. Example: a type "5" item with two banner covers gets
        // 2, and with null or empty banners it gets 1. The recommend_covers list is read but plays
        // no part in the choice.
        for (int i = 0; i < tempList.size(); i++) {
            MyNewsBean bean = tempList.get(i);
            List<String> coverBean = bean.getRecommend_covers();
            List<String> imageUrlBean = bean.getRecommend_banner_covers();
            if ("10".equals(bean.getType())) {  //类型是图集的资讯
                tempList.get(i).setItemType(3);
            } else if (imageUrlBean != null && imageUrlBean.size() > 0) {  //判断是否是封面大图
                tempList.get(i).setItemType(2);
            } else {
                tempList.get(i).setItemType(1);
            }
        }
        newsList.addAll(tempList);
        // The whole list goes to setNewData on every reply, refresh or load more.
        adapter.setNewData(newsList);
        // An empty list shows the empty state and leaves the no-more-data flag untouched.
        if (newsList.size() == 0) {
            statusView.setEmptyAttention(R.drawable.no_data, getResources().getString(R.string.my_empty_text));
            statusView.displayEmpty();
        } else {
            // The cursor advances to the last item's fav time. No more data is set only when items
            // exist but this page brought none.
            lastFavTime = newsList.get(newsList.size() - 1).getFav_time();
            if (tempList.size() == 0) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        }
    }

    /**
     * 加载资讯
     *
     * @param isRefresh 是否下拉刷新
     */
    void loadNews(boolean isRefresh) {
        // Refresh always sends "0"; load more sends the current lastFavTime.
        String timeStamp = isRefresh ? "0" : lastFavTime;
        compositeDisposable.add(UserNetHelper.INSTANCE.getCollectionNewsList(timeStamp, gameName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NewsLoadConsumer(this, isRefresh),
                        new NewsLoadErrorConsumer(this)));
    }

    public static CollectionNewsFragment newInstance(String gameName) {
        CollectionNewsFragment fragment = new CollectionNewsFragment();
        Bundle args = new Bundle();
        args.putString("gameName", gameName);
        fragment.setArguments(args);
        return fragment;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        // Without arguments gameName stays null; a bundle without the key gives "".
        if (bundle != null) {
            gameName = bundle.getString("gameName", "");
        }
    }

    /**
     * Creates the request container and all views; it runs once, from onCreateView.
     */
    private void initPresenter() {
        compositeDisposable = new CompositeDisposable();
        statusView = (LoadStatusView) rootView.findViewById(R.id.statusView);
        statusView.setRetryClickListener(v -> {
            statusView.displayLoading();
            loadNews(true);
        });
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new NewsRefreshListener(this));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        newsList = new ArrayList<MyNewsBean>();
        adapter = new MyNewsAdapter(newsList, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Both this item click and the adapter's OnNewsItemClickListener lead to openNewsDetail
        // with the position.
        adapter.setOnItemClickListener((adapter, view, i) ->
                openNewsDetail(i));
        adapter.setListener(new NewsItemClickListener(this));
    }

    /**
     * Needs onCreateView to have run; the old game's items are cleared and the adapter notified
     * before the request from cursor "0".
     */
    public void reloadWithGame(String gameName) {
        this.gameName = gameName;
        statusView.displayLoading();
        newsList.clear();
        adapter.notifyDataSetChanged();
        loadNews(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs only while rootView is null; no load is started here.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.user_fragment_collection, container, false);
            getBundleData();
            initPresenter();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes every request still pending.
        compositeDisposable.dispose();
    }
}
