/*
 * Holds the detail of one match: data is a MatchDetailMasterModel with match-wide Strings (type,
 * map, mode, id, start and stop time, duration, counts) and two TeamA sides, each with its Gamer
 * list. data, team_a and team_b all start as fresh empty objects, so a chain like
 * getData().getTeam_a().getGamer() meets no null until a setter stores one.
 */
package com.evvenix.lol.ui.matchrecord.lua.model;

import com.evvenix.lol.model.BaseModel;

public class MatchDetailModel extends BaseModel {
    /**
     * Building the inner class inline works because its implicit enclosing instance is this
     * MatchDetailModel.
     */
    private MatchDetailMasterModel data = new MatchDetailMasterModel();

    public void setData(final MatchDetailMasterModel data) {
        this.data = data;
    }

    public MatchDetailMasterModel getData() {
        return data;
    }

    /**
     * Non-static inner class, so outside code can only create one through an existing
     * MatchDetailModel, as outer.new MatchDetailMasterModel().
     */
    public class MatchDetailMasterModel {
        private String game_type;//游戏类型
        /**
         * gamer_num and item_num are plain Strings not counted from the team lists, so they need
         * not match the number of Gamer entries.
         */
        private String gamer_num;
        private String item_num;
        private String battle_map;// 地图
        private String start_time;// 游戏开始时间
        private String game_id;// 游戏id
        private String game_mode;// 匹配模式
        /**
         * Stored on its own, not computed from start_time and stop_time, so the three may
         * disagree.
         */
        private String duration;// 战斗持续时间
        private String stop_time;// 战斗结束时间
        /**
         * Both sides use the TeamA type; the a and b field names are the only thing that tells
         * them apart.
         */
        private TeamA team_a = new TeamA();// a队
        private TeamA team_b = new TeamA();// b队

        public void setTeam_b(final TeamA team_b) {
            this.team_b = team_b;
        }

        public TeamA getTeam_b() {
            return team_b;
        }

        public void setTeam_a(final TeamA team_a) {
            this.team_a = team_a;
        }

        public TeamA getTeam_a() {
            return team_a;
        }

        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(final String game_type) {
            this.game_type = game_type;
        }


        public String getGamer_num() {
            return gamer_num;
        }

        public void setGamer_num(final String gamer_num) {
            this.gamer_num = gamer_num;
        }


        public String getBattle_map() {
            return battle_map;
        }

        public void setBattle_map(final String battle_map) {
            this.battle_map = battle_map;
        }

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(final String game_id) {
            this.game_id = game_id;
        }

        public String getGame_mode() {
            return game_mode;
        }

        public void setGame_mode(final String game_mode) {
            this.game_mode = game_mode;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(final String duration) {
            this.duration = duration;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(final String start_time) {
            this.start_time = start_time;
        }

        public String getStop_time() {
            return stop_time;
        }

        public void setStop_time(final String stop_time) {
            this.stop_time = stop_time;
        }

        public String getItem_num() {
            return item_num;
        }

        public void setItem_num(final String item_num) {
            this.item_num = item_num;
        }

    }
}
