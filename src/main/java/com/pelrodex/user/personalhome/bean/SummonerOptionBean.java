/*
 * Serializable option group: one key string and a list of ValueBean entries, each wrapping a
 * single value string; the list is returned without copying.
 */
package com.pelrodex.user.personalhome.bean;

import java.io.Serializable;
import java.util.List;

public class SummonerOptionBean implements Serializable {
    private String key;
    private List<ValueBean> value;

    public String getKey() {
        return key;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public static class ValueBean implements Serializable {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
