/*
 * Serializable record of one talent: id, name, description, picture and several rule strings such
 * as condition, limit, ratio and influences, plus a choice count and an active flag.
 * TalentListBean groups these under a name, and PlanBean holds those groups as talents.
 */
package com.pelrodex.zzq.plan.entity;

import java.io.Serializable;

public class TalentBean implements Serializable {

    private String id;
    private String name;
    private String desc;
    private String type;
    private String quality;
    /**
     * condition, limit, ratio, condition_piece, population_influence and fetter_influence are all
     * plain strings. Nothing here parses them or relates one to another, so callers must convert
     * and null-check them.
     */
    private String condition;
    private String limit;
    private String ratio;
    private String condition_piece;
    private String population_influence;
    private String fetter_influence;
    private String pic;
    /**
     * The explicit 0 matches the int default; choiceNum has no bounds check, so setChoiceNum
     * accepts negative values.
     */
    private int choiceNum = 0;
    /**
     * False until set. The getter is isIs_active and the setter setIs_active, both keeping the
     * field's own name after the prefix.
     */
    private boolean is_active;

    public int getChoiceNum() {
        return choiceNum;
    }

    public String getCondition() {
        return condition;
    }

    public String getCondition_piece() {
        return condition_piece;
    }

    public String getDesc() {
        return desc;
    }

    public String getFetter_influence() {
        return fetter_influence;
    }

    public String getId() {
        return id;
    }

    public String getLimit() {
        return limit;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getPopulation_influence() {
        return population_influence;
    }

    public String getQuality() {
        return quality;
    }

    public String getRatio() {
        return ratio;
    }

    public String getType() {
        return type;
    }

    public boolean isIs_active() {
        return is_active;
    }

    public void setChoiceNum(int choiceNum) {
        this.choiceNum = choiceNum;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setCondition_piece(String condition_piece) {
        this.condition_piece = condition_piece;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFetter_influence(String fetter_influence) {
        this.fetter_influence = fetter_influence;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_active(boolean is_active) {
        this.is_active = is_active;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPopulation_influence(String population_influence) {
        this.population_influence = population_influence;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public void setType(String type) {
        this.type = type;
    }
}
