/*
 * Holds one page of a player's match list: page-level Strings such as total_num, list_num, result,
 * is_win and the public page_num, plus battle_list, where each MatchData entry summarizes one
 * match by game id, champion, result, map, mode, type and start time. MatchDataListModel carries
 * an instance of this class as its data. No field is parsed or derived from another, so the page
 * totals and the entries actually in battle_list are only as consistent as whatever set them.
 */
package com.evvenix.lol.ui.matchrecord.lua.model;

import com.evvenix.lol.model.BaseModel;

import java.util.ArrayList;

public class MatchDataDataModel extends BaseModel {
    private String always;// 标记位
    private String is_win;// 胜负
    /**
     * Public field with no accessors, read and written directly, unlike the private fields around
     * it.
     */
    public String page_num;// 页码

    public void setAlways(final String always) {
        this.always = always;
    }

    public void setIs_win(final String is_win) {
        this.is_win = is_win;
    }

    public String getIs_win() {
        return is_win;
    }

    public String getAlways() {
        return always;
    }

    public void setTotal_num(final String total_num) {
        this.total_num = total_num;
    }

    public void setResult(final String result) {
        this.result = result;
    }

    public void setList_num(final String list_num) {
        this.list_num = list_num;
    }

    public String getTotal_num() {
        return total_num;
    }

    public String getResult() {
        return result;
    }

    public String getList_num() {
        return list_num;
    }

    /**
     * Declared after the accessors that use them; field position inside a class doesn't affect
     * access from methods, so this order is harmless.
     */
    private String total_num;// 总场次
    /**
     * Stored as given and not derived from is_win or battle_list, so it can disagree with the
     * entries held.
     */
    private String result;// 胜率
    private String list_num;// 列表的场次

    /**
     * Starts empty so getBattle_list is non-null before setBattle_list; the setter stores the
     * given reference, not a copy.
     */
    private ArrayList<MatchData> battle_list = new ArrayList<MatchData>();

    public void setBattle_list(final ArrayList<MatchData> battle_list) {
        this.battle_list = battle_list;
    }

    public ArrayList<MatchData> getBattle_list() {
        return battle_list;
    }

    /**
     * Non-static inner class, so it needs an enclosing MatchDataDataModel; each field is a String
     * with no parsing, so battle_time stays in whatever format it was set in.
     */
    public class MatchData {
        private String game_type;
        private String battle_time;//战斗开始时间
        private String game_id;// 游戏id
        private String flag;// 标记
        private String game_mode;// 匹配模式

        private String champion_id;// 英雄id
        private String win;// 胜负
        private String battle_map;// 地图
        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(final String game_type) {
            this.game_type = game_type;
        }

        public String getBattle_map() {
            return battle_map;
        }

        public void setBattle_map(final String battle_map) {
            this.battle_map = battle_map;
        }

        public String getChampion_id() {
            return champion_id;
        }

        public void setChampion_id(final String champion_id) {
            this.champion_id = champion_id;
        }

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(final String game_id) {
            this.game_id = game_id;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(final String flag) {
            this.flag = flag;
        }

        public String getGame_mode() {
            return game_mode;
        }

        public void setGame_mode(final String game_mode) {
            this.game_mode = game_mode;
        }

        public String getWin() {
            return win;
        }

        public void setWin(final String win) {
            this.win = win;
        }

        public String getBattle_time() {
            return battle_time;
        }

        public void setBattle_time(final String battle_time) {
            this.battle_time = battle_time;
        }
    }
}
