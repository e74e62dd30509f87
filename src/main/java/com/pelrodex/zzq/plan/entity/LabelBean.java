/*
 * Serializable container of two lists of LabelDetailBean, quality and label, each entry giving a
 * name, an id and a list of conf strings.
 */
package com.pelrodex.zzq.plan.entity;

import java.io.Serializable;
import java.util.List;

public class LabelBean implements Serializable {

    private List<LabelDetailBean> quality;
    private List<LabelDetailBean> label;

    public List<LabelDetailBean> getLabel() {
        return label;
    }

    public List<LabelDetailBean> getQuality() {
        return quality;
    }

    public void setLabel(List<LabelDetailBean> label) {
        this.label = label;
    }

    public void setQuality(List<LabelDetailBean> quality) {
        this.quality = quality;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing LabelBean and
     * must be created through one, e.g. labelBean.new LabelDetailBean(). Serializing it writes
     * that LabelBean too.
     */
    public class LabelDetailBean implements Serializable {

        private String name;
        private String id;
        private List<String> conf;

        public List<String> getConf() {
            return conf;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setConf(List<String> conf) {
            this.conf = conf;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
