/*
 * Extends BaseModel with a list of PlayerSummery records, each carrying win, loss, leave and total
 * counts with tier, points, queue, battle type and a type description. All values are Strings
 * stored as given, with no arithmetic or checks between them.
 */
package com.evvenix.lol.ui.matchrecord.lua.model;

import com.evvenix.lol.model.BaseModel;

import java.util.ArrayList;

public class PlayerSummeryModel extends BaseModel {
    /**
     * Starts empty so getData is non-null before setData, which keeps the given list reference.
     */
    private ArrayList<PlayerSummery> data = new ArrayList<PlayerSummeryModel.PlayerSummery>();

    public ArrayList<PlayerSummery> getData() {
        return data;
    }

    public void setData(final ArrayList<PlayerSummery> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each record needs an enclosing PlayerSummeryModel to be created.
     */
    public class PlayerSummery {
        /**
         * reserved1 and reserved2 are stored and returned unchanged; nothing in this class reads
         * them.
         */
        private String reserved2;
        private String tier;// 段位
        private String win_num;// 胜
        private String leave_num;// 逃跑
        /**
         * Not checked against win_num, lose_num and leave_num: 10 wins, 8 losses and 1 leave
         * beside a total of "20" is kept exactly as set.
         */
        private String total_num;// 总场次
        private String win_point;// 胜点
        private String queue;// 队列
        private String lose_num;// 负
        private String battle_type;// 战斗类型
        private String reserved1;// 保留字1
        /**
         * Set separately from battle_type; no mapping between the two exists in this class.
         */
        private String type_desc;

        public void setType_desc(final String type_desc) {
            this.type_desc = type_desc;
        }

        public String getType_desc() {
            return type_desc;
        }

        public String getReserved2() {
            return reserved2;
        }

        public void setReserved2(final String reserved2) {
            this.reserved2 = reserved2;
        }

        public String getWin_point() {
            return win_point;
        }

        public void setWin_point(final String win_point) {
            this.win_point = win_point;
        }

        public String getLose_num() {
            return lose_num;
        }

        public void setLose_num(final String lose_num) {
            this.lose_num = lose_num;
        }

        public String getTotal_num() {
            return total_num;
        }

        public void setTotal_num(final String total_num) {
            this.total_num = total_num;
        }

        public String getReserved1() {
            return reserved1;
        }

        public void setReserved1(final String reserved1) {
            this.reserved1 = reserved1;
        }

        public String getLeave_num() {
            return leave_num;
        }

        public void setLeave_num(final String leave_num) {
            this.leave_num = leave_num;
        }

        public String getTier() {
            return tier;
        }

        public void setTier(final String tier) {
            this.tier = tier;
        }

        public String getWin_num() {
            return win_num;
        }

        public void setWin_num(final String win_num) {
            this.win_num = win_num;
        }

        public String getBattle_type() {
            return battle_type;
        }

        public void setBattle_type(final String battle_type) {
            this.battle_type = battle_type;
        }

        public String getQueue() {
            return queue;
        }

        public void setQueue(final String queue) {
            this.queue = queue;
        }

    }
}
