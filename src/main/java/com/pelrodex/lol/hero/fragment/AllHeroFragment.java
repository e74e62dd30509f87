/*
 * Shows every hero in a four-column grid, with a filter bar of three tabs (type, price, sort) that
 * open one shared drop-down popup. The presenter holds all filter state. The value stored with
 * setPageSize and read with getPageSize is used here as the code of the active tab: 1001 for type,
 * 1002 for price, 1003 for sort. getListMode, getSelectedIndex and getPageIndex hold the option
 * chosen in each tab. Picking an option writes it to the presenter, closes the popup and rewrites
 * the tab caption, then either refilters through applyFilters or, for sorting, reorders the
 * current list. Picking the collected type needs a login, which comes back through
 * onActivityResult.
 */
package com.pelrodex.lol.hero.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrodex.base.BaseFragment;
import com.pelrodex.user.account.UserManager;
import com.pelrodex.base.mvp.RequestCallback2;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.base.util.NetworkUtil2;
import app.callback.TaskListener;
import com.pelrodex.lol.R;
import com.pelrodex.lol.hero.presenter.HeroFilterPresenter;
import com.pelrodex.lol.hero.activity.HeroSearchActivity;
import com.pelrodex.lol.hero.adapter.AllHeroAdapter;
import com.pelrodex.lol.hero.view.HeroFilterPopupWindow;
import com.pelrodex.view.loadstatusview.LoadStatusView;
import com.pelrodex.view.recyclerview.SpacesItemDecoration;

/**
 * Desc：全部英雄的Fragment
 */

public class AllHeroFragment extends BaseFragment<HeroFilterPresenter> {

    private LinearLayout filterLayout;
    /**
     * Tab captions. A selected caption marks the tab whose popup is open, and the caption text
     * shows that tab's current choice.
     */
    TextView typeTitle, priceTitle, sortTitle;
    /**
     * Built by initListeners in onCreate, which runs before onViewCreated hands them to the views
     * and the popup, so they are set when wired.
     */
    private View.OnClickListener tabClickListener, typeItemListener, priceItemListener, sortItemListener;
    private TaskListener filterDismissListener;

