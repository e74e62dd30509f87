/*
 * Holds one saved equipment plan; it is passed between screens as a Serializable Intent extra.
 * content is the stored form: transEquips turns it into equips and hero_ids, while
 * getIOSUSeCOntent builds a JSON form from them, and that output takes the JSON path of
 * transEquips. getHerosIdString gives the hero ids as a flat comma-separated string.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolequipplans;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelrodex.lol.equipment.entity.EquipmentBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeanLolSavedPlan implements Serializable {
    public String content;
    public String create_time;
    public String id;
    public String plan_name;
    /**
     * May stay null; only the JSON form of content sets it.
     */
    public List<String> hero_ids;
    public String status;
    /**
     * Starts empty; transEquips replaces it on the JSON path and appends to it on the comma path.
     */
    public List<EquipmentBean> equips = new ArrayList();

    /**
     * Every id is followed by a comma, so ["1", "2"] gives "1,2," and a null or empty list gives
     * "".
     */
    public String getHerosIdString() {
        StringBuffer sb = new StringBuffer();
        if (this.hero_ids != null) {
            Iterator iterator = this.hero_ids.iterator();

            while(iterator.hasNext()) {
                String heroId = (String)iterator.next();
                sb.append(heroId + ",");
            }
        }

        return sb.toString();
    }

    /**
     * Builds {"equips":[...],"hero_ids":[...]}. Each equipment is serialized by Gson and read back
     * as a JSONObject, so it nests as an object and not as a quoted string. hero_ids is left out
     * when null, and a JSONException returns an empty string.
     */
    public String getIOSUSeCOntent() {
        String result = "";

        try {
            JSONObject root = new JSONObject();
            JSONArray equipArray = new JSONArray();
            Gson gson = new Gson();
            Iterator equipIterator = this.equips.iterator();

            while(equipIterator.hasNext()) {
                EquipmentBean equip = (EquipmentBean)equipIterator.next();
                String equipJson = gson.toJson(equip);
                JSONObject equipObject = new JSONObject(equipJson);
                equipArray.put(equipObject);
            }

            root.put("equips", equipArray);
            if (this.hero_ids != null) {
                JSONArray heroArray = new JSONArray();
                Iterator heroIterator = this.hero_ids.iterator();

                while(heroIterator.hasNext()) {
                    String heroId = (String)heroIterator.next();
                    heroArray.put(heroId);
                }

                root.put("hero_ids", heroArray);
            }

            result = root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    // content holds either a JSON object with equips/hero_ids or a plain comma-separated id list
    public void transEquips() {
        if (TextUtils.isEmpty(this.status)) {
            this.status = "1";
        }

        // Any content containing the text "equips" takes the JSON path, including the output of
        // getIOSUSeCOntent.
        if (this.content.contains("equips")) {
            try {
                JSONObject root = new JSONObject(this.content);
                Object equipsJson = root.get("equips");
                Gson gson = new Gson();
                this.equips = (List)gson.fromJson(equipsJson.toString(), (new EquipmentListToken(this)).getType());
                if (root.has("hero_ids")) {
                    Object heroIdsJson = root.get("hero_ids");
                    this.hero_ids = (List)gson.fromJson(heroIdsJson.toString(), (new StringListToken(this)).getType());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Comma path: "101,102" adds two beans carrying only ids, and "101,102," also adds
            // two, since split drops trailing empty parts; an empty content adds one bean with an
            // empty id.
            String[] parts = this.content.split(",");
            String[] ids = parts;
            int count = parts.length;

            for(int index = 0; index < count; ++index) {
                String equipId = ids[index];
                EquipmentBean equip = new EquipmentBean();
                equip.setId(equipId);
                this.equips.add(equip);
            }
        }

    }
}
