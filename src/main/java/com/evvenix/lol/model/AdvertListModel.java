/*
 * Models a list of advert entries for JSON binding. AdvertListModel holds the list, and each
 * AdMasterModel describes one entry with an image URL, a title and a goto_target string, plus two
 * nested parameter objects. ParamModel gathers optional identifiers and URLs for many kinds of
 * target, and MathParam carries a compid and words. Every value is a plain string or a nested bean
 * with getters and setters. Nothing is validated, and fields absent from the source stay null.
 */
package com.evvenix.lol.model;

import java.util.ArrayList;

public class AdvertListModel {

    /**
     * Initialized to an empty list, so a fresh instance returns an empty list rather than null, as
     * does one filled through the no-arg constructor from a source with no data entry.
     * setData(null) still makes getData return null.
     */
    private ArrayList<AdMasterModel> data = new ArrayList<AdvertListModel.AdMasterModel>();

    public ArrayList<AdMasterModel> getData() {
        return data;
    }

    public void setData(ArrayList<AdMasterModel> data) {
        this.data = data;
    }

    /**
     * goto_param and comp_param are separate objects, and this class does not tie either of them
     * to goto_target; which one, if either, is filled depends on the data source.
     */
    public static class AdMasterModel {

        private String id;
        private String pic_ad_url;
        private String title;
        private String goto_target;
        private ParamModel goto_param;
        private MathParam comp_param;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoto_target() {
            return goto_target;
        }

        public void setGoto_target(String goto_target) {
            this.goto_target = goto_target;
        }

        public ParamModel getGoto_param() {
            return goto_param;
        }

        public void setGoto_param(ParamModel goto_param) {
            this.goto_param = goto_param;
        }

        public String getPic_ad_url() {
            return pic_ad_url;
        }

        public void setPic_ad_url(String pic_ad_url) {
            this.pic_ad_url = pic_ad_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setComp_param(MathParam comp_param) {
            this.comp_param = comp_param;
        }

        public MathParam getComp_param() {
            return comp_param;
        }
    }

    /**
     * Carries its own compid, independent of the compid field in ParamModel, so setting one does
     * not affect the other.
     */
    public static class MathParam {
        private String compid;
        private String words;

        public void setWords(String words) {
            this.words = words;
        }

        public void setCompid(String compid) {
            this.compid = compid;
        }

        public String getCompid() {
            return compid;
        }

        public String getWords() {
            return words;
        }
    }

    /**
     * Flat set of optional strings. Ids such as roleid and itemid are kept as text rather than
     * numbers, so callers must parse them, and every field is null unless set.
     */
    public static class ParamModel {
        // 文本类型
        private String catwordid;

        private String catid;

        private String cattype;

        // 英雄、道具、召唤师
        private String roleid;

        private String itemid;

        // 对战
        private String compid;

        private String name;

        private String desc;
        // 前端展示使用
        private String pic_url;
        // 视频类时使用
        private String live_url;

        /**
         * web_url and url are distinct fields, and no relationship between them is enforced here.
         */
        private String web_url;

        // 直播时使用
        private String match_id;

        /**
         * type is independent of cattype, and neither is checked against the other.
         */
        private String type;

        private String url;

        private String topicid;

        public String getTopicid() {
            return topicid;
        }

        public void setTopicid(String topicid) {
            this.topicid = topicid;
        }

        public String getCattype() {
            return cattype;
        }

        public void setCattype(String cattype) {
            this.cattype = cattype;
        }

        public String getCatid() {
            return catid;
        }

        public void setCatid(String catid) {
            this.catid = catid;
        }

        public String getCatwordid() {
            return catwordid;
        }

        public void setCatwordid(String catwordid) {
            this.catwordid = catwordid;
        }

        public String getRoleid() {
            return roleid;
        }

        public void setRoleid(String roleid) {
            this.roleid = roleid;
        }

        public String getItemid() {
            return itemid;
        }

        public void setItemid(String itemid) {
            this.itemid = itemid;
        }

        public void setCompid(String compid) {
            this.compid = compid;
        }

        public String getCompid() {
            return compid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getLive_url() {
            return live_url;
        }

        public void setLive_url(String live_url) {
            this.live_url = live_url;
        }

        public String getWeb_url() {
            return web_url;
        }

        public void setWeb_url(String web_url) {
            this.web_url = web_url;
        }

        public String getMatch_id() {
            return match_id;
        }

        public void setMatch_id(String match_id) {
            this.match_id = match_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
