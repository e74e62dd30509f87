/*
 * Serializable detail record combining counts, display strings, id strings, a chess id string and
 * a list of FetterDescBean descriptions. It has plain getters and setters and no derived values.
 */
package com.pelrodex.zzq.plan.entity;

import com.pelrodex.zzq.entity.FetterDescBean;

import java.io.Serializable;
import java.util.List;

public class FetterDetailBean implements Serializable {

    /**
     * nextNum, activeIndex, currentNum and isActive are plain ints that default to 0; nothing here
     * computes one from another or from desc.
     */
    private int nextNum;
    private int activeIndex;
    private String typeName;
    private String pic;
    private String name;
    private String occupation_id;
    private String race_id;
    private int currentNum;
    /**
     * isActive is an int, not a boolean, so callers compare it to a number; its getter is
     * getIsActive.
     */
    private int isActive;
    /**
     * chess_ids holds all ids in one string and is not split here; occupation_id and race_id are
     * likewise single strings.
     */
    private String chess_ids;
    /**
     * desc is null until setDesc; the getter returns the stored list itself.
     */
    private List<FetterDescBean> desc;

    public int getActiveIndex() {
        return activeIndex;
    }

    public String getChess_ids() {
        return chess_ids;
    }

    public int getCurrentNum() {
        return currentNum;
    }

    public List<FetterDescBean> getDesc() {
        return desc;
    }

    public int getIsActive() {
        return isActive;
    }

    public String getName() {
        return name;
    }

    public int getNextNum() {
        return nextNum;
    }

    public String getOccupation_id() {
        return occupation_id;
    }

    public String getPic() {
        return pic;
    }

    public String getRace_id() {
        return race_id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setActiveIndex(int activeIndex) {
        this.activeIndex = activeIndex;
    }

    public void setChess_ids(String chess_ids) {
        this.chess_ids = chess_ids;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public void setDesc(List<FetterDescBean> desc) {
        this.desc = desc;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextNum(int nextNum) {
        this.nextNum = nextNum;
    }

    public void setOccupation_id(String occupation_id) {
        this.occupation_id = occupation_id;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setRace_id(String race_id) {
        this.race_id = race_id;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
