/*
 * Shows a grid of chess pieces that can be narrowed by three tabs (quality, race, role), each
 * opening a drop-down popup of options held by the presenter. onCreate builds the listeners, hands
 * the result callback to the presenter and wires the popup to the presenter and listeners.
 * onViewCreated then finds the views, sizes the grid by game alias, asks the subclass for its
 * adapter and starts the first load. The presenter reports back through the callback, and
 * onDataLoaded refills the adapter from the presenter's filtered list. A tab click goes through
 * showFilterMenu, which opens, switches or closes the popup and records the active tab on the
 * presenter; an option click stores the chosen index, relabels the tab and reapplies the filter.
 */
package com.pelrodex.zzq.chess.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callback.TaskListener;

import com.pelrodex.base.BaseFragment;
import com.pelrodex.base.util.NetworkUtil2;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.recyclerview.SpacesItemDecoration;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.chess.adapter.BaseChessListAdapter;
import com.pelrodex.zzq.chess.control.ChessListPresenter;
import com.pelrodex.zzq.chess.control.ChessResultListener;
import com.pelrodex.zzq.entity.ChessFilterInfo;
import com.pelrodex.zzq.view.ChessFilterPopup;

/**
 * 棋子列表通用界面
 */
public abstract class BaseChessListFragment extends BaseFragment<ChessListPresenter> {
    /**
     * The view fields below are assigned in onViewCreated and are null before it, which is why the
     * label setters and highlight methods return early on null.
     */
    LoadStatusView loadStatusView;
    private RecyclerView listView;
    TextView qualityLabel;
    TextView raceLabel;
    TextView roleLabel;
    private ChessFilterPopup filterPopup;
    private BaseChessListAdapter adapter;
    private View topFilterLayout;

    /**
     * Passed to the popup in onCreate; it resets the tab arrows when the popup closes.
     */
    private TaskListener dismissListener;
    private View.OnClickListener tabClickListener, itemClickListener;

    /**
     * Given to the presenter in onCreate; the presenter uses it to report load results.
     */
    private ChessResultListener callback;

    /**
     * 设置种族标签
     *
     * @param title 种族标签
     */
    protected void setRaceLabel(String title) {
        // Calls made before the view exists are dropped, not queued.
        if (raceLabel == null) {
            return;
        }
        raceLabel.setText(title);
    }

    /**
     * 设置职业标签
     *
     * @param title 职业标签
     */
    protected void setRoleLabel(String title) {
        if (roleLabel == null) {
            return;
        }
        roleLabel.setText(title);
    }

    /**
     * 数据加载完成
     *
     * @param isSuccess 数据加载是否成功
     */
    protected void onDataLoaded(boolean isSuccess) {
        // On success the whole list is replaced with the presenter's current filtered list, so a
        // full notifyDataSetChanged is used. On failure the empty-state view is shown; the failed
        // view comes from the callback's onReset instead.
        if (isSuccess) {
            loadStatusView.removeStateViews();
            adapter.setItems(presenter.getFilteredList());
            adapter.notifyDataSetChanged();
        } else {
            loadStatusView.showEmpty();
        }
    }

