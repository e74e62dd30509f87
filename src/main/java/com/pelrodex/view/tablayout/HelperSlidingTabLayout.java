/*
 * Keeps the title of the selected tab bold and the other tabs regular, as pages change. init binds
 * the tab bar to the pager and then calls refresh. refresh re-registers this object as a page
 * listener and applies the bold style to the current page. Bold is faked on each title's Paint, so
 * the typeface itself is never swapped.
 */
package com.pelrodex.view.tablayout;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * 标签栏与 ViewPager 的绑定：选中页的标签标题加粗，其余恢复常规
 */
public class HelperSlidingTabLayout extends ViewPager.SimpleOnPageChangeListener {
    private final SlidingTabLayout tabLayout;
    private final ViewPager viewPager;

    public HelperSlidingTabLayout(SlidingTabLayout tabLayout, ViewPager viewPager) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /** 把 ViewPager 的页面标题显示为标签 */
    public void init() {
        tabLayout.setViewPager(viewPager);
        refresh();
    }

    /** 标签重建后调用：重新监听翻页并加粗当前页的标题 */
    public void refresh() {
        // Removing before adding keeps repeated refresh calls from registering this listener
        // twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Applies the style at once, because no page-change event fires for the page already
        // shown.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        PagerAdapter adapter = viewPager.getAdapter();
        // A null adapter skips the loop. Tabs without a title view are skipped inside it.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView title = tabLayout.getTitleView(i);
            if (title != null) {
                title.getPaint().setFakeBoldText(i == position);
                // Changing the Paint does not redraw the view, so invalidate is needed.
                title.invalidate();
            }
        }
    }
}
