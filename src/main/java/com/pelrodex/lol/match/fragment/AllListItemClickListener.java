/*
 * Opens the match detail screen when a row of the pinned-header match list is tapped. The tapped
 * section and position index into the fragment's matchList, and the row's match_id is passed on in
 * a Bundle.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.match.activity.MatchDetailActivity;
import com.pelrodex.lol.match.entity.MatchAllListModel;
import com.pelrodex.view.pinnedHeaderListView.PinnedHeaderListView;

/**
 * 跳转详情页面
 */
class AllListItemClickListener extends PinnedHeaderListView.OnItemClickListener {
    final MatchTabAllFragment allFragment;

    AllListItemClickListener(MatchTabAllFragment matchTabAllFragment) {
        this.allFragment = matchTabAllFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
        // Section picks the group in matchList and position picks the match inside it, so both
        // must be in range of the lists the adapter shows.
        MatchAllListModel.Match matchItem = allFragment.matchList.get(section).getMatches().get(position);
        String match_id = matchItem.getMatch_id();
        // A null or empty id opens nothing, so the tap is silently dropped.
        if (!TextUtils.isEmpty(match_id)) {
            Bundle bundle = new Bundle();
            bundle.putString("match_id", match_id);
            ActivityUtil.startActivity(allFragment.getActivity(), MatchDetailActivity.class, bundle);
        }
    }

    /**
     * Taps on section headers are ignored.
     */
    @Override
    public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {

    }
}
