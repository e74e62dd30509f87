/*
 * Read-only serializable holder for two periods of free heroes, the current one and the next, each
 * with its own date string, title string and list of items. Each item gives a hero's id, name,
 * nickname, picture URL, money and point, all as strings.
 */
package com.pelrodex.lol.hero.entity;

import java.io.Serializable;
import java.util.List;

public class FreeHeroBean implements Serializable {

    private String currentdate;
    private String currenttitle;
    private String nextdate;
    private String nexttitle;
    /**
     * Neither list has an initial value, so either getter can return null.
     */
    private List<FreeHeroItemBean> currentperiod;
    private List<FreeHeroItemBean> nextperiod;

    public String getCurrentdate() {
        return currentdate;
    }

    public String getCurrenttitle() {
        return currenttitle;
    }

    public String getNextdate() {
        return nextdate;
    }

    public String getNexttitle() {
        return nexttitle;
    }

    public List<FreeHeroItemBean> getCurrentperiod() {
        return currentperiod;
    }

    public List<FreeHeroItemBean> getNextperiod() {
        return nextperiod;
    }

    /**
     * Non-static inner class, so serializing an item also writes its enclosing FreeHeroBean.
     */
    public class FreeHeroItemBean implements Serializable {

        private String id;
        private String money;
        private String name;
        private String nickname;
        private String pic_url;
        private String point;

        public String getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPic_url() {
            return pic_url;
        }

        public String getPoint() {
            return point;
        }
    }
}
