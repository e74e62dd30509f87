package com.pelrodex.zzq.plan.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands each touch on to the holder's content layout and returns whether that layout consumed it.
 */
class RecPlanTouchListener implements View.OnTouchListener {
    final LolRecPlanAdapter adapter;
    final LolRecPlanAdapter.RecPlanViewHolder holder;

    RecPlanTouchListener(LolRecPlanAdapter adapter, LolRecPlanAdapter.RecPlanViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return holder.contentLayout.onTouchEvent(event);
    }
}
