/*
 * Shows the user's own plans for one game in a list where each row can be swiped to delete, and
 * keeps them in step between a local database and the server. When logged in, loadPlans uploads
 * any unsynced local plans, then fetches the server list, shows it and rewrites the local cache
 * from it. When logged out, it reads only the local store. The listener and consumer classes in
 * this package call back into the package-private fields and methods here, updating planList,
 * adapter, statusView and refreshLayout on the main thread. onCreateView must run first, because
 * it creates the store, the disposable container and the views that every later call uses.
 */
package com.pelrodex.zzq.plan.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.device.GsonProvider;

import com.evvenix.net.Result;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.data.db.ChessPlanDataHelper;
import com.pelrodex.zzq.net.ZzqNetHelper;
import com.pelrodex.zzq.plan.activity.ChessLibraryActivity;
import com.pelrodex.zzq.plan.activity.KingBoardActivity;
import com.pelrodex.zzq.plan.activity.LolBoardActivity;
import com.pelrodex.zzq.plan.activity.SmartBoardActivity;
import com.pelrodex.zzq.plan.adapter.PlanAdapter;
import com.pelrodex.zzq.plan.entity.FetterBean;
import com.pelrodex.zzq.plan.entity.PlanBean;
import com.pelrodex.zzq.plan.entity.PlanChessBean;
import com.pelrodex.zzq.plan.entity.SavePlanEvent;
import com.pelrodex.zzq.plan.entity.SyncBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class MyChessFragment extends BaseFragment {
  SmartRefreshLayout refreshLayout;
  private SwipeMenuRecyclerView recyclerView;
  LoadStatusView statusView;
  /**
   * Replaced by a new list whenever data arrives, except that deletePlan removes from it in place;
   * the adapter is handed the current list each time.
   */
  List<PlanBean> planList;
  PlanAdapter adapter;
  private View rootView;
  private CompositeDisposable compositeDisposable;
  private String gameAlias;
  /**
   * Created in initViews. Logged out it is the only source of plans; logged in it holds unsynced
   * plans and a cache of the server list.
   */
  private ChessPlanDataHelper planStore;

  private SwipeMenuCreator swipeMenuCreator = new MyChessSwipeMenuCreator(this);

  private SwipeMenuItemClickListener swipeItemClickListener = new MyChessSwipeItemClickListener(this);

  /**
   * Removes the plan at an adapter position from the screen at once. Logged in, it sends the plan
   * to the server with status "0" and ignores the reply; logged out, it deletes the local row
   * matched by create_time. pos must index planList.
   */
  final void deletePlan(int pos) {
    PlanBean planInfo = planList.get(pos);
    List<PlanChessBean> spriteList = planInfo.getPerfer_piece();
    // Comma-joined ids of the preferred pieces, left empty for a null or empty list: ids 3 and 7
    // fill the builder with "3,7," and the substring drops the last comma to give "3,7".
    String perfer_piece = "";
    if (spriteList != null && spriteList.size() != 0) {
      StringBuilder perferPieceBuilder = new StringBuilder();
      for (int i = 0; i < spriteList.size(); i++) {
        PlanChessBean bean = spriteList.get(i);
        perferPieceBuilder.append(bean.getId()).append(",");
      }
      perfer_piece = perferPieceBuilder.substring(0, perferPieceBuilder.length() - 1);
    }

    if (UserSession.getInstance().isLoggedIn()) {
      JSONArray jsonArray = new JSONArray();
      try {
        JSONObject object = new JSONObject();
        object.put("id", planInfo.getId());
        object.put("name", planInfo.getName());
        object.put("create_time", planInfo.getCreate_time());
        object.put("desc", planInfo.getDesc());
        object.put("piece_ids", planInfo.getPiece_ids());
        object.put("perfer_piece", perfer_piece);
        object.put("talent", planInfo.getTalent_ids());
        object.put("status", "0");
        jsonArray.put(object);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Alias "yxzj" uses the V2 sync call; every other alias, including null, uses syncPlan.
      io.reactivex.Flowable<Result<SyncBean>> observable = "yxzj".equals(gameAlias) ?
              ZzqNetHelper.INSTANCE.syncPlanV2(gameAlias, jsonArray) :
              ZzqNetHelper.INSTANCE.syncPlan(gameAlias, jsonArray);
      // Both reply consumers do nothing, so no refetch follows a delete.
      compositeDisposable.add(observable
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                      new SyncIgnoreConsumer(this),
                      new SyncErrorIgnoreConsumer(this)
              ));
    } else {
      // 未登录，只删除本地数据
      planStore.deleteByCreateTime(planInfo.getCreate_time());
    }

    planList.remove(pos);
    adapter.setNewData(planList);
    if (planList.size() == 0) {
      statusView.setEmptyAttention(R.drawable.no_data, getResources().getString(R.string.my_empty_text));
      statusView.displayEmpty();
      // The host is cast to ChessLibraryActivity, so the fragment must be attached there when its
      // last plan is deleted.
      if (getActivity() != null) {
        ((ChessLibraryActivity) getActivity()).hideLoginPrompt();
      }
    }
  }

  public static MyChessFragment newInstance(String gameAlias) {
    Bundle args = new Bundle();
    MyChessFragment fragment = new MyChessFragment();
    args.putString("game_alias", gameAlias);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * True once planList holds a plan; planList is null until initViews runs, so this needs
   * onCreateView first.
   */
  public boolean initPresenter() {
    return planList.size() != 0;
  }

  public void reload() {
    statusView.displayLoading();
    loadPlans();
  }

  /**
   * Needs the network. The board screen is picked by alias: "lolchess" opens LolBoardActivity,
   * "yxzj" opens KingBoardActivity, and anything else opens SmartBoardActivity. is_recommend is
   * false here, while RecommendChessFragment passes true.
   */
  private void openBoard(int position) {
    if (NetworkUtil2.isNetworkAvailable(getActivity())) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("plan_data", planList.get(position));
      bundle.putBoolean("is_recommend", false);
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
    // rootView is kept across view recreation, so EventBus registration (EventBus rejects a second
    // one) and the first load happen once. getBundleData must precede initViews, which passes
    // gameAlias to the adapter, and initViews must precede reload, which uses statusView and
    // planStore.
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.zzq_swip_recyclerview, container, false);
      EventBus.getDefault().register(this);
      getBundleData();
      initViews();
      reload();
    }
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Disposing cancels pending requests and cache writes, so no consumer touches views after
    // destruction.
    compositeDisposable.dispose();
    EventBus.getDefault().unregister(this);
  }

  /**
   * Sends every given plan with status "1", and a plan with an empty id is sent as id "0". Success
   * and failure both lead to fetchPlanList, so the server list is loaded either way.
   */
  private void uploadPlans(List<PlanBean> plans) {
    JSONArray jsonArray = new JSONArray();
    for (int i = 0; i < plans.size(); i++) {
      try {
        PlanBean info = plans.get(i);
        JSONObject o = new JSONObject();
        o.put("id", TextUtils.isEmpty(info.getId()) ? "0" : info.getId());
        o.put("name", info.getName());
        o.put("create_time", info.getCreate_time());
        o.put("desc", info.getDesc());
        o.put("piece_ids", info.getPiece_ids());
        // Uses the stored id string that cachePlans fills, not the piece list that deletePlan
        // joins itself.
        o.put("perfer_piece", info.getPerfer_piece_ids());
        o.put("status", "1");
        o.put("talent", info.getTalent_ids());
        jsonArray.put(o);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    io.reactivex.Flowable<Result<SyncBean>> observable = "yxzj".equals(gameAlias) ?
            ZzqNetHelper.INSTANCE.syncPlanV2(gameAlias, jsonArray) :
            ZzqNetHelper.INSTANCE.syncPlan(gameAlias, jsonArray);
    compositeDisposable.add(observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SyncResultConsumer(this), new SyncErrorConsumer(this)));
  }

  /**
   * With no arguments gameAlias stays null; with arguments but no key it becomes the empty string.
   */
  private void getBundleData() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      gameAlias = bundle.getString("game_alias", "");
    }
  }

  /**
   * Logged in, unsynced local plans are uploaded first and the fetch follows; with none, the fetch
   * runs directly. Logged out, the local rows for this alias become the list. Only the logged-out
   * branch ends the refresh here; otherwise the network consumers do it.
   */
  final void loadPlans() {
    if (UserSession.getInstance().isLoggedIn()) {
      // This local list shadows the field and is only the upload batch.
      List<PlanBean> planList = planStore.queryUnsynced(gameAlias);
      if (planList.size() == 0) {
        // 没有需要更新的本地数据，直接拉取最新数据
        fetchPlanList();
      } else {
        // 同步本地数据
        uploadPlans(planList);
      }
    } else {
      // 未登录，读取本地数据
      this.planList = planStore.queryByGameAlias(gameAlias);
      refreshLayout.finishRefresh();
      // An empty store shows the empty view and leaves the adapter untouched.
      if (this.planList.size() == 0) {
        statusView.setEmptyAttention(R.drawable.no_data, getResources().getString(R.string.my_empty_text));
        statusView.displayEmpty();
      } else {
        statusView.removeStateViews();
        this.adapter.setNewData(this.planList);
      }
    }
  }

  /**
   * Passes "0" as the list argument, where RecommendChessFragment passes "1". PlanListConsumer
   * shows and caches the result.
   */
  final void fetchPlanList() {
    compositeDisposable.add(ZzqNetHelper.INSTANCE.getPlanList(gameAlias, "0")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    new PlanListConsumer(this),
                    new PlanListErrorConsumer(this)
            ));
  }

  /**
   * The store and disposable container are created here because reload, run next by onCreateView,
   * needs both.
   */
  private void initViews() {
    planStore = new ChessPlanDataHelper(getActivity());
    compositeDisposable = new CompositeDisposable();
    statusView = rootView.findViewById(R.id.statusView);
    statusView.setRetryClickListener(view -> reload());
    refreshLayout = rootView.findViewById(R.id.refreshLayout);
    recyclerView = rootView.findViewById(R.id.recyclerView);
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setEnableAutoLoadMore(false);
    refreshLayout.setOnRefreshListener(new MyChessRefreshListener(this));
    // The adapter starts on this same empty list; later lists are handed over with setNewData.
    planList = new ArrayList<>();
    adapter = new PlanAdapter(R.layout.zzq_item_plan, planList, getActivity(), false, gameAlias);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
            DividerItemDecoration.VERTICAL);
    dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.zzq_line_item));
    recyclerView.addItemDecoration(dividerItemDecoration);
    recyclerView.setSwipeMenuCreator(swipeMenuCreator);
    recyclerView.setSwipeMenuItemClickListener(swipeItemClickListener);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener((adapter, view, position) -> openBoard(position));
  }

  /**
   * On an IO thread, deletes this alias's local rows, fills each plan's alias, serialized
   * preferred pieces and fetter list, then inserts all. It runs after each non-empty fetch.
   */
  final void cachePlans() {
    // The copy shields the loop from later changes to planList, but the PlanBean objects are
    // shared with the adapter, so the setters below change them too.
    final List<PlanBean> plans = new ArrayList<>(planList);
    compositeDisposable.add(io.reactivex.Observable.create(
            emitter -> {
              Map<String, Object> deleteMap = new HashMap<>();
              deleteMap.put("game_alias", gameAlias);

              planStore.deleteByConditions(deleteMap);
              try {
                for (int i = 0; i < plans.size(); i++) {
                  PlanBean info = plans.get(i);
                  info.setGame_alias(gameAlias);
                  StringBuilder idsBuilder = new StringBuilder();
                  List<PlanChessBean> chessList = info.getPerfer_piece();
                  List<FetterBean> fetterBeanList = info.getFetter();
                  if (chessList != null && chessList.size() > 0) {
                    for (int j = 0; j < chessList.size(); j++) {
                      idsBuilder.append(chessList.get(j).getId()).append(",");
                    }
                    // Pieces 5 and 12 give "5,12" once the trailing comma is dropped.
                    info.setPerfer_piece_ids(idsBuilder.toString().length() > 0 ? idsBuilder.substring(0,
                            idsBuilder.toString().length() - 1) : "");
                    info.setPerfer_piece_data(GsonProvider.getGson().toJson(chessList));
                  }
                  if (fetterBeanList != null && fetterBeanList.size() > 0) {
                    info.setFetter_data(GsonProvider.getGson().toJson(fetterBeanList));
                  }
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
              planStore.insertAll(plans);
            }).subscribeOn(Schedulers.io()).subscribe(o -> {
            }, Throwable::printStackTrace));
  }

  /**
   * Runs on the main thread because loadPlans updates views; a failed save is ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void saveOrEditSuccess(SavePlanEvent event) {
    if (event.isSuccess()) {
      loadPlans();
    }
  }
}
