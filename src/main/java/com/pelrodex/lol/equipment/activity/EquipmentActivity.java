/*
 * Lists equipment in a four-column grid filtered by sort order, price and category. It first
 * fetches the filter definitions, then requests the list using the value of the chosen option in
 * each filter. selectedIndexes maps each filter's position to the position of its chosen option,
 * and is exposed through getSelectedIndexes alongside the filter list from initTitleBar. Every
 * request runs on the io scheduler and delivers on the main thread, and each is held in one
 * CompositeDisposable that onDestroy disposes. Clicks on back, the filter bar and the menu are
 * dispatched in onViewClicked.
 */
package com.pelrodex.lol.equipment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenix.next.base.FastOriginalActivity;
import com.evvenix.next.entity.SimpleFilterBean;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans.ActivityPlans;
import com.pelrodex.lol.equipment.adapter.EquipmentSearchListAdapter;
import com.pelrodex.lol.equipment.entity.EquipmentBean;
import com.pelrodex.lol.equipment.fragment.EquipmentSearchFilterBotttomFragment;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.status.StatusViewHelper;

import app.device.Analytics;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// 装备界面
public class EquipmentActivity extends FastOriginalActivity {
    private ImageView backView;
    private TextView titleView;
    private ImageView menuIconView;
    private TextView menuView;
    private ConstraintLayout titleBarLayout;
    private TextView filterView;
    private ImageView filterIconView;
    private LinearLayout filterLayout;
    private ConstraintLayout subtitleLayout;
    private RecyclerView listView;
    private ConstraintLayout mainLayout;
    RelativeLayout emptyView;

    /**
     * Null until the filter definitions arrive; loadFilters uses that null to decide whether to
     * fetch them.
     */
    List<SimpleFilterBean> filters;

    StatusViewHelper statusView;
    private CompositeDisposable disposables;
    EquipmentSearchListAdapter adapter;

    /**
     * Maps filter position to option position. LinkedHashMap keeps insertion order, which is the
     * order updateFilterText joins the names in.
     */
    private Map<Integer, Integer> selectedIndexes = new LinkedHashMap<>();
    List<EquipmentBean> equipments = new ArrayList<>();

    /**
     * Needs an entry for index: with none, the null Integer is unboxed in get(i) and throws. For
     * example, if selectedIndexes maps 1 to 2, the value of option 2 of filter 1 is returned.
     */
    private String getFilterValue(int index) {
        Integer i = selectedIndexes.get(index);

        return filters.get(index).getValues().get(i).getValue();
    }

