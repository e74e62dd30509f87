/*
 * Loads game reference data from bundled local JSON text read through
 * LolDataHelper.getTextFromLocal and caches it in static fields. Most getters check their cache
 * field and run the matching init on first use. initEquip fills the item list, id map, filtered
 * list and category list in one call, and initServerMap parses the raw server list into four
 * lookup maps in one pass. Badge data is not read from files; callers push it in through either
 * initBadgeInfo overload, and getBadgeList and getBadgeById then serve it. resetAll clears the
 * file-backed caches so the next getter reloads them, and it leaves badge data as it is.
 */
package com.evvenix.lol.toolbox.parser;

import android.content.Context;
import android.text.TextUtils;

import com.evvenix.lol.config.LolDataHelper;
import com.evvenix.lol.model.BadgeListModel;
import com.evvenix.lol.model.BoxEquipModel;
import com.evvenix.lol.model.EquipCataModel;
import com.evvenix.lol.model.EquipmentModel;
import com.evvenix.lol.model.VideoCategroyListModel;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.pelrodex.base.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LOLParse {
	private static LOLParse mInstance;
	/**
	 * Keyed by item id and holds every parsed item, including the ones that equipsimlist filters
	 * out.
	 */
	private static Map<String, EquipmentModel.EquipmentMasterModel> equipmap;
	private static ArrayList<EquipCataModel> equipcata;
	private static ArrayList<EquipmentModel.EquipmentMasterModel> equiplist;
	private static ArrayList<EquipmentModel.EquipmentMasterModel> jewelrylist;
	/**
	 * Items from equiplist, except those whose name contains "(饰品)" or whose attr contains
	 * "(已移除)".
	 */
	private static ArrayList<EquipmentModel.EquipmentMasterModel> equipsimlist;
	
	/**
	 * Created eagerly and never null. The initBadgeInfo overloads clear and refill these in place,
	 * so a list returned earlier by getBadgeMasterModels sees later updates.
	 */
	private static Map<String, BadgeListModel.BadgeMasterModel> badgeMap = new HashMap<>();
	private static ArrayList<BadgeListModel.BadgeMasterModel> badgeMasterModels = new ArrayList<>();
	private static String serverlist;
	private static String heroIdslist;
	private static String equipmentIdslist;
	private static String version;
	private static String talent;
	private static String rune;
	/**
	 * servermap maps sn to fn, areamap maps fn to sn, serverIdmap maps fn to id, and
	 * serverAreaIdmap maps id to fn.
	 */
	private static Map<String, String> servermap;
	private static Map<String, String> areamap;
	private static Map<String, String> serverIdmap;
	private static Map<String, String> serverAreaIdmap;
	/**
	 * Read once, when the class is initialised, so BaseApplication.appContext must already be set
	 * before any member here is first touched.
	 */
	private static Context mContext = BaseApplication.appContext;
	private static Map<String, String> boxequipmap;
	
	/**
	 * Stays null if the file yields no entries, and then every call tries the load again.
	 */
	public static Map<String, String> getBoxequipmap() {
		if (boxequipmap == null) {
			initBoxEquipMap();
		}
		return boxequipmap;
	}
	
	private static void initBoxEquipMap() {
		try {
			String filepath = "equipment/json/boxequip.json";
			String result = LolDataHelper.getTextFromLocal(mContext,
					filepath);
			BoxEquipModel equip = LolClientApi
					.parseJsonObject(result, BoxEquipModel.class);
			if (equip != null) {
				if (equip.getData() != null && equip.getData().size() > 0) {
					boxequipmap = new HashMap<String, String>();
					for (BoxEquipModel.BoxEquipItemModel item : equip.getData()) {
						// A repeated duoid keeps the id of its last entry.
						boxequipmap.put(item.getDuoid(), item.getId());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static ArrayList<EquipmentModel.EquipmentMasterModel> getEquipsimlist() {
		if (equipsimlist == null) {
			initEquip();
		}
		return equipsimlist;
	}
	
	public static void setEquipsimlist(
			ArrayList<EquipmentModel.EquipmentMasterModel> equipsimlist) {
		LOLParse.equipsimlist = equipsimlist;
	}
	
	/**
	 * Badge data is not cleared here.
	 */
	public static void resetAll() {
		equipmap = null;
		equipcata = null;
		equiplist = null;
		jewelrylist = null;
		equipsimlist = null;
		serverlist = null;
		heroIdslist = null;
		equipmentIdslist = null;
		version = null;
		talent = null;
		rune = null;
		areamap = null;
		servermap = null;
		serverIdmap = null;
		serverAreaIdmap = null;
		boxequipmap = null;
	}
	
	/**
	 * The item list, filtered list and category list are loaded together on the first lookup.
	 */
	public static EquipmentModel.EquipmentMasterModel getEquipItem(String id) {
		if (equipmap == null) {
			initEquip();
			return equipmap.get(id);
		} else {
			return equipmap.get(id);
		}
	}
	
	public static Map<String, EquipmentModel.EquipmentMasterModel> getEquipmap() {
		if (equipmap == null) {
			initEquip();
		}
		return equipmap;
	}
	
	private static void initEquip() {
		
		try {
			String filepath = "equipment/json/equipitems.json";
			String result = LolDataHelper.getTextFromLocal(mContext, filepath);
			EquipmentModel equip = LolClientApi
					.parseJsonObject(result, EquipmentModel.class);
			if (equip != null) {
				if (equip.getData() != null && equip.getData().size() > 0) {
					equiplist = new ArrayList<EquipmentModel.EquipmentMasterModel>();
					equipsimlist = new ArrayList<EquipmentModel.EquipmentMasterModel>();
					equipmap = new HashMap<String, EquipmentModel.EquipmentMasterModel>();
					// The list created just above is replaced by the parsed model's own data list.
					equiplist = equip.getData();
					for (int i = 0; i < equiplist.size(); i++) {
						EquipmentModel.EquipmentMasterModel item = equiplist
								.get(i);
						equipmap.put(item.getId(), item);
						// Every item goes into equipmap before this filter, so filtered items can
						// still be found by id.
						if (item.getName().contains("(饰品)")
								|| item.getAttr().contains("(已移除)")) {
							continue;
						} else {
							equipsimlist.add(item);
						}
					}
				}
			}
			
			{
				// Category loading runs even when the item file gave no data, but an exception in
				// the item step skips it.
				String catefilepath = "equipment/json/equipcata.json";
				String cateresult = LolDataHelper.getTextFromLocal(mContext,
						catefilepath);
				VideoCategroyListModel cate = LolClientApi
						.parseJsonObject(cateresult, VideoCategroyListModel.class);
				if (cate != null) {
					if (cate.getData() != null && cate.getData().size() > 0) {
						equipcata = new ArrayList<EquipCataModel>();
						ArrayList<VideoCategroyListModel.VideoCategoryModel> catdata = cate.getData();
						for (int i = 0; i < catdata.size(); i++) {
							EquipCataModel item = new EquipCataModel();
							item.setId(catdata.get(i).getId());
							item.setName(catdata.get(i).getName());
							// Joins the names of the category's words with a trailing comma, for
							// example "A" and "B" give "A,B,". A category with no word list gets
							// "".
							String catStr = "";
							if (catdata.get(i).getCatword_id() != null) {
								ArrayList itemdata = catdata.get(i)
										.getCatword_id();
								
								for (int t = 0; t < itemdata.size(); t++) {
									// The list is raw, so each element is cast to VideoModel.
									catStr = catStr + ((VideoCategroyListModel.VideoModel) itemdata.get(t)).getName()
											+ ",";
								}
							}
							item.setFilter(catStr);
							equipcata.add(item);
						}
					}
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public static void setEquipmap(
			Map<String, EquipmentModel.EquipmentMasterModel> equipmap) {
		LOLParse.equipmap = equipmap;
	}
	
	public static ArrayList<EquipmentModel.EquipmentMasterModel> getEquiplist() {
		if (equiplist == null) {
			initEquip();
		}
		return equiplist;
	}
	
	public static void setEquiplist(
			ArrayList<EquipmentModel.EquipmentMasterModel> equiplist) {
		LOLParse.equiplist = equiplist;
	}
	
	public static ArrayList<EquipCataModel> getEquipcata() {
		// Checks equiplist rather than equipcata because initEquip fills both.
		if (equiplist == null) {
			initEquip();
		}
		return equipcata;
	}
	
	public static void setEquipcata(ArrayList<EquipCataModel> equipcata) {
		LOLParse.equipcata = equipcata;
	}
	
	public static ArrayList<EquipmentModel.EquipmentMasterModel> getJewelrylist() {
		if (jewelrylist == null) {
			initJewelry();
		}
		return jewelrylist;
	}
	
	/**
	 * Keeps the items whose name contains "(饰品)", in equiplist order.
	 */
	private static void initJewelry() {
		if (equiplist == null) {
			initEquip();
		}
		
		jewelrylist = new ArrayList<EquipmentModel.EquipmentMasterModel>();
		
		for (int i = 0; i < equiplist.size(); i++) {
			EquipmentModel.EquipmentMasterModel item = equiplist.get(i);
			if (item.getName().contains("(饰品)")) {
				jewelrylist.add(item);
			} else {
				continue;
			}
		}
	}
	
	public static void setJewelrylist(
			ArrayList<EquipmentModel.EquipmentMasterModel> jewelrylist) {
		LOLParse.jewelrylist = jewelrylist;
	}
	
	public static String getServerlist() {
		if (serverlist == null) {
			initServerlist();
		}
		return serverlist;
	}
	
	/**
	 * Stored as raw text; initServerMap parses it.
	 */
	private static void initServerlist() {
		try {
			String filepath = "serverlist.json";
			String result = LolDataHelper.getTextFromLocal(mContext, filepath);
			serverlist = result;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String getHeroTgpIdslist() {
		if (heroIdslist == null) {
			initHeroIdslist();
		}
		return heroIdslist;
	}
	
	private static void initHeroIdslist() {
		try {
			String filepath = "hero/json/heroTgpIds.json";
			String result = LolDataHelper.getTextFromLocal(mContext, filepath);
			heroIdslist = result;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static String getEqumentTgpIdslist() {
		if (equipmentIdslist == null) {
			initEqumentIdslist();
		}
		return equipmentIdslist;
	}
	
	private static void initEqumentIdslist() {
		try {
			String filepath = "equipment/json/tgpIdMap.json";
			String result = LolDataHelper.getTextFromLocal(mContext, filepath);
			equipmentIdslist = result;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Cached raw text, loaded inline on first call.
	 */
	public static String getTalent() {
		if (talent == null) {
			try {
				String filepath = "talent/talent.json";
				talent = LolDataHelper.getTextFromLocal(mContext, filepath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return talent;
	}
	
	public static String getRune() {
		if (rune == null) {
			try {
				String filepath = "rune/rune.json";
				rune = LolDataHelper.getTextFromLocal(mContext, filepath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rune;
	}
	
	public static Map<String, String> getServermap() {
		if (servermap == null) {
			initServerMap();
		}
		return servermap;
	}
	
	/**
	 * Expects a JSON array of objects with string fields sn, fn and id. For example,
	 * {"sn":"a","fn":"b","id":"3"} gives a→b, b→a, b→3 and 3→b in the four maps. A JSONException
	 * stops the loop and leaves the entries parsed so far.
	 */
	private static void initServerMap() {
		if (serverlist == null) {
			initServerlist();
		}
		if (serverlist != null) {
			try {
				JSONArray jsonArray = new JSONArray(serverlist);
				// All four maps are created together, so after this call, checking one of them
				// stands for all four.
				servermap = new HashMap<String, String>();
				areamap = new HashMap<String, String>();
				serverIdmap = new HashMap<String, String>();
				serverAreaIdmap = new HashMap<String, String>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jitem = jsonArray.getJSONObject(i);
					servermap.put(jitem.getString("sn"), jitem.getString("fn"));
					areamap.put(jitem.getString("fn"), jitem.getString("sn"));
					serverIdmap.put(jitem.getString("fn"),
							jitem.getString("id"));
					serverAreaIdmap.put(jitem.getString("id"),
							jitem.getString("fn"));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void setServermap(Map<String, String> servermap) {
		LOLParse.servermap = servermap;
	}
	
	public static String getServerFn(String sn) {
		if (servermap == null) {
			initServerMap();
		}
		
		return servermap.get(sn);
	}
	
	public static String getServerId(String fn) {
		if (serverIdmap == null) {
			initServerMap();
		}
		return serverIdmap.get(fn);
	}
	
	public static String getAreaById(String id) {
		if (serverIdmap == null) {
			initServerMap();
		}
		return serverAreaIdmap.get(id);
	}
	public static String getServerSn(String fn) {
		if (areamap == null) {
			initServerMap();
		}
		return areamap.get(fn);
	}

	public static ArrayList<BadgeListModel.BadgeMasterModel> getBadgeMasterModels() {
		return badgeMasterModels;
	}
	/**
	 * Replaces the badges only when parsing yields a non-empty list. Otherwise the previous badges
	 * stay.
	 */
	public static void initBadgeInfo(String json){
		BadgeListModel badgeListModel=LolClientApi.parseJsonObject(json, BadgeListModel.class);
		if (badgeListModel != null) {
			if (badgeListModel.getData() != null && badgeListModel.getData().size() > 0) {
				badgeMasterModels.clear();
				badgeMap.clear();
				badgeMasterModels.addAll(badgeListModel.getData());
				for(BadgeListModel.BadgeMasterModel m : badgeMasterModels){
					badgeMap.put(m.getId(), m);
				}
			}
		}
	}

	/**
	 * saveIdStr is a comma-separated id list. If it is empty, the method returns the shared list
	 * itself. When isSave is true, it returns the badges whose ids appear in the list, added once
	 * per occurrence. When isSave is false, it returns the badges whose ids do not appear. With
	 * badges 1, 2, 3 and "2,3", true gives [2,3] and false gives [1].
	 */
	public static ArrayList<BadgeListModel.BadgeMasterModel> getBadgeList(String saveIdStr, Boolean isSave){
		ArrayList<BadgeListModel.BadgeMasterModel> badgeList;
		if (TextUtils.isEmpty(saveIdStr)) {
			badgeList = badgeMasterModels;
		}else {
			badgeList = new ArrayList<>();
			String[] saveIdArr = saveIdStr.split(",");
			for(BadgeListModel.BadgeMasterModel m : badgeMasterModels){
				boolean saved = false;
				for(int i=0; i<saveIdArr.length; i++){
					if (m.getId().equals(saveIdArr[i]) && isSave) {
						badgeList.add(m);
					}else if (m.getId().equals(saveIdArr[i]) && !isSave) {
						saved = true;
						break;
					}
				}
				if (!isSave && !saved) {
					badgeList.add(m);
				}
			}
		}
		return badgeList;
	}

	/**
	 * Replaces the badges unconditionally, so an empty list clears them.
	 */
	public static void initBadgeInfo(ArrayList<BadgeListModel.BadgeMasterModel> badgeList){
		badgeMasterModels.clear();
		badgeMap.clear();
		badgeMasterModels.addAll(badgeList);
		for(BadgeListModel.BadgeMasterModel m : badgeMasterModels){
			badgeMap.put(m.getId(), m);
		}
	}

	/**
	 * Returns null for an id that no loaded badge has.
	 */
	public static BadgeListModel.BadgeMasterModel getBadgeById(String id){
		return badgeMap.get(id)!=null?badgeMap.get(id):null;
	}
}
