/*
 * Serializes a talent plan bean with fastjson into an object whose "data" key holds an array of
 * plans, each with id, name, three bar values and talent_info, as built by FileTool before
 * writing.
 */
package com.evvenix.lol.ui.hero.talent_page;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evvenix.lol.ui.hero.talent_page.model.s6_talentBean;

public class JsonTool {

    public String StrToJson(s6_talentBean sb) {
        String resultJson = "";
        try {
            JSONArray data_S6_item = new JSONArray();
            // Plans keep their list order in the array.
            for (int i = 0; i < sb.getData().size(); i++) {

                JSONObject data_jsonObj = new JSONObject();
                data_jsonObj.put("id", sb.getData().get(i).getId());
                data_jsonObj.put("name", sb.getData().get(i).getName());
                data_jsonObj.put("ferocious", sb.getData().get(i).getFerocious());
                data_jsonObj.put("deceitful", sb.getData().get(i).getDeceitful());
                data_jsonObj.put("resolutely", sb.getData().get(i).getResolutely());
                data_jsonObj.put("talent_info", sb.getData().get(i).getTalent_info());

                data_S6_item.add(data_jsonObj);
            }
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("data", data_S6_item);
            Log.i("SumPoint", jsonObj.toJSONString());

            // Any exception, such as a null data list, leaves the empty string as the result,
            // which FileTool then writes to the file.
            resultJson = jsonObj.toJSONString();
        } catch (Exception e) {

        }
        return resultJson;
    }
}
