/*
 * Serializable named group of TalentBean entries; PlanBean keeps a list of these as talents.
 */
package com.pelrodex.zzq.plan.entity;

import java.io.Serializable;
import java.util.List;

public class TalentListBean implements Serializable {

    private String name;
    /**
     * Null until setChildren; the getter returns the stored list itself.
     */
    private List<TalentBean> children;

    public List<TalentBean> getChildren() {
        return children;
    }

    public String getName() {
        return name;
    }

    public void setChildren(List<TalentBean> children) {
        this.children = children;
    }

    public void setName(String name) {
        this.name = name;
    }
}
