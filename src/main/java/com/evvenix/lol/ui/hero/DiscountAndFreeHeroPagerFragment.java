/*
 * Hosts two tabs in a TabHost, tagged "周免" and "折扣", and swaps a FreeHeroFragment or a
 * DiscountHeroFragment into R.id.realtabcontent as the user picks one. Tabs are built in
 * onCreateView. After that, the tab change listener hides both child fragments, adds the picked
 * one on first use or shows it again, and restyles the tab widget. currentTabId remembers the
 * picked tab as "0" or "1" so the day and night theme callbacks can repaint the widget to match.
 * Those callbacks also swap the drawable and colour ids kept in fields, which later tab changes
 * read. Registration with ThemeManager happens in onCreateView, onStart and onStop.
 */
package com.evvenix.lol.ui.hero;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.evvenix.lol.R;
import com.evvenix.lol.theme.ThemeManager;
import com.evvenix.lol.listener.ThemeListener;
import com.evvenix.lol.ui.frament.BaseFragment;
import com.evvenix.lol.ui.frament.TabContentFactory;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

public class DiscountAndFreeHeroPagerFragment extends BaseFragment implements ThemeListener {

    /**
     * These are resource ids, not resolved values: the widget background for each selected tab and
     * the text colours of the selected and the other tab. The theme callbacks replace them.
     */
    private int freeBackground;
    private int discountBackground;
    private int activeTextColor;
    private int inactiveTextColor;
    TabHost tabHost;

