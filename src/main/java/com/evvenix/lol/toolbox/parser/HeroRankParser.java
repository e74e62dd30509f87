/*
 * Turns a hero ranking response into a HeroRankListModel: each element of the required "data"
 * array becomes one HeroRankModel, kept in array order, with name, image and id copied as strings
 * and five statistics parsed as doubles.
 */
package com.evvenix.lol.toolbox.parser;

import com.evvenix.lol.model.HeroRankListModel;
import com.evvenix.lol.model.HeroRankModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeroRankParser extends BaseParser {

    @Override
    protected HeroRankListModel parseData(JSONObject jsonObject) throws JSONException {
        HeroRankListModel heroRankListModel = new HeroRankListModel();
        JSONArray data = jsonObject.getJSONArray("data");
        if (data != null) {
            // The array position sets the rank text, so element 0 gets mNum "1" and element 4 gets
            // "5".
            for (int i = 0; i < data.length(); i++) {
                JSONObject heroObj = data.getJSONObject(i);
                HeroRankModel heroRankModel = new HeroRankModel();
                heroRankModel.mHeroName = heroObj.optString("name");
                heroRankModel.mImageUrl = heroObj.optString("url");
                heroRankModel.mId = heroObj.optString("role_id");
                try {
                    // Each statistic is parsed only when its key yields a non-empty string, so an
                    // absent key leaves that field at the model's default.
                    if (!"".equals(heroObj.optString("debut"))) {
                        heroRankModel.mDebut = Double.parseDouble(heroObj.optString("debut"));
                    }
                    if (!"".equals(heroObj.optString("kda"))) {
                        heroRankModel.mKda = Double.parseDouble(heroObj.optString("kda"));
                    }
                    if (!"".equals(heroObj.optString("win"))) {
                        heroRankModel.mWin = Double.parseDouble(heroObj.optString("win"));
                    }
                    if (!"".equals(heroObj.optString("five_kill"))) {
                        heroRankModel.mFiveKill = Double.parseDouble(heroObj.optString("five_kill"));
                    }
                    if (!"".equals(heroObj.optString("ban"))) {
                        heroRankModel.mBanned = Double.parseDouble(heroObj.optString("ban"));
                    }
                    heroRankModel.mNum = "" + (i + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                heroRankListModel.heroRankModels.add(heroRankModel);
            }
        }
        return heroRankListModel;
    }

}
