/*
 * Loads hero data from local JSON files under hero/json and keeps it in static fields that act as
 * a process-wide cache. Each public getter checks its cache field and, when it is null, calls the
 * matching init method. initHeroList builds every hero index (by id, nickname, duoname, area,
 * filter, point, money and role id) in one pass, so asking for any one of them fills them all.
 * Skills, other relations and play lists are loaded on their own, from their own files. resetAll
 * drops every cache so that the next getter reloads from the files; filter groups and hero details
 * are built fresh on each call.
 */
package com.evvenix.lol.toolbox.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.evvenix.lol.config.LolDataHelper;
import com.pelrodex.lol.hero.entity.HeroDetailModel;
import com.pelrodex.lol.hero.entity.HeroModel;
import com.pelrodex.lol.hero.entity.HeroPlayListModel;
import com.pelrodex.lol.hero.entity.HeroSkillModel;
import com.pelrodex.lol.hero.entity.LocalFilterModel;
import com.evvenix.lol.model.OtherRelationListModel;
import com.evvenix.lol.toolbox.support.component.http.LolClientApi;
import com.pelrodex.lol.hero.entity.FilterData;
import com.pelrodex.lol.hero.entity.FilterModel;
import com.pelrodex.base.BaseApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so all callers share one set of cached indexes for the whole process.
 */
public class HeroParse {
	/**
	 * Relation list parsed from otherrelation.json; null until first requested, and still null
	 * after a failed parse, so the next request retries.
	 */
	private static OtherRelationListModel orlm;
	/**
	 * Skills grouped by role_id, with each list kept in file order.
	 */
	private static HashMap<String, List<HeroSkillModel.HeroSkillMasterModel>> heroskills;
	/**
	 * Skill id to skill across all heroes; a later entry with the same id replaces the earlier
	 * one.
	 */
	private static HashMap<String, HeroSkillModel.HeroSkillMasterModel> heroskillmap;

	/**
	 * Hero id to hero, filled together with the other hero indexes in initHeroList.
	 */
	private static HashMap<String, HeroModel.HeroMasterModel> allHeroItemMaps;
	private static List<HeroModel.HeroMasterModel> allHeroItems;
	private static HashMap<String, String> allHeroNameMaps;
    /**
     * Play schemes grouped by role_id, filled first from playlist.json and then from
     * playlist_new.json.
     */
    private static HashMap<String, List<HeroPlayListModel.HeroPlayListMasterModel>> heroPlayList;

    /**
     * Built with put(nickname, id), so if two heroes share a nickname, the one later in the file
     * wins.
     */
    private static HashMap<String, String> allHeroNickNameMaps;// 英雄昵称对应id的map

	/**
	 * A null check here triggers initHeroList, which rebuilds every hero index and not only this
	 * map.
	 */
	public static HashMap<String, String> getBoxNameMaps() {
		if (boxNameMaps == null) {
			initHeroList();
		}
		return boxNameMaps;
	}

	/**
	 * Keyed by duoname, so heroes with the same duoname collapse to the last one read.
	 */
	private static HashMap<String, String> boxNameMaps;// 捆绑名称对应id的map

	public static HashMap<String, List<HeroModel.HeroMasterModel>> getAllHeroAreaMaps() {
		if (allHeroAreaMaps == null) {
			initHeroList();
		}
		return allHeroAreaMaps;
	}

	/**
	 * Replaces only this index; the other hero indexes are left as they are, and a later resetAll
	 * discards this value.
	 */
	public static void setAllHeroAreaMaps(HashMap<String, List<HeroModel.HeroMasterModel>> allHeroAreaMaps) {
		HeroParse.allHeroAreaMaps = allHeroAreaMaps;
	}

	private static HashMap<String, List<HeroModel.HeroMasterModel>> allHeroAreaMaps;

	/**
	 * Keyed by role_id parsed as an int, or by id when role_id is null; heroes whose key is not an
	 * integer are left out.
	 */
	private static SparseArray<HeroModel.HeroMasterModel> roleIdHeroModels;
	private static HashMap<String, String> allHeroIconMaps;// 所有头像map（用来拉取头像）
	private static HashMap<String, List<HeroModel.HeroMasterModel>> typeHeroModels;// 按筛选类型分组
	/**
	 * Heroes grouped by their point price parsed as an int.
	 */
	private static SparseArray<List<HeroModel.HeroMasterModel>> pointHeroModels;// 点券
	/**
	 * Heroes grouped by their money price parsed as an int.
	 */
	private static SparseArray<List<HeroModel.HeroMasterModel>> moneyHeroModels;// 蓝粉

