/*
 * Post list for the user center that lays out a four-column grid filled with fifty generated
 * items. Each item gets a random first argument from 0 to 2, a fixed 4 and a numbered title. The
 * list is handed to HeaderScrollHelper for header scrolling. On destroy, the fragment removes the
 * PersonalHomeFragmentFactory entry keyed by factoryId.
 */
package com.pelrodex.user.mine.fragment;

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
import com.pelrodex.user.personalhome.fragment.PersonalHomeFragmentFactory;
import com.pelrodex.user.view.FullRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("ValidFragment")
public class UserCenterMyPostListFragment extends FastFragment implements HeaderScrollHelper.ScrollableContainer {

    @BindView(2131428635)
    RecyclerView mRvContent;
    @BindView(2131428737)
    FullRelativeLayout mStatusLayout;
    @BindView(2131428536)
    SmartRefreshLayout mRefreshLayout;

    private List<PersonalHomeListItem> items;
    private int factoryId;
    private PersonalHomeListAdapter adapter;

    @Override
    protected int initPresenter() {
        return R.layout.fragment_common_recycleview;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        mRvContent.setLayoutManager(gridLayoutManager);
        // The items must exist before the adapter is built, because the adapter receives the list.
        fillMockData(factoryId);
        adapter = new PersonalHomeListAdapter(items);
        mRvContent.setAdapter(adapter);
        mStatusLayout.refreshState();
    }

    /**
     * Appends fifty items per call and creates the list only on first use, so a second call would
     * grow it to a hundred instead of replacing it.
     */
    private void fillMockData(int factory){
        if(items==null){
            items =  new ArrayList<>();
        }

        for(int i=0;i<50;i++){
            Random random = new Random();
            // nextInt(3) yields 0, 1 or 2.
            int g=random.nextInt(3);
            PersonalHomeListItem item = new PersonalHomeListItem(g, 4, "标题"+i);
            items.add(item);
        }
    }

    @Override
    public View getScrollableView() {
        return mRvContent;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        PersonalHomeFragmentFactory.remove(factoryId);
    }
}
