/*
 * Immutable id and display-name pair, set only through the constructor and exposed through getters
 * with no setters.
 */
package com.pelrodex.lol.match.entity;

import java.io.Serializable;

public class CommonFilterModel implements Serializable {
    private String id;
    private String name;

    public CommonFilterModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
