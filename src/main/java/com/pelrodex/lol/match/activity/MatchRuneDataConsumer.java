/*
 * Decides what the rune detail screen shows from the zipped rune result. When both the rune data
 * and the match rune list are present, it clears the state views, makes the toolbar transparent
 * and calls showMatchInfo. Otherwise it shows the "暂无符文数据" empty state.
 */
package com.pelrodex.lol.match.activity;

import com.pelrodex.lol.R;
import com.pelrodex.lol.match.entity.RuneZipBean;

import io.reactivex.functions.Consumer;

/**
 * 判断数据，展示相关信息
 */
class MatchRuneDataConsumer implements Consumer<RuneZipBean> {

    final MatchRuneDetailActivity activity;

    MatchRuneDataConsumer(MatchRuneDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(RuneZipBean bean) {
        // With null rune data, the status view shows the empty state.
        if (bean.getRuneAllData() != null) {
            // runeAllData is stored before the list check, so it stays on the activity even when
            // the empty state follows.
            activity.runeAllData = bean.getRuneAllData();
            if (bean.getMatchRuneList() != null) {
                //匹配比赛信息
                activity.loadStatusView.removeStateViews();
                // The toolbar becomes transparent only on the success path. The empty branches
                // leave its color as it was.
                activity.toolbar.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                activity.showMatchInfo(bean.getMatchRuneList());
            } else {
                activity.loadStatusView.setEmptyAttention(R.drawable.no_data, "暂无符文数据");
                activity.loadStatusView.showEmpty();
            }
        } else {
            activity.loadStatusView.setEmptyAttention(R.drawable.no_data, "暂无符文数据");
            activity.loadStatusView.showEmpty();
        }
    }//end of accept
}
