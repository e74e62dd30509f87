/*
 * Click handler that opens the home main route built by RouterUtil from two string resources,
 * passing pageNum 0 in the bundle.
 */
package com.pelrodex.activitys.activitytaskcenter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.user.R;

class HomeRouteClickListener implements View.OnClickListener {
    final ActivityTaskCenter taskCenter;

    HomeRouteClickListener(ActivityTaskCenter taskCenter) {
        this.taskCenter = taskCenter;
    }

    @Override
    public void onClick(View view) {
        String route = RouterUtil.buildRouterUri(this.taskCenter.getString(R.string.router_host_home), this.taskCenter.getString(R.string.router_home_main));
        Bundle bundle = new Bundle();
        bundle.putInt("pageNum", 0);
        RouterUtil.openRoute(this.taskCenter, route, bundle);
    }
}
