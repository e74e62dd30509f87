/*
 * Opens the area screen for a tapped tournament in the pinned-header list, passing its id and
 * name; taps on section headers do nothing.
 */
package com.pelrodex.lol.match.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelrodex.base.util.ActivityUtil;
import com.pelrodex.lol.match.activity.MatchAreaActivity;
import com.pelrodex.view.pinnedHeaderListView.PinnedHeaderListView;

class MatchTabAreaItemClickListener extends PinnedHeaderListView.OnItemClickListener {

    final MatchTabAreaFragment fragment;

    MatchTabAreaItemClickListener(MatchTabAreaFragment matchtabareafragment) {
        fragment = matchtabareafragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, int j, long l) {
        Bundle bundle = new Bundle();
        // i selects the area in matchAreas and j the tournament inside that area's list; for
        // example, i=0 and j=2 opens the third tournament of the first area.
        bundle.putString("param_arg1", fragment.matchAreas.get(i).getTournaments().get(j).getId());
        bundle.putString("param_arg2", fragment.matchAreas.get(i).getTournaments().get(j).getTournament_name());
        ActivityUtil.startActivity(fragment.getActivity(), MatchAreaActivity.class, bundle);
    }

    @Override
    public void onSectionClick(AdapterView<?> adapterview, View view, int i, long l) {
    }
}
