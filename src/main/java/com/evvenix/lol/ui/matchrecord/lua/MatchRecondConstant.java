/*
 * Holds app-wide lookup tables for match records: rank and digit icon arrays, the match category
 * list, and string-keyed maps for match types, flags, summoner skills, heroes, equipment and
 * server areas. A static block fills them once when the class loads. It starts the server-list
 * request first, then parses hero and equipment JSON from LOLParse into nested maps with toMap and
 * toList. Callers read the public static fields directly or go through the lookup helpers, and two
 * of those (getMatchTypeById, roleIdToTgpId) build their map on first use if it is still empty.
 * getDuan and getDuan2 turn a queue and level pair into tier plus queue text by indexing the
 * shared arrays.
 */
package com.evvenix.lol.ui.matchrecord.lua;

import android.text.TextUtils;

import com.evvenix.gamebind.lol.LolTierUtil;
import com.evvenix.lol.R;
import com.evvenix.lol.model.MatchCataListModel;
import com.evvenix.lol.toolbox.mission.AsyncRunnable;
import com.evvenix.lol.toolbox.parser.LOLParse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置参数帮助类
 *
 */
public class MatchRecondConstant {

    /**
     * Refers to the array held by LolTierUtil.tierList when this class loads, so both names share
     * the same elements rather than a copy; getDuan indexes it by the parsed level.
     */
    public static String[] tierList = LolTierUtil.tierList;

    public static int[] tierBgList = LolTierUtil.tierBgList;

    /**
     * Ten drawables where index d holds the win icon for digit d, so an index must be 0 to 9;
     * numFailIconList below follows the same layout.
     */
    public static int[] numWinIconList = {
            R.drawable.icon_win_0, R.drawable.icon_win_1, R.drawable.icon_win_2,
            R.drawable.icon_win_3, R.drawable.icon_win_4, R.drawable.icon_win_5,
            R.drawable.icon_win_6, R.drawable.icon_win_7, R.drawable.icon_win_8,
            R.drawable.icon_win_9
    };

    public static int[] numFailIconList = {
            R.drawable.icon_fail_0, R.drawable.icon_fail_1, R.drawable.icon_fail_2,
            R.drawable.icon_fail_3, R.drawable.icon_fail_4, R.drawable.icon_fail_5,
            R.drawable.icon_fail_6, R.drawable.icon_fail_7, R.drawable.icon_fail_8,
            R.drawable.icon_fail_9
    };

    public static String[] queueList = LolTierUtil.queueList;

    /**
     * Gets four named categories from initMatchCataList during static initialization.
     */
    public static MatchCataListModel matchCataListModel = new MatchCataListModel();

    /**
     * Server id mapped to that entry's "fn" value; it is filled only in
     * RequestServerList.onPostExecute and stays empty until that method has run.
     */
    public static HashMap<String, String> serverAreaMaps = new HashMap<String, String>();

    /**
     * Replaced as a whole by initHeroIdsMap when parsing succeeds, so a reference taken from the
     * field earlier keeps the old empty map; values may be nested maps, lists or JSON scalars.
     */
    public static HashMap<String, Object> heroIdsMaps = new HashMap<String, Object>();

    /**
     * Inverse of the hero JSON (each value mapped to its key), built on first use by
     * roleIdToTgpId.
     */
    public static HashMap<String, String> tgpIdMaps = new HashMap<String, String>();

    /**
     * Like heroIdsMaps, this field is replaced rather than filled in place, by initEqumentMap.
     */
    public static HashMap<String, Object> equipmentIdsMaps = new HashMap<String, Object>();

    public static HashMap<String, String> matchTypeMaps = new HashMap<String, String>();

    /**
     * Values are drawable resource ids, not strings.
     */
    public static HashMap<String, Integer> matchFlagsMaps = new HashMap<String, Integer>();

    public static HashMap<String, String> matchSumonerSkillMaps = new HashMap<String, String>();

    static {
        // Nothing else in this block reads serverAreaMaps, which only this task's onPostExecute
        // fills.
        new RequestServerList().execute();
        initHeroIdsMap();
        initEqumentMap();
        // getMatchTypeById also calls this if it finds the map empty.
        initMatchTypesMap();
        initMatchCataList();
        initMatchFlagsMap();
        initSumonerSkillMap();
    }

