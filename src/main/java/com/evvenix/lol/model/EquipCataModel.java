package com.evvenix.lol.model;

/** One equipment category: id, name and its filter names joined by commas. */
public class EquipCataModel {
    private String id;
    public void setId(String id) { this.id = id; }
    private String name;
    public void setName(String name) { this.name = name; }
    private String filter;
    public void setFilter(String filter) { this.filter = filter; }
}
