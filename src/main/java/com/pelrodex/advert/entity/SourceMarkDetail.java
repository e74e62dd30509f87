package com.pelrodex.advert.entity;

import java.io.Serializable;

/**
 * 广告来源标记：type 为 "img" 时 content 是图片地址，为 "txt" 时 content 是文字
 */
public class SourceMarkDetail implements Serializable {

    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
