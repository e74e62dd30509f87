/*
 * Extends BaseModel with a list of champion proficiency records; each HeroNormalInfo holds a
 * champion id with its play count, wins and experience, all as Strings that are never parsed here.
 */
package com.evvenix.lol.ui.matchrecord.lua.model;

import com.evvenix.lol.model.BaseModel;

import java.util.ArrayList;

/**
 * 英雄熟练度数据模型
 */
public class HeroNormalInfoModel extends BaseModel {
    
    /**
     * Starts empty so getData is non-null before setData, which stores the given list reference.
     */
    private ArrayList<HeroNormalInfo> data = new ArrayList<HeroNormalInfoModel.HeroNormalInfo>();


    public ArrayList<HeroNormalInfo> getData() {
        return data;
    }
    public void setData(final ArrayList<HeroNormalInfo> data) {
        this.data = data;
    }

    /**
     * 英雄熟练度数据
     */
    public class HeroNormalInfo {
        /**
         * HeroNormalInfo is a non-static inner class, so creating one needs an enclosing
         * HeroNormalInfoModel; win_num is not checked against use_num.
         */
        private String use_num;// 使用场次
        private String use_exp;// 经验
        private String win_num;// 赢场
        private String champion_id;// 英雄id

        public void setChampion_id(final String championId) {
            champion_id = championId;
        }

        public void setUse_exp(final String useExp) {
            use_exp = useExp;
        }

        public void setWin_num(final String winNum) {
            win_num = winNum;
        }

        public String getChampion_id() {
            return champion_id;
        }

        public void setUse_num(final String useNum) {
            use_num = useNum;
        }

        public String getUse_num() {
            return use_num;
        }
        public String getUse_exp() {
            return use_exp;
        }

        public String getWin_num() {
            return win_num;
        }
    }
}
