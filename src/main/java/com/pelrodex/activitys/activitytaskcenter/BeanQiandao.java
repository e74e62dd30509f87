/*
 * Serializable sign-in data holding an id, an icon, a completed count, a list of ConfigBean
 * entries and a separate auto_sign ConfigBean, all exposed through plain accessors. ConfigBean is
 * a static nested Serializable class, so entries can be built and serialized without an outer
 * BeanQiandao instance.
 */
package com.pelrodex.activitys.activitytaskcenter;

import java.io.Serializable;
import java.util.List;

public class BeanQiandao implements Serializable {

    private String id;
    private String icon;
    private int completed;
    private List<ConfigBean> config;
    /**
     * auto_sign is held apart from the config list, and nothing here links it to any entry in that
     * list.
     */
    private ConfigBean auto_sign;
    public ConfigBean getAuto_sign() {
        return auto_sign;
    }

    public void setAuto_sign(ConfigBean auto_sign) {
        this.auto_sign = auto_sign;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getCompleted() {
        return completed;
    }

    public void setCompleted(int completed) {
        this.completed = completed;
    }

    public List<ConfigBean> getConfig() {
        return config;
    }

    public void setConfig(List<ConfigBean> config) {
        this.config = config;
    }

    public static class ConfigBean implements Serializable{

        private int bonus;
        private int type;
        private int base;
        private boolean is_completed;
        private String id;

        /**
         * This is the only constructor and it sets only type and base. bonus, is_completed and id
         * stay 0, false and null until their setters run, and there is no no-argument constructor.
         */
        public ConfigBean(int type,int base){
            this.type = type;
            this.base = base;
        }

        public int getBonus() {
            return bonus;
        }

        public void setBonus(int bonus) {
            this.bonus = bonus;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getBase() {
            return base;
        }

        public void setBase(int base) {
            this.base = base;
        }

        public boolean isIs_completed() {
            return is_completed;
        }

        public void setIs_completed(boolean is_completed) {
            this.is_completed = is_completed;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
