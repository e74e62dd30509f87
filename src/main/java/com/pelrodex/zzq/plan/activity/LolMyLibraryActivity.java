/*
 * Shows the user's saved chess plans for the game alias passed in the intent and lets them open or
 * delete one. refreshData requests the old-piece names and, without waiting, loads plans: signed
 * out, the whole list comes from the local store in one batch; signed in, unsynced local plans are
 * first uploaded with status "1" and cloud pages are then fetched. Replies come back on the main
 * thread through callback classes, such as ReloadOnErrorConsumer, that hold this activity and call
 * its package-level members, and all subscriptions share one CompositeDisposable disposed in
 * onDestroy. A plan opens, or is refused, according to how many of its pieces appear in
 * ownedPieceNames.
 */
package com.pelrodex.zzq.plan.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.GsonProvider;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.UserSession;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.view.dialog.AnzoUiDialog1Fragment;
import com.pelrodex.view.dialog.AnzoUiDialog7Fragment;
import com.pelrodex.view.dialog.DialogFactory;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.data.db.ChessPlanDataHelper;
import com.pelrodex.zzq.net.ZzqNetHelper;
import com.pelrodex.zzq.plan.adapter.LolMyPLanAdapter;
import com.pelrodex.zzq.plan.entity.FetterBean;
import com.pelrodex.zzq.plan.entity.PlanBean;
import com.pelrodex.zzq.plan.entity.PlanChessBean;
import com.pelrodex.zzq.plan.entity.SavePlanEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;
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

public class LolMyLibraryActivity extends BaseActivity {
    /**
     * Collects every subscription made here, including the background cache write, so onDestroy
     * can dispose them together.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Local plan store; read for the signed-out list and for unsynced plans, and written by
     * prepareAndSavePlans and, when signed out, by deletePlan.
     */
    private ChessPlanDataHelper planStore;
    /**
     * Read from the "game_alias" extra and left null when the intent has no extras; it filters the
     * local queries and goes with the plan and sync requests.
     */
    private String gameAlias;

    private View titleLine;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvFunc;
    LinearLayout llNoLogin;
    private TextView tvLogin;

    LoadStatusView statusView;
    SmartRefreshLayout refreshLayout;
    private SwipeMenuRecyclerView recyclerView;
    /**
     * Positions passed to checkPlanPieces, openPlanDetail and deletePlan index into this list; the
     * signed-out branch of loadLocalPlans replaces it with the store's result.
     */
    List<PlanBean> planList;
    LolMyPLanAdapter planAdapter;
    /**
     * Last cloud page loaded; loadCloudPlans asks for 0 on refresh and pageIndex + 1 otherwise, so
     * after page 2 a load-more asks for page 3.
     */
    int pageIndex = 0;
    /**
     * Matched against piece names in checkPlanPieces; while null or empty, every plan opens with
     * is_all_old_piece false.
     */
    List<String> ownedPieceNames;

    private AnzoUiDialog7Fragment tipDialog;
    private AnzoUiDialog1Fragment confirmDialog;
    private LoadingDialog loadingDialog;

    private SwipeMenuCreator swipeMenuCreator = new LolMyLibrarySwipeMenuCreator(this);
    private SwipeMenuItemClickListener swipeMenuItemClickListener = new LolMyLibrarySwipeListener(this);

