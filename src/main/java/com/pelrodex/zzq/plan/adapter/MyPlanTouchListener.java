/*
 * Passes every touch it gets straight to the holder's content layout and returns that layout's
 * onTouchEvent result, so consumption depends entirely on the content layout.
 */
package com.pelrodex.zzq.plan.adapter;

import android.view.MotionEvent;
import android.view.View;

class MyPlanTouchListener implements View.OnTouchListener {
    final LolMyPLanAdapter.RecPlanViewHolder holder;
    final LolMyPLanAdapter adapter;

    MyPlanTouchListener(LolMyPLanAdapter.RecPlanViewHolder holder, LolMyPLanAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return holder.contentLayout.onTouchEvent(event);
    }
}
