/*
 * Keeps the user's talent plans in one JSON file per season under a data directory, with
 * mTalentDataList as the in-memory copy. getPlanList loads the file lazily once and then serves
 * the cached list. Insert, update, replace and rename each change the list, serialize the whole
 * list through JsonTool, overwrite the file, and set the cache. getPlansCount reads only the
 * cache, so it reports 0 until getPlanList or a write has run.
 */
package com.evvenix.lol.ui.hero.talent_page;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evvenix.lol.R;
import com.evvenix.lol.config.GlobalDefine;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.evvenix.lol.ui.hero.talent_page.model.s6_talentBean;
import com.evvenix.lol.ui.hero.talent_page.model.s6_talentBean.s6_talentBeanData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class FileTool {

    /**
     * Ends with a slash because file names are appended to it directly.
     */
    private String path = GlobalDefine.DATA_DIR_ROM + "talent_plan/";

    private ArrayList<s6_talentBeanData> mTalentDataList;

    public boolean writeFile(String content) {
        // For season 8 this gives "s8_talent.json"; readSDFile builds the same name.
        String fileName = "s" + GlobalDefine.LOL_CURRENT_SEASON + "_talent.json";
        boolean result = false;
        try {
            File f = new File(path);
            if (!f.exists()) {
                // mkdir creates only the last directory; the mkdirs call below also creates
                // missing parents.
                f.mkdir();
            }
            File file = new File(path + fileName);
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + fileName);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(path + fileName);
            fileOutputStream.write(content.getBytes());
            fileOutputStream.close();
            // True only when every step above finished; any exception is logged and false is
            // returned.
            result = true;
        } catch (Exception e) {
            Log.i("wtu_123", "读取异常====" + e.toString());
            e.printStackTrace();
        }

        return result;
    }

    public String readSDFile() {

        String fileName = "s" + GlobalDefine.LOL_CURRENT_SEASON + "_talent.json";
        String res = "";
        try {
            File file = new File(path + fileName);
            FileInputStream fis = new FileInputStream(file);
            // The buffer is sized from available(), then decoded as UTF-8.
            int length = fis.available();
            byte[] buffer = new byte[length];
            fis.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            fis.close();
        } catch (Exception e) {
        }
        // Any failure, such as a missing file, gives an empty string.
        return res;

    }

    public ArrayList<s6_talentBeanData> getPlanList() {
        // Later calls return the same list object, so changes callers make to it also change the
        // cache.
        if (mTalentDataList != null) {
            return mTalentDataList;
        }
        mTalentDataList = new ArrayList<>();
        String json = readSDFile();
        if (TextUtils.isEmpty(json)) {
            // An empty or missing file caches an empty list, so the file is not read again.
            return mTalentDataList;
        }
        s6_talentBean s6Bean = LolClientApi.parseJsonObject(json, s6_talentBean.class);
        if (s6Bean == null) {
            return mTalentDataList;
        }
        // This can be null when the JSON has no data array.
        mTalentDataList = s6Bean.getData();
        if (mTalentDataList == null || mTalentDataList.size() == 0) {
            return mTalentDataList;
        }
        return mTalentDataList;
    }

    public void updatePlanData(ArrayList<s6_talentBeanData> list) {
        if (list != null) {
            s6_talentBean s6Bean = new s6_talentBean();
            s6Bean.setData(list);
            JsonTool jt = new JsonTool();
            String resultJson = jt.StrToJson(s6Bean);
            writeFile(resultJson);
            mTalentDataList = list;
        }
    }

    public String getHintName(Context context) {
        List<s6_talentBeanData> data_S6 = getPlanList();
        String baseName = "Name";
        if (context != null) {
            baseName = context.getResources().getString(R.string.talent_self_name);
        }
        if (data_S6 == null || data_S6.size() == 0) {
            return baseName + "01";
        }
        String hintName = baseName;
        // Tries baseName01 up to baseName20 and returns the first unused one; with "Name01" and
        // "Name02" taken it returns "Name03", and if all twenty are taken it returns the
        // twentieth.
        for (int i = 0; i < 20; i++) {

            // Zero-pads numbers below 10 so names stay two digits.
            if (i < 9) {
                hintName = baseName + "0" + (i + 1);
            } else {
                hintName = baseName + (i + 1);
            }

            boolean isSame = false;
            for (s6_talentBeanData data : data_S6) {
                if (data != null && hintName.equals(data.getName())) {
                    isSame = true;
                    break;
                }
            }
            if (!isSame) {
                return hintName;
            }

        }
        return hintName;
    }

    public void insertNewPlan(String title, String progressBar1, String progressBar2, String progressBar3, String tagJsonStr) {
        ArrayList<s6_talentBeanData> newplanlist = getPlanList();

        s6_talentBeanData s6_talentBeanData = new s6_talentBeanData();
        if (newplanlist == null || newplanlist.size() == 0) {
            newplanlist = new ArrayList<>();
            s6_talentBeanData.setId(String.valueOf(1));
        } else {
            int count = 0;
            for (s6_talentBeanData data : newplanlist) {
                try {
                    // Ids that are not numbers are skipped, and the new id is the largest numeric
                    // id plus one; ids "1", "3" and "x" give "4".
                    int temp = Integer.valueOf(data.getId());
                    count = temp > count ? temp : count;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
            s6_talentBeanData.setId(String.valueOf(count + 1));
        }

        // Bar 1 maps to ferocious, bar 2 to deceitful and bar 3 to resolutely, the same mapping
        // replaceInfo uses.
        s6_talentBeanData.setDeceitful(progressBar2);
        s6_talentBeanData.setFerocious(progressBar1);
        s6_talentBeanData.setResolutely(progressBar3);
        s6_talentBeanData.setTalent_info(tagJsonStr);

        s6_talentBeanData.setName(title);
        newplanlist.add(s6_talentBeanData);
        s6_talentBean s6Bean = new s6_talentBean();
        s6Bean.setData(newplanlist);
        JsonTool jt = new JsonTool();
        String resultJson = jt.StrToJson(s6Bean);
        writeFile(resultJson);
        // The cache is set whatever writeFile returned.
        mTalentDataList = newplanlist;
    }

    public void replaceInfo(String oldName, String title, String tagJsonStr, String progressBar1, String progressBar2, String progressBar3) {
        // Only oldName and tagJsonStr are checked; the title and bar values are stored as given.
        if (TextUtils.isEmpty(oldName) || TextUtils.isEmpty(tagJsonStr)) {
            return;
        }
        ArrayList<s6_talentBeanData> pageplanlist = getPlanList();
        if (pageplanlist == null || pageplanlist.size() == 0) {
            return;
        }
        for (s6_talentBeanData dt : pageplanlist) {
            // Only the first plan with the old name is changed; with no match the file is still
            // rewritten as it was.
            if (oldName.equals(dt.getName())) {
                dt.setName(title);
                dt.setFerocious(progressBar1);
                dt.setDeceitful(progressBar2);
                dt.setResolutely(progressBar3);
                dt.setTalent_info(tagJsonStr);
                break;
            }
        }
        // 写入json方法
        updatePlanData(pageplanlist);
    }

    /**
     * 方案重命名
     *
     * @param oldName 原方案名
     * @param newName 新方案名
     */
    public void replacePlanName(String oldName, String newName) {
        if (TextUtils.isEmpty(oldName) || TextUtils.isEmpty(newName)) {
            return;
        }
        ArrayList<s6_talentBeanData> pageplanlist = getPlanList();
        if (pageplanlist == null || pageplanlist.size() == 0) {
            return;
        }
        for (s6_talentBeanData dt : pageplanlist) {
            // Only the first plan with the old name is renamed.
            if (oldName.equals(dt.getName())) {
                dt.setName(newName);
                break;
            }
        }
        // 写入json方法
        updatePlanData(pageplanlist);
    }

    /**
     * 检查方案名字是否已经存在
     *
     * @param planName 方案名
     * @return 名字可用（非空且不存在）时返回 true
     */
    public boolean checkPlanName(String planName) {
        if (TextUtils.isEmpty(planName)) {
            return false;
        }
        List<s6_talentBeanData> pageplanlist = getPlanList();
        // True means the name is free, so a false result signals either an empty name or a clash.
        for (s6_talentBeanData talentData : pageplanlist) {
            if (talentData != null && planName.equals(talentData.getName())) {
                return false;
            }
        }
        return true;
    }

    public int getPlansCount() {
        // Reads the cache without loading, so it does not reflect the file before the first load
        // or write.
        return mTalentDataList == null ? 0 : mTalentDataList.size();
    }
}
