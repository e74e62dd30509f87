/*
 * Serializable hero list model whose fields all arrive as strings, numeric ones included.
 */
package com.pelrodex.lol.hero.entity;

import java.io.Serializable;

public class AllHeroBean implements Serializable {
    private String id;
    private String nickname;
    private String nickpinyin;
    private String pic_url;
    private String money;
    private String point;
    /**
     * filter and publish are raw strings; any splitting or parsing happens elsewhere.
     */
    private String filter;
    private String publish;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNickpinyin() {
        return nickpinyin;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getMoney() {
        return money;
    }

    public String getPoint() {
        return point;
    }

    public String getFilter() {
        return filter;
    }

    public String getPublish() {
        return publish;
    }
}
