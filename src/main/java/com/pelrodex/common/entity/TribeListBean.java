/*
 * Holds one list entry's data as read-only fields: text values for icons, badge, id, levels, name,
 * people, type and label, plus a message flag. Since there are no setters, values can only be
 * filled by something that writes fields directly, such as Java deserialization or a reflective
 * parser.
 */
package com.pelrodex.common.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so renaming, adding or removing a field changes the serialized
 * form and breaks older stored copies.
 */
public class TribeListBean implements Serializable{

    private String background_icon;
    private String badge_url;
    private String icon;
    private String id;
    private String league_level;
    private String level;
    private String name;
    /**
     * Kept as a String even if it holds a count, so arithmetic needs parsing first.
     */
    private String people;
    private String type;
    private String uk_label;
    /**
     * Primitive, so it is false when absent rather than null.
     */
    private boolean has_message;

    public String getBackground_icon() {
        return background_icon;
    }

    public String getBadge_url() {
        return badge_url;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getLeague_level() {
        return league_level;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getPeople() {
        return people;
    }

    public String getType() {
        return type;
    }

    public String getUk_label() {
        return uk_label;
    }

    public boolean isHas_message() {
        return has_message;
    }
}