    private RecyclerView recyclerView;
    private AllHeroAdapter adapter;
    private LoadStatusView statusView;
    /**
     * Receives the presenter's load results and moves getFilteredHeroes into the adapter on
     * success.
     */
    private RequestCallback2 dataCallback;
    /**
     * One popup instance serves all three tabs and gets the presenter through setFilterModel, so
     * it shares the state the tabs write.
     */
    private HeroFilterPopupWindow filterPopup;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lol_fragment_all_hero, null, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListeners();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //绑定
        filterLayout = view.findViewById(R.id.tab_filter_layout);
        typeTitle = view.findViewById(R.id.tab_title_type);
        priceTitle = view.findViewById(R.id.tab_title_price);
        sortTitle = view.findViewById(R.id.tab_title_sort);
        recyclerView = view.findViewById(R.id.hero_all_recycler_view);
        statusView = view.findViewById(R.id.full_status_layout);
        //初始化视图
        filterPopup = new HeroFilterPopupWindow(mActivity);
        // The type tab (1001) is the starting tab code, which toggleFilterPopup compares against
        // on the first tab click.
        mPresenter.setPageSize(1001);
        filterPopup.setFilterModel(mPresenter);
        filterPopup.setTypeClickListener(typeItemListener);
        filterPopup.setPriceClickListener(priceItemListener);
        filterPopup.setSortClickListener(sortItemListener);
        filterPopup.setDismissListener(filterDismissListener);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        recyclerView.addItemDecoration(new SpacesItemDecoration(10, true));
        adapter = new AllHeroAdapter(mActivity);
        recyclerView.setAdapter(adapter);
        // One listener serves the search box and the three tabs and tells them apart by view id.
        view.findViewById(R.id.search_view).setOnClickListener(tabClickListener);
        view.findViewById(R.id.tab_type_layout).setOnClickListener(tabClickListener);
        view.findViewById(R.id.tab_price_layout).setOnClickListener(tabClickListener);
        view.findViewById(R.id.tab_sort_layout).setOnClickListener(tabClickListener);
        //设置状态
        statusView.setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // Registered before the first loadData below, so the first fetch reports to this
        // fragment's callback.
        mPresenter.setView(dataCallback);
        loadData();
    }

    @Override
    protected Class getPresenterClass() {
        return HeroFilterPresenter.class;
    }

    /**
     * 加载数据
     */
    void loadData() {
        // With no network no request is sent, and the no-network view stays until retry calls this
        // method again.
        if (!NetworkUtil2.isNetworkAvailable(mActivity)) {
            statusView.displayNoNet();
            return;
        }
        mPresenter.fetchAllHeroes();
        statusView.showLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 matches the login started in typeItemListener when the collected type
        // is picked while logged out. Code 1002 brings back a hero's collected state.
        switch (requestCode) {
            case 1001:
                //登录成功才去判断后面的逻辑
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                if (!UserManager.getInstance().isLoggedIn()) {
                    break;
                }
                // Replays the pick that was blocked before login: it selects the collected type,
                // then runs the same close, caption and refilter steps as typeItemListener.
                mPresenter.setListMode(mPresenter.getCollectTypeIndex());
                toggleFilterPopup(mPresenter.getPageSize());
                updateTabText(mPresenter.getPageSize());
                mPresenter.applyFilters();
                filterPopup.dismiss();
                break;
            case 1002:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                if (data == null) {
                    break;
                }
                if (!UserManager.getInstance().isLoggedIn()) {
                    break;
                }
                // A missing or empty params_id ends handling. A missing is_collected extra counts
                // as false, so the hero is deselected.
                String paramsId = data.getStringExtra("params_id");
                if (TextUtils.isEmpty(paramsId)) {
                    break;
                }
                if (data.getBooleanExtra("is_collected", false)) {
                    mPresenter.selectHero(paramsId);
                } else {
                    mPresenter.deselectHero(paramsId);
                }
                // Only the collected view depends on this change, so other modes skip the
                // refilter.
                if (mPresenter.isCollectedMode()) {
                    mPresenter.applyFilters();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新每个tab的选中状态
     *
     */
    private void updateTabSelection(int type) {
        //刷新每个tab的选中状态
        switch (type) {
            // For a known tab code exactly one caption is highlighted. Any other code leaves all
            // three as they were.
            case 1001:
                typeTitle.setSelected(true);
                priceTitle.setSelected(false);
                sortTitle.setSelected(false);
                break;
            case 1002:
                typeTitle.setSelected(false);
                priceTitle.setSelected(true);
                sortTitle.setSelected(false);
                break;
            case 1003:
                typeTitle.setSelected(false);
                priceTitle.setSelected(false);
                sortTitle.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * 刷新每个Tab标题的文字
     *
     */
    private void updateTabText(int type) {
        // Index 0 of each option list means no choice, so the caption falls back to the tab name
        // instead of showing names[0].
        switch (type) {
            case 1001: {
                String[] names = mPresenter.getFilterTypes();
                int selectIndex = mPresenter.getListMode();
                if (selectIndex == 0) {
                    typeTitle.setText("类型");
                } else {
                    typeTitle.setText(names[selectIndex]);
                }
            }
            break;
            case 1002: {
                String[] names = mPresenter.getPriceOptions();
                int selectIndex = mPresenter.getSelectedIndex();
                if (selectIndex == 0) {
                    priceTitle.setText("价格");
                } else {
                    // Price captions get a unit from the index. Indexes 1 to 7 add 点 and indexes 8
                    // and up add 金. For example, index 3 shows names[3] followed by 点, and index 9
                    // shows names[9] followed by 金.
                    if (selectIndex > 0 && selectIndex < 8) {
                        priceTitle.setText(names[selectIndex] + "点");
                    } else if (selectIndex < 8) {
                        priceTitle.setText(names[selectIndex]);
                    } else {
                        priceTitle.setText(names[selectIndex] + "金");
                    }
                }
            }
            break;
            case 1003: {
                String[] names = mPresenter.getSortOptions();
                // The sort choice is read from getPageIndex, which sortItemListener writes through
                // setPageIndex.
                int selectIndex = mPresenter.getPageIndex();
                if (selectIndex == 0) {
                    sortTitle.setText("排序");
                } else {
                    sortTitle.setText(names[selectIndex]);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 展开收起筛选区域
     *
     * @param type 选择的filter类型
     */
    void toggleFilterPopup(int type) {
        // There are four cases. Open with the same tab: the popup closes and all highlights clear.
        // Open with another tab: the content switches without reshowing. Closed: the popup shows
        // under the filter bar, and the new tab code is stored first when it differs.
        if (filterPopup.isShowing()) {
            if (type == mPresenter.getPageSize()) {
                filterPopup.dismiss();
                typeTitle.setSelected(false);
                priceTitle.setSelected(false);
                sortTitle.setSelected(false);
            } else {
                // Storing the new code means a second click on this same tab takes the close
                // branch.
                mPresenter.setPageSize(type);
                filterPopup.initRootClickListener();
                updateTabSelection(type);
            }
        } else {
            // Both branches show the popup the same way. In this branch the stored tab code
            // already matches, so nothing is written.
            if (type == mPresenter.getPageSize()) {
                filterPopup.initRootClickListener();
                filterPopup.showAsDropDown(filterLayout);
                updateTabSelection(type);
            } else {
                mPresenter.setPageSize(type);
                filterPopup.initRootClickListener();
                filterPopup.showAsDropDown(filterLayout);
                updateTabSelection(type);
            }
        }
    }

    private void initListeners() {
        //初始化tab的监听
        tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.tab_type_layout) {
                    toggleFilterPopup(1001);
                } else if (id == R.id.tab_price_layout) {
                    toggleFilterPopup(1002);
                } else if (id == R.id.tab_sort_layout) {
                    toggleFilterPopup(1003);
                } else if (id == R.id.search_view) {
                    //跳转到查找页面
                    ActivityUtil.startActivity(mActivity, HeroSearchActivity.class);
                }
            }
        };
        //初始化类型点击
        typeItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option view carries its position under tag_first. A view without that tag
                // is ignored.
                Object tag = v.getTag(R.id.tag_first);
                if (tag == null) {
                    return;
                }
                int position = (int) tag;
                // Picking the collected type while logged out starts login with request code 1001
                // and leaves the current mode unchanged. onActivityResult finishes the pick.
                if (position == mPresenter.getCollectTypeIndex() && !UserManager.getInstance().isLoggedIn()) {
                    RouterUtil.startLoginForResult(mActivity, 1001);
                    return;
                }
                mPresenter.setListMode(position);
                // The popup is showing and the tab code is unchanged, so this takes the close
                // branch of toggleFilterPopup and clears the highlights before the caption is
                // rewritten.
                toggleFilterPopup(mPresenter.getPageSize());
                updateTabText(mPresenter.getPageSize());
                mPresenter.applyFilters();
                filterPopup.dismiss();
            }
        };
        priceItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.id.tag_first);
                if (tag == null) {
                    return;
                }
                int position = (int) tag;
                // Same steps as the type listener, but price options need no login check.
                mPresenter.setSelectedIndex(position);
                toggleFilterPopup(mPresenter.getPageSize());
                updateTabText(mPresenter.getPageSize());
                mPresenter.applyFilters();
                filterPopup.dismiss();
            }
        };
        sortItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag(R.id.tag_first);
                if (tag == null) {
                    return;
                }
                int position = (int) tag;
                // Sorting changes only the order, not which heroes are listed, so unlike the other
                // listeners no applyFilters pass runs.
                mPresenter.setPageIndex(position);
                toggleFilterPopup(mPresenter.getPageSize());
                updateTabText(mPresenter.getPageSize());
                //直接对数据重新排序，刷新
                mPresenter.sortHeroes(mPresenter.getFilteredHeroes());
                adapter.notifyDataSetChanged();
                filterPopup.dismiss();
            }
        };
        // Runs when the popup reports that it was dismissed, so no tab stays highlighted after it
        // closes.
        filterDismissListener = new TaskListener() {
            @Override
            public void onDone() {
                typeTitle.setSelected(false);
                priceTitle.setSelected(false);
                sortTitle.setSelected(false);
            }
        };
        dataCallback = new RequestCallback2() {
            @Override
            public void onSuccess() {
                // Clears the loading or error overlay before the filtered list replaces the
                // adapter's data.
                statusView.removeStateViews();
                adapter.setBeans(mPresenter.getFilteredHeroes());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onComplete() {
                // Shows the empty view instead of the list.
                statusView.showEmpty();
            }

            @Override
            public void onError() {
                statusView.showFailedDefault();
            }
        };
    }

}
