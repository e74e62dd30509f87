/*
 * Opens the match detail screen for a tapped row in the CollectionMatchFragment's pinned-header
 * list, while taps on section headers do nothing.
 */
package com.pelrodex.user.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.user.mine.entity.MyMatchBean;
import com.pelrodex.view.pinnedHeaderListView.PinnedHeaderListView;

class CollectionMatchItemClickListener extends PinnedHeaderListView.OnItemClickListener {
    final CollectionMatchFragment fragment;

    CollectionMatchItemClickListener(CollectionMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int groupPosition, int childPosition, long id) {
        Bundle bundle = new Bundle();
        // groupPosition indexes the fragment's matchList and childPosition indexes that group's
        // getMatch() list, so both must follow the adapter's grouping; for example, group 1, child
        // 0 is the first match of the second section.
        MyMatchBean.DataListBean.MatchDetailBean matchDetailBean =
                fragment.matchList.get(groupPosition).getMatch().get(childPosition);
        bundle.putString("match_id", matchDetailBean.getMatch_id());
        RouterUtil.navigate(fragment.getActivity(), RouterConfig.routerHostLol, "/lolMatchDetail", bundle);
    }

    @Override
    public void onSectionClick(AdapterView<?> parent, View v, int groupPosition, long id) {

    }
}