    /**
     * Selected tab index as a string, "0" for the "周免" tab and "1" for "折扣". The theme callbacks
     * read it.
     */
    private String currentTabId = "0";

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_discount_and_free, container, false);
        tabHost = (TabHost) mView.findViewById(R.id.hero_tabhost);
        // The colour fields must be set before setupTabs, since setCurrentTab(0) there fires the
        // listener that reads them.
        initTabColors();
        setupTabs();
        ThemeManager.addListener(this);
        return mView;
    }

    /**
     * Starts with the day values; applyNightTheme overwrites them and applyDayTheme restores them.
     */
    private void initTabColors() {
        freeBackground = R.drawable.free_pressed;
        discountBackground = R.drawable.discount_pressed;
        activeTextColor = R.color.white;
        inactiveTextColor = R.color.black;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void setupTabs() {
        tabHost.setup();
        // Tab order fixes the child indices: 0 is "周免" and 1 is "折扣", which the listener and theme
        // code address through getChildTabViewAt.
        addTab("周免");
        addTab("折扣");

        TabHost.OnTabChangeListener tabChangeListener = new TabHost.OnTabChangeListener() {

            public void onTabChanged(String tabId) {
                FragmentManager manager = getActivity().getSupportFragmentManager();
                // Fragments are looked up by the same strings used as tab tags, so a fragment
                // added on an earlier switch is reused rather than created again.
                FreeHeroFragment freeHeroFragment = (FreeHeroFragment) manager.findFragmentByTag("周免");
                DiscountHeroFragment discountHeroFragment = (DiscountHeroFragment) manager.findFragmentByTag("折扣");
                // Both fragments are hidden first, so after the commit only the picked one is
                // visible.
                FragmentTransaction trasaction = manager.beginTransaction();
                if (freeHeroFragment != null) {
                    trasaction.hide(freeHeroFragment);
                }
                if (discountHeroFragment != null) {
                    trasaction.hide(discountHeroFragment);
                }
                if (tabId.equalsIgnoreCase("周免")) {
                    MobclickAgent.onEvent(getActivity(), "DiscountAndFreeHeroPagerFragment", "点击显示周免");
                    tabHost.getTabWidget().setBackgroundResource(freeBackground);
                    ((TextView) tabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tab_text)).setTextColor(getResources().getColor(activeTextColor));
                    ((TextView) tabHost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.tab_text)).setTextColor(getResources().getColor(inactiveTextColor));
                    // The first visit creates the fragment and adds it under its tag; later visits
                    // only show the existing instance.
                    if (freeHeroFragment == null) {
                        freeHeroFragment = new FreeHeroFragment();
                        if (!freeHeroFragment.isAdded()) {
                            trasaction.add(R.id.realtabcontent, freeHeroFragment, "周免");
                        }
                    } else {
                        trasaction.show(freeHeroFragment);
                    }
                    currentTabId = "0";
                } else if (tabId.equalsIgnoreCase("折扣")) {
                    MobclickAgent.onEvent(getActivity(), "DiscountAndFreeHeroPagerFragment", "点击显示折扣");
                    tabHost.getTabWidget().setBackgroundResource(discountBackground);
                    ((TextView) tabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tab_text)).setTextColor(getResources().getColor(inactiveTextColor));
                    ((TextView) tabHost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.tab_text)).setTextColor(getResources().getColor(activeTextColor));
                    if (discountHeroFragment == null) {
                        discountHeroFragment = new DiscountHeroFragment();
                        if (!discountHeroFragment.isAdded()) {
                            trasaction.add(R.id.realtabcontent, discountHeroFragment, "折扣");
                        }
                    } else {
                        trasaction.show(discountHeroFragment);
                    }
                    currentTabId = "1";
                }
                // commitAllowingStateLoss lets the switch go through even after the activity state
                // has been saved, at the cost of losing the change if that state is restored.
                trasaction.commitAllowingStateLoss();
            }
        };

        tabHost.setOnTabChangedListener(tabChangeListener);

        ((TextView) tabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.white));
        ((TextView) tabHost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.black));

        // Both blocks write the TabHost's private mCurrentTab field by reflection. Any exception
        // is only printed, and setCurrentTab(0) still runs.
        try {
            Field mCurrentTab = tabHost.getClass().getDeclaredField("mCurrentTab");
            mCurrentTab.setAccessible(true);
            mCurrentTab.setInt(tabHost, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset the current tab so that setCurrentTab(0) fires the change listener
        try {
            Field mCurrentTab = tabHost.getClass().getDeclaredField("mCurrentTab");
            mCurrentTab.setAccessible(true);
            mCurrentTab.set(tabHost, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With mCurrentTab at -1 this counts as a change to index 0, so the listener runs for
        // "周免": it adds FreeHeroFragment, paints the free background and sets currentTabId to "0".
        tabHost.setCurrentTab(0);
        MobclickAgent.onEvent(getActivity(), "DiscountAndFreeHeroPagerFragment", "默认显示周免");
    }

    private void addTab(final String tabTag) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.hero_free_discount_tab_indicator,
                tabHost.getTabWidget(), false);
        TextView tab_text = (TextView) v.findViewById(R.id.tab_text);
        tab_text.setText(tabTag);
        TabHost.TabSpec tab = tabHost.newTabSpec(tabTag);
        tab.setIndicator(v);
        // Each tab gets a TabContentFactory as its content; the visible content comes from the
        // fragments the listener places in R.id.realtabcontent.
        tab.setContent(new TabContentFactory(this.getActivity().getBaseContext()));
        tabHost.addTab(tab);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void applyDayTheme() {
        freeBackground = R.drawable.free_pressed;
        discountBackground = R.drawable.discount_pressed;
        activeTextColor = R.color.white;
        inactiveTextColor = R.color.black;
        mView.setBackgroundColor(getResources().getColor(R.color.bg_white_f1f1f2));
        tabHost.setBackgroundColor(getResources().getColor(R.color.bg_white_f1f1f2));
        // Repaints only the widget; the child fragments are not touched here. The text colours are
        // the literal day colours, which equal the values just stored in the fields.
        if (currentTabId.equals("0")) {
            tabHost.getTabWidget().setBackgroundResource(freeBackground);
            ((TextView) tabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) tabHost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.black));
        } else {
            tabHost.getTabWidget().setBackgroundResource(discountBackground);
            ((TextView) tabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.black));
            ((TextView) tabHost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.tab_text)).setTextColor(getResources().getColor(R.color.white));
        }

    }


    @Override
    public void applyNightTheme() {
        freeBackground = R.drawable.night_free_pressed;
        discountBackground = R.drawable.night_discount_pressed;
        activeTextColor = R.color.night_tv_gray_86b3f1;
        inactiveTextColor = R.color.night_tv_gray_646773;
        mView.setBackgroundColor(getResources().getColor(R.color.night_bg_black_1a1b1f));
        tabHost.setBackgroundColor(getResources().getColor(R.color.night_bg_black_1a1b1f));
        // Same branching as the day theme but with the night ids just stored, so a later tab
        // change keeps the night colours.
        if (currentTabId.equals("0")) {
            tabHost.getTabWidget().setBackgroundResource(freeBackground);
            ((TextView) tabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tab_text)).setTextColor(getResources().getColor(activeTextColor));
            ((TextView) tabHost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.tab_text)).setTextColor(getResources().getColor(inactiveTextColor));
        } else {
            tabHost.getTabWidget().setBackgroundResource(discountBackground);
            ((TextView) tabHost.getTabWidget().getChildTabViewAt(0).findViewById(R.id.tab_text)).setTextColor(getResources().getColor(inactiveTextColor));
            ((TextView) tabHost.getTabWidget().getChildTabViewAt(1).findViewById(R.id.tab_text)).setTextColor(getResources().getColor(activeTextColor));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listening is paired with onStart and onStop, on top of the single addListener call made
        // in onCreateView.
        ThemeManager.startListening(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ThemeManager.stopListening(this);
    }

}
