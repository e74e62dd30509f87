/*
 * Opens the faction detail comment screen when a row of the collected-faction list is tapped,
 * passing the tapped item's id.
 */
package com.pelrodex.user.mine.fragment;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelrodex.base.util.ActivityUtil;

class FactionItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final LSCSCollectionFactionFragment fragment;

    FactionItemClickListener(LSCSCollectionFactionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes fragment.items directly, so that list must be the one the adapter
        // displays, or the wrong id is sent.
        bundle.putString("param_archetype_id", fragment.items.get(position).getId());
        ActivityUtil.startActivityByName(fragment.getActivity(), "com.pelrodex.lscs.simulation.activity.GameTrendFactionDetailCommentActivity", bundle);
    }
}
