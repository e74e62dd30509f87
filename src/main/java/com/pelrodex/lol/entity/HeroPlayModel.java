/*
 * Describes one entry of a champion guide as plain fields with getters and setters. Each entry has
 * an id, a picture URL and win and pick rates, all as Strings, plus lists of names and icon paths.
 * It also holds a list of InfoDetailBean entries for its parts. HeroDataInfoEntity uses this type
 * for its boots, item, skill, starter item and summoner spell lists.
 */
package com.pelrodex.lol.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 英雄攻略
 */
public class HeroPlayModel implements Serializable {

    private String id;
    private String pic_url;
    private List<String> names;
    private String win_rate;
    private String pick_rate;
    /**
     * Detail entries for this guide entry. Each InfoDetailBean is bound to this HeroPlayModel
     * instance.
     */
    private List<InfoDetailBean> list;
    /**
     * Unlike the single pic_url, iconPaths is a list, so one entry can carry several icon paths.
     */
    private List<String> iconPaths;

    public List<String> getIconPaths() {
        return iconPaths;
    }

    public String getId() {
        return id;
    }

    public List<InfoDetailBean> getList() {
        return list;
    }

    public List<String> getNames() {
        return names;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getPick_rate() {
        return pick_rate;
    }

    public String getWin_rate() {
        return win_rate;
    }

    public void setIconPaths(List<String> iconPaths) {
        this.iconPaths = iconPaths;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setList(List<InfoDetailBean> list) {
        this.list = list;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setPick_rate(String pick_rate) {
        this.pick_rate = pick_rate;
    }

    public void setWin_rate(String win_rate) {
        this.win_rate = win_rate;
    }

    /**
     * Being a non-static inner class, each instance keeps a reference to its enclosing
     * HeroPlayModel and can only be created through one, as in model.new InfoDetailBean(). cold,
     * level and key are Strings like the rest; nothing is parsed here.
     */
    public class InfoDetailBean {
        private String big_pic_url;
        private String cold;
        private String desc;
        private String id;
        private String key;
        private String level;
        private String name;
        private String pic_url;

        public String getBig_pic_url() {
            return big_pic_url;
        }

        public String getCold() {
            return cold;
        }

        public String getDesc() {
            return desc;
        }

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setBig_pic_url(String big_pic_url) {
            this.big_pic_url = big_pic_url;
        }

        public void setCold(String cold) {
            this.cold = cold;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }
    }
}
