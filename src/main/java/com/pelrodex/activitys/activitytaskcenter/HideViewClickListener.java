/*
 * Click handler that hides the task center's hint layout.
 */
package com.pelrodex.activitys.activitytaskcenter;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final ActivityTaskCenter center;

    HideViewClickListener(ActivityTaskCenter centerListener) {
        center = centerListener;
    }

    @Override
    public void onClick(View view) {
        // GONE rather than INVISIBLE, so the hint stops taking space in the layout.
        center.hintLayout.setVisibility(View.GONE);
    }
}
