/*
 * Lists the given user's collected items with pull-to-refresh and load-more, inside a
 * header-scrolling container that scrolls the RecyclerView returned by getScrollableView.
 * newInstance stores the user id in the arguments, and onCreateView reads it, builds the views
 * once and starts the first request. requestList fetches in the background and hands the result to
 * CollectResultConsumer or CollectErrorConsumer; handleResult merges each page into items and sets
 * the empty or no-more-data state. A tap checks the item's topic and routes by topic type to a
 * detail screen.
 */
package com.pelrodex.user.mine.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvenix.net.Result;
import com.lzy.widget.HeaderScrollHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ScreenUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.user.R;
import com.pelrodex.user.mine.adapter.MyCollectAdapter;
import com.pelrodex.user.mine.entity.MyCollectBean;
import com.pelrodex.user.net.UserNetHelper;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyCollectFragment extends BaseFragment implements HeaderScrollHelper.ScrollableContainer {
    //region Variables

    /** User ID */
    private String userId;
    private View rootView;
    /**
     * Zero-based index of the last page applied; load-more requests page + 1.
     */
    private int page = 0;

    private RecyclerView recyclerView;
    LoadStatusView statusView;
    SmartRefreshLayout refreshLayout;
    List<MyCollectBean> items;
    private MyCollectAdapter adapter;
    Activity hostActivity;
    private CompositeDisposable disposables;

    //endregion Variables

    //region Methods: Constructor
/**
 * New instance.
 * @param userId User ID
 * @return MyCollectFragment object.
 */
public static MyCollectFragment newInstance(String userId) {
  // The id is stored under "user_id", the same key getBundleData reads it back from.
  Bundle args = new Bundle();
  MyCollectFragment fragment = new MyCollectFragment();
  args.putString("user_id", userId);
  fragment.setArguments(args);
  return fragment;
}

    //endregion Methods: Constructor

    //region Methods: View

    /**
     * @return The list view.
     */
    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    private void openDetail(int position) {
        // position comes from the adapter and indexes items directly, so both lists must hold the
        // same entries.
        MyCollectBean.TopicBean item = items.get(position).getTopic();

        // Items without a topic ignore the tap.
        if (item == null) {
            return;
        }
        // Only a status of "1" opens a detail screen; any other status, null included, shows a
        // toast instead.
        if (!"1".equals(item.getStatus())) {
            ToastUtil.showToast("该内容已被删除");
            return;
        }

        Bundle bundle = new Bundle();
        // Routes by topic type. "2" and "10" open news screens, "4" opens "/topicDetail", "7", "8"
        // and "9" open "/lolMatchDetail", "/lolTeamDetail" and "/lolPlayerDetail", and "12" opens
        // "/blzzMapDetail". "14", "15" and "16" start activities by class name. News and topic
        // screens get the topic id, the rest get getRelated_id(), and "16" gets both.
        if ("2".equals(item.getType())) {
            bundle.putString("topic_id", items.get(position).getTopic().getId());
            bundle.putString("game_alias", items.get(position).getTopic().getGame_alias());
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostNews, "/newsDetail", bundle);
        } else if ("4".equals(item.getType())) {
            bundle.putString("topic_id", items.get(position).getTopic().getId());
            bundle.putString("game_alias", items.get(position).getTopic().getGame_alias());
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostMoments, "/topicDetail", bundle);
        } else if ("7".equals(item.getType())) {
            bundle.putString("match_id", items.get(position).getTopic().getRelated_id());
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostLol, "/lolMatchDetail", bundle);
        } else if ("8".equals(item.getType())) {
            bundle.putString("param_arg1", items.get(position).getTopic().getRelated_id());
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostLol, "/lolTeamDetail", bundle);
        } else if ("9".equals(item.getType())) {
            bundle.putString("playerId", items.get(position).getTopic().getRelated_id());
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostLol, "/lolPlayerDetail", bundle);
        } else if ("10".equals(item.getType())) {
            bundle.putString("topic_id", items.get(position).getTopic().getId());
            bundle.putString("game_alias", items.get(position).getTopic().getGame_alias());
            bundle.putBoolean("news_type_image", true);
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostNews, "/imageListDetail", bundle);
        } else if ("12".equals(item.getType())) {
            bundle.putString("id", items.get(position).getTopic().getRelated_id());
            RouterUtil.navigate(getActivity(), RouterConfig.routerHostBlzz, "/blzzMapDetail", bundle);
        } else if ("15".equals(item.getType())) {
            // The fresh Bundle replaces the one made above, which is still empty at this point.
            bundle = new Bundle();
            bundle.putString("param_deck_id", items.get(position).getTopic().getRelated_id());
            ActivityUtil.startActivityByName(getActivity(), "com.pelrodex.lscs.simulation.activity.CardGroupDataDetailCommentActivity", bundle);
        } else if ("14".equals(item.getType())) {
            bundle = new Bundle();
            bundle.putString("param_archetype_id", items.get(position).getTopic().getRelated_id());
            ActivityUtil.startActivityByName(getActivity(), "com.pelrodex.lscs.simulation.activity.GameTrendFactionDetailCommentActivity", bundle);
        } else if ("16".equals(item.getType())) {
            bundle = new Bundle();
            bundle.putString("id", items.get(position).getTopic().getRelated_id());
            bundle.putString("topic_id", items.get(position).getTopic().getId());
            ActivityUtil.startActivityByName(getActivity(), "com.pelrodex.lscs.simulation.activity.CardGamerDetailCommentActivity", bundle);
        } else {
            // Types not listed above do nothing.
            return;
        }
    }

    //endregion Methods: View

    //region Methods: Override

    /**
     * Method: Attach activity.
     * @param context Context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException if the host is not an Activity. The stored Activity
        // is later used to build the list's layout manager.
        hostActivity = (Activity) context;
    }

    /**
     * Prepare view.
     * @param inflater Inflater.
     * @param container Container.
     * @param savedInstanceState Bundle.
     * @return Parent Rootview.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only on the first call; later calls return the cached rootView with its list
        // and page intact.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.user_list_status, container, false);

            getBundleData();
            initViews();
            initPresenter();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops pending requests from delivering results to a destroyed fragment.
        disposables.dispose();
    }

    //endregion Methods: Override

    //region Methods: Self

    final void handleResult(Result<List<MyCollectBean>> result, boolean isFirstPage) {
        // A null data list counts as an empty page.
        List<MyCollectBean> list = result.getData() == null ? new ArrayList<>() : result.getData();
        // Only this method advances page, so a load-more that never reaches here leaves page
        // unchanged, and the next attempt repeats the same page. Example: after the first page,
        // page is 0; load-more requests page 1, and on success page becomes 1.
        if (isFirstPage) {
            page = 0;
            items.clear();
        } else {
            page++;
        }
        items.addAll(list);
        adapter.setNewData(items);

        // An empty list overall shows the empty state. Otherwise, an empty latest batch marks the
        // end of paging, for example a load-more returning nothing after 20 items.
        if (items.size() == 0) {
            statusView.setEmptyAttention(R.drawable.no_data, "还没有收藏过内容");
            statusView.displayEmpty();
        } else {
            if (list.size() == 0) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
        }
    }

    void requestList(boolean isFirstPage) {
        disposables.add(
                UserNetHelper.INSTANCE.getCollectList(isFirstPage ? 0 : page + 1, userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CollectResultConsumer(this, isFirstPage), new CollectErrorConsumer(this))
        );
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives ""; with no arguments at all, userId stays null.
            userId = bundle.getString("user_id", "");
        }
    }

    private void initPresenter() {
        // Also serves as the retry action, so a retry shows loading and restarts from the first
        // page.
        statusView.displayLoading();
        requestList(true);
    }

    private void initViews() {
        disposables = new CompositeDisposable();

        statusView = rootView.findViewById(R.id.statusView);
        ViewGroup.LayoutParams parameter = statusView.getLayoutParams();
        // The status view's height is the screen height minus the result of
        // ScreenUtil2.dpToPx(280.0f).
        parameter.height = ScreenUtil2.getScreenHeight(getActivity())
                - ScreenUtil2.dpToPx(280.0f, getActivity());
        statusView.setLayoutParams(parameter);
        statusView.setRetryClickListener(v -> initPresenter());

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Auto load-more is off, and CollectRefreshListener is registered for both refresh and
        // load-more.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new CollectRefreshListener(this));

        recyclerView = rootView.findViewById(R.id.recyclerView);
        // items must exist before the adapter is built with it and before the first response
        // arrives.
        items = new ArrayList<>();
        adapter = new MyCollectAdapter(R.layout.item_personal_home_page_common, items, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> openDetail(position));
    }

    //endregion Methods: Self
}
