/*
 * Serializable container for three lists of ItemBean options, kept under hot, score and version.
 */
package com.pelrodex.zzq.plan.entity;

import com.pelrodex.zzq.entity.ItemBean;

import java.io.Serializable;
import java.util.List;

public class ChessPlanFilterBean implements Serializable {

    /**
     * Each list is null until set, and the getters return the stored list itself, so changes made
     * through it show in this bean.
     */
    private List<ItemBean> hot;
    private List<ItemBean> score;
    private List<ItemBean> version;

    public List<ItemBean> getHot() {
        return hot;
    }

    public List<ItemBean> getScore() {
        return score;
    }

    public List<ItemBean> getVersion() {
        return version;
    }

    public void setHot(List<ItemBean> hot) {
        this.hot = hot;
    }

    public void setScore(List<ItemBean> score) {
        this.score = score;
    }

    public void setVersion(List<ItemBean> version) {
        this.version = version;
    }
}
