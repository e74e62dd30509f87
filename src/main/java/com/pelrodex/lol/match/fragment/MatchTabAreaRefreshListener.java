package com.pelrodex.lol.match.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.d.d;

class MatchTabAreaRefreshListener
    implements d {

    final MatchTabAreaFragment fragment;

    MatchTabAreaRefreshListener(MatchTabAreaFragment matchtabareafragment) {
        fragment = matchtabareafragment;
    }

    public void a(RefreshLayout layout) {
        fragment.loadAreaList();
    }

    /**
     * Clears the season before reloading; the other callback reloads with the season kept.
     */
    public void b(RefreshLayout layout) {
        fragment.season = "";
        fragment.loadAreaList();
    }
}
