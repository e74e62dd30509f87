/*
 * Hosts the hero section: a row of tabs above a ViewPager of child fragments, and each one drives
 * the other. init builds the tab labels, then InitTextView creates one tab view per label and
 * InitViewPager creates the matching pages. Both decide whether to include the personal hero page
 * from the same remote switch, so tab index i names page i. Tab clicks move the pager, while page
 * changes restyle the tabs, record the selected tab in pageVist and scroll the tab bar. Theme
 * changes are pushed to the tabs and to each child page that was created.
 */
package com.evvenix.lol.ui.frament;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvenix.base.ThemeUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.core.UMengAgent;
import com.evvenix.lol.ui.adapter.LolFragmentPagerAdapter;
import com.evvenix.lol.ui.hero.AllHeroPagerFragment;
import com.evvenix.lol.ui.hero.FreeHeroFragment;
import com.evvenix.lol.ui.hero.UserHeroPagerFragment;
import com.evvenix.support.component.util.LoadingProgressUtil;
import com.evvenix.support.lib.ucm.UcmManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class HeroFragment extends com.evvenix.ui.BaseFragment {
    /**
     * 顶栏
     */
    private HorizontalScrollView column_scrollview;
    /**
     * Tab labels in page order, so index i labels page i of the pager.
     */
    private ArrayList<String> mTabList = new ArrayList<String>();
    private ArrayList<View> tabViews = new ArrayList<View>();
    /**
     * One flag per tab, true only for the selected tab. onThemeChange reads it to choose the
     * highlighted or the plain text colour.
     */
    private ArrayList<Boolean> pageVist = new ArrayList<Boolean>();
    /**
     * 当前第几页
     */
    private int currPage = 0;
    private ViewPager mPager;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private AllHeroPagerFragment allPagerfragment;
    private UserHeroPagerFragment userPagerFragment;
    private FreeHeroFragment freeHeroFragment;
    private ViewGroup mContainer;
    private LayoutInflater mInflate;
    public LoadingProgressUtil loadingProgress;

    public int getViewPagerIndex(){
        return currPage;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflater and container are kept because InitTextView inflates each tab with them
        // later, so onCreateView must run before init.
        mInflate = inflater;
        mContainer = container;
        mView = inflater.inflate(R.layout.fragment_hero_layout,container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        column_scrollview = (HorizontalScrollView)mView.findViewById(R.id.horizonMenu);
        mPager = (ViewPager) mView.findViewById(R.id.hero_vPager);
        init();
        MobclickAgent.onEvent(getContext(), "HeroFragment", "首页英雄tag");
    }

    /**
     * Resets the tab bookkeeping and the selection before rebuilding. With the switch set to "1"
     * the labels are free/discount, my heroes and all heroes; otherwise the middle label is left
     * out.
     */
    protected void init() {
        mTabList.clear();
        tabViews.clear();
        pageVist.clear();
        currPage = 0;
        mTabList.add("周免/折扣");
        String config = UcmManager.getInstance().getConfig("g_lol_user_hero_switch");
        // This check must agree with the one in InitViewPager; if the two reads of the switch
        // differed, tab indices would no longer match page indices.
        if(config.equals("1")){
            mTabList.add("我的英雄");
        }
        mTabList.add("全部英雄");
        InitTextView();
        InitViewPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        UMengAgent.onFragmentResume(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void InitTextView() {
        LinearLayout linearLayoutMenu = (LinearLayout)mView.findViewById(R.id.linearLayoutMenu);
        for (int count = 0; count < mTabList.size(); count++) {
            View view_tab = mInflate.inflate(R.layout.layout_hero_tab_view,mContainer, false);
            TextView textView = (TextView) view_tab.findViewById(R.id.tab_text);
            textView.setText(mTabList.get(count));
            View view = view_tab.findViewById(R.id.tab);
            // Each tab gets an equal share of the screen width, e.g. a 1080-pixel screen with
            // three labels gives 360 pixels per tab. Weight 1 shares out any leftover space.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getTextWidth(), LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            view.setLayoutParams(params);
            tabViews.add(view_tab);
            linearLayoutMenu.addView(view_tab);
            // Only the first tab starts highlighted, matching the currPage of 0 set in init.
            // pageVist gets exactly one entry per tab here.
            view_tab.setOnTouchListener(null);
            view_tab.setOnClickListener(new MyOnClickListener(count));
            boolean firstTabVist = false;
            if (count == 0) {
                ThemeUtil.setTextColor(R.attr.t_7, textView);
                view_tab.findViewById(R.id.tab_view).setVisibility(View.VISIBLE);
                firstTabVist = true;
            }
            pageVist.add(firstTabVist);
        }
    }

    private void InitViewPager() {
        fragments.clear();
        freeHeroFragment = new FreeHeroFragment();
        fragments.add(freeHeroFragment);

        String config = UcmManager.getInstance().getConfig("g_lol_user_hero_switch");
        if(config.equals("1")){
            userPagerFragment = new UserHeroPagerFragment();
            fragments.add(userPagerFragment);
        }

        allPagerfragment = new AllHeroPagerFragment();
        fragments.add(allPagerfragment);
        LolFragmentPagerAdapter mAdapter = new LolFragmentPagerAdapter(getChildFragmentManager(), fragments);
        // A limit of 3 keeps up to three pages on either side alive, so with at most three pages
        // none is destroyed while swiping.
        mPager.setOffscreenPageLimit(3);
        mPager.setAdapter(mAdapter);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());

    }

    /**
     * Returns the screen width divided by the tab count, or 0 when there are no tabs so there is
     * no division by zero. Integer division drops the remainder.
     */
    public int getTextWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int columnWidth = dm.widthPixels;
        return mTabList != null && mTabList.size() > 0 ? (columnWidth / mTabList.size()) : 0;
    }


    public void onPause() {
        super.onPause();
        UMengAgent.onFragmentPause(this);
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Only the personal hero page is reloaded, and only if it was created, which happens when the
     * switch is "1".
     */
    public void reload(boolean isLogout) {
        if (userPagerFragment != null) {
            userPagerFragment.loadData(isLogout);
        }
    }

    /**
     * 顶部栏点击事件
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        /**
         * Captures the tab's position so a click selects the matching page. The pager then reports
         * the change to MyOnPageChangeListener, which moves the highlight.
         */
        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }

    }

    /**
     * Reapplies themed colours: first each tab's underline, and its text in the selected or plain
     * colour according to pageVist. Then it restyles this fragment's own backgrounds and search
     * bar, and finally each child page that exists.
     */
    public void onThemeChange() {
        if (tabViews != null) {
            for (int i = 0; i < tabViews.size(); i++) {
                View tab = tabViews.get(i);
                if (tab != null) {
                    ThemeUtil.setBackGroundColor(R.attr.t_7, tab.findViewById(R.id.tab_view));
                }
                if (pageVist.get(i)) {
                    ThemeUtil.setTextColor(R.attr.t_7, (TextView) tab.findViewById(R.id.tab_text));
                } else {
                    ThemeUtil.setTextColor(R.attr.t_3, (TextView) tab.findViewById(R.id.tab_text));
                }
            }
        }

        TypedValue typedValue = new TypedValue();
        ThemeUtil.setBackGroundColor(R.attr.b_3, typedValue, mView.findViewById(R.id.main_content));
        ThemeUtil.setBackGroundColor(R.attr.b_15, mView.findViewById(R.id.root_layout1));
        ThemeUtil.setBackGroundColor(R.attr.b_3, mView.findViewById(R.id.search_view));
        ThemeUtil.setTextColor(R.attr.t_2, (TextView) mView.findViewById(R.id.search_text));
        if(freeHeroFragment!=null)freeHeroFragment.onThemeChange();
        if (allPagerfragment != null) allPagerfragment.onThemeChange();
        if (userPagerFragment != null) userPagerFragment.onThemeChange();

    }
    /**
     * 顶部栏翻页
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // scroll the tab bar one tab width toward the newly selected page
            if (position > currPage) {
                int itemWidth = getTextWidth();
                column_scrollview.smoothScrollBy(itemWidth, 0);
            } else if (position < currPage) {
                int itemWidth = getTextWidth();
                column_scrollview.smoothScrollBy(-itemWidth, 0);
            }
            // currPage must be updated only after the comparison above, because the scroll
            // direction depends on the previous page.
            currPage = position;

            // Afterwards exactly one tab has its underline visible, the highlighted text colour
            // and a true pageVist flag.
            for (int i = 0; i < tabViews.size(); i++) {
                if (position != i) {
                    ThemeUtil.setTextColor(R.attr.t_3, (TextView) (tabViews.get(i).findViewById(R.id.tab_text)));
                    tabViews.get(i).findViewById(R.id.tab_view).setVisibility(View.GONE);
                    pageVist.set(i, false);
                } else {
                    pageVist.set(i, true);
                    ThemeUtil.setTextColor(R.attr.t_7, (TextView) (tabViews.get(i).findViewById(R.id.tab_text)));
                    tabViews.get(i).findViewById(R.id.tab_view).setVisibility(View.VISIBLE);
                }
            }

            // The analytics event is labelled with the selected tab's text.
            MobclickAgent.onEvent(getContext(), "HeroFragment", mTabList.get(currPage));
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            Log.d("k", "onPageScrollStateChanged - " + arg0);
        }
    }
}
