/*
 * Handles the summoner info response for the gaming information screen. It stores the data on the
 * activity, then either shows the empty layout with placeholder texts, or blanks any placeholder
 * values and binds the info.
 */
package com.pelrodex.user.personalhome.activity;

import android.text.TextUtils;
import android.view.View;

import com.evvenix.net.Result;
import com.pelrodex.user.personalhome.bean.SummonerInfoBean;

import io.reactivex.functions.Consumer;

class SummonerInfoConsumer implements Consumer<Result<SummonerInfoBean>> {

    final GamingInformationHomeActivity activity;

    SummonerInfoConsumer(GamingInformationHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Result<SummonerInfoBean> result) throws Exception {
        // A null result changes nothing, so the screen keeps whatever it already shows.
        if (result == null) return;

        activity.summonerInfo = result.getData();
        if (activity.summonerInfo == null) {
            // 展示空页面
            activity.mLayoutDataTabs.setVisibility(View.GONE);
            activity.mTvEmptyMsg.setVisibility(View.VISIBLE);
            // 空展示
            activity.mTvGameNickname.setText("昵称待完善");
            activity.mTvServer.setText("大区待完善");
            activity.mTvLeave.setText("等级待完善");
        } else {
            // A field that holds the same placeholder text the empty branch writes is blanked
            // before binding. For example, a server value equal to the server placeholder becomes
            // empty, so bindSummonerInfo gets empty strings instead of the prompts.
            if ("昵称待完善".equals(activity.summonerInfo.getNickname())) {
                activity.summonerInfo.setNickname("");
            }
            if ("大区待完善".equals(activity.summonerInfo.getServer())) {
                activity.summonerInfo.setServer("");
            }
            if ("待完善".equals(activity.summonerInfo.getTft_rank())) {
                activity.summonerInfo.setTft_rank("");
            }
            // TextUtils.isEmpty is also true for null, so a null preferred lane becomes an empty
            // string.
            if (TextUtils.isEmpty(activity.summonerInfo.getPref_lane())) {
                activity.summonerInfo.setPref_lane("");
            }
            activity.bindSummonerInfo(activity.summonerInfo);
        }
    }
}
