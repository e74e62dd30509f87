/*
 * Click handler whose onClick intentionally does nothing, so taps on the view it is set on have no
 * effect.
 */
package com.pelrodex.activitys.activitytaskcenter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final PluginHelperTaskCenter host;

    EmptyClickListener(PluginHelperTaskCenter taskCenter) {
        host = taskCenter;
    }

    @Override
    public void onClick(View view) {
        //不做处理
    }
}
