/*
 * Click handler that makes the graph fragment load its data again. It keeps no state of its own.
 */
package com.pelrodex.lol.match.fragment;

import android.view.View;

class GraphClickListener implements View.OnClickListener {

    final MatchGraphFragment fragment;

    GraphClickListener(MatchGraphFragment matchGraphFragment) {
        this.fragment = matchGraphFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.loadData();
    }
}
