/*
 * Holds one hero's server fields as strings and ints, plus a TopBean of ban, pick and win rates
 * for each of five positions and for most picked. ActivityHero parses rp and be as integers,
 * searches filter for a lane label, and calls getNowUse to pick a position's stats. The class and
 * all nested types are Serializable, so the whole object graph can go through Java serialization.
 */
package com.pelrodex.lol.activitys.hero;

import java.io.Serializable;

/**
 * 此类请注意！！！！！！！是和服务端要的数据相对应的！！！！！！！
 */
public class BeanHero implements Serializable {

    private String nickpinyin;
    private String pic_url;
    private String filter;
    private String nickname;
    private int publish;
    private String role_id;
    /**
     * be and rp are kept as strings; ActivityHero's price filters parse them with
     * Integer.parseInt, so non-numeric values throw there.
     */
    private String be;
    private String rp;

    /**
     * Only top has a setter; the other five position fields are read only through getNowUse.
     */
    private TopBean top;
    private TopBean mid;
    private TopBean jug;
    private TopBean bot;
    private TopBean sup;
    private TopBean most_picked;

    public String getBe() {
        return be;
    }

    /**
     * ActivityHero matches this text with String.contains, so a lane label found anywhere in it
     * counts.
     */
    public String getFilter() {
        return filter;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNickpinyin() {
        return nickpinyin;
    }

    /**
     * Maps 1 to top, 2 to mid, 3 to jug, 4 to bot and 5 to sup; 0 and every other value fall
     * through to most_picked, so getNowUse(0) and getNowUse(9) both return most_picked. A null
     * result makes ActivityHero's role filter drop the hero.
     */
    public TopBean getNowUse(int rolePosition) {

        if (rolePosition == 1) {
            return top;
        }
        if (rolePosition == 2) {
            return mid;
        }
        if (rolePosition == 3) {
            return jug;
        }
        if (rolePosition == 4) {
            return bot;
        }
        if (rolePosition == 5) {
            return sup;
        }
        return most_picked;
    }

    public String getPic_url() {
        return pic_url;
    }

    public int getPublish() {
        return publish;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRp() {
        return rp;
    }

    public TopBean getTop() {
        return top;
    }

    public void setBe(String be) {
        this.be = be;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNickpinyin(String nickpinyin) {
        this.nickpinyin = nickpinyin;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setPublish(int publish) {
        this.publish = publish;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRp(String rp) {
        this.rp = rp;
    }

    public void setTop(TopBean top) {
        this.top = top;
    }


    /**
     * Statistics for one position; each rate bean carries a version, a rank and a rate, all kept
     * as unparsed strings.
     */
    public static class TopBean implements Serializable {

        private BanRateBean ban_rate;
        private PickRateBean pick_rate;
        private WinRateBean win_rate;

        public BanRateBean getBan_rate() {
            return ban_rate;
        }

        public PickRateBean getPick_rate() {
            return pick_rate;
        }

        public WinRateBean getWin_rate() {
            return win_rate;
        }

        public void setBan_rate(BanRateBean ban_rate) {
            this.ban_rate = ban_rate;
        }

        public void setPick_rate(PickRateBean pick_rate) {
            this.pick_rate = pick_rate;
        }

        public void setWin_rate(WinRateBean win_rate) {
            this.win_rate = win_rate;
        }

        /**
         * WinRateBean, BanRateBean and PickRateBean have identical fields and differ only by type.
         */
        public static class WinRateBean implements Serializable {

            private String lol_version;
            private String rank;
            private String rate;

            public String getLol_version() {
                return lol_version;
            }

            public String getRank() {
                return rank;
            }

            public String getRate() {
                return rate;
            }

            public void setLol_version(String lol_version) {
                this.lol_version = lol_version;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }
        }

        public static class BanRateBean implements Serializable {

            private String lol_version;
            private String rank;
            private String rate;

            public String getLol_version() {
                return lol_version;
            }

            public String getRank() {
                return rank;
            }

            public String getRate() {
                return rate;
            }

            public void setLol_version(String lol_version) {
                this.lol_version = lol_version;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }
        }

        public static class PickRateBean implements Serializable {

            private String lol_version;
            private String rank;
            private String rate;

            public String getLol_version() {
                return lol_version;
            }

            public String getRank() {
                return rank;
            }

            public String getRate() {
                return rate;
            }

            public void setLol_version(String lol_version) {
                this.lol_version = lol_version;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }
        }
    }

}
