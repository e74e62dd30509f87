/*
 * Wraps a list of EnterConfigBean under data; getData returns the stored list, or null if unset.
 */
package com.pelrodex.news.main.entity;

import java.io.Serializable;
import java.util.List;

public class EnterConfigBaseBean implements Serializable {

    private List<EnterConfigBean> data;

    public List<EnterConfigBean> getData() {
        return data;
    }
}
