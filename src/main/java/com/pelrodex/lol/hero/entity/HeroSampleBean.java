/*
 * Serializable model holding a hero id and picture URL.
 */
package com.pelrodex.lol.hero.entity;

import java.io.Serializable;

public class HeroSampleBean implements Serializable {
    private String id;
    private String pic_url;

    public String getId() {
        return id;
    }

    public String getPic_url() {
        return pic_url;
    }
}