    /**
     * Both keys and values are strings, so lookups must use the text form, e.g. "21" rather than
     * 21; two keys map to "0".
     */
    private static void initSumonerSkillMap() {
        // 净化
        matchSumonerSkillMaps.put("12", "1732");

        // 治疗
        matchSumonerSkillMaps.put("1", "1733");

        // 抢修
        matchSumonerSkillMaps.put("17", "1734");

        // 闪现
        matchSumonerSkillMaps.put("21", "4736");

        // 斩杀（点燃）
        matchSumonerSkillMaps.put("6", "1715");

        // 清晰
        matchSumonerSkillMaps.put("14", "1736");

        // 净化集合（之前的）
        matchSumonerSkillMaps.put("11", "1731");

        // 没找到
        matchSumonerSkillMaps.put("30", "0");

        // 传送
        matchSumonerSkillMaps.put("32", "1740");

        // 屏障
        matchSumonerSkillMaps.put("7", "1726");

        // 集合
        matchSumonerSkillMaps.put("2", "1738");

        // 爆炸集合
        matchSumonerSkillMaps.put("13", "1735");

        // 惩戒
        matchSumonerSkillMaps.put("3", "1713");

        // 鬼魂
        matchSumonerSkillMaps.put("0", "1730");

        // 虚弱
        matchSumonerSkillMaps.put("4", "1739");

        // 没找到
        matchSumonerSkillMaps.put("31", "0");
    }

    /**
     * A flag key not listed here makes get return null, so callers must allow for a missing icon.
     */
    private static void initMatchFlagsMap() {
        // 死数最多
        matchFlagsMaps.put("102", R.drawable.ic_dead_max);
        // 金币最多
        matchFlagsMaps.put("8", R.drawable.ic_gold);
        // 1个回合，消灭对方5个英雄
        matchFlagsMaps.put("7", R.drawable.ic_five_kil);
        // 1个回合，消灭对方4个英雄
        matchFlagsMaps.put("6", R.drawable.ic_four_kil);
        // 1个回合，消灭对方3个英雄
        matchFlagsMaps.put("5", R.drawable.ic_three_kil);
        // 助攻最多
        matchFlagsMaps.put("2", R.drawable.ic_assist);
        // 经济最多
        matchFlagsMaps.put("3", R.drawable.ic_money_max);
        // 推塔最多
        matchFlagsMaps.put("10", R.drawable.ic_kill_tower);
        // 血量最厚
        matchFlagsMaps.put("11", R.drawable.ic_strong);
        // 输出最高
        matchFlagsMaps.put("12", R.drawable.ic_carry);
        // 击杀数最多
        matchFlagsMaps.put("1", R.drawable.ic_kill_max);
        // 领取赛事
        matchFlagsMaps.put("9", R.drawable.ic_server);
        // 投降带逃跑
        matchFlagsMaps.put("4", R.drawable.ic_escape);
        // 五杀猛人
        matchFlagsMaps.put("101", R.drawable.ic_group);
    }

    /**
     * Entries are appended in this order, so index 0 is 全部 and index 3 is 大乱斗; only the name is
     * set on each item.
     */
    private static void initMatchCataList() {
        MatchCataListModel.MatchCataListItemModel mcli1 = new MatchCataListModel.MatchCataListItemModel();
        mcli1.setName("全部");
        matchCataListModel.getData().add(mcli1);
        MatchCataListModel.MatchCataListItemModel mcli2 = new MatchCataListModel.MatchCataListItemModel();
        mcli2.setName("匹配赛");
        matchCataListModel.getData().add(mcli2);
        MatchCataListModel.MatchCataListItemModel mcli3 = new MatchCataListModel.MatchCataListItemModel();
        mcli3.setName("排位赛");
        matchCataListModel.getData().add(mcli3);
        MatchCataListModel.MatchCataListItemModel mcli4 = new MatchCataListModel.MatchCataListItemModel();
        mcli4.setName("大乱斗");
        matchCataListModel.getData().add(mcli4);
    }

