/*
 * Parses the summoner skill list from a local JSON file on first use, caches it in a static field,
 * and turns a local summoner id into an icon path on the picture server.
 */
package com.evvenix.lol.ui.hero.parse;

import android.text.TextUtils;

import com.evvenix.AppContext;
import com.evvenix.lol.config.LolDataHelper;
import com.evvenix.lol.model.SummonerModel;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;

import java.util.ArrayList;

public class SummonerSkillParse {

    private static ArrayList<SummonerModel.SummonerMasterModel> mSummonerMasterModels;

    public static ArrayList<SummonerModel.SummonerMasterModel> getAllHeroSummonerFromAsset() {
        // Only a non-null result is cached, so a failed parse or a missing data list leads to a
        // fresh attempt on the next call.
        if (mSummonerMasterModels == null) {
            try {
                String allSummoner = LolDataHelper.getTextFromLocal(AppContext.getInstance().getApp(), "hero/summoner/summoner_skills.json");
                SummonerModel summonerModel = (SummonerModel) LolClientApi.parseJsonObject(allSummoner, SummonerModel.class);
                mSummonerMasterModels = summonerModel.getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mSummonerMasterModels;
    }

    /**
     * 获取英雄召唤师技能图标
     *
     * @param id 本地召唤师id
     * @return 空字符串代表没有找到
     */
    public static String getIconAssetsPathById(String id) {
        // A null or empty id skips the scan and falls through to the empty-string "not found"
        // result.
        if (!TextUtils.isEmpty(id)) {
            for (SummonerModel.SummonerMasterModel summoner : getAllHeroSummonerFromAsset()) {
                if (id.equals(summoner.getId())) {
                    // The path is the server name, a slash, then the entry's pic value; the first
                    // entry with an equal id wins.
                    return LolClientApi.PIC_SERVER_NAME + "/" + summoner.getPic();
                }
            }
        }
        return "";
    }
}
