package com.pelrodex.lol.hero.entity;

/**
 * One choice of a FilterModel group: its name and whether it is selected.
 */
public class FilterData {

    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
