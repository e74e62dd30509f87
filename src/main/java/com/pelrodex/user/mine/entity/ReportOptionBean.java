/*
 * Serializable list of report reasons, each a key and value string pair; getReason returns the
 * stored list itself, so callers share it.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;
import java.util.List;

public class ReportOptionBean implements Serializable {
    private List<ReasonBean> reason;

    public List<ReasonBean> getReason() {
        return reason;
    }

    public static class ReasonBean implements Serializable {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
