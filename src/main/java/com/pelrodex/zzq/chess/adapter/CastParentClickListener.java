/*
 * Opens the detail screen of one recommended plan on click. The plan id comes from the bean
 * captured when the listener was built. The game alias is read from the adapter's filterKey when
 * the click happens.
 */
package com.pelrodex.zzq.chess.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.BaseActivity;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.zzq.entity.ChessRecomondCastBean;

class CastParentClickListener implements View.OnClickListener {

    final RecomondCastParentAdapter adapter;
    final ChessRecomondCastBean bean;

    CastParentClickListener(RecomondCastParentAdapter adapter, ChessRecomondCastBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_recommend", true);
        // filterKey is read at click time, so if the adapter's filter changes after binding, the
        // new alias is the one sent.
        bundle.putString("game_alias", adapter.filterKey);
        bundle.putString("plan_id", bean.getId());
        RouterUtil.openPlanDetail(BaseActivity.currentActivity, bundle);
    }
}
