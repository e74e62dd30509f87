/*
 * Shows one tab of a personal home page as a four-column grid. initData sets a GridLayoutManager
 * on mRvContent, fills items through loadItems, hands the list to PersonalHomeListAdapter and then
 * refreshes the status layout. initData dereferences the bound views, so they must already be set
 * when it runs. getScrollableView gives the grid to HeaderScrollHelper, and onDestroy evicts this
 * instance from PersonalHomeFragmentFactory's cache under tabPosition.
 */
package com.pelrodex.user.personalhome.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.evvenix.next.base.FastFragment;
import com.lzy.widget.HeaderScrollHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.pelrodex.user.R;
import com.pelrodex.user.personalhome.adapter.PersonalHomeListAdapter;
import com.pelrodex.user.personalhome.adapter.PersonalHomeListItem;
import com.pelrodex.user.view.FullRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/***
 * fragment列表公共类
 */
@SuppressLint("ValidFragment")
public class PersonalHomeCommonListFragment extends FastFragment implements HeaderScrollHelper.ScrollableContainer {

    private PersonalHomeListAdapter adapter;
    /**
     * Created on the first loadItems call; later calls append to it rather than replace it.
     */
    private List<PersonalHomeListItem> items;
    /**
     * Key under which PersonalHomeFragmentFactory caches this instance; onDestroy passes it to
     * remove.
     */
    private int tabPosition;
    private String tabName;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.status_layout)
    FullRelativeLayout mStatusLayout;
    @BindView(R.id.refresh_Layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Used by the framework to rebuild the fragment after a restore; tabPosition is then 0 and
     * tabName null.
     */
    public PersonalHomeCommonListFragment() {
    }

    /**
     * Tab arguments are kept only in plain fields, not in fragment arguments.
     */
    @SuppressLint("ValidFragment")
    public PersonalHomeCommonListFragment(int tabPosition, String tabName) {
        this.tabPosition = tabPosition;
        this.tabName = tabName;
    }

    public static PersonalHomeCommonListFragment newInstance(int position, String name) {
        return new PersonalHomeCommonListFragment(position, name);
    }

    /**
     * Appends 50 items whose titles run from the prefix plus 0 to the prefix plus 49. Each item
     * gets a first value drawn from 0, 1 or 2 and a fixed second value of 4.
     */
    private void loadItems(int isLogin) {
        if (items == null) {
            items = new ArrayList<>();
        }

        int i;
        for (i = 0; i < 50; i++) {
            Random rand = new Random();
            int randNum = rand.nextInt(3);
            PersonalHomeListItem item = new PersonalHomeListItem(randNum, 4, "标题" + i);
            items.add(item);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Four columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        mRvContent.setLayoutManager(gridLayoutManager);
        loadItems(0);
        adapter = new PersonalHomeListAdapter(items);
        mRvContent.setAdapter(adapter);
        mStatusLayout.refreshState();
    }

    @Override
    public View getScrollableView() {
        return mRvContent;
    }


    @Override
    protected int initPresenter() {
        return R.layout.fragment_common_recycleview;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Evicting here means a later PersonalHomeFragmentFactory.create call for this position
        // builds a new fragment instead of returning this destroyed one.
        PersonalHomeFragmentFactory.remove(tabPosition);
    }
}
