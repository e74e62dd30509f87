/*
 * Holds a city's id, name and enname. The id has no getter, so only name and enname can be read
 * from outside.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;

public class CityBean implements Serializable {
    private String id;
    private String name;
    private String enname;

    public CityBean(String id, String name, String enname) {
        this.id = id;
        this.name = name;
        this.enname = enname;
    }

    public String getName() {
        return name;
    }

    public String getEnname() {
        return enname;
    }
}
