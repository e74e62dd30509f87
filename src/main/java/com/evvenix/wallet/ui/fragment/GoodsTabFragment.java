/*
 * Builds a tab page holding up to two goods grids, one per config flag set to "1", each with its
 * own goods type. Each fragment's tab title is added to mGoodsTab in the same order, so
 * getTabsTitle lines up with the pages initFragments returns. When neither flag is on, a
 * placeholder message is shown instead.
 */
package com.evvenix.wallet.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import app.device.UcmConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 钻石云购和金币云购tab栏
 */
public class GoodsTabFragment extends IndicateTabFragment {

    private List<String> mGoodsTab = new ArrayList<String>(2);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getPageCount() <= 0) {
            setEmptyView(-1, "小编正在筹备商品中");
        }
    }

    @Override
    public ArrayList<Fragment> initFragments() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>(2);
        // A flag set to anything other than "1", or missing, leaves the tab out.
        if ("1".equals(UcmConfig.getInstance().getValue("f_diamon_indiana"))) {
            GoodsGridFragment diamondFragment = new GoodsGridFragment();
            diamondFragment.setGoodsType("c"); // 这里传入的是功能资源，固定值不通过UCM配置。
            fragments.add(diamondFragment);
            mGoodsTab.add("钻石区");
        }
        if ("1".equals(UcmConfig.getInstance().getValue("f_money_indiana"))) {
            GoodsGridFragment goldFragment = new GoodsGridFragment();
            goldFragment.setGoodsType("a");
            fragments.add(goldFragment);
            mGoodsTab.add("金币区");
        }
        return fragments;
    }

    @Override
    public String[] getTabsTitle() {
        String[] titles = null;
        // Titles come only from what initFragments has added so far, so it has to run before this
        // for the titles to be filled.
        if (mGoodsTab != null) {
            int length = mGoodsTab.size();
            titles = new String[length];
            for (int i = 0; i < length; i++) {
                titles[i] = mGoodsTab.get(i);
            }
        }
        return titles;
    }

    @Override
    protected int curPageIndex() {
        Bundle fromArgument = getArguments();
        // An "selected_index" argument chooses the starting tab, defaulting to 0 when the key is
        // absent; without arguments the parent's choice applies.
        return fromArgument == null ? super.curPageIndex() : fromArgument.getInt("selected_index", 0);
    }
}