    /**
     * Shared by the back arrow, the hidden edit text and the login link, told apart by view id.
     */
    private View.OnClickListener clickListener = v -> {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_func) {
            // the edit button has no action
        } else if (v.getId() == R.id.tv_login) {
            // 111 is the login request code checked in onActivityResult
            RouterUtil.startLoginForResult(LolMyLibraryActivity.this, 111);
        }
    };

    /**
     * initViews must run before refreshData, which reports through statusView and adds to the
     * compositeDisposable that initViews creates.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzq_activity_lol_chess_my_library);
        readIntentArgs();
        initViews();
        EventBus.getDefault().register(this);
        refreshData();
    }

    private void initViews() {
        compositeDisposable = new CompositeDisposable();
        loadingDialog = new LoadingDialog(LolMyLibraryActivity.this);
        planStore = new ChessPlanDataHelper(this);

        titleLine = findViewById(R.id.title_line);
        titleLine.setVisibility(View.VISIBLE);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(clickListener);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("我的棋谱");
        tvFunc = findViewById(R.id.tv_func);
        tvFunc.setVisibility(View.GONE);
        tvFunc.setOnClickListener(clickListener);
        tvFunc.setText("编辑");

        llNoLogin = findViewById(R.id.ll_no_login);
        tvLogin = findViewById(R.id.tv_login);
        // setFlags replaces the paint's whole flag set, so anti-aliasing is switched back on after
        // the underline is applied.
        tvLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvLogin.getPaint().setAntiAlias(true);
        tvLogin.setOnClickListener(clickListener);
        llNoLogin.setVisibility(View.GONE);

        statusView = findViewById(R.id.statusView);
        statusView.setRetryClickListener(v -> {
            refreshData();
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        // Load-more fires only when the user pulls up, since auto load-more is turned off.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new LolMyLibraryLoadMoreListener(this));
        refreshLayout.setOnLoadMoreListener(new LolMyLibraryRefreshListener(this));
        planList = new ArrayList<>();
        planAdapter = new LolMyPLanAdapter(R.layout.zzq_item_my_plan, planList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        recyclerView.setAdapter(planAdapter);
        planAdapter.setListener(new LolMyLibraryItemClickListener(this));
    }

    private void readIntentArgs() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            gameAlias = bundle.getString("game_alias");
        }
    }

    /**
     * Disposing pending requests and unregistering keeps replies and save events from reaching a
     * destroyed activity's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The two loads run independently, so a plan tapped before the old-piece names arrive opens as
     * if none of its pieces were owned.
     */
    public void refreshData() {
        statusView.displayLoading();
        loadOldPieces();
        loadLocalPlans();
    }

    private void loadOldPieces() {
        compositeDisposable.add(ZzqNetHelper.INSTANCE
                .getOldPicec("lolchess")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LolLibraryListSuccess(this), new LolLibraryErrorHandler(this)));
    }

    /**
     * Runs on the main thread because loadLocalPlans touches views; an unsuccessful event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void saveOrEditSuccess(SavePlanEvent savePlanEvent) {
        if (savePlanEvent.isSuccess()) {
            //要么是编辑，要么是新建，刷新一下
            loadLocalPlans();
        }
    }

    /**
     * Signed in, it uploads unsynced plans or, when there are none, loads cloud page 0 directly;
     * signed out, it shows all local plans for gameAlias at once, so pull-to-refresh ends
     * immediately and load-more is told there is nothing further.
     */
    final void loadLocalPlans() {
        if (UserSession.getInstance().isLoggedIn()) {
            // local plans not yet synced are uploaded before the cloud list is loaded
            List<PlanBean> localPlanList = planStore.queryUnsynced(gameAlias);
            if (localPlanList.size() == 0) {
                loadCloudPlans(true);
            } else {
                syncLocalPlans(localPlanList);
            }
        } else {
            planList = planStore.queryByGameAlias(gameAlias);
            refreshLayout.finishRefresh();
            if (planList.size() == 0) {
                statusView.setEmptyAttention(R.drawable.no_data, getResources().getString(R.string.my_empty_text));
                statusView.displayEmpty();
            } else {
                statusView.removeStateViews();
                planAdapter.setNewData(planList);
                if (!UserSession.getInstance().isLoggedIn()) {
                    llNoLogin.setVisibility(View.VISIBLE);
                }
            }
            refreshLayout.setNoMoreData(true);
        }
    }

    /**
     * Sends each unsynced plan as a JSON object with status "1", an empty id going out as "0"; a
     * plan that throws while its fields are put is skipped and the rest still go. If the upload
     * fails, ReloadOnErrorConsumer still loads cloud page 0.
     */
    private void syncLocalPlans(List<PlanBean> localPlanList) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < localPlanList.size(); i++) {
            try {
                PlanBean plan = localPlanList.get(i);
                JSONObject object = new JSONObject();
                object.put("id", TextUtils.isEmpty(plan.getId()) ? "0" : plan.getId());
                object.put("name", plan.getName());
                object.put("create_time", plan.getCreate_time());
                object.put("desc", plan.getDesc());
                object.put("piece_ids", plan.getPiece_ids());
                object.put("perfer_piece", plan.getPerfer_piece_ids());
                object.put("status", "1");
                object.put("score", plan.getScore());
                array.put(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        compositeDisposable.add(ZzqNetHelper.INSTANCE
                .syncPlan(gameAlias, array)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LolLibrarySyncSuccess(this), new ReloadOnErrorConsumer(this)));
    }

    public void hideNoLoginView() {
        llNoLogin.setVisibility(View.GONE);
    }

    /**
     * 111 is the code the login link starts with; after a successful result the prompt is hidden
     * and refreshData runs again, so loadLocalPlans re-checks the session.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == RESULT_OK) {
            hideNoLoginView();
            refreshData();
        }
    }

    /**
     * The refresh flag picks the page and is handed to LolMyLibraryLoadConsumer along with the
     * reply.
     */
    void loadCloudPlans(boolean refresh) {
        compositeDisposable.add(ZzqNetHelper.INSTANCE
                .getLolChessPlan(gameAlias, "0", "", "0", "0", "0", refresh ? 0 : pageIndex + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LolMyLibraryLoadConsumer(this, refresh), new LolMyLibraryErrorHandler(this))
        );
    }

    /**
     * Replaces the local cache for gameAlias on an io thread: the alias's rows are deleted, each
     * plan is converted, then all are inserted. Only the list is copied, so the PlanBean objects
     * being changed are the same ones the adapter shows. If a conversion throws, later plans go
     * unconverted but insertAll still runs.
     */
    final void prepareAndSavePlans() {
        final List<PlanBean> plans = new ArrayList<>(planList);
        compositeDisposable.add(Observable.create(emitter -> {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("game_alias", gameAlias);
            planStore.deleteByConditions(map);
            try {
                for (int i = 0; i < plans.size(); i++) {
                    PlanBean entry = plans.get(i);
                    entry.setGame_alias(gameAlias);
                    StringBuilder perferIds = new StringBuilder();
                    List<PlanChessBean> perferPieceBeans = entry.getPerfer_piece();
                    List<FetterBean> fetterBeans = entry.getFetter();
                    if (perferPieceBeans != null && perferPieceBeans.size() > 0) {
                        for (int p = 0; p < perferPieceBeans.size(); p++) {
                            perferIds.append(perferPieceBeans.get(p).getId());
                            perferIds.append(",");
                        }
                        // Every id is followed by a comma, so ids 3 and 7 build "3,7," and the
                        // last character is cut to give "3,7".
                        entry.setPerfer_piece_ids(perferIds.toString().length() > 0 ? perferIds.substring(0, perferIds.toString().length() - 1) : "");
                        // Preferred-piece and fetter JSON are written only for non-empty lists,
                        // while piece detail JSON is written for every plan.
                        entry.setPerfer_piece_data(GsonProvider.getGson().toJson(perferPieceBeans));
                    }
                    if (fetterBeans != null && fetterBeans.size() > 0) {
                        entry.setFetter_data(GsonProvider.getGson().toJson(fetterBeans));
                    }
                    entry.setPiece_ids_detail_data(GsonProvider.getGson().toJson(entry.getPiece_ids_detail()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            planStore.insertAll(plans);
        }).subscribeOn(Schedulers.io()).subscribe(o -> {
        }, Throwable::printStackTrace));

    }

    /**
     * Each comma-separated piece id is split on "-" and its fourth field is looked up as a name.
     * No owned pieces opens the detail with false and all owned with true; any other count shows
     * the unavailable dialog, e.g. 2 of 5 owned. An id with fewer than four fields, or null
     * piece_ids, throws and is caught, which only dismisses the loading dialog.
     */
    void checkPlanPieces(final int i) {
        try {
            if (ownedPieceNames != null && ownedPieceNames.size() > 0) {
                loadingDialog.show();
                PlanBean plan = planList.get(i);
                String[] pieceIds = plan.getPiece_ids().split(",");
                int ownedCount = 0;
                for (int x = 0; x < pieceIds.length; x++) {
                    String[] idArray = pieceIds[x].split("-");
                    String pieceName = idArray[3];
                    if (ownedPieceNames.contains(pieceName)) {
                        ownedCount++;
                    }
                }
                loadingDialog.dismiss();
                if (ownedCount == 0) {
                    openPlanDetail(i, false);
                } else {
                    if (ownedCount == pieceIds.length) {
                        openPlanDetail(i, true);
                    } else {
                        showUnavailableDialog();
                    }
                }
            } else {
                openPlanDetail(i, false);
            }
        } catch (Exception e) {
            loadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * The boolean goes out as is_all_old_piece, with is_recommend false for plans opened from this
     * screen.
     */
    private void openPlanDetail(int i, boolean a) {
        Bundle bundle = new Bundle();
        PlanBean planBean = planList.get(i);
        bundle.putSerializable("chess_plan_data", planBean);
        bundle.putBoolean("is_recommend", false);
        bundle.putBoolean("is_all_old_piece", a);
        bundle.putString("game_alias", gameAlias);
        RouterUtil.openPlanDetail(LolMyLibraryActivity.this, bundle);
    }

    private void showUnavailableDialog() {
        // Built once, then reused on later calls.
        if (tipDialog == null) {
            tipDialog = new AnzoUiDialog7Fragment();
            tipDialog.setTitleMessage("提醒");
            tipDialog.setContentMessage2("该方案中的棋子组合在游戏中无法实现，故无法查看详情，您可以删除该方案");
            tipDialog.setCloseButtonText("知道了");
            tipDialog.setClickListener(new LolMyLibraryClickListener(this));
        }
        tipDialog.showStyleDialog(LolMyLibraryActivity.this);
    }

    /**
     * Signed in, the plan is sent alone with status "0" and its joined preferred ids; signed out,
     * it is deleted from the local store by create time. Either way it leaves the list at once,
     * without waiting for the request, and an emptied list shows the empty view and hides the
     * login prompt.
     */
    private void deletePlan(final int i) {
        final PlanBean entry = planList.get(i);
        String oldIds = "";
        List<PlanChessBean> oldPieces = entry.getPerfer_piece();
        if (oldPieces != null && oldPieces.size() != 0) {
            StringBuilder oldIdsBuilder = new StringBuilder();
            for (int o = 0; o < oldPieces.size(); o++) {
                oldIdsBuilder.append(oldPieces.get(o).getId());
                oldIdsBuilder.append(",");
            }
            oldIds = oldIdsBuilder.substring(0, oldIdsBuilder.length() - 1);
        }
        if (UserSession.getInstance().isLoggedIn()) {
            JSONArray array = new JSONArray();
            try {
                JSONObject object = new JSONObject();
                object.put("id", entry.getId());
                object.put("name", entry.getName());
                object.put("create_time", entry.getCreate_time());
                object.put("desc", entry.getDesc());
                object.put("piece_ids", entry.getPiece_ids());
                object.put("perfer_piece", oldIds);
                object.put("status", "0");
                array.put(object);
            } catch (Exception e) {
                e.printStackTrace();
            }
            compositeDisposable.add(ZzqNetHelper.INSTANCE
                    .syncPlan(gameAlias, array)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LolMyLibrarySyncConsumer(this), new LolMyLibraryIgnoreErrorConsumer(this)));
        } else {
            planStore.deleteByCreateTime(entry.getCreate_time());
        }
        planList.remove(i);
        planAdapter.setNewData(planList);
        if (planList.size() == 0) {
            statusView.setEmptyAttention(R.drawable.no_data, getResources().getString(R.string.my_empty_text));
            statusView.displayEmpty();
            llNoLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Each call dismisses any showing dialog and builds a new one, so the confirm button deletes
     * the position passed this time; only that button gets a listener here.
     */
    final void confirmDelete(final int i) {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        confirmDialog = DialogFactory.createDialog1();
        confirmDialog.setContentMessage("若方案已被发布到动态，删除该方案后动态中棋谱可能会被同步删除，请确认");
        confirmDialog.setLeftButtonMessage("确认删除");
        confirmDialog.setRightButtonMessage("取消");
        confirmDialog.setLeftClickListener(v -> {
            confirmDialog.dismiss();
            deletePlan(i);
        });
        confirmDialog.showStyleDialog(LolMyLibraryActivity.this);
    }
}
