/*
 * Serializable holder of one url string, null until filled.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;

public class UploadHeadBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
