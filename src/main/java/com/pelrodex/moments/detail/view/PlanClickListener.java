/*
 * Click handler that opens the plan detail page for the activity's piecePlanId with its game
 * alias, with is_recommend always set to false.
 */
package com.pelrodex.moments.detail.view;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.RouterUtil;

class PlanClickListener implements View.OnClickListener {

    final TopicDetaiActivity activity;

    PlanClickListener(TopicDetaiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_recommend", false);
        bundle.putString("game_alias", activity.gameAlias);
        bundle.putString("plan_id", activity.piecePlanId);
        RouterUtil.openPlanDetail(activity, bundle);
    }
}
