/*
 * Keeps the match detail tabs, view pager and comment input in step. Selecting a tab highlights
 * its view, stores its position in activity.selectedTab and moves the pager there. Unselecting
 * reverts the highlight.
 */
package com.pelrodex.lol.match.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrodex.base.util.ThemeUtils;
import com.pelrodex.lol.R;
import com.pelrodex.lol.match.fragment.MatchCommentFragment;

class MatchDetailTabSelectListener implements TabLayout.OnTabSelectedListener {

    final MatchDetailActivity activity;

    MatchDetailTabSelectListener(MatchDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The styled view comes from the tab's tag, not its custom view; a tab with no tagged view
        // skips styling but still switches pages below.
        View tabView = (View) tab.getTag();

        if (tabView != null) {
            TextView bottomText = (TextView) tabView.findViewById(R.id.tab_tv);
            ImageView selectImg = (ImageView) tabView.findViewById(R.id.tab_img);
            selectImg.setVisibility(View.VISIBLE);
            ThemeUtils.setTextThemeColor(R.attr.t_7, bottomText);
        }
        // selectedTab is set before both setCurrentItem and the fragment lookup below, which
        // indexes activity.fragments with it, so tab order must match the fragment list.
        activity.selectedTab = tab.getPosition();
        activity.viewPager.setCurrentItem(activity.selectedTab);
        //当为评论fragment时候，将评论输入框隐藏（输入框打开过才有）
        if (activity.commentInputView == null) {
            return;
        }
        if (activity.fragments.get(activity.selectedTab) instanceof MatchCommentFragment) {
            activity.commentInputView.getView().setVisibility(View.GONE);
        } else {
            // Any tab that is not the comment fragment shows the input again, for example when
            // moving from the comment tab back to tab 0.
            activity.commentInputView.getView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View tabView = (View) tab.getTag();

        // Reverts the selected look: the marker becomes INVISIBLE and the label's colour goes from
        // t_7 back to t_1.
        if (tabView != null) {
            TextView bottomText = (TextView) tabView.findViewById(R.id.tab_tv);
            ImageView selectImg = (ImageView) tabView.findViewById(R.id.tab_img);
            selectImg.setVisibility(View.INVISIBLE);
            ThemeUtils.setTextThemeColor(R.attr.t_1, bottomText);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
