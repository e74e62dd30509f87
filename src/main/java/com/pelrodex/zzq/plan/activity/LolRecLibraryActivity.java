/*
 * Lists recommended chess plans for the fixed alias "lolchess", filtered by three categories
 * numbered 1 to 3 (hot, level, version). refreshAll starts three independent requests on an io
 * thread, for the old-piece names, the filter options and page 0 of plans, and their replies are
 * handled on the main thread by callback classes holding this activity. A tap on a filter frame
 * opens a ChoiceItemPopWindow under the filter bar; choosing a different option stores its id,
 * relabels the frame, empties the list and reloads page 0 with all three ids. Tapping a plan
 * checks its pieces against ownedPieceNames before opening the detail screen with is_recommend
 * true.
 */
package com.pelrodex.zzq.plan.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.dialog.AnzoUiDialog7Fragment;
import com.pelrodex.view.dialog.LoadingDialog;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.entity.ItemBean;
import com.pelrodex.zzq.equipment.view.ChoiceItemPopWindow;
import com.pelrodex.zzq.net.ZzqNetHelper;
import com.pelrodex.zzq.plan.adapter.LolRecPlanAdapter;
import com.pelrodex.zzq.plan.entity.PlanBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LolRecLibraryActivity extends BaseActivity {
    private CompositeDisposable compositeDisposable;
    private LoadingDialog loadingDialog;
    /**
     * Fixed here rather than read from the intent, and sent with every request.
     */
    private String gameAlias = "lolchess";

    private View titleLine;
    private ImageView ivBack;
    private TextView tvTitle;

    private LinearLayout filterLayout;

    TextView tvHot;
    TextView tvLevel;
    TextView tvVersion;

    LoadStatusView statusView;
    SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    List<PlanBean> planList;
    LolRecPlanAdapter planAdapter;

    /**
     * Filter options for categories 1, 2 and 3; showFilterPopup shows a toast instead of a popup
     * while a list is null or empty.
     */
    List<ItemBean> hotItems;
    List<ItemBean> levelItems;
    List<ItemBean> versionItems;

    List<String> ownedPieceNames;

    /**
     * Selected option ids, each starting at "0"; all three go with every plan request, and
     * onFilterItemSelected compares against them to skip reselecting the current option.
     */
    String hotFilterId = "0";
    String levelFilterId = "0";
    String versionFilterId = "0";

    /**
     * Last page loaded; loadRecPlans asks for 0 on refresh and pageIndex + 1 otherwise.
     */
    int pageIndex = 0;

    private ChoiceItemPopWindow choicePopWindow;

    /**
     * Maps the three filter frames to the category numbers 1, 2 and 3 used by showFilterPopup and
     * onFilterItemSelected.
     */
    private View.OnClickListener clickListener = v -> {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.fl_hot) {
            showFilterPopup(1);
        } else if (v.getId() == R.id.fl_level) {
            showFilterPopup(2);
        } else if (v.getId() == R.id.fl_version) {
            showFilterPopup(3);
        }
    };

    private void noOp() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzq_activity_lol_chess_library);
        noOp();
        initViews();
        refreshAll();
    }

    /**
     * Also run by the retry button; none of the three requests waits for another, so a plan tapped
     * before ownedPieceNames arrives opens with is_all_old_piece false.
     */
    private void refreshAll() {
        statusView.displayLoading();
        loadOldPieces();
        loadFilterData();
        loadRecPlans(true);

    }

    private void loadOldPieces() {
        compositeDisposable.add(ZzqNetHelper.INSTANCE
                .getOldPicec(gameAlias)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LolRecLibraryTagsConsumer(this), new LolRecLibraryIgnoreErrorConsumer(this)));
    }

    private void loadFilterData() {
        compositeDisposable.add(ZzqNetHelper.INSTANCE
                .getLolChessPlanFilter(gameAlias)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LolRecLibraryFilterConsumer(this), new LolRecLibraryPrintErrorConsumer(this))
        );
    }

    /**
     * refresh true asks for page 0 and false for pageIndex + 1, e.g. page 4 after pageIndex 3; the
     * filter ids go in hot, level, version order, and the refresh flag is handed to
     * LolRecLibraryLoadConsumer.
     */
    void loadRecPlans(boolean refresh) {
        compositeDisposable.add(ZzqNetHelper.INSTANCE
                .getLolChessPlan(gameAlias, "1", "", hotFilterId, levelFilterId, versionFilterId, refresh ? 0 : pageIndex + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LolRecLibraryLoadConsumer(this, refresh), new LolRecLibraryErrorConsumer(this))
        );
    }

    private void initViews() {
        loadingDialog = new LoadingDialog(LolRecLibraryActivity.this);
        compositeDisposable = new CompositeDisposable();
        titleLine = findViewById(R.id.title_line);
        titleLine.setVisibility(View.GONE);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(clickListener);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("棋谱库");
        filterLayout = findViewById(R.id.ll_filter);
        FrameLayout hotLayout = findViewById(R.id.fl_hot);
        tvHot = findViewById(R.id.tv_hot);
        FrameLayout levelLayout = findViewById(R.id.fl_level);
        tvLevel = findViewById(R.id.tv_level);
        FrameLayout versionLayout = findViewById(R.id.fl_version);
        tvVersion = findViewById(R.id.tv_version);
        hotLayout.setOnClickListener(clickListener);
        levelLayout.setOnClickListener(clickListener);
        versionLayout.setOnClickListener(clickListener);


        statusView = findViewById(R.id.statusView);
        statusView.setRetryClickListener(v -> {
            refreshAll();
        });
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(new LolRecLibraryRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new LolRecLibraryRefreshListener2(this));
        planList = new ArrayList<>();
        planAdapter = new LolRecPlanAdapter(R.layout.zzq_item_rec_plan, planList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(planAdapter);
        // Item taps run the piece check in checkPlanAndOpen before any plan opens.
        planAdapter.setOnItemClickListener((adapter, view, i) -> {
            checkPlanAndOpen(i);
        });
        planAdapter.setItemClickListener(new LolRecLibraryItemClickListener(this));
    }

    /**
     * Each comma-separated piece id is split on "-" and its fourth field is looked up in
     * ownedPieceNames. No owned pieces opens the detail with false, all owned opens it with true,
     * and any other count shows the tip dialog; e.g. 3 of 7 owned shows the dialog. A short id or
     * null piece_ids throws, is caught, and only dismisses the loading dialog.
     */
    void checkPlanAndOpen(final int i) {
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
                        showTipDialog();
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
     * is_recommend is true for plans opened here; the boolean goes out as is_all_old_piece.
     */
    private void openPlanDetail(int i, boolean a) {
        Bundle bundle = new Bundle();
        PlanBean planBean = planList.get(i);
        bundle.putSerializable("chess_plan_data", planBean);
        bundle.putBoolean("is_recommend", true);
        bundle.putBoolean("is_all_old_piece", a);
        bundle.putString("game_alias", gameAlias);
        RouterUtil.openPlanDetail(LolRecLibraryActivity.this, bundle);
    }

    /**
     * Picks the list and current id for the category, or shows a toast and returns when that list
     * has no data. Any other index leaves an empty list, an empty id and a selection category of
     * 0, and the popup still opens. A new popup is built on each call and anchored below the
     * filter bar, and the tapped label is then marked as open.
     */
    private void showFilterPopup(int clickedCategoryIndex) {
        List<ItemBean> filterItems = new ArrayList<>();
        String filterId = "";
        int i = 0;
        if (1 == clickedCategoryIndex) {
            if (hotItems == null || hotItems.size() == 0) {
                ToastUtil.showToast("暂无排序筛选数据");
                return;
            }
            filterItems = hotItems;
            filterId = hotFilterId;
            i = 1;
        } else if (2 == clickedCategoryIndex) {
            if (levelItems == null || levelItems.size() == 0) {
                ToastUtil.showToast("暂无阵容评级筛选数据");
                return;
            }
            filterItems = levelItems;
            filterId = levelFilterId;
            i = 2;
        } else if (3 == clickedCategoryIndex) {
            if (versionItems == null || versionItems.size() == 0) {
                ToastUtil.showToast("暂无适用版本筛选数据");
                return;
            }
            filterItems = versionItems;
            filterId = versionFilterId;
            i = 3;
        }
        choicePopWindow = new ChoiceItemPopWindow(LolRecLibraryActivity.this);
        choicePopWindow.setOnItemSelectListener(new LolRecLibraryChoiceListener(this, i));
        choicePopWindow.setOnDismissListener(new LolRecLibraryDismissListener(this));
        choicePopWindow.setItemsWithSelectedId(filterItems, -1, filterId);
        choicePopWindow.showAsDropDown(filterLayout);
        showFilterSelected(clickedCategoryIndex);

    }

    /**
     * Marks the tapped category's label with the up arrow and fake-bold text; an unknown index
     * changes nothing.
     */
    private void showFilterSelected(int clickedCategoryIndex) {
        if (1 == clickedCategoryIndex) {
            tvHot.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_up, 0);
            tvHot.getPaint().setFakeBoldText(true);
        } else if (2 == clickedCategoryIndex) {
            tvLevel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_up, 0);
            tvLevel.getPaint().setFakeBoldText(true);
        } else if (3 == clickedCategoryIndex) {
            tvVersion.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_up, 0);
            tvVersion.getPaint().setFakeBoldText(true);
        }

    }

    /**
     * selectIndex points into the same list shown by the popup. Picking the option that is already
     * active returns before any reload. Otherwise the id is stored, the label takes the option's
     * name, the shared list is cleared in place so the adapter is emptied too, and page 0 is
     * requested; e.g. levelFilterId "0" and a chosen level id "2" send hot, "2", version. An
     * unknown category still clears and reloads, without a label change.
     */
    final void onFilterItemSelected(int selectIndex, int clickedCategoryIndex) {
        TextView filterView = null;
        List<ItemBean> filterList = null;
        if (1 == clickedCategoryIndex) {
            if (hotFilterId.equals(hotItems.get(selectIndex).getId())) {
                return;
            }
            hotFilterId = hotItems.get(selectIndex).getId();
            filterView = tvHot;
            filterList = hotItems;
        } else if (2 == clickedCategoryIndex) {
            if (levelFilterId.equals(levelItems.get(selectIndex).getId())) {
                return;
            }
            levelFilterId = levelItems.get(selectIndex).getId();
            filterView = tvLevel;
            filterList = levelItems;

        } else if (3 == clickedCategoryIndex) {
            if (versionFilterId.equals(versionItems.get(selectIndex).getId())) {
                return;
            }
            versionFilterId = versionItems.get(selectIndex).getId();
            filterView = tvVersion;
            filterList = versionItems;
        }
        if (filterView != null) {
            filterView.setText(filterList.get(selectIndex).getName());
        }
        planList.clear();
        planAdapter.setPlanList(planList);
        planAdapter.setNewData(planList);
        statusView.displayLoading();
        loadRecPlans(true);

    }

    /**
     * Built lazily on first use and then reused.
     */
    private AnzoUiDialog7Fragment tipDialog;

    private void showTipDialog() {
        if (tipDialog == null) {
            tipDialog = new AnzoUiDialog7Fragment();
            tipDialog.setTitleMessage("提醒");
            tipDialog.setContentMessage2("该方案中的棋子组合在游戏中无法实现，故无法查看详情");
            tipDialog.setCloseButtonText("知道了");
            tipDialog.setClickListener(new LolRecLibraryClickListener(this));
        }
        tipDialog.showStyleDialog(LolRecLibraryActivity.this);
    }
}
