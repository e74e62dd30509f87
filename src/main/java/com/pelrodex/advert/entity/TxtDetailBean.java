/*
 * Getters only: both strings read null unless filled by something other than this class's methods.
 */
package com.pelrodex.advert.entity;

import java.io.Serializable;

/**
 * 广告素材中的一段文字：name 为名称，content 为正文
 */
public class TxtDetailBean implements Serializable {

    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
