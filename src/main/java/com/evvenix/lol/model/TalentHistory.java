/*
 * Keeps one saved talent setup for a hero: its name, hero id, timestamp, three point totals and a
 * list of SkillHistory entries. Each entry records one talent's id, name, type, learned level and
 * state. The point totals are stored separately from the entries, so nothing here recounts them
 * from the list. In the sample, 21 offensive, 0 defensive and 9 common points make 30.
 */
package com.evvenix.lol.model;

import java.util.ArrayList;

/**
 * 天赋历史model
 * <p/>
 * Description: TalentHistory
 */
public class TalentHistory {

    /**
     * name : 符文之刃
     * heroId : 864
     * timestamp : 1437547736
     * offensivePoint : 21
     * defensivePoint : 0
     * commonPoint : 9
     */

    public String version = "400";


    private String name;
    private int heroId;
    /**
     * Held as a long, so it can take values beyond the int range.
     */
    private long timestamp;
    private int offensivePoint;
    private int defensivePoint;
    private int commonPoint;
    /**
     * Null until setData is called. The no-arg SkillHistory constructor lets each entry be built
     * empty and then filled by setters.
     */
    private ArrayList<SkillHistory> data;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getHeroId() {
        return heroId;
    }

    public void setHeroId(int heroId) {
        this.heroId = heroId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getOffensivePoint() {
        return offensivePoint;
    }

    public void setOffensivePoint(int offensivePoint) {
        this.offensivePoint = offensivePoint;
    }

    public int getDefensivePoint() {
        return defensivePoint;
    }

    public void setDefensivePoint(int defensivePoint) {
        this.defensivePoint = defensivePoint;
    }

    public int getCommonPoint() {
        return commonPoint;
    }

    public void setCommonPoint(int commonPoint) {
        this.commonPoint = commonPoint;
    }

    public ArrayList<SkillHistory> getData() {
        return data;
    }

    public void setData(ArrayList<SkillHistory> data) {
        this.data = data;
    }

    public static class SkillHistory {
        public SkillHistory() {
        }

        /**
         * Sets all five fields at once. id, learned_level and state are all int parameters, so
         * passing them in the wrong order still compiles and silently stores wrong values.
         */
        public SkillHistory(int id, String name, String type, int learned_level, int state) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.learned_level = learned_level;
            this.state = state;
        }

        /**
         * name : 焦灼
         * type : defensive
         * learned_level : 1
         * state : 1
         */

        private int id;
        private String name;
        /**
         * Free text such as defensive in the sample, so any check on it compares strings rather
         * than constants.
         */
        private String type;
        private int learned_level;
        private int state;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getLearned_level() {
            return learned_level;
        }

        public void setLearned_level(int learned_level) {
            this.learned_level = learned_level;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
