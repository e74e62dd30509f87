/*
 * Click handler that forwards a tap to the task center activity's own back-press handling.
 */
package com.pelrodex.activitys.activitytaskcenter;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ActivityTaskCenter center;

    BackClickListener(ActivityTaskCenter centerListener) {
        center = centerListener;
    }

    @Override
    public void onClick(View view) {
        center.onBackPressed();
    }
}
