/*
 * Holds the saved talent plans as plain beans: a list of entries, each with an id, a name, the
 * three tree point values and the allocation code, all kept as strings. The getters return the
 * stored objects themselves, so a caller that changes the list changes the bean.
 */
package com.evvenix.lol.ui.hero.talent_page.model;

import java.util.ArrayList;

/**
 * The saved talent plans (FileTool's file): each plan has an id, a name, the points of the
 * ferocious, deceitful and resolute trees and the allocation code in talent_info.
 */
public class s6_talentBean {

    /**
     * Starts null, so a bean that was never filled returns null from getData, not an empty list.
     */
    private ArrayList<s6_talentBeanData> data;

    public ArrayList<s6_talentBeanData> getData() {
        return data;
    }

    public void setData(ArrayList<s6_talentBeanData> data) {
        this.data = data;
    }

    /**
     * One saved plan. All six values are strings, so code that does arithmetic on the point counts
     * must parse them first.
     */
    public static class s6_talentBeanData {
        private String id;
        private String name;
        private String ferocious;
        private String deceitful;
        private String resolutely;
        private String talent_info;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFerocious() {
            return ferocious;
        }

        public void setFerocious(String ferocious) {
            this.ferocious = ferocious;
        }

        public String getDeceitful() {
            return deceitful;
        }

        public void setDeceitful(String deceitful) {
            this.deceitful = deceitful;
        }

        public String getResolutely() {
            return resolutely;
        }

        public void setResolutely(String resolutely) {
            this.resolutely = resolutely;
        }

        public String getTalent_info() {
            return talent_info;
        }

        public void setTalent_info(String talent_info) {
            this.talent_info = talent_info;
        }
    }
}