    /**
     * Only qualityLabel is checked; the other two labels are assigned in the same onViewCreated
     * pass, so they are non-null together with it.
     */
    protected void highlightQualityTab() {
        if (qualityLabel == null) {
            return;
        }
        qualityLabel.getPaint().setFakeBoldText(true);
        raceLabel.getPaint().setFakeBoldText(false);
        roleLabel.getPaint().setFakeBoldText(false);

        qualityLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_up, 0);
        raceLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
        roleLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
    }

    /**
     * Same scheme as the quality tab: the active tab is bold with the up arrow and the other two
     * get the down arrow. This guard checks raceLabel.
     */
    protected void highlightRaceTab() {
        if (raceLabel == null) {
            return;
        }
        qualityLabel.getPaint().setFakeBoldText(false);
        raceLabel.getPaint().setFakeBoldText(true);
        roleLabel.getPaint().setFakeBoldText(false);

        qualityLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
        raceLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_up, 0);
        roleLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
    }

    /**
     * Same scheme for the role tab; the guard checks qualityLabel, which is set together with
     * roleLabel.
     */
    protected void highlightRoleTab() {
        if (qualityLabel == null) {
            return;
        }
        qualityLabel.getPaint().setFakeBoldText(false);
        raceLabel.getPaint().setFakeBoldText(false);
        roleLabel.getPaint().setFakeBoldText(true);

        qualityLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
        raceLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
        roleLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_up, 0);
    }

    @Override
    protected Class getPresenterClass() {
        return ChessListPresenter.class;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run first: the callback and listeners handed to the presenter and popup below would
        // otherwise still be null.
        initListeners();

        // Without arguments the presenter keeps whatever game alias it already had.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String alias = bundle.getString("game_alias");
            presenter.setGameAlias(alias);
        }
        presenter.setResultListener(callback);
        filterPopup = new ChessFilterPopup(context);
        filterPopup.setDismissListener(dismissListener);
        filterPopup.setAdapterClickListener(itemClickListener);
        filterPopup.setFilterControl(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(context).inflate(R.layout.zzq_fragment_chess_list, null, false);
    }

    @Override
    public void onDestroy() {
        // An open popup is closed before the parent teardown so it is not left showing over a
        // destroyed fragment.
        dismissListener = null;
        if (filterPopup.isShowing()) {
            filterPopup.dismiss();
        }
        super.onDestroy();
    }

    private void initListeners() {
        // onReset shows the failed view with its retry button; onResult goes through onDataLoaded,
        // so subclass overrides also see every result.
        callback = new ChessResultListener() {
            @Override
            public void onReset() {
                loadStatusView.showFailedDefault();
            }

            @Override
            public void onResult(boolean isSuccess) {
                onDataLoaded(isSuccess);
            }
        };
        // 筛选类型：10001 品质，10002 种族，10003 职业
        tabClickListener = new View.OnClickListener() {
            // showFilterMenu runs first, and the label is then styled by the popup's new state.
            // For example, tapping quality while the popup is closed opens it on tab 10001, so the
            // quality tab is highlighted. A second tap closes it, so the else branch unbolds the
            // label. If the option list is empty, the popup stays closed and the label is also
            // reset.
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.chess_quality_layout) {
                    showFilterMenu(10001);
                    if (filterPopup.isShowing() && presenter.getTab() == 10001) {
                        highlightQualityTab();
                    } else {
                        qualityLabel.getPaint().setFakeBoldText(false);
                        qualityLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
                    }
                } else if (id == R.id.chess_race_layout) {
                    showFilterMenu(10002);
                    if (filterPopup.isShowing() && presenter.getTab() == 10002) {
                        highlightRaceTab();
                    } else {
                        raceLabel.getPaint().setFakeBoldText(false);
                        raceLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
                    }
                } else if (id == R.id.chess_role_layout) {
                    showFilterMenu(10003);
                    if (filterPopup.isShowing() && presenter.getTab() == 10003) {
                        highlightRoleTab();
                    } else {
                        roleLabel.getPaint().setFakeBoldText(false);
                        roleLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
                    }
                }
            }
        };
        // The option view's tag must hold an Integer index. Re-selecting the current index skips
        // the update, but the popup is still dismissed. For example, if the quality index is 0 and
        // option 2 is tapped, the index becomes 2, the label shows
        // getQualityList().get(2).getName(), and the filter is reapplied.
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                int filterType = presenter.getTab();
                switch (filterType) {
                    case 10001:
                        if (index == presenter.getQualityIndex()) {
                            break;
                        }
                        presenter.setQualityIndex(index);
                        updateFilterLabel(filterType);
                        presenter.applyFilter();
                        break;
                    case 10002:
                        if (index == presenter.getRaceIndex()) {
                            break;
                        }
                        presenter.setRaceIndex(index);
                        updateFilterLabel(filterType);
                        presenter.applyFilter();
                        break;
                    case 10003:
                        if (index == presenter.getOccupationIndex()) {
                            break;
                        }
                        presenter.setOccupationIndex(index);
                        updateFilterLabel(filterType);
                        presenter.applyFilter();
                        break;
                    default:
                        break;
                }
                // Runs after every option click, whether or not the selection changed.
                filterPopup.dismiss();
            }
        };
        // Restores all down arrows on close but leaves the bold state; the tab click handler
        // clears the bold.
        dismissListener = new TaskListener() {
            @Override
            public void onDone() {
                qualityLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
                raceLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
                roleLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zzq_xzqz_down, 0);
            }
        };
    }

    /**
     * Called once from onViewCreated, after the game alias has been read in onCreate, so
     * implementations can branch on it.
     */
    public abstract BaseChessListAdapter createAdapter();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadStatusView = view.findViewById(R.id.chess_full_layout);
        topFilterLayout = view.findViewById(R.id.llTopFil);
        listView = view.findViewById(R.id.chess_list_view);
        qualityLabel = view.findViewById(R.id.chess_quality_label);
        raceLabel = view.findViewById(R.id.chess_race_label);
        roleLabel = view.findViewById(R.id.chess_role_label);

        // The game "yxzj" calls this tab 阵营; every other alias, or none, uses 种族.
        if (!TextUtils.isEmpty(presenter.getGameAlias()) && presenter.getGameAlias().equals("yxzj")) {
            raceLabel.setText("全部阵营");
        } else {
            raceLabel.setText("全部种族");
        }

        int spanCount;
        // lolchess、yxzj 每行2个，其他每行3个
        if ("lolchess".equals(presenter.getGameAlias()) || "yxzj".equals(presenter.getGameAlias())) {
            spanCount = 2;
        } else {
            spanCount = 3;
        }

        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        listView.setLayoutManager(layoutManager);
        // Item spacing of 15, applied with the decoration's boolean flag set to true.
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(15, true);
        listView.addItemDecoration(itemDecoration);
        adapter = createAdapter();
        listView.setAdapter(adapter);

        loadStatusView.setEmptyAttention(R.drawable.no_data, "没有找到符合条件的棋子~");

        view.findViewById(R.id.chess_quality_layout).setOnClickListener(tabClickListener);
        view.findViewById(R.id.chess_race_layout).setOnClickListener(tabClickListener);
        view.findViewById(R.id.chess_role_layout).setOnClickListener(tabClickListener);
        // 加载页重试按钮事件
        loadStatusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        // Returns false when there is no network, in which case the no-network view is already
        // showing; checkNetwork is only called once loading has started.
        if (loadData()) {
            NetworkUtil2.checkNetwork(context);
        }
    }

    /**
     * Popup open on the same tab: close it, toggling it off. Open on another tab: switch the
     * presenter's tab and rebind the popup, which stays open. Closed with no options for this
     * type: show a toast and leave it closed. Closed and reopening the last tab: show it as it
     * was. Closed on a new tab: switch the tab, rebind, then show. The presenter keeps the tab
     * after closing, so reopening the same tab skips initRootClickListener.
     */
    private void showFilterMenu(int type) {
        if (filterPopup.isShowing()) {
            if (type == presenter.getTab()) {
                filterPopup.dismiss();
                return;
            }
            presenter.setTab(type);
            filterPopup.initRootClickListener();
        } else {
            if (presenter.getFilterList(type) == null || presenter.getFilterList(type).isEmpty()) {
                ToastUtil.showToast(context, "暂无筛选项，请稍后重试");
                return;
            }
            if (type == presenter.getTab()) {
                filterPopup.showAsDropDown(topFilterLayout);
                return;
            }
            presenter.setTab(type);
            filterPopup.initRootClickListener();
            filterPopup.showAsDropDown(topFilterLayout);
        }
    }

    /**
     * Index 0 always means "all" and is never looked up; any other index is read from the
     * presenter's list at that position, so the list must be at least index+1 long.
     */
    private void updateFilterLabel(int type) {
        switch (type) {
            case 10001:
                int quality = presenter.getQualityIndex();
                if (quality == 0) {
                    qualityLabel.setText("全部品质");
                } else {
                    ChessFilterInfo info = presenter.getQualityList().get(quality);
                    qualityLabel.setText(info.getName());
                }
                break;
            case 10002:
                int race = presenter.getRaceIndex();
                if (race == 0) {
                    // Must match the default race label chosen in onViewCreated.
                    if (!TextUtils.isEmpty(presenter.getGameAlias()) && presenter.getGameAlias().equals("yxzj")) {
                        raceLabel.setText("全部阵营");
                    } else {
                        raceLabel.setText("全部种族");
                    }
                } else {
                    ChessFilterInfo info = presenter.getRaceList().get(race);
                    raceLabel.setText(info.getName());
                }
                break;
            case 10003:
                int role = presenter.getOccupationIndex();
                if (role == 0) {
                    roleLabel.setText("全部职业");
                } else {
                    ChessFilterInfo info = presenter.getOccupationList().get(role);
                    roleLabel.setText(info.getName());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载所有数据
     *
     * @return 网络可用并开始加载时返回 true
     */
    final boolean loadData() {
        // Also used by the retry button. With no network nothing is requested. Otherwise both
        // reloads start back to back, and results arrive through the callback.
        if (!NetworkUtil2.isNetworkAvailable(context)) {
            loadStatusView.displayNoNet();
            return false;
        }
        loadStatusView.showLoading();

        // 加载筛选选项信息
        presenter.reloadFilters();
        // 加载棋子信息
        presenter.reloadChessList();

        return true;
    }
}
