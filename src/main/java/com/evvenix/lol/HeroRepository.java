/*
 * Reads the hero list and per-hero skill lists that CacheUtils holds as JSON. Every hero lookup
 * re-parses hero_list, so results follow the latest stored text but each call pays for a full
 * parse. A missing or invalid list behaves as an empty one.
 */
package com.evvenix.lol;

import com.alibaba.fastjson.JSON;
import com.evvenix.lol.cache.CacheUtils;
import com.evvenix.lol.support.component.http.ApiClient;
import com.pelrodex.lol.hero.entity.HeroDetailModel;
import com.pelrodex.lol.hero.entity.HeroSkillModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Heroes and their skills as last stored by the old screens (empty until stored).
 */
public class HeroRepository {

    private static ArrayList<HeroDetailModel.HeroDetailMasterModel> heroes() {
        try {
            // A null or unparsable cache string throws a RuntimeException, either in parseArray or
            // in the copy of a null result, and that becomes an empty list.
            return new ArrayList<>(JSON.parseArray(CacheUtils.getCache("hero_list"), HeroDetailModel.HeroDetailMasterModel.class));
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    public static HeroDetailModel.HeroDetailMasterModel getHeroDetail(String heroId) {
        for (HeroDetailModel.HeroDetailMasterModel hero : heroes()) {
            // Linear scan in which the first matching id wins; a null heroId never matches.
            if (hero.getId() != null && hero.getId().equals(heroId)) return hero;
        }
        return null;
    }

    public static HashMap<String, String> getHeroNameMap() {
        HashMap<String, String> map = new HashMap<>();
        for (HeroDetailModel.HeroDetailMasterModel hero : heroes()) map.put(hero.getId(), hero.getName());
        return map;
    }

    /**
     * Name to id, the inverse of getHeroNameMap. If two heroes share a name, only the later one's
     * id is kept.
     */
    public static HashMap<String, String> getHeroIdMap() {
        HashMap<String, String> map = new HashMap<>();
        for (HeroDetailModel.HeroDetailMasterModel hero : heroes()) map.put(hero.getName(), hero.getId());
        return map;
    }

    public static HashMap<String, String> getHeroImageMap() {
        HashMap<String, String> map = new HashMap<>();
        for (HeroDetailModel.HeroDetailMasterModel hero : heroes()) map.put(hero.getId(), hero.getPic_url());
        return map;
    }

    public static HashMap<String, String> getHeroPicMap() {
        return getHeroImageMap();
    }

    public static ArrayList<HeroSkillModel.HeroSkillMasterModel> loadSkillModels(String heroId) {
        // Skills are stored per hero under hero_skill_ plus the id. Example: id 17 reads
        // hero_skill_17. Missing or unparsed data gives an empty list.
        HeroSkillModel model = ApiClient.parse(CacheUtils.getCache("hero_skill_" + heroId), HeroSkillModel.class);
        return model == null || model.getData() == null ? new ArrayList<>() : model.getData();
    }
}
