/*
 * A full-screen filter popup that shows one of three option lists (type, price or sort) in the
 * recyclerView it inherits from FilterPopupWindow. Which list appears is chosen by
 * filterModel.getPageSize() each time initRootClickListener runs. The call order matters:
 * setFilterModel must come first or initRootClickListener returns at once. The three
 * click-listener setters must be called before a list is first shown, because each adapter is
 * created lazily only once and takes the listener held at that moment. Type and sort share one
 * four-column grid manager, while price uses its own manager with HeroSpanSizeLookup. Tapping the
 * root area closes the popup.
 */
package com.pelrodex.lol.hero.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.pelrodex.lol.hero.adapter.HeroFilterPriceAdapter;
import com.pelrodex.lol.hero.adapter.HeroFilterSortAdapter;
import com.pelrodex.lol.hero.adapter.HeroFilterTypeAdapter;
import com.pelrodex.lol.hero.presenter.HeroFilterPresenter;
import com.pelrodex.view.R;
import com.pelrodex.view.base.FilterPopupWindow;
import com.pelrodex.view.recyclerview.SpacesItemDecoration;

/**
 * 英雄筛选弹窗
 * 支持类型、价格、排序三种筛选模式
 */
public class HeroFilterPopupWindow extends FilterPopupWindow {
    // 英雄筛选数据模型
    private HeroFilterPresenter filterModel;
    // 英雄类型筛选适配器
    private HeroFilterTypeAdapter typeAdapter;
    // 英雄价格筛选适配器
    HeroFilterPriceAdapter priceAdapter;
    // 英雄排序筛选适配器
    private HeroFilterSortAdapter sortAdapter;
    // 类型选项点击监听器
    private View.OnClickListener typeClickListener;
    // 价格选项点击监听器
    private View.OnClickListener priceClickListener;
    // 排序选项点击监听器
    private View.OnClickListener sortClickListener;
    // 类型筛选网格布局管理器
    private GridLayoutManager typeLayoutManager;
    // 价格筛选网格布局管理器
    private GridLayoutManager priceLayoutManager;

    /**
     * 构造函数
     *
     * @param activity 上下文
     */
    public HeroFilterPopupWindow(Activity activity) {
        // The activity and recyclerView fields used below are inherited from FilterPopupWindow and
        // must be ready once super returns.
        super(activity);
        //1.设置弹窗大小
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //2.不获取焦点
        setFocusable(false);
        //3.设置背景
        setBackgroundDrawable(new ColorDrawable(
            this.activity.getResources().getColor(R.color.b_14)));
        //4.点击外部区域不关闭弹窗
        setOutsideTouchable(false);

        //5.设置列表间距
        recyclerView.addItemDecoration(new SpacesItemDecoration(20, true));
        // 初始化布局管理器，每行4列
        typeLayoutManager = new GridLayoutManager(this.activity, 4);
        // Price gets its own manager because it alone receives the full-row span lookup, so the
        // type and sort grids keep uniform one-column cells.
        priceLayoutManager = new GridLayoutManager(this.activity, 4);
    }

    @Override
    protected void onRootClicked() {
        // The base root handling runs first, then the popup always closes.
        super.onRootClicked();
        dismiss();
    }

    /**
     * This only takes effect if set before the price list is first shown, since the adapter
     * captures the listener when it is created.
     */
    public void setPriceClickListener(View.OnClickListener priceClickListener) {
        this.priceClickListener = priceClickListener;
    }

    /**
     * filterModel must be non-null here, because loadFilterOptions is called on it straight away.
     */
    public void setFilterModel(HeroFilterPresenter filterModel) {
        this.filterModel = filterModel;
        // 加载筛选选项
        filterModel.loadFilterOptions(activity);
    }

    /**
     * 根据当前筛选类型设置列表的适配器和选中项并刷新
     */
    public void initRootClickListener() {
        // 检查筛选模型是否为空
        if (filterModel == null) {
            // Without a model there is nothing to choose from, so the list is left as it was.
            return;
        }
        // 根据当前筛选类型显示对应的筛选选项
        switch (filterModel.getPageSize()) {
            // Value 1001 selects type options, 1002 price and 1003 sort. Any other value matches
            // no case and leaves the list unchanged.
            case 1001:
                // 初始化类型筛选适配器
                if (typeAdapter == null) {
                    // The adapter is built once and reused, so the type options are read from
                    // filterModel only on this first creation.
                    typeAdapter = new HeroFilterTypeAdapter(activity, filterModel.getFilterTypes());
                    // The listener is captured now, so a later setTypeClickListener call does not
                    // reach this existing adapter.
                    typeAdapter.setExternalClickListener(typeClickListener);
                }
                // 设置类型筛选布局管理器和适配器
                recyclerView.setLayoutManager(typeLayoutManager);
                // The layout manager is swapped before the adapter because each mode may need a
                // different grid.
                recyclerView.setAdapter(typeAdapter);
                // 设置当前选中的类型
                typeAdapter.setSelectedPosition(filterModel.getListMode());
                typeAdapter.notifyDataSetChanged();
                break;
            case 1002:
                // 初始化价格筛选适配器
                if (priceAdapter == null) {
                    priceAdapter = new HeroFilterPriceAdapter(activity, filterModel.getPriceOptions());
                    priceAdapter.setOnItemClickListener(priceClickListener);
                    // The lookup is installed together with the adapter, after priceAdapter is
                    // assigned, because the lookup reads that field while laying out.
                    priceLayoutManager.setSpanSizeLookup(new HeroSpanSizeLookup(this));
                }
                // 设置价格筛选布局管理器和适配器
                recyclerView.setLayoutManager(priceLayoutManager);
                recyclerView.setAdapter(priceAdapter);
                // 设置当前选中的价格
                priceAdapter.setSelectedIndex(filterModel.getSelectedIndex());
                priceAdapter.notifyDataSetChanged();
                break;
            case 1003:
                // 初始化排序筛选适配器
                if (sortAdapter == null) {
                    sortAdapter = new HeroFilterSortAdapter(activity, filterModel.getSortOptions());
                    sortAdapter.setOnItemClickListener(sortClickListener);
                }
                // 设置排序筛选布局管理器和适配器
                recyclerView.setLayoutManager(typeLayoutManager);
                recyclerView.setAdapter(sortAdapter);
                // 设置当前选中的排序方式
                sortAdapter.setSelectedPosition(filterModel.getPageIndex());
                sortAdapter.notifyDataSetChanged();
                break;
        }
    }

    public void setSortClickListener(View.OnClickListener sortClickListener) {
        this.sortClickListener = sortClickListener;
    }

    public void setTypeClickListener(View.OnClickListener typeClickListener) {
        this.typeClickListener = typeClickListener;
    }
}
