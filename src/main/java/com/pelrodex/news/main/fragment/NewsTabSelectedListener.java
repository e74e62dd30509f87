/*
 * Styles tab views as the TabLayout selection changes and tells the fragment which tab is active.
 * A selected tab shows its image, hides its tips, turns bold, then calls onTabChanged and
 * loadTabData. An unselected tab hides its image, drops bold and gets setTabState false.
 */
package com.pelrodex.news.main.fragment;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.news.R;

class NewsTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final NewsTabFragment fragment;

    NewsTabSelectedListener(NewsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        final View view = tab.getCustomView();
        TextView textView;
        ImageView imageView;
        if (view != null) {
            // The custom view must contain tab_tv, tab_img and tab_tips, since their lookups are
            // used without null checks.
            textView = (TextView) view.findViewById(R.id.tab_tv);
            imageView = (ImageView) view.findViewById(R.id.tab_img);
            imageView.setVisibility(View.VISIBLE);
            View tips = view.findViewById(R.id.tab_tips);
            tips.setVisibility(View.GONE);
            textView.getPaint().setFakeBoldText(true);
            // Colour is set only while tabAlpha is 0 or -1, matching NewsTabOffsetListener's t_3
            // at alpha 0; otherwise setTabColors' colours stay.
            if (fragment.tabAlpha == 0 || fragment.tabAlpha == -1) {
                textView.setTextColor(fragment.getResources().getColor(R.color.t_3));
            }
        }

        int position = tab.getPosition();
        // onTabChanged runs before loadTabData for the new position.
        fragment.onTabChanged(position);
        fragment.loadTabData(position);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        TabLayout.Tab unTab = tab;
        TextView unTextView;
        ImageView unImageView;
        View unSelectedView = unTab.getCustomView();
        if (unSelectedView != null) {
            unTextView = (TextView) unSelectedView.findViewById(R.id.tab_tv);
            unImageView = (ImageView) unSelectedView.findViewById(R.id.tab_img);
            // INVISIBLE keeps the image's space, so the tab's width does not change.
            unImageView.setVisibility(View.INVISIBLE);
            unTextView.getPaint().setFakeBoldText(false);
            if (fragment.tabAlpha == 0 || fragment.tabAlpha == -1) {
                unTextView.setTextColor(fragment.getResources().getColor(R.color.t_6));
            }
        }
        int position = tab.getPosition();
        fragment.setTabState(position, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
