/*
 * Describes one entry in a more menu: an int icon, a name, a new flag and a target Class, plus an
 * optional Bundle. All fields stay mutable through setters after construction.
 */
package com.evvenix.lol.model;

import android.os.Bundle;

/**
 * 更多模块的item类
 */
public class MoreItem {
    private int icon;
    private String name;
    /**
     * The false default holds only for the no-arg constructor; both other constructors overwrite
     * it.
     */
    private boolean isNew = false;
    private Class targetActivity;
    private Bundle bundle;

    public MoreItem(int icon, String name, boolean isNew, Class targetActivity) {
        this.icon = icon;
        this.name = name;
        this.isNew = isNew;
        this.targetActivity = targetActivity;
    }

    /**
     * The only constructor that sets bundle; the four-argument one leaves it null, so callers of
     * getBundle must handle null.
     */
    public MoreItem(int icon, String name, boolean isNew, Class targetActivity, Bundle bundle) {
        this.icon = icon;
        this.name = name;
        this.isNew = isNew;
        this.targetActivity = targetActivity;
        this.bundle = bundle;
    }

    public MoreItem() {
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public Class getTargetActivity() {
        return targetActivity;
    }

    public void setTargetActivity(Class targetActivity) {
        this.targetActivity = targetActivity;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
