/*
 * Turns a JSON config text into a package name and a list of channel items, each holding appId and
 * a list of ad info entries. Returns null when parsing throws.
 */
package com.calsator.libs.sdks;

import com.calsator.libs.bean.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
{
    "packageName":"",
    "configs":[]
}
 */

/**
 * 系统广告请求的所有数据
 */
public class SdkInitBean implements Serializable {
    private String packageName; //包名
    private List<SdkInitItemBean> items; //渠道数据

    /**
     * Any exception, such as malformed JSON or a non-object element in configs or info, gives null
     * rather than a partly filled bean. SdkInitializer treats null as a failed initialisation.
     */
    public static SdkInitBean parse(String jsonText) {
        try {
            SdkInitBean obj = new SdkInitBean();
            JSONObject configJson = new JSONObject(jsonText);
            // optString yields an empty string when packageName is missing, which later fails the
            // blank check in SdkValidator.
            obj.setPackageName(configJson.optString("packageName"));

            JSONArray configs = configJson.optJSONArray("configs");
            // With no configs, or an empty array, the bean is returned with items left null rather
            // than as an empty list, so readers must check for null.
            if (configs == null || configs.length() < 1) {
                return obj;
            }

            List<SdkInitItemBean> items = new ArrayList<>();
            for (int i = 0; i < configs.length(); i++) {
                SdkInitItemBean sdkInitItemObj = new SdkInitItemBean();

                JSONObject item = configs.getJSONObject(i);
                sdkInitItemObj.channelName = item.optString("channelName");
                sdkInitItemObj.appId = item.optString("appId");

                // An item without info entries keeps infoList null, which checkAdvertCode treats
                // as having no codes.
                JSONArray infos = item.optJSONArray("info");
                if (infos != null && infos.length() > 0) {
                    List<SdkInitItemInfoBean> infoList = new ArrayList<>();
                    for (int j = 0; j < infos.length(); j++) {
                        JSONObject info = infos.getJSONObject(j);
                        SdkInitItemInfoBean itemInfo = new SdkInitItemInfoBean();
                        // Missing keys fall back to the opt defaults: 0 for type, NaN for weight
                        // and "" for the strings.
                        itemInfo.type = info.optInt("type");
                        itemInfo.adId = info.optString("adId");
                        itemInfo.qysId = info.optString("qysId");
                        itemInfo.weight = info.optDouble("weight");
                        itemInfo.pid = info.optString("pid");
                        itemInfo.id = info.optString("id");
                        itemInfo.key = info.optString("key");
                        itemInfo.templateIds = BaseBean.toList(info.optJSONArray("templateIds"));
                        infoList.add(itemInfo);
                    }
                    sdkInitItemObj.infoList = infoList;
                }

                items.add(sdkInitItemObj);
            }

            obj.setItems(items);
            return obj;
        } catch (Exception e) {
            return null;
        }
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setItems(List<SdkInitItemBean> items) {
        this.items = items;
    }

    public List<SdkInitItemBean> getItems() {
        return items;
    }
}
