/*
 * Turns a user ranking response into a UserRankListModel, adding one UserRankModel per element of
 * the required "data" array with name, image, position, point and fighting copied as strings.
 */
package com.evvenix.lol.toolbox.parser;

import com.evvenix.lol.model.UserRankListModel;
import com.evvenix.lol.model.UserRankModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRankParser extends BaseParser {

    @Override
    protected UserRankListModel parseData(JSONObject jsonObject) throws JSONException {
        UserRankListModel userRankListModel = new UserRankListModel();
        JSONArray data = jsonObject.getJSONArray("data");
        if (data != null) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject userRankObj = data.getJSONObject(i);
                UserRankModel userRankModel = new UserRankModel();
                // Missing keys become empty strings through optString, so no element is skipped.
                userRankModel.mHeroName = userRankObj.optString("name");
                userRankModel.mImageUrl = userRankObj.optString("url");
                try {
                    userRankModel.mPosition = userRankObj.optString("position");
                    userRankModel.mPoint = userRankObj.optString("point");
                    userRankModel.mFighting = userRankObj.optString("fighting");
                    // The rank text comes from array order, so the third element gets "3";
                    // reordering the array changes the ranks.
                    userRankModel.mNum = "" + (i + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                userRankListModel.userRankModels.add(userRankModel);
            }
        }
        return userRankListModel;
    }

}
