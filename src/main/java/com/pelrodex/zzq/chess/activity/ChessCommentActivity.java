/*
 * Shows two tabs over a ViewPager, a comment list and a change-record list, and gives both
 * fragments the same intent extras. The TabLayout is first filled by setupWithViewPager from the
 * adapter titles. setupTabs then replaces every tab with a custom view, styles the first as
 * selected and gives it a count badge from the "total_size" extra. A true "index" extra opens the
 * second tab instead.
 */
package com.pelrodex.zzq.chess.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.base.util.NumberFormatUtils;
import com.pelrodex.view.adapter.TabFragmentAdapter;
import com.pelrodex.zzq.R;
import com.pelrodex.zzq.chess.fragment.ChessChangedFragment;
import com.pelrodex.zzq.chess.fragment.ChessCommentFragment;

import java.util.ArrayList;
import java.util.List;

public class ChessCommentActivity extends BaseActivity {

    TextView titleView;
    private TabLayout tabLayout;
    ViewPager viewPager;
    private TabLayout.OnTabSelectedListener tabListener;
    private boolean showChangedTab;

    /**
     * 动态设置头部导航栏
     */
    private void setupTabs(List<String> titles, int total_size) {
        // Drops the tabs that setupWithViewPager created, so the custom ones are not added beside
        // them; the selection listener registered earlier stays attached.
        tabLayout.removeAllTabs();
        // The count is fixed at two tabs, so titles must have at least two entries.
        for (int i = 0; i < 2; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.zzq_item_tab, null);
            TextView tv = (TextView) view.findViewById(R.id.tab_tv);
            ImageView iv = (ImageView) view.findViewById(R.id.tab_img);
            TextView tips = (TextView) view.findViewById(R.id.tab_tips);

            tv.setText(titles.get(i));
            TextPaint tp = tv.getPaint();

            if (i == 0) {
                // The badge appears only for a positive count; with the default 0 it keeps its
                // layout visibility.
                if(total_size > 0) {
                    tips.setVisibility(View.VISIBLE);
                    tips.setText(NumberFormatUtils.formatCount(total_size));
                }
                iv.setVisibility(View.VISIBLE);
                tp.setFakeBoldText(true);
                tv.setTextColor(getResources().getColor(R.color.t_3));
            } else {
                iv.setVisibility(View.GONE);
                tp.setFakeBoldText(false);
                tv.setTextColor(getResources().getColor(R.color.t_6));
            }
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }
    }

    private void initTabListener() {
        tabListener = new ChessCommentTabListener(this);
    }

    /**
     * 初始化数据
     */
    private void initContent() {
        final Intent intent = getIntent();
        final Bundle bundle;
        String gameName = null;
        int total_size = 0;
        // Without an intent an empty Bundle is used. With one, getExtras may still return null, in
        // which case the fragments get no arguments and showChangedTab stays false.
        if (intent != null) {
            bundle = intent.getExtras();
            gameName = intent.getStringExtra("param_name");
            total_size = intent.getIntExtra("total_size", 0);
        } else {
            bundle = new Bundle();
        }

        if (!TextUtils.isEmpty(gameName)) {
            titleView.setText(gameName);
        }

        Fragment fragment1 = new ChessCommentFragment();
        Fragment fragment2 = new ChessChangedFragment();

        if (bundle != null) {
            fragment1.setArguments(bundle);
            fragment2.setArguments(bundle);

            showChangedTab = bundle.getBoolean("index", false);
        }

        tabLayout = (TabLayout) findViewById(R.id.title_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.chess_comment_viewpager);

        List<String> titles = new ArrayList<String>() {{
            add("点评区");
            add("变更记录");
        }};
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(fragment1);
        fragments.add(fragment2);

        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // The listener is added after setupWithViewPager. setupTabs must follow both, because it
        // rebuilds the tabs that call created.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(tabListener);

        setupTabs(titles, total_size);

        // Runs after the tabs exist, so the linked tab strip follows the pager to the
        // change-record tab, even though setupTabs styled the first tab as selected.
        if (showChangedTab) {
            viewPager.setCurrentItem(1);
        }
    }

    public void clickBack(View view) {
        ActivityUtil.finishActivity(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zzq_activity_chess_comment);
        // Both the listener and titleView must exist before initContent, which registers the
        // listener and writes the game name into titleView.
        initTabListener();
        titleView = (TextView) findViewById(R.id.activity_title);
        initContent();
    }
}
