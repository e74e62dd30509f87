/*
 * Opens a recommended plan's detail screen when a view is clicked. The game alias and plan id come
 * from the adapter's castKey and castId, read at click time, so every view sharing one adapter's
 * listener opens the same plan.
 */
package com.pelrodex.zzq.chess.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.RouterUtil;

class CastChildClickListener implements View.OnClickListener {

    final RecomondCastChildAdapter adapter;

    CastChildClickListener(RecomondCastChildAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_recommend", true);
        bundle.putString("game_alias", adapter.castKey);
        bundle.putString("plan_id", adapter.castId);
        RouterUtil.openPlanDetail(BaseActivity.currentActivity, bundle);
    }
}
