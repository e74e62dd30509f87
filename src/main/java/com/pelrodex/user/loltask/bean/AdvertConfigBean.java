/*
 * Extends BaseBean with one data field of type ConfigData. ConfigData declares no members, so the
 * field only carries presence or null.
 */
package com.pelrodex.user.loltask.bean;

import com.pelrodex.base.entity.BaseBean;

public class AdvertConfigBean extends BaseBean {
    private ConfigData data;

    public ConfigData getData() {
        return data;
    }

    public void setData(ConfigData data) {
        this.data = data;
    }

    public static class ConfigData {
    }
}
