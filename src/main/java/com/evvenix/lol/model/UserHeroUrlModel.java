/*
 * Holds a user-heroes response. The outer object extends BaseModel and keeps one
 * UserHeroUrlMasterModel under data, which pairs response metadata with the myHeroes list. Every
 * metadata value, including numeric-looking times and flags, is a String taken as given, so
 * nothing here parses or checks it.
 */
package com.evvenix.lol.model;

import java.util.ArrayList;

/**
 * 用户所有英雄url数据json
 * <p/>
 * Description: UserHeroUrlModel
 */
public class UserHeroUrlModel extends BaseModel {

    /**
     * Null until setData runs, so callers check it before reaching myHeroes.
     */
    private UserHeroUrlMasterModel data;

    public UserHeroUrlMasterModel getData() {
        return data;
    }

    public void setData(UserHeroUrlMasterModel data) {
        this.data = data;
    }

    public static class UserHeroUrlMasterModel {
        /**
         * secondtime : 1452439263
         * datatype : user_own_chapter
         * needupdate : 1
         * jsaptversion : 1.0
         * microtime : 1452478082.000
         * roleurl : http://api.example/onlinemsg/checkuser?userid=10001&area=1&strid=0
         * jsonadapter : userownchapter
         * myHeroes : []
         */

        private String secondtime;
        /**
         * datatype and jsonadapter are kept as raw text, and no code here compares them or chooses
         * behaviour from them.
         */
        private String datatype;
        /**
         * The sample value is the text 1, not a boolean, so any test on it compares strings.
         */
        private String needupdate;
        private String jsaptversion;
        /**
         * Keeps a fractional part such as .000 as text, while secondtime has none, and both stay
         * strings.
         */
        private String microtime;
        private String roleurl;
        private String jsonadapter;
        /**
         * Same element type as UserBuyHeroModel's myHeroes. The sample shows it empty, and it
         * stays null until set.
         */
        private ArrayList<UserHeroModel> myHeroes;

        public String getSecondtime() {
            return secondtime;
        }

        public void setSecondtime(String secondtime) {
            this.secondtime = secondtime;
        }

        public String getDatatype() {
            return datatype;
        }

        public void setDatatype(String datatype) {
            this.datatype = datatype;
        }

        public String getNeedupdate() {
            return needupdate;
        }

        public void setNeedupdate(String needupdate) {
            this.needupdate = needupdate;
        }

        public String getJsaptversion() {
            return jsaptversion;
        }

        public void setJsaptversion(String jsaptversion) {
            this.jsaptversion = jsaptversion;
        }

        public String getMicrotime() {
            return microtime;
        }

        public void setMicrotime(String microtime) {
            this.microtime = microtime;
        }

        public String getRoleurl() {
            return roleurl;
        }

        public void setRoleurl(String roleurl) {
            this.roleurl = roleurl;
        }

        public String getJsonadapter() {
            return jsonadapter;
        }

        public void setJsonadapter(String jsonadapter) {
            this.jsonadapter = jsonadapter;
        }

        public ArrayList<UserHeroModel> getMyHeroes() {
            return myHeroes;
        }

        public void setMyHeroes(ArrayList<UserHeroModel> myHeroes) {
            this.myHeroes = myHeroes;
        }
    }
}
