/*
 * Serializable area node with an id, a name and child nodes of the same type, so areas can nest to
 * any depth; nothing here assigns the fields.
 */
package com.pelrodex.lol.match.entity;

import java.io.Serializable;
import java.util.List;

public class FilterAreaModel implements Serializable {
    private String id;
    private String name;
    private List<FilterAreaModel> list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<FilterAreaModel> getList() {
        return list;
    }
}
