/*
 * Opens a match detail page through the router when a match card is tapped. The schedule id comes
 * from the view's first tag and is sent as the match id. Views without a tag are ignored.
 */
package com.pelrodex.news.main.adapter;

import android.os.Bundle;
import android.view.View;

import com.pelrodex.base.config.RouterConfig;
import com.pelrodex.base.util.RouterUtil;
import com.pelrodex.news.R;

class MatchDetailClickListener implements View.OnClickListener {
    final NewsCardMatchHolder holder;

    MatchDetailClickListener(NewsCardMatchHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        final Object oScheduleId = view.getTag(R.id.tag_first);
        if (oScheduleId == null) {
            return;
        }
        String scheduleId = (String) oScheduleId;
        Bundle bundle = new Bundle();
        bundle.putString("match_id", scheduleId);
        RouterUtil.navigate(holder.activity, RouterConfig.routerHostLol,
                "/lolMatchDetail", bundle);
    }
}
