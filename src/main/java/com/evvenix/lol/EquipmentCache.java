/*
 * Reads lists stored earlier by the old screens: the server list as JSON in the AnzoLOL
 * preferences, and the equipment and badge lists from CacheUtils. Server lookups rescan that JSON
 * array on every call, matching one field and returning another. Equipment is parsed once into an
 * id map that every later call shares. Before anything is stored, each lookup yields null or an
 * empty collection.
 */
package com.evvenix.lol;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evvenix.lol.cache.CacheUtils;
import com.evvenix.lol.model.BadgeListModel;
import com.evvenix.lol.model.EquipmentModel;
import com.pelrodex.base.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Equipment, server and badge lists as last stored by the old screens (empty until stored).
 */
public class EquipmentCache {

    /**
     * Built lazily by getEquipMap and never rebuilt. If it is first built while the cache is
     * empty, it stays empty for the life of the process.
     */
    private static HashMap<String, EquipmentModel.EquipmentMasterModel> equipMap;

    public static String getServerListJson() {
        return BaseApplication.appContext.getSharedPreferences("AnzoLOL", Context.MODE_PRIVATE).getString("lol_server_list", null);
    }

    public static String getAreaJson() {
        return getServerListJson();
    }

    public static String getServerId(String serverName) {
        return findServer("fn", serverName, "sn");
    }

    public static String getAreaSn(String areaName) {
        return getServerId(areaName);
    }

    public static String getServerName(String serverId) {
        return findServer("sn", serverId, "fn");
    }

    /**
     * getServerId matches fn and returns sn; getServerName does the reverse. With duplicate
     * matches, the first one in the array wins. A missing list, bad JSON or a non-object element
     * ends in a caught RuntimeException and gives null.
     */
    private static String findServer(String key, String value, String wanted) {
        try {
            for (Object o : JSON.parseArray(getServerListJson())) {
                JSONObject server = (JSONObject) o;
                if (server.getString(key) != null && server.getString(key).equals(value)) return server.getString(wanted);
            }
        } catch (RuntimeException ignored) {
        }
        return null;
    }

    /**
     * synchronized so concurrent first calls build only one map. The returned map is the cached
     * instance itself, so a caller that changes it changes the cache for everyone.
     */
    public static synchronized HashMap<String, EquipmentModel.EquipmentMasterModel> getEquipMap() {
        if (equipMap == null) {
            equipMap = new HashMap<>();
            EquipmentModel model = com.evvenix.lol.support.component.http.ApiClient.parse(CacheUtils.getCache("equipment"), EquipmentModel.class);
            if (model != null && model.getData() != null) {
                for (EquipmentModel.EquipmentMasterModel item : model.getData()) equipMap.put(item.getId(), item);
            }
        }
        return equipMap;
    }

    public static HashMap<String, EquipmentModel.EquipmentMasterModel> getMasterMap() {
        return getEquipMap();
    }

    /**
     * Maps each equipment id to itself, copied into a new map on every call.
     */
    public static HashMap<String, String> getEquipIdMap() {
        HashMap<String, String> ids = new HashMap<>();
        for (String id : getEquipMap().keySet()) ids.put(id, id);
        return ids;
    }

    public static EquipmentModel.EquipmentMasterModel getEquipment(String id) {
        return getEquipMap().get(id);
    }

    /**
     * A fresh list on each call, in HashMap order, so it has no stable sort order.
     */
    public static ArrayList<EquipmentModel.EquipmentMasterModel> getJewelryList() {
        return new ArrayList<>(getEquipMap().values());
    }

    /**
     * Re-parses badge_list on each call. Example: with badgeIds "3,7", owned true keeps badges 3
     * and 7, and owned false keeps every other badge. Ids must match exactly, so "3, 7" misses 7,
     * and a null badgeIds counts as owning nothing.
     */
    public static ArrayList<BadgeListModel.BadgeMasterModel> parseBadges(String badgeIds, boolean owned) {
        ArrayList<BadgeListModel.BadgeMasterModel> result = new ArrayList<>();
        BadgeListModel all = com.evvenix.lol.support.component.http.ApiClient.parse(CacheUtils.getCache("badge_list"), BadgeListModel.class);
        List<String> ids = Arrays.asList(badgeIds == null ? new String[0] : badgeIds.split(","));
        if (all != null && all.getData() != null) {
            for (BadgeListModel.BadgeMasterModel badge : all.getData()) {
                if (ids.contains(badge.getId()) == owned) result.add(badge);
            }
        }
        return result;
    }
}