    void loadList(boolean showLoading) {
        if (showLoading) {
            statusView.showLoading();
        }
        // Positions 0, 1 and 2 are passed as sort, price and category, so the filter list needs at
        // least three entries in that order.
        String sort = getFilterValue(0);
        String price = getFilterValue(1);
        String category = getFilterValue(2);
        disposables.add(LolNetHelper.INSTANCE.getEquipmentSearchList(sort, price, category)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EquipmentListDataConsumer(this), new EquipmentListErrorConsumer(this)));
    }

    /**
     * Linear search by id; returns null when no filter has that id.
     */
    private SimpleFilterBean findFilter(String key) {
        int count = filters.size();
        for (int i = 0; i < count; i++) {
            if (filters.get(i).getId().equals(key)) {
                return filters.get(i);
            }
        }
        return null;
    }

    final void loadFilters() {
        statusView.showLoading();
        // Once the definitions exist, only the list is reloaded. false is passed because loading
        // was already shown above.
        if (filters != null) {
            loadList(false);
            return;
        }
        disposables.add(LolNetHelper.INSTANCE.getEquipmentSearchFilterData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EquipmentDataConsumer(this), new EquipmentStatusErrorConsumer(this)));

    }

    final void resetFilters() {
        selectedIndexes.clear();
        SimpleFilterBean sort = findFilter("sort");
        // The bar shows the name of the first sort option, or an empty string when no filter has
        // the id sort.
        String sortValue = sort != null ? sort.getValues().get(0).getName() : "";
        filterView.setText(sortValue);
        // Every filter starts at option 0. The entries are inserted in position order, which fixes
        // the map's iteration order.
        for (int i = 0; i < filters.size(); i++) {
            selectedIndexes.put(i, 0);
        }
    }

    final void updateFilterText() {
        StringBuilder builder = new StringBuilder();
        for (Integer k : selectedIndexes.keySet()) {
            Integer i = selectedIndexes.get(k);
            String text = filters.get(k).getValues().get(i).getName();
            // Options whose name contains 全部 are left out. For example, selected names A, 全部 and B
            // build "A，B，", and the trailing comma is then cut to give "A，B".
            if (!text.contains("全部")) {
                builder.append(text).append("，");
            }
        }
        // When every selection was skipped, the bar is cleared.
        if (builder.length() > 0) {
            filterView.setText(builder.substring(0, builder.length() - 1));
        } else {
            filterView.setText("");
        }
    }

    /**
     * Returns the current filter list itself, not a copy; it is null before the definitions
     * arrive.
     */
    public List<SimpleFilterBean> initTitleBar() {
        return filters;
    }

    /**
     * Returns the live map, so changes made by callers affect the next loadList and
     * updateFilterText.
     */
    public Map<Integer, Integer> getSelectedIndexes() {
        return selectedIndexes;
    }

    @Override
    protected void onViewClicked(View clickView, int id) {
        if (id == R.id.ivBack) {
            ActivityUtil.finishActivity(this);
        } else if (id == R.id.layoutFilter) {
            // A new sheet is created on each click, and its listener is built around this
            // activity.
            new EquipmentSearchFilterBotttomFragment(new EquipmentFilterSheetListener(this))
                    .show(getSupportFragmentManager(), "EquipmentSearchFilterBotttomFragment");
        } else if (id == R.id.tvMenu) {
            Intent intent = new Intent(EquipmentActivity.this, ActivityPlans.class);
            intent.putExtra("showRight", true);
            intent.putExtra("fromEquipList", true);
            startActivity(intent);
        }
    }


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Relies on bindViews having already assigned mainLayout and listView; the status helper
        // wraps mainLayout.
        disposables = new CompositeDisposable();

        statusView = new StatusViewHelper(mainLayout);
        statusView.setRetryListener(new EquipmentClickListener(this));
        listView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new EquipmentSearchListAdapter();
        adapter.setOnItemClickListener(new EquipmentItemClickListener(this));
        listView.setAdapter(adapter);


        // Starts the filter-then-list chain. The analytics event is sent right after, without
        // waiting for the request.
        loadFilters();
        Analytics.onEvent(this, getResources().getString(R.string.lol_main_equipment));
    }


    @Override
    protected void bindViews() {
        backView = findViewById(R.id.ivBack);
        emptyView = findViewById(R.id.emptyView);
        backView.setOnClickListener(this);
        titleView = findViewById(R.id.tvTitle);
        menuIconView = findViewById(R.id.ivMenu);
        menuView = findViewById(R.id.tvMenu);
        menuView.setOnClickListener(this);
        titleBarLayout = findViewById(R.id.titleBar);
        filterView = findViewById(R.id.tvFilter);
        filterIconView = findViewById(R.id.ivFilter);
        filterLayout = findViewById(R.id.layoutFilter);
        filterLayout.setOnClickListener(this);
        subtitleLayout = findViewById(R.id.layoutSubtitle);
        listView = findViewById(R.id.rvMain);
        mainLayout = findViewById(R.id.layoutMain);
    }

    @Override
    protected Integer getLayoutId() {

        return R.layout.lol_activity_equipment_search;
    }

    @Override
    protected void onDestroy() {
        // disposables is created in initView, so the null check covers the case where the activity
        // is destroyed before that ran.
        if (this.disposables != null) {
            this.disposables.dispose();
        }
        super.onDestroy();
    }
}
