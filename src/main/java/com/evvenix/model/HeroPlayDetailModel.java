/*
 * Holds identifiers, three equipment lists, a spell list, a skill list, structured rune and genius
 * values, and a free-text comment for each of these, plus title, jewelry, map and season strings.
 * Nested static classes define the list elements and the two structured values. The outer class
 * extends the BaseModel imported from com.evvenix.lol.model. No field has an initialiser and there
 * is no explicit constructor, so every reference, including each list, is null until its setter
 * runs.
 */
package com.evvenix.model;

import com.evvenix.lol.model.BaseModel;

import java.util.ArrayList;

public class HeroPlayDetailModel extends BaseModel {

    /**
     * The class keeps runes and runesPre independently, and likewise skillsPre and skills, and
     * geniusJson and geniusPre. Nothing copies or converts between a string and its structured
     * partner, so setting one leaves the other as it was.
     */
    private String runes;
    private String id;
    private String role_id;
    private String rank;
    private String skillsPre;
    /**
     * The three stage lists and spells all use equipsModel, so each entry carries only an id and
     * an image address. All four start null and need a null check before iteration.
     */
    private ArrayList<equipsModel> beginEquips;
    private ArrayList<equipsModel> mediumEquips;
    private ArrayList<equipsModel> lateEquips;
    private ArrayList<equipsModel> spells;
    private ArrayList<skillsModel> skills;
    private runesModel runesPre;
    private geniusModel geniusPre;
    private String geniusJson;
    /**
     * There is one comment string per section, each independent of its data. An empty or null list
     * can still carry comment text, and the reverse is also possible.
     */
    private String geniusComment;
    private String runesComment;
    private String skillsComment;
    private String beginEquipsComment;
    private String mediumEquipsComment;
    private String lateEquipsComment;
    private String spellsComment;
    private String descComment;
    /**标题*/
    private String title;
    /**
     * Declares three String fields in one statement; each has its own getter and setter below.
     */
    private String jewelry, map, season;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGeniusJson() {
        return geniusJson;
    }

    public void setGeniusJson(String geniusJson) {
        this.geniusJson = geniusJson;
    }

    public geniusModel getGeniusPre() {
        return geniusPre;
    }

    public void setGeniusPre(geniusModel geniusPre) {
        this.geniusPre = geniusPre;
    }

    public runesModel getRunesPre() {
        return runesPre;
    }

    public void setRunesPre(runesModel runesPre) {
        this.runesPre = runesPre;
    }

    public String getBeginEquipsComment() {
        return beginEquipsComment;
    }

    public void setBeginEquipsComment(String beginEquipsComment) {
        this.beginEquipsComment = beginEquipsComment;
    }

    public String getMediumEquipsComment() {
        return mediumEquipsComment;
    }

    public void setMediumEquipsComment(String mediumEquipsComment) {
        this.mediumEquipsComment = mediumEquipsComment;
    }

    public String getLateEquipsComment() {
        return lateEquipsComment;
    }

    public void setLateEquipsComment(String lateEquipsComment) {
        this.lateEquipsComment = lateEquipsComment;
    }

    public String getSpellsComment() {
        return spellsComment;
    }

    public void setSpellsComment(String spellsComment) {
        this.spellsComment = spellsComment;
    }

    public String getSkillsComment() {
        return skillsComment;
    }

    public void setSkillsComment(String skillsComment) {
        this.skillsComment = skillsComment;
    }

    public String getGeniusComment() {
        return geniusComment;
    }

    public void setGeniusComment(String geniusComment) {
        this.geniusComment = geniusComment;
    }

    public String getRunesComment() {
        return runesComment;
    }

    public void setRunesComment(String runesComment) {
        this.runesComment = runesComment;
    }

    public String getDescComment() {
        return descComment;
    }

    public void setDescComment(String descComment) {
        this.descComment = descComment;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getSkillsPre() {
        return skillsPre;
    }

    public void setSkillsPre(String skillsPre) {
        this.skillsPre = skillsPre;
    }

    public String getRunes() {
        return runes;
    }

    public void setRunes(String runes) {
        this.runes = runes;
    }

    /**
     * Returns the live list reference, or null if it was never set. Changes to the returned list
     * alter this object, and the same holds for the other list getters.
     */
    public ArrayList<equipsModel> getBeginEquips() {
        return beginEquips;
    }

    public void setBeginEquips(ArrayList<equipsModel> beginEquips) {
        this.beginEquips = beginEquips;
    }

    public ArrayList<equipsModel> getMediumEquips() {
        return mediumEquips;
    }

    public void setMediumEquips(ArrayList<equipsModel> mediumEquips) {
        this.mediumEquips = mediumEquips;
    }

    public ArrayList<equipsModel> getLateEquips() {
        return lateEquips;
    }

    public void setLateEquips(ArrayList<equipsModel> lateEquips) {
        this.lateEquips = lateEquips;
    }

    public ArrayList<equipsModel> getSpells() {
        return spells;
    }

    public void setSpells(ArrayList<equipsModel> spells) {
        this.spells = spells;
    }

    public ArrayList<skillsModel> getSkills() {
        return skills;
    }

    public void setSkills(ArrayList<skillsModel> skills) {
        this.skills = skills;
    }

    public String getJewelry() {
        return jewelry;
    }

    public void setJewelry(String jewelry) {
        this.jewelry = jewelry;
    }

    public String getMap() {
        return map;
    }

    public void setMap(String map) {
        this.map = map;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    /**
     * The element type for the equipment and spell lists. Its two fields are both null until set.
     */
    public static class equipsModel {
        private String id;
        private String pic_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }
    }

    /**
     * A skill entry that carries a key in addition to an id and an image address. All three start
     * null.
     */
    public static class skillsModel {
        private String key;
        private String id;
        private String pic_url;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

    }

    /**
     * Holds four independent strings, dw, fy, jh and yj, each with plain accessors and no default.
     * Nothing here relates them to the runes string in the outer class.
     */
    public static class runesModel {
        private String dw;
        private String fy;
        private String jh;
        private String yj;

        public String getYj() {
            return yj;
        }

        public void setYj(String yj) {
            this.yj = yj;
        }

        public String getDw() {
            return dw;
        }

        public void setDw(String dw) {
            this.dw = dw;
        }

        public String getFy() {
            return fy;
        }

        public void setFy(String fy) {
            this.fy = fy;
        }

        public String getJh() {
            return jh;
        }

        public void setJh(String jh) {
            this.jh = jh;
        }

    }

    /**
     * Holds three separate strings, offensive, defensive and common. Nothing combines or validates
     * them, so callers read each one on its own, and each may be null.
     */
    public static class geniusModel {
        private String offensive;
        private String defensive;
        private String common;

        public String getOffensive() {
            return offensive;
        }

        public void setOffensive(String offensive) {
            this.offensive = offensive;
        }

        public String getDefensive() {
            return defensive;
        }

        public void setDefensive(String defensive) {
            this.defensive = defensive;
        }

        public String getCommon() {
            return common;
        }

        public void setCommon(String common) {
            this.common = common;
        }

    }
}