    /**
     * Null or empty ids, and ids missing from the table, fall back to the "0" entry. For example,
     * "4" returns 排位, while "9" is not a key and returns 其它模式. The table is refilled first if it
     * is empty.
     */
    public static String getMatchTypeById(String id) {
        String type = "";
        if (matchTypeMaps.size() == 0)
            initMatchTypesMap();
        if (TextUtils.isEmpty(id)) {
            type = matchTypeMaps.get("0");
        } else {
            type = matchTypeMaps.get(id);
            if (TextUtils.isEmpty(type))
                type = matchTypeMaps.get("0");
        }
        return type;
    }

    /**
     * Keys are numeric strings with gaps (no "2", "9" or "10"), so getMatchTypeById needs its "0"
     * fallback.
     */
    private static void initMatchTypesMap() {
        matchTypeMaps.put("0", "其它模式");
        matchTypeMaps.put("1", "自定义");
        matchTypeMaps.put("3", "匹配");
        matchTypeMaps.put("4", "排位");
        matchTypeMaps.put("5", "灵活组排");
        matchTypeMaps.put("6", "大乱斗");
        matchTypeMaps.put("7", "人机");
        matchTypeMaps.put("8", "统治战场");
        matchTypeMaps.put("11", "克隆赛");
        matchTypeMaps.put("14", "无限火力");
        matchTypeMaps.put("19", "魄罗乱斗");
        matchTypeMaps.put("21", "佣兵战");
        matchTypeMaps.put("22", "新统治");
        matchTypeMaps.put("24", "无限大乱斗");
        matchTypeMaps.put("25", "提莫人机");
    }

