/*
 * Getters only: both strings read null unless filled by something other than this class's methods.
 */
package com.pelrodex.advert.entity;

import java.io.Serializable;

/**
 * 广告素材中的一张图片：name 为用途（如「图片」），url 为地址
 */
public class ImageDetailBean implements Serializable {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