	/**
	 * Read once when the class loads, so BaseApplication.appContext must already be set before any
	 * HeroParse method is first called.
	 */
	private static Context mContext = BaseApplication.appContext;

	/**
	 * Clears every cache field, including relations, skills and play lists, so each getter reloads
	 * from its file on next use; mContext is kept.
	 */
	public static void resetAll() {
		orlm = null;
		heroskills = null;
		heroskillmap = null;
		allHeroItemMaps = null;
		allHeroItems = null;
		allHeroNameMaps = null;
		allHeroNickNameMaps = null;
		allHeroAreaMaps = null;
		allHeroIconMaps = null;
		typeHeroModels = null;
		pointHeroModels = null;
		moneyHeroModels = null;
		roleIdHeroModels = null;
        heroPlayList = null;
		boxNameMaps = null;
	}

	public static OtherRelationListModel getOrlm() {
		if (orlm == null) {
			initOtherRelationList();
		}
		return orlm;
	}

	public static void setOrlm(OtherRelationListModel orlm) {
		HeroParse.orlm = orlm;
	}

	/**
	 * Any exception is printed and swallowed, leaving orlm at its previous value.
	 */
	private static void initOtherRelationList() {
		try {
            orlm = LolClientApi.parseJsonObject(LolDataHelper.getTextFromLocal(mContext, "hero/json/otherrelation.json"), OtherRelationListModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always returns a new list, which is empty rather than null when nothing matches or the file
	 * failed to load.
	 */
	public static ArrayList<OtherRelationListModel.OtherRelationListMasterModel> getHeroOtherRelation(String roleId) {
		ArrayList<OtherRelationListModel.OtherRelationListMasterModel> list = new ArrayList<OtherRelationListModel.OtherRelationListMasterModel>();
		if (orlm == null) {
			initOtherRelationList();
		}
		if (orlm != null && orlm.getData() != null && orlm.getData().size() > 0) {
			ArrayList<OtherRelationListModel.OtherRelationListMasterModel> data = orlm.getData();
			for (int i = 0; i < data.size(); i++) {
				OtherRelationListModel.OtherRelationListMasterModel otherRelationListMasterModel = data.get(i);
				// Matches on the bracketed id as a substring of the roleids text; for example,
				// roleId "12" matches "[3][12]" but not "[123]", because the brackets must enclose
				// the whole id.
				if (otherRelationListMasterModel.getRoleids().indexOf("[" + roleId + "]") != -1) {
					list.add(data.get(i));
				}
			}
		}
		return list;
	}

	/**
	 * Both skill maps are created only when the file yields data; otherwise they stay null and
	 * each later lookup tries the load again.
	 */
	private static void initHeroSkills() {
		try {
            HeroSkillModel m = LolClientApi.parseJsonObject(LolDataHelper.getTextFromLocal(mContext, "hero/json/heroskills.json"), HeroSkillModel.class);
			if (m != null && m.getData() != null && m.getData().size() > 0) {
				heroskills = new HashMap<String, List<HeroSkillModel.HeroSkillMasterModel>>();
				heroskillmap=new HashMap<String, HeroSkillModel.HeroSkillMasterModel>();
				ArrayList<HeroSkillModel.HeroSkillMasterModel> data = m.getData();
				for (int i = 0; i < data.size(); i++) {
					HeroSkillModel.HeroSkillMasterModel item = data.get(i);
					heroskillmap.put(item.getId(), item);
					String role_id = item.getRole_id();
					if (heroskills.get(role_id) == null) {
						ArrayList<HeroSkillModel.HeroSkillMasterModel> tmp = new ArrayList<>();
						tmp.add(item);
						heroskills.put(role_id, tmp);
					} else {
						heroskills.get(role_id).add(item);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the cached list object itself, so a caller that changes it changes what later
	 * callers get.
	 */
	public static List<HeroSkillModel.HeroSkillMasterModel> getHeroSkills(String roleId) {
		if (heroskills == null) {
			initHeroSkills();
		}
		if (heroskills != null && heroskills.get(roleId) != null) {
			return heroskills.get(roleId);
		} else {
			return null;
		}
	}

	/**
	 * 根据技能id切找到对对应的英雄技能信息
	 * @param skillid
	 * @return
	 */
	public static HeroSkillModel.HeroSkillMasterModel getHeroSkillInfo(String roleid,String skillid){
		// Both ids must be non-empty; it then scans only this hero's skills, unlike getHeroSkill,
		// which looks up the id across all heroes.
		if(!TextUtils.isEmpty(roleid)&&!TextUtils.isEmpty(skillid)){
			List<HeroSkillModel.HeroSkillMasterModel> heroSkillList = getHeroSkills(roleid);
            if (heroSkillList != null) {
                for (HeroSkillModel.HeroSkillMasterModel skill : heroSkillList) {
                    if (skillid.equals(skill.getId())) {
                        return skill;
                    }
                }
            }
		}
		return null;
	}

	public static HashMap<String, String> getAllHeroNickNameMaps() {
		if (allHeroNickNameMaps == null) {
			initHeroList();
		}
		return allHeroNickNameMaps;
	}

	/**
	 * Shares initHeroSkills with getHeroSkills, so either call loads both skill maps.
	 */
	public static HeroSkillModel.HeroSkillMasterModel getHeroSkill(String skillid) {
		if (heroskillmap == null) {
			initHeroSkills();
		}
		if (heroskillmap != null && heroskillmap.get(skillid) != null) {
			return heroskillmap.get(skillid);
		} else {
			return null;
		}
	}

	/**
	 * Synchronized on the class; all indexes are replaced with new maps only when the file has
	 * data, otherwise the old fields stay as they are.
	 */
	private synchronized static void initHeroList() {
		try {
            HeroModel m = LolClientApi.parseJsonObject(LolDataHelper.getTextFromLocal(mContext, "hero/json/herolist.json"), HeroModel.class);
			if (m != null && m.getData() != null && m.getData().size() > 0) {
				allHeroItems = new ArrayList<>();
				allHeroItemMaps = new HashMap<String, HeroModel.HeroMasterModel>();
				allHeroNameMaps = new HashMap<String, String>();
				allHeroNickNameMaps = new HashMap<String, String>();
				allHeroIconMaps = new HashMap<String, String>();
				boxNameMaps = new HashMap<String, String>();
				allHeroAreaMaps = new HashMap<String, List<HeroModel.HeroMasterModel>>();
				typeHeroModels = new HashMap<>();
				pointHeroModels = new SparseArray<List<HeroModel.HeroMasterModel>>();
				moneyHeroModels = new SparseArray<List<HeroModel.HeroMasterModel>>();
				roleIdHeroModels = new SparseArray<HeroModel.HeroMasterModel>();

				ArrayList<HeroModel.HeroMasterModel> data = m.getData();
				for (int i = 0; i < data.size(); i++) {
					HeroModel.HeroMasterModel item = data.get(i);

					// Id-keyed maps: a repeated id overwrites the earlier entry in these three
					// maps, while allHeroItems below keeps both heroes.
					allHeroItemMaps.put(item.getId(), item);
					allHeroNameMaps.put(item.getId(), item.getNickname());
					allHeroIconMaps.put(item.getId(), item.getPic_url());
					boxNameMaps.put(item.getDuoname(), item.getId());
					allHeroNickNameMaps.put(item.getNickname(), item.getId());
					allHeroItems.add(item);

					// Area and filter groups are keyed by the raw strings, and each group keeps
					// the heroes in file order.
					putListItemToMap(allHeroAreaMaps, item.getArea(), item);
					putListItemToMap(typeHeroModels, item.getFilter(), item);

                    // Each numeric index has its own try, so a non-numeric price only leaves that
                    // hero out of that one index, and the loop goes on.
                    try {
                        putListItemToMap(pointHeroModels, Integer.parseInt(item.getPoint()), item);
                    } catch (Exception e) {
                        Log.i("TAG", "拦截到异常", e);
                    }
                    try {
                        putListItemToMap(moneyHeroModels, Integer.parseInt(item.getMoney()), item);
                    } catch (Exception e) {
                        Log.i("TAG", "拦截到异常", e);
                    }

                    try {
						// For example, a hero with role_id null and id "7" is stored under key 7.
						roleIdHeroModels.put(Integer.parseInt(item.getRole_id()==null?item.getId():item.getRole_id()), item);
                    } catch (Exception e) {
                        Log.i("TAG", "拦截到异常", e);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	public static SparseArray<HeroModel.HeroMasterModel> getRoleIdHeroModels() {
		if (roleIdHeroModels == null) {
			initHeroList();
		}
		return roleIdHeroModels;
	}
	/**
	 * Appends the item to the list under key, creating a one-item list the first time the key is
	 * seen; for example, two items with key "A" end up in one list of two.
	 */
	private static <T, K> void putListItemToMap(Map<K, List<T>> dstMap, K key, T item) {
		if (dstMap == null) {
			dstMap = new HashMap<>();
		}
		if (dstMap.get(key) == null) {
			List<T> ins = new ArrayList<>();
			ins.add(item);
			dstMap.put(key, ins);
		} else {
			dstMap.get(key).add(item);
		}
	}

	/**
	 * Same append-or-create step for int keys held in a SparseArray.
	 */
	private static <T> void putListItemToMap(SparseArray<List<T>> dstMap, int key, T item) {
		if (dstMap == null) {
			dstMap = new SparseArray<>();
		}
		if (dstMap.get(key) == null) {
			List<T> ins = new ArrayList<>();
			ins.add(item);
			dstMap.put(key, ins);
		} else {
			dstMap.get(key).add(item);
		}
	}

	public static HashMap<String, List<HeroModel.HeroMasterModel>> getTypeHeroModels() {
		if (typeHeroModels == null) {
			initHeroList();
		}
		return typeHeroModels;
	}

	public static SparseArray<List<HeroModel.HeroMasterModel>> getMoneyHeroModels() {
		if (moneyHeroModels == null) {
			initHeroList();
		}
		return moneyHeroModels;
	}

	public static SparseArray<List<HeroModel.HeroMasterModel>> getPointHeroModels() {
		if (pointHeroModels == null) {
			initHeroList();
		}
		return pointHeroModels;
	}

	/**
	 * Returns null for an area that no hero has.
	 */
	public static List<HeroModel.HeroMasterModel> getAreaHeros(String area) {
		if (allHeroAreaMaps == null) {
			initHeroList();
		}
		return allHeroAreaMaps.get(area);
	}

	/**
	 * 获取所有英雄Map
	 * 
	 * @return
	 */
	public static HashMap<String, HeroModel.HeroMasterModel> getAllHeroItemMaps() {

		if (allHeroItemMaps == null) {
			initHeroList();
		}
		return allHeroItemMaps;
	}

    public static void setAllHeroItemMaps(HashMap<String, HeroModel.HeroMasterModel> allHeroItemMaps) {
        HeroParse.allHeroItemMaps = allHeroItemMaps;
    }

    /**
	 * 根据英雄id获取英雄介绍信息对象
	 * 
	 * @param id
	 *            英雄id
	 */
	public static HeroModel.HeroMasterModel getHeroIntroItemMaps(String id) {
		// Plain map lookup by hero id; null when the id is not in herolist.json.
		if (allHeroItemMaps == null) {
			initHeroList();
		}
		return allHeroItemMaps.get(id);
	}

	/**
	 * 获取所有英雄列表对象
	 * 
	 * @return
	 */
	public static List<HeroModel.HeroMasterModel> getAllHeroItems() {
		if (allHeroItems == null) {
			initHeroList();
		}
		return allHeroItems;
	}

	public static void setAllHeroItems(List<HeroModel.HeroMasterModel> allHeroItems) {
		HeroParse.allHeroItems = allHeroItems;
	}

	/**
	 * 获取所有英雄昵称maps
	 * 
	 * @return
	 */
	public static HashMap<String, String> getAllHeroNameMaps() {
		if (allHeroNameMaps == null) {
			initHeroList();
		}
		return allHeroNameMaps;
	}

	public static void setAllHeroNameMaps(HashMap<String, String> allHeroNameMaps) {
		HeroParse.allHeroNameMaps = allHeroNameMaps;
	}

	/**
	 * 获取英雄详情
	 * 
	 * @param id
	 *            英雄的id
	 * @return
	 */
	public static HeroDetailModel.HeroDetailMasterModel getHeroDetail(String id) {
		// Reads hero/json/<id>.json on every call without caching; for example, id "17" reads
		// hero/json/17.json. Returns null on a missing file or a parse failure.
		try {
            HeroDetailModel.HeroDetailMasterModel m = LolClientApi.parseJsonObject(LolDataHelper.getTextFromLocal(mContext, "hero/json/" + id + ".json"), HeroDetailModel.HeroDetailMasterModel.class);
			if (m != null) {
				return m;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 初始化英雄出装列表
	 */
	public static void initHeroPlayList() {
		// Public and also called lazily by getHeroPlay; the map is rebuilt from playlist.json only
		// when that file has data.
		try {
            HeroPlayListModel m = LolClientApi.parseJsonObject(LolDataHelper.getTextFromLocal(mContext, "hero/json/playlist.json"), HeroPlayListModel.class);
			if (m != null && m.getData() != null && m.getData().size() > 0) {
				heroPlayList = new HashMap<>();
				ArrayList<HeroPlayListModel.HeroPlayListMasterModel> data = m.getData();
				for (int i = 0; i < data.size(); i++) {
					HeroPlayListModel.HeroPlayListMasterModel item = data.get(i);
					String role_id = item.getRole_id();
					if (heroPlayList.get(role_id) != null) {
						heroPlayList.get(role_id).add(item);
					} else {
						List<HeroPlayListModel.HeroPlayListMasterModel> tmp = new ArrayList<>();
						tmp.add(item);
						heroPlayList.put(role_id, tmp);
					}
				}
			}
			// Runs even when playlist.json gave nothing, so the new schemes alone can fill the
			// map; its entries go after the old ones in each role's list.
			initNewHeroPlayList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * 获取新的出装方案列表
     */
    private static void initNewHeroPlayList() {
        try {
            HeroPlayListModel m = LolClientApi.parseJsonObject(LolDataHelper.getTextFromLocal(mContext, "hero/json/playlist_new.json"), HeroPlayListModel.class);
            if (m != null && m.getData() != null && m.getData().size() > 0) {
                // Creates the map when playlist.json gave no data, so the new schemes still have
                // somewhere to go.
                if (heroPlayList == null) {
                    heroPlayList = new HashMap<>();
                }
                ArrayList<HeroPlayListModel.HeroPlayListMasterModel> data = m.getData();
                for (int i = 0; i < data.size(); i++) {
                    HeroPlayListModel.HeroPlayListMasterModel item = data.get(i);
                    String role_id = item.getRole_id();
                    if (heroPlayList.get(role_id) != null) {
                        heroPlayList.get(role_id).add(item);
                    } else {
                        List<HeroPlayListModel.HeroPlayListMasterModel> tmp = new ArrayList<>();
                        tmp.add(item);
                        heroPlayList.put(role_id, tmp);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * 读取本地的英雄列表过滤数据
	 * 
	 * @return
	 */
	public static ArrayList<FilterModel> fetchHeroFilterData() {
		// Returns an empty list when the model is null; after an exception partway through, it
		// returns the groups added so far.
		ArrayList<FilterModel> datas = new ArrayList<FilterModel>();
		try {
            LocalFilterModel m = LolClientApi.parseJsonObject(LolDataHelper.getTextFromLocal(mContext, "hero/json/herofilter.json"), LocalFilterModel.class);
			if (m == null) {
				datas = new ArrayList<>();
			} else {
				// Six groups in a fixed order: favourites, role type, a single all group, point
				// prices, gold prices and sort order. The defaults below use indexes 0, 2 and 5,
				// so reordering these lines means updating them.
				datas.add(buildFilterData("", new String[] { "全部", "我收藏的" }));
				datas.add(buildFilterData("", m.getRoletypelist()));
				datas.add(buildFilterData("", new String[] { "全部" }));
				datas.add(buildFilterData("点券：", m.getPointlist()));
				datas.add(buildFilterData("金币：", m.getGoldlist()));
				datas.add(buildFilterData("", new String[] { "最新发布", "名字排序" }));

				// 设置默认的选项
				datas.get(0).getFilterDatas().get(0).setSelected(true);
				datas.get(2).getFilterDatas().get(0).setSelected(true);
				datas.get(5).getFilterDatas().get(0).setSelected(true);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return datas;
	}

	/**
	 * 根据String数组生成筛选对象
	 * 
	 * @param title
	 *            标题
	 * @param datas
	 *            字符串数组
	 * @return
	 */
	public static FilterModel buildFilterData(String title, String[] datas) {
		ArrayList<LocalFilterModel.LocalFilterData> list = new ArrayList<>();
		// Wraps each string in a LocalFilterData, then delegates to the list overload, so both
		// overloads produce the same shape.
		for (String data : datas) {
			LocalFilterModel.LocalFilterData tmp = new LocalFilterModel.LocalFilterData();
			tmp.setValue(data);
			list.add(tmp);
		}
		return buildFilterData(title, list);
	}

	public static FilterModel buildFilterData(String title, ArrayList<LocalFilterModel.LocalFilterData> datas) {
		FilterModel f = new FilterModel();
		f.setTitle(title);
		ArrayList<FilterData> filterDatas = new ArrayList<>();
		// Every option starts unselected, and its display name is the raw value.
		for (LocalFilterModel.LocalFilterData data : datas) {
			FilterData fd = new FilterData();
			fd.setSelected(false);
			fd.setName(data.getValue());
			filterDatas.add(fd);
		}
		f.setFilterDatas(filterDatas);
		return f;

	}

	/**
	 * 获取指定角色的单独出装方案
	 * 
	 * @param roleid
	 *            角色id
	 * @return
	 */
	public static List<HeroPlayListModel.HeroPlayListMasterModel> getHeroPlay(String roleid) {
		// Loads play lists lazily, and returns null when the role has no schemes.
		if (heroPlayList == null) {
			initHeroPlayList();
		}
		if (heroPlayList != null && heroPlayList.get(roleid) != null) {
			List<HeroPlayListModel.HeroPlayListMasterModel> data = heroPlayList.get(roleid);
			// Sorts the cached list in place on every call, so the shared cache order changes too.
			Collections.sort(data, new HeroPlaySort());
			return data;
		} else {
			return null;
		}
	}

	/**
	 * 将所有英雄的简略信息转化为普通的Map
	 * 
	 * @param heromaps
	 * @return
	 */
	public static HashMap<String, Map<String, String>> turnAllHeroModelToMap(Map<String, HeroModel.HeroMasterModel> heromaps) {
		// Copies twelve fields of each hero into a plain string map under the same key; the input
		// map and the caches are not changed.
		Iterator<Map.Entry<String, HeroModel.HeroMasterModel>> entryIterator = heromaps.entrySet().iterator();
		HashMap<String, Map<String, String>> newHeroMaps = new HashMap<>();
		while (entryIterator.hasNext()) {
			Map.Entry<String, HeroModel.HeroMasterModel> entry = entryIterator.next();
			String key = entry.getKey();
			HeroModel.HeroMasterModel master = entry.getValue();
			Map<String, String> valMap = new HashMap<>();
			valMap.put("keyword", master.getKeyword());
			valMap.put("money", master.getMoney());
			valMap.put("area", master.getArea());
			valMap.put("pic_url", master.getPic_url());
			valMap.put("duoname", master.getDuoname());
			valMap.put("nickpinyin", master.getNickpinyin());
			valMap.put("filter", master.getFilter());
			valMap.put("point", master.getPoint());
			valMap.put("nickname", master.getNickname());
			valMap.put("publish", master.getPublish());
			valMap.put("name", master.getName());
			valMap.put("free", master.getFree());

			newHeroMaps.put(key, valMap);
		}
		return newHeroMaps;
	}

	/**
	 * Orders schemes by rank, highest first, and breaks ties by id, highest first. For example,
	 * ranks "5" and "3" give 3 - 5 = -2, so rank 5 comes first.
	 */
	public static class HeroPlaySort implements Comparator<HeroPlayListModel.HeroPlayListMasterModel> {

		@Override
		public int compare(HeroPlayListModel.HeroPlayListMasterModel heroFirst, HeroPlayListModel.HeroPlayListMasterModel heroSecond) {
			int result = 0;
			// Any parse failure makes compare return 0: a bad rank leaves result at 0, and a bad
			// id can only happen after equal ranks, which have already set result to 0.
			try {
				int firstRank = Integer.valueOf(heroFirst.getRank());
				int secondRank = Integer.valueOf(heroSecond.getRank());
				result = secondRank - firstRank;

				if (secondRank - firstRank == 0) {
					int firstId = Integer.valueOf(heroFirst.getId());
					int secondId = Integer.valueOf(heroSecond.getId());
					result = secondId - firstId;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

    /**
     * Hero id to pic_url, built in the same pass as the other hero indexes.
     */
    public static HashMap<String, String> getAllHeroIconMaps() {
        if (allHeroIconMaps == null) {
            initHeroList();
        }
        return allHeroIconMaps;
    }

}