    // 取得之前解析出来的英雄id和名字
    private static void initHeroIdsMap() {
        // If the stored string is empty or parsing throws, heroIdsMaps keeps its initial empty
        // map.
        String heroIdslist = LOLParse.getHeroTgpIdslist();
        if (!TextUtils.isEmpty(heroIdslist)) {
            try {
                JSONObject heroidJson = new JSONObject(heroIdslist);
                heroIdsMaps = toMap(heroidJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 取得之前解析出来的equmentid和图片名字
    private static void initEqumentMap() {
        String equmentIdslist = LOLParse.getEqumentTgpIdslist();
        if (!TextUtils.isEmpty(equmentIdslist)) {
            try {
                JSONObject equmentidJson = new JSONObject(equmentIdslist);
                equipmentIdsMaps = toMap(equmentidJson);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds tgpIdMaps on the first call by swapping each key/value pair of the hero JSON. For
     * example, {"k":"v"} gives {"v":"k"}, so roleIdToTgpId("v") returns "k". An id not found is
     * returned unchanged, and if the JSON is empty or invalid the map stays empty and the build is
     * tried again on the next call.
     */
    public static String roleIdToTgpId(String id) {
        if (tgpIdMaps.isEmpty()) {
            String heroIdslist = LOLParse.getHeroTgpIdslist();
            if (!TextUtils.isEmpty(heroIdslist)) {
                try {
                    JSONObject heroidJson = new JSONObject(heroIdslist);
                    HashMap<String, String> rolesidMap = new HashMap<String, String>();
                    Iterator<String> iterator = heroidJson.keys();
                    while (iterator.hasNext()) {
                        String tgpId = iterator.next();
                        String roleid = heroidJson.getString(tgpId);
                        // If two keys share a value, the key iterated later overwrites the earlier
                        // one.
                        rolesidMap.put(roleid, tgpId);
                    }
                    // Assigned only after every pair has been read, so an error part-way leaves
                    // tgpIdMaps empty rather than half filled.
                    tgpIdMaps = rolesidMap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (tgpIdMaps.containsKey(id))
            return tgpIdMaps.get(id);
        else
            return id;
    }

    /**
     * Converts a JSONObject recursively, turning nested objects into HashMaps and arrays into
     * Lists; strings, numbers, booleans and JSONObject.NULL are kept as get returns them.
     */
    public static HashMap<String, Object> toMap(JSONObject object) throws JSONException {
        HashMap<String, Object> map = new HashMap<String, Object>();
        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            Object value = object.get(key);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Keeps element order and applies the same conversion as toMap, so the two methods call each
     * other for mixed nesting.
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * 根据排位数值，取得对应的段位，无法取得时返回"暂无"
     *
     * @param qualifyinglevel 排位数值
     */
    public static String getDuan(String qualifyingqueue, String qualifyinglevel) {
        // Stays 暂无 unless one of the branches below assigns it.
        String duan = "暂无";

        // The pair "255","255" is matched as text before any parsing and maps to tierList[7];
        // "255" in only one argument takes the parsing path instead.
        if ("255".equals(qualifyinglevel) && "255".equals(qualifyingqueue)) {
            duan = MatchRecondConstant.tierList[7];
        } else {
            String queue = "";
            String tier = "";
            int qualifyingqueueInt = -1;
            int qualifyinglevelInt = -1;
            // Level is parsed before queue, and if either fails both are reset to -1, so one bad
            // value discards the other. A literal "-1" also lands on this sentinel and gets the
            // default.
            try {
                qualifyinglevelInt = Integer.parseInt(qualifyinglevel);
                qualifyingqueueInt = Integer.parseInt(qualifyingqueue);
            } catch (Exception e) {
                qualifyingqueueInt = -1;
                qualifyinglevelInt = -1;
            }
            if (qualifyingqueueInt != -1 && qualifyinglevelInt != -1) {
                // Out-of-range indexes, including other negatives, throw and are swallowed, and
                // duan is assigned only after both lookups succeed. For example, queue "1" and
                // level "3" give tierList[3] + queueList[1], with the tier text first.
                try {
                    queue = MatchRecondConstant.queueList[qualifyingqueueInt];
                    tier = MatchRecondConstant.tierList[qualifyinglevelInt];
                    duan = tier + queue;
                } catch (Exception e) {

                }
            }
        }
        return duan;
    }

    /**
     * 根据排位数值，取得对应的段位，无法取得时返回空串
     *
     * @param qualifyinglevel 排位数值
     */
    public static String getDuan2(String qualifyingqueue, String qualifyinglevel) {
        // Follows the same steps as getDuan; only the fallback differs, an empty string instead of
        // 暂无.
        String duan = "";

        if ("255".equals(qualifyinglevel) && "255".equals(qualifyingqueue)) {
            duan = MatchRecondConstant.tierList[7];
        } else {
            String queue = "";
            String tier = "";
            int qualifyingqueueInt = -1;
            int qualifyinglevelInt = -1;
            try {
                qualifyinglevelInt = Integer.parseInt(qualifyinglevel);
                qualifyingqueueInt = Integer.parseInt(qualifyingqueue);
            } catch (Exception e) {
                qualifyingqueueInt = -1;
                qualifyinglevelInt = -1;
            }
            if (qualifyingqueueInt != -1 && qualifyinglevelInt != -1) {
                try {
                    queue = MatchRecondConstant.queueList[qualifyingqueueInt];
                    tier = MatchRecondConstant.tierList[qualifyinglevelInt];
                    duan = tier + queue;
                } catch (Exception e) {

                }
            }
        }
        return duan;
    }

    /**
     * Fetches the server list through LOLParse in doInBackground, keeps it in sererList, and
     * parses it into serverAreaMaps in onPostExecute.
     */
    private static class RequestServerList extends AsyncRunnable<Void, Void, Void> {

        private String sererList;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            sererList = LOLParse.getServerlist();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (sererList != null && sererList != "") {
                try {
                    // Expects a JSON array of objects, each with "id" and "fn". A missing key or a
                    // non-object element throws and stops the loop, keeping the entries already
                    // added. A repeated id overwrites the earlier value.
                    JSONArray serialNumberAry = new JSONArray(sererList);
                    for (int i = 0; i < serialNumberAry.length(); i++) {
                        JSONObject sererareainfo = serialNumberAry.getJSONObject(i);
                        serverAreaMaps.put(sererareainfo.getString("id"), sererareainfo.getString("fn"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
