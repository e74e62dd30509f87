/*
 * Shows the recommended plans for one game in a plain list with no swipe actions, local storage or
 * login checks. The server is asked with "1" as the list argument. onCreateView reads the alias,
 * builds the views and starts the first fetch. RecommendPlanListConsumer and
 * RecommendPlanListErrorConsumer then update the package-private planList, adapter, statusView and
 * refreshLayout. Tapping a row opens the board screen for the alias with is_recommend set to true.
 */
package com.pelrodex.zzq.plan.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.net.ZzqNetHelper;
import com.pelrodex.zzq.plan.activity.KingBoardActivity;
import com.pelrodex.zzq.plan.activity.LolBoardActivity;
import com.pelrodex.zzq.plan.activity.SmartBoardActivity;
import com.pelrodex.zzq.plan.adapter.PlanAdapter;
import com.pelrodex.zzq.plan.entity.PlanBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RecommendChessFragment extends BaseFragment {
  PlanAdapter adapter;
  SmartRefreshLayout refreshLayout;
  LoadStatusView statusView;
  List<PlanBean> planList;
  private RecyclerView recyclerView;
  private String gameAlias;
  private View rootView;
  private CompositeDisposable compositeDisposable;

  /**
   * Stores the alias under "game_alias" for getBundleData to read in onCreateView.
   */
  public static RecommendChessFragment newInstance(String gameAlias) {
    Bundle args = new Bundle();
    RecommendChessFragment fragment = new RecommendChessFragment();
    args.putString("game_alias", gameAlias);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * gameAlias stays null without arguments and becomes empty when the key is missing; either way
   * openBoard falls through to SmartBoardActivity.
   */
  private void getBundleData() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      gameAlias = bundle.getString("game_alias", "");
    }
  }

  /**
   * Starts the fetch and needs compositeDisposable from initViews. RecommendRefreshListener calls
   * it too, without first showing the loading view.
   */
  final void initPresenter() {
    compositeDisposable.add(ZzqNetHelper.INSTANCE.getPlanList(gameAlias, "1")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                  new RecommendPlanListConsumer(this),
                  new RecommendPlanListErrorConsumer(this)
            ));
  }

  /**
   * Retry action of statusView and the first load: it shows loading, then fetches.
   */
  private void reload() {
    statusView.displayLoading();

    initPresenter();
  }

  private void initViews() {
    compositeDisposable = new CompositeDisposable();
    statusView = rootView.findViewById(R.id.statusView);
    statusView.setRetryClickListener(view -> reload());
    refreshLayout = rootView.findViewById(R.id.refreshLayout);
    recyclerView = rootView.findViewById(R.id.recyclerView);
    // Pull-down refresh is off, and load-more is on but never automatic.
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setEnableAutoLoadMore(false);
    refreshLayout.setOnRefreshListener(new RecommendRefreshListener(this));
    planList = new ArrayList<>();
    adapter = new PlanAdapter(R.layout.zzq_item_plan, planList, getActivity(), true, gameAlias);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
            DividerItemDecoration.VERTICAL);
    dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.zzq_line_item));
    recyclerView.addItemDecoration(dividerItemDecoration);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener((adapter, view, position) -> openBoard(position));
  }

  /**
   * Needs the network. It picks the board screen by alias as MyChessFragment does and passes the
   * tapped plan with is_recommend true.
   */
  private void openBoard(int position) {
    if (NetworkUtil2.isNetworkAvailable(getActivity())) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("plan_data", planList.get(position));
      bundle.putBoolean("is_recommend", true);
      bundle.putString("game_alias", gameAlias);
      if ("lolchess".equals(gameAlias)) {
        ActivityUtil.startActivity(getActivity(), LolBoardActivity.class, bundle);
      } else if ("yxzj".equals(gameAlias)) {
        ActivityUtil.startActivity(getActivity(), KingBoardActivity.class, bundle);
      } else {
        ActivityUtil.startActivity(getActivity(), SmartBoardActivity.class, bundle);
      }
    } else {
      NetworkUtil2.showNetworkError(getActivity());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // rootView is reused, so the list is built and fetched only once even when the view is
    // recreated.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.zzq_recyclerview, container, false);
      getBundleData();
      initViews();
      reload();
    }
    return rootView;
  }
}
