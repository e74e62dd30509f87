/*
 * Supplies the home screen's tab list on demand. AppConfigurator stores an instance in ValueHolder
 * next to a count of five, and each get call builds five tab configs, each pairing a newly created
 * fragment with a Chinese label and a selector drawable.
 */
package com.evvenix.lol;

import app.state.ValueSupplier;

import com.pelrodex.home.main.activity.HomeActivity;
import com.pelrodex.home.main.activity.fragments.fragmentmessage.FragmentMessage;
import com.pelrodex.home.main.activity.fragments.fragmentrecommen.FragmentRecommen;
import com.pelrodex.home.main.activity.fragments.fragmenttools.FragmentTools;
import com.pelrodex.moments.gameselect.view.MomentGameListFragment;
import com.pelrodex.user.main.ui.MineFragment;

import java.util.ArrayList;
import java.util.List;

class HomeTabProvider implements ValueSupplier {
    final AppConfigurator owner;

    HomeTabProvider(AppConfigurator owner) {
        this.owner = owner;
    }

    @Override
    public Object get() {
        // Every call creates new fragment instances and a new list, so no tab state is shared
        // between calls; the list order is the insertion order below, and the five entries match
        // the count set beside this supplier.
        List<HomeActivity.BeanHomeConfig> list = new ArrayList<>();
        list.add(new HomeActivity.BeanHomeConfig(new FragmentMessage(),
                "资讯", R.drawable.home_news_selector));

        list.add(new HomeActivity.BeanHomeConfig(new FragmentTools(), "发现",
                R.drawable.home_tools_selector));

        list.add(new HomeActivity.BeanHomeConfig(new FragmentRecommen(), "精华",
                R.drawable.home_reconmen_selector));

        list.add(new HomeActivity.BeanHomeConfig(new MomentGameListFragment(), "圈子",
                R.drawable.home_dynamic_selector));

        list.add(new HomeActivity.BeanHomeConfig(new MineFragment(), "我的",
                R.drawable.home_me_selector));

        return list;
    }
}
