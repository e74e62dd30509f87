/*
 * Equipment browsing screen that loads filter categories from LolNetHelper and builds one
 * EquipmentListFragment page per category in a ViewPager with a sliding tab strip. It also offers
 * a filter panel of type and area grids for the current page. Data flows from loadFilterData
 * through FilterDataConsumer into renderFilters, which rebuilds categories and mFragments in
 * matching order. FilterPageChangeListener keeps currentPosition in step with the pager. The grid
 * click listeners flip selection flags inside categories and then call applySelection, which sends
 * comma-joined names to the current fragment.
 */
package com.pelrodex.lol.equipment.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ToastUtil;
import com.pelrodex.lol.R;
import com.pelrodex.lol.equipment.entity.EquipmentCategoryBean;
import com.pelrodex.lol.equipment.entity.EquipmentFilterBean;
import com.pelrodex.lol.equipment.fragment.EquipmentListFragment;
import com.pelrodex.lol.net.LolNetHelper;
import com.pelrodex.view.loadstatusview.LoadStatusView;

import java.util.ArrayList;
import java.util.List;

import app.device.Analytics;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class EquipmentActivityOld extends BaseActivity {
    /**
     * Package-visible so FilterPageChangeListener can pass it to the lock and unlock calls.
     */
    ViewPager viewPager;
    /**
     * Read by FilterDataConsumer and FilterErrorConsumer to show the empty, failed or cleared
     * state.
     */
    LoadStatusView loadStatusView;
    private SlidingTabLayout tabLayout;
    private ImageView filterButton;
    private LinearLayout filterLayout;

    /**
     * One entry per tab page, in the same order as mFragments. It is filled only by renderFilters
     * and changed in place by the grid listeners, so selection flags persist when the panel is
     * hidden and reopened.
     */
    List<EquipmentCategoryBean> categories = new ArrayList<>();
    private List<EquipmentListFragment> mFragments = new ArrayList<>();

    private EquipmentPagerAdapter pagerAdapter;
    private CompositeDisposable disposables;
    /**
     * Index of the selected page, written by FilterPageChangeListener; it starts at 0 to match the
     * pager's first page.
     */
    int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lol_activity_equipment);
        initViews();
        // Runs after initViews because loadFilterData uses loadStatusView, which initViews
        // assigns.
        initData();
        Analytics.onEvent(this,
                getResources().getString(R.string.lol_main_equipment));
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        loadStatusView = findViewById(R.id.statusView);
        // Retry repeats the whole filter request, including the loading state.
        loadStatusView.setRetryClickListener(view -> loadFilterData());

        this.filterLayout = findViewById(R.id.equip_filter);
        this.filterButton = findViewById(R.id.filter_btn);
        // Works as a toggle. A visible panel is hidden; otherwise the panel opens only when
        // currentPosition indexes a loaded category. For example, before data arrives categories
        // is empty, 0 < 0 fails and the click does nothing.
        findViewById(R.id.filter_ll).setOnClickListener(v -> {
            if (filterLayout.getVisibility() == View.VISIBLE) {
                filterLayout.setVisibility(View.GONE);
                filterButton.setSelected(false);
            } else if (currentPosition < categories.size()) {
                showFilterPanel();
            }
        });
        this.tabLayout = findViewById(R.id.tabLayout);
        this.viewPager = findViewById(R.id.equip_vPager);
        this.viewPager.addOnPageChangeListener(new FilterPageChangeListener(this));
    }

    /**
     * The null check covers calls made before initViews assigned the panel. Hiding only when
     * visible keeps filterButton's selected state matched to the panel.
     */
    public void hideFilterPanel() {
        if (filterLayout != null && filterLayout.getVisibility() == View.VISIBLE) {
            filterLayout.setVisibility(View.GONE);
            filterButton.setSelected(false);
        }
    }

    /**
     * Requires currentPosition to index categories. With no sub-types it shows a toast and leaves
     * the panel closed, even if area entries exist. Otherwise it builds fresh adapters over the
     * current category's lists each time the panel opens, and the listeners flip flags in
     * categories itself.
     */
    protected void showFilterPanel() {
        if (categories.get(currentPosition).getFilterTypeLists() == null
                || categories.get(currentPosition).getFilterTypeLists().size() <= 0) {
            ToastUtil.showToast("暂无子分类");
            return;
        }
        filterLayout.setVisibility(View.VISIBLE);
        filterButton.setSelected(true);

        GridView typeGrid = findViewById(R.id.equip_grid_filiter);
        TypeFilterAdapter typeFilterAdapter = new TypeFilterAdapter(this,
                categories.get(currentPosition).getFilterTypeLists());
        typeGrid.setAdapter(typeFilterAdapter);
        typeGrid.setOnItemClickListener(new FilterTypeItemClickListener(this, typeFilterAdapter));

        GridView areaGrid = findViewById(R.id.equip_area_filiter);
        AreaFilterAdapter areaFilterAdapter = new AreaFilterAdapter(this,
                categories.get(currentPosition).getFilterAreaLists());
        areaGrid.setAdapter(areaFilterAdapter);
        areaGrid.setOnItemClickListener(new FilterAreaItemClickListener(this, areaFilterAdapter));
    }

    /**
     * Builds two comma-terminated strings from the current category and hands them to the matching
     * fragment. The type string always starts with the category name. For example, category "A"
     * with sub-types "B" and "C" selected gives "A,B,C,", and with no area selected the area
     * string is "". Both lists must be non-null, which renderFilters guarantees.
     */
    final void applySelection() {

        List<EquipmentCategoryBean.FilterTypeBean> typeLists = categories.get(currentPosition).getFilterTypeLists();
        List<EquipmentCategoryBean.FilterAreaBean> areaLists = categories.get(currentPosition).getFilterAreaLists();


        StringBuilder typeSb = new StringBuilder();
        StringBuilder areaSb = new StringBuilder();

        typeSb.append(categories.get(currentPosition).getName());
        typeSb.append(",");

        for (int i = 0; i < typeLists.size(); i++) {
            if (typeLists.get(i).isSelect()) {
                typeSb.append(typeLists.get(i).getName());
                typeSb.append(",");
            }
        }
        for (int i = 0; i < areaLists.size(); i++) {
            if (areaLists.get(i).isSelect()) {
                areaSb.append(areaLists.get(i).getName());
                areaSb.append(",");
            }
        }

        // mFragments is indexed like categories, so the filter reaches the page currently shown.
        mFragments.get(currentPosition).updateFilter(typeSb.toString(), areaSb.toString());
    }

    private void initData() {
        disposables = new CompositeDisposable();
        loadFilterData();
    }

    /**
     * Shows loading, then fetches on the io scheduler and delivers on the main thread, because
     * both consumers touch views. Each call, retries included, adds another subscription to the
     * same disposables container.
     */
    protected void loadFilterData() {
        loadStatusView.displayLoading();
        disposables.add(LolNetHelper.INSTANCE.getEquipmentFilterData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterDataConsumer(this), new FilterErrorConsumer(this)));
    }

    /**
     * Rebuilds categories from scratch, one per server filter, with its sub-filter names as
     * unselected types. Each category gets its own new area beans from the shared map list, so
     * area selections stay per category. For example, 2 filters and 3 maps give 2 categories with
     * 3 area entries each. getFilters, getMaps and every getSub_filters must be non-null.
     */
    void renderFilters(EquipmentFilterBean data) {
        categories.clear();
        List<EquipmentFilterBean.FilterBean> filterLists = data.getFilters();
        List<String> areaLists = data.getMaps();

        for (int i = 0; i < filterLists.size(); i++) {
            EquipmentCategoryBean categoryBean = new EquipmentCategoryBean();
            categoryBean.setName(filterLists.get(i).getName());

            List<String> typeLists = filterLists.get(i).getSub_filters();
            List<EquipmentCategoryBean.FilterTypeBean> types = new ArrayList<>();
            List<EquipmentCategoryBean.FilterAreaBean> areas = new ArrayList<>();

            for (int j = 0; j < typeLists.size(); j++) {
                // FilterTypeBean is an inner class, so constructing it needs an enclosing
                // EquipmentCategoryBean instance; a throwaway one is made here.
                EquipmentCategoryBean.FilterTypeBean filterTypeBean = new EquipmentCategoryBean().new FilterTypeBean();
                filterTypeBean.setSelect(false);
                filterTypeBean.setName(typeLists.get(j));
                types.add(filterTypeBean);
            }

            for (int j = 0; j < areaLists.size(); j++) {
                EquipmentCategoryBean.FilterAreaBean filterAreaBean = new EquipmentCategoryBean().new FilterAreaBean();
                filterAreaBean.setSelect(false);
                filterAreaBean.setName(areaLists.get(j));
                areas.add(filterAreaBean);
            }

            categoryBean.setFilterTypeLists(types);
            categoryBean.setFilterAreaLists(areas);
            categories.add(categoryBean);
        }
        // Pages are rebuilt only when at least one category exists; with none, the empty state is
        // shown instead.
        if (categories.size() > 0) {
            mFragments.clear();
            for (int i = 0; i < categories.size(); i++) {
                mFragments.add(EquipmentListFragment.newInstance2(categories.get(i).getName()));
                // Each pass sets a fresh adapter and rebinds the tab strip, so the state after the
                // final pass covers every category.
                pagerAdapter = new EquipmentPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setViewPager(viewPager);
            }
        } else {
            loadStatusView.displayEmpty();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing cancels any filter request still in flight, so no consumer touches views after
        // destruction.
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * Reads mFragments and categories live, so the page count and titles follow whatever
     * renderFilters last stored; page i is titled with category i's name.
     */
    private class EquipmentPagerAdapter extends FragmentPagerAdapter {
        public EquipmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categories.get(position).getName();
        }
    }

    /**
     * Grid adapter over one category's area entries. Each cell shows the name and reflects
     * isSelect through the view's selected state. Cells are recycled through convertView, so text
     * and selection are set on every bind.
     */
    public class AreaFilterAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        private List<EquipmentCategoryBean.FilterAreaBean> areaLists;

        public AreaFilterAdapter(Context context, List<EquipmentCategoryBean.FilterAreaBean> areaLists) {
            this.areaLists = areaLists;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return areaLists.size();
        }

        @Override
        public Object getItem(int position) {
            return areaLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; no stable ids come from the data.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.lol_filiter_grid_cell, null);
            }
            EquipmentCategoryBean.FilterAreaBean areaLists = this.areaLists.get(position);
            TextView button = convertView.findViewById(R.id.btn);
            button.setText(areaLists.getName());
            button.setSelected(areaLists.isSelect());
            return convertView;
        }
    }

    /**
     * Same cell layout and binding as AreaFilterAdapter, but over the category's sub-type entries.
     */
    public class TypeFilterAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        private List<EquipmentCategoryBean.FilterTypeBean> typeLists;

        public TypeFilterAdapter(Context context, List<EquipmentCategoryBean.FilterTypeBean> typeLists) {
            this.typeLists = typeLists;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return typeLists.size();
        }

        @Override
        public Object getItem(int arg0) {
            return typeLists.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.lol_filiter_grid_cell, null);
            }
            EquipmentCategoryBean.FilterTypeBean typeLists = this.typeLists.get(position);
            TextView button = convertView.findViewById(R.id.btn);
            button.setText(typeLists.getName());
            button.setSelected(typeLists.isSelect());
            return convertView;
        }
    }

}
