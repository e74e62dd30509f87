/*
 * Holds one game's record as a tree of mutable beans: top-level strings, then two TeamData
 * objects, one per side, which lead to Objectives, PicModel, PickModel and PlayerInfo values, and
 * from PlayerInfo to a Runes object. Every nested type is a non-static inner class, so each
 * instance carries a hidden reference to a SingleGameDataModel, and code outside the class must
 * create one as outer.new TeamData(). Field names are snake_case, and each accessor repeats that
 * spelling after get, set or is, so the bean property names match the field names. Nothing is
 * computed or validated; every value is exactly what the last setter stored.
 */
package com.pelrodex.lol.match.entity;

import java.util.List;

public class SingleGameDataModel {
    /**
     * Every field starts null, and even values such as duration and final_score are kept as plain
     * strings, so callers parse them themselves; a null here means the setter was never called.
     */
    private String begin_time;
    private String lifecycle;
    private String duration;
    private String lol_version;
    private String final_score;
    private String winner;
    /**
     * blue_team and red_team share the TeamData type; winner is stored apart from both, and no
     * method checks it against either team.
     */
    private TeamData blue_team;
    private TeamData red_team;

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getLifecycle() {
        return lifecycle;
    }

    public void setLifecycle(String lifecycle) {
        this.lifecycle = lifecycle;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getLol_version() {
        return lol_version;
    }

    public void setLol_version(String lol_version) {
        this.lol_version = lol_version;
    }

    public String getFinal_score() {
        return final_score;
    }

    public void setFinal_score(String final_score) {
        this.final_score = final_score;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    /**
     * Returns the stored reference itself, so edits made through the returned TeamData change this
     * model.
     */
    public TeamData getBlue_team() {
        return blue_team;
    }

    public void setBlue_team(TeamData blue_team) {
        this.blue_team = blue_team;
    }

    public TeamData getRed_team() {
        return red_team;
    }

    public void setRed_team(TeamData red_team) {
        this.red_team = red_team;
    }

    public class TeamData{
        private String id;
        private String name;
        private Objectives objectives;
        /**
         * bans holds Integer values while bans_support holds PicModel objects; nothing keeps the
         * two lists the same length or in matching order, and either may be null while the other
         * is set.
         */
        private List<Integer> bans;
        private List<PicModel> bans_support;
        private List<PickModel> picks;
        private List<PlayerInfo> players_info;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Objectives getObjectives() {
            return objectives;
        }

        public void setObjectives(Objectives objectives) {
            this.objectives = objectives;
        }

        /**
         * Getters hand out the live list, not a copy, so adding or removing through the result
         * changes this TeamData; the setters store the caller's list the same way, so the caller's
         * later changes show up here too.
         */
        public List<Integer> getBans() {
            return bans;
        }

        public void setBans(List<Integer> bans) {
            this.bans = bans;
        }

        public List<PicModel> getBans_support() {
            return bans_support;
        }

        public void setBans_support(List<PicModel> bans_support) {
            this.bans_support = bans_support;
        }

        public List<PickModel> getPicks() {
            return picks;
        }

        public void setPicks(List<PickModel> picks) {
            this.picks = picks;
        }

        public List<PlayerInfo> getPlayers_info() {
            return players_info;
        }

        public void setPlayers_info(List<PlayerInfo> players_info) {
            this.players_info = players_info;
        }
    }
    /**
     * PicModel is the element type of bans_support, items_support and summoner_spell_support, so a
     * field added here appears in all three; nothing requires summoner_url to be set.
     */
    public class PicModel{
        private String id;
        private String name;
        private String pic_url;
        private String summoner_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getSummoner_url() {
            return summoner_url;
        }

        public void setSummoner_url(String summoner_url) {
            this.summoner_url = summoner_url;
        }
    }

    /**
     * kills and towers share KillOrTower, so both carry a count string plus an is_first flag,
     * while barons and gold are plain strings and dragons has its own type.
     */
    public class Objectives{
        private KillOrTower kills;
        private String barons;
        private Dragons dragons;
        private String gold;
        private KillOrTower towers;

        public KillOrTower getKills() {
            return kills;
        }

        public void setKills(KillOrTower kills) {
            this.kills = kills;
        }

        public String getBarons() {
            return barons;
        }

        public void setBarons(String barons) {
            this.barons = barons;
        }

        public Dragons getDragons() {
            return dragons;
        }

        public void setDragons(Dragons dragons) {
            this.dragons = dragons;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public KillOrTower getTowers() {
            return towers;
        }

        public void setTowers(KillOrTower towers) {
            this.towers = towers;
        }
    }
    /**
     * is_first is a primitive boolean, so an object whose flag was never set reads false, the same
     * as an explicit false; count stays null until set.
     */
    public class KillOrTower{
        private String count;
        private boolean is_first;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        /**
         * Named isIs_first because the JavaBean rule for boolean getters puts "is" before the
         * capitalized property name, which yields the property is_first.
         */
        public boolean isIs_first() {
            return is_first;
        }

        /**
         * The parameter is named first, so the assignment needs no this qualifier; renaming it to
         * is_first would shadow the field and require this.is_first.
         */
        public void setIs_first(boolean first) {
            is_first = first;
        }
    }

    /**
     * num is a string kept apart from detail, and nothing checks it against detail.size(), so num
     * "3" can sit beside a two-element list.
     */
    public class Dragons{
        private String num;
        private List<String> detail;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public List<String> getDetail() {
            return detail;
        }

        public void setDetail(List<String> detail) {
            this.detail = detail;
        }
    }

    /**
     * kills, deaths and assists are three separate strings, unlike the single kda string in
     * PlayerInfo, and no method combines them.
     */
    public class PickModel{
        private String champion_id;
        private String champion_pic_url;
        private String kills;
        private String deaths;

        private String assists;

        public String getChampion_id() {
            return champion_id;
        }

        public void setChampion_id(String champion_id) {
            this.champion_id = champion_id;
        }

        public String getChampion_pic_url() {
            return champion_pic_url;
        }

        public void setChampion_pic_url(String champion_pic_url) {
            this.champion_pic_url = champion_pic_url;
        }

        public String getKills() {
            return kills;
        }

        public void setKills(String kills) {
            this.kills = kills;
        }

        public String getDeaths() {
            return deaths;
        }

        public void setDeaths(String deaths) {
            this.deaths = deaths;
        }

        public String getAssists() {
            return assists;
        }

        public void setAssists(String assists) {
            this.assists = assists;
        }
    }

    /**
     * Pairs id lists with PicModel lists: items beside items_support, and summoner_spell_ids
     * beside summoner_spell_support. Nothing keeps each pair aligned, so code that matches them by
     * index must check both lengths first.
     */
    public class PlayerInfo{
        private String id;
        private String name;
        private String player_avatar_url;
        private String champion_id;
        private String champion_name;
        private String champion_pic_url;
        private String position;
        private String kda;
        private String cs;

        private List<String> items;
        private List<PicModel> items_support;

        private List<String> summoner_spell_ids;
        private List<PicModel> summoner_spell_support;

        /**
         * A single Runes object, null until setRunes is called.
         */
        private Runes runes;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPlayer_avatar_url() {
            return player_avatar_url;
        }

        public void setPlayer_avatar_url(String player_avatar_url) {
            this.player_avatar_url = player_avatar_url;
        }

        public String getChampion_id() {
            return champion_id;
        }

        public void setChampion_id(String champion_id) {
            this.champion_id = champion_id;
        }

        public String getChampion_name() {
            return champion_name;
        }

        public void setChampion_name(String champion_name) {
            this.champion_name = champion_name;
        }

        public String getChampion_pic_url() {
            return champion_pic_url;
        }

        public void setChampion_pic_url(String champion_pic_url) {
            this.champion_pic_url = champion_pic_url;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getKda() {
            return kda;
        }

        public void setKda(String kda) {
            this.kda = kda;
        }

        public String getCs() {
            return cs;
        }

        public void setCs(String cs) {
            this.cs = cs;
        }

        public List<String> getItems() {
            return items;
        }

        public void setItems(List<String> items) {
            this.items = items;
        }

        public List<PicModel> getItems_support() {
            return items_support;
        }

        public void setItems_support(List<PicModel> items_support) {
            this.items_support = items_support;
        }

        public List<String> getSummoner_spell_ids() {
            return summoner_spell_ids;
        }

        public void setSummoner_spell_ids(List<String> summoner_spell_ids) {
            this.summoner_spell_ids = summoner_spell_ids;
        }

        public List<PicModel> getSummoner_spell_support() {
            return summoner_spell_support;
        }

        public void setSummoner_spell_support(List<PicModel> summoner_spell_support) {
            this.summoner_spell_support = summoner_spell_support;
        }

        public Runes getRunes() {
            return runes;
        }

        public void setRunes(Runes runes) {
            this.runes = runes;
        }
    }

    /**
     * Four independent strings, a name and a url for each of main_series and sup_series, with no
     * check that a url is set when its name is.
     */
    public class Runes{
        private String main_series;
        private String main_series_url;
        private String sup_series;
        private String sup_series_url;

        public String getMain_series() {
            return main_series;
        }

        public void setMain_series(String main_series) {
            this.main_series = main_series;
        }

        public String getMain_series_url() {
            return main_series_url;
        }

        public void setMain_series_url(String main_series_url) {
            this.main_series_url = main_series_url;
        }

        public String getSup_series() {
            return sup_series;
        }

        public void setSup_series(String sup_series) {
            this.sup_series = sup_series;
        }

        public String getSup_series_url() {
            return sup_series_url;
        }

        public void setSup_series_url(String sup_series_url) {
            this.sup_series_url = sup_series_url;
        }
    }
}
