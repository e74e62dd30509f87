/*
 * Carries one match's data: teams, scheduling text, vote and comment counters, share text and a
 * list of video entries. The outer class and its three static nested classes all implement
 * Serializable, so a whole instance, teams and videos included, can be written with Java
 * serialization. Most accessors are plain. The exceptions are two VideoUrlBean getters that
 * replace a null with an empty string and keep it in the field.
 */
package com.pelrodex.lol.match.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change can
 * then no longer be read.
 */
public class MatchDetailBean implements Serializable {

    /**
     * The has_ flags are primitive booleans and read false when never set. The matching counts
     * below are Strings, so an unset count is null.
     */
    private boolean has_ding;
    private boolean has_bad;
    private boolean has_good;
    private String good_count;
    private String bad_count;
    private String comment_count;
    /**
     * round_count, ding_team and third_guess_id are ints that default to 0, so a stored 0 cannot
     * be told apart from a value never set.
     */
    private int round_count;
    /**
     * With the accessor named isIs_current, JavaBeans introspection derives the property name
     * is_current, which matches the field.
     */
    private boolean is_current;
    private String phase;
    private String webview;
    private String match_id;
    private String date;
    private String time;
    private ShareBean share;
    private String timestamp;
    private String title;
    private String status;
    /**
     * Typed as ArrayList, a Serializable class, and its elements are the Serializable TeamBean, so
     * the teams serialize along with the bean.
     */
    private ArrayList<TeamBean> teams;
    /**
     * video_type is a String here but an int in VideoUrlBean, so comparing the two needs a
     * conversion on one side.
     */
    private String video_type;
    private String bet_group_id;
    private String cover_pic;
    private String text_live_nickname;
    private String text_live_avatar_url;
    private String short_name;
    private String is_fav;
    private String item_id;
    private String url;
    private int ding_team;
    private int third_guess_id;
    /**
     * getVideo_url returns this same list, not a copy, and returns null if it was never set.
     */
    private ArrayList<VideoUrlBean> video_url;

    /**
     * Static nested class, so it is created without an outer instance as new
     * MatchDetailBean.ShareBean(). It must stay Serializable, because a non-null share is written
     * with the bean and would otherwise throw NotSerializableException.
     */
    public static class ShareBean implements Serializable {
        private String desc;
        private String title;
        private String url;
        private String pic;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }

    /**
     * Holds one team entry. score and ding are Strings, so any arithmetic or comparison needs
     * parsing first.
     */
    public static class TeamBean implements Serializable {
        private String score;
        private String ding;
        private String name;
        private String logo;
        private String id;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getDing() {
            return ding;
        }

        public void setDing(String ding) {
            this.ding = ding;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Holds several alternative String fields (hd, fhd, sd, shd, url, source_url). Nothing in this
     * class chooses among them; that choice is left to the caller.
     */
    public static class VideoUrlBean implements Serializable {

        private String hd;
        private String fhd;
        private String sd;
        private String url;
        /**
         * Starts as "1" rather than null, so an instance that never had it set reports "1".
         * setShow_status(null) replaces that with null.
         */
        private String show_status = "1";
        private String shd;
        private int video_type;
        private String source_url;
        private String use_backend_url;

        private String topic_id;
        private String tab_name;
        private String video_id;
        /**
         * This is an int, so a value never set reads as 0.
         */
        private int is_outer_live;

        /**
         * The first call on a null topic_id stores "" in the field, so this getter never returns
         * null. After that call the field itself is no longer null, which also changes what a
         * later serialization writes.
         */
        public String getTopic_id() {
            if (topic_id == null) {
                topic_id = "";
            }
            return topic_id;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }

        /**
         * Works like getTopic_id: a null becomes a stored "". setVideo_id(null) brings null back
         * until the next get.
         */
        public String getVideo_id() {
            if (video_id == null){
                video_id = "";
            }
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        /**
         * Unlike topic_id and video_id, tab_name has no empty-string default and can return null.
         */
        public String getTab_name() {
            return tab_name;
        }

        public void setTab_name(String tab_name) {
            this.tab_name = tab_name;
        }

        public String getHd() {
            return hd;
        }

        public void setHd(String hd) {
            this.hd = hd;
        }

        public String getFhd() {
            return fhd;
        }

        public void setFhd(String fhd) {
            this.fhd = fhd;
        }

        public String getSd() {
            return sd;
        }

        public void setSd(String sd) {
            this.sd = sd;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShow_status() {
            return show_status;
        }

        public void setShow_status(String show_status) {
            this.show_status = show_status;
        }

        public String getShd() {
            return shd;
        }

        public void setShd(String shd) {
            this.shd = shd;
        }

        public int getVideo_type() {
            return video_type;
        }

        public void setVideo_type(int video_type) {
            this.video_type = video_type;
        }

        public String getSource_url() {
            return source_url;
        }

        public void setSource_url(String source_url) {
            this.source_url = source_url;
        }

        public String getUse_backend_url() {
            return use_backend_url;
        }

        public void setUse_backend_url(String use_backend_url) {
            this.use_backend_url = use_backend_url;
        }

        public int getIs_outer_live() {
            return is_outer_live;
        }

        public void setIs_outer_live(int is_outer_live) {
            this.is_outer_live = is_outer_live;
        }
    }

    public boolean isHas_ding() {
        return has_ding;
    }

    public void setHas_ding(boolean has_ding) {
        this.has_ding = has_ding;
    }

    public boolean isHas_bad() {
        return has_bad;
    }

    public void setHas_bad(boolean has_bad) {
        this.has_bad = has_bad;
    }

    public boolean isHas_good() {
        return has_good;
    }

    public void setHas_good(boolean has_good) {
        this.has_good = has_good;
    }

    public String getGood_count() {
        return good_count;
    }

    public void setGood_count(String good_count) {
        this.good_count = good_count;
    }

    public String getBad_count() {
        return bad_count;
    }

    public void setBad_count(String bad_count) {
        this.bad_count = bad_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public int getRound_count() {
        return round_count;
    }

    public void setRound_count(int round_count) {
        this.round_count = round_count;
    }

    public boolean isIs_current() {
        return is_current;
    }

    public void setIs_current(boolean is_current) {
        this.is_current = is_current;
    }

    public String getPhase() {
        return phase;
    }

    public void setPhase(String phase) {
        this.phase = phase;
    }

    public String getWebview() {
        return webview;
    }

    public void setWebview(String webview) {
        this.webview = webview;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself and may return null if it was never set. A caller's additions
     * or removals are seen by every other holder of this bean.
     */
    public ArrayList<TeamBean> getTeams() {
        return teams;
    }

    public void setTeams(ArrayList<TeamBean> teams) {
        this.teams = teams;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getBet_group_id() {
        return bet_group_id;
    }

    public void setBet_group_id(String bet_group_id) {
        this.bet_group_id = bet_group_id;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public void setCover_pic(String cover_pic) {
        this.cover_pic = cover_pic;
    }

    public String getText_live_nickname() {
        return text_live_nickname;
    }

    public void setText_live_nickname(String text_live_nickname) {
        this.text_live_nickname = text_live_nickname;
    }

    public String getText_live_avatar_url() {
        return text_live_avatar_url;
    }

    public void setText_live_avatar_url(String text_live_avatar_url) {
        this.text_live_avatar_url = text_live_avatar_url;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(String is_fav) {
        this.is_fav = is_fav;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDing_team() {
        return ding_team;
    }

    public void setDing_team(int ding_team) {
        this.ding_team = ding_team;
    }

    public int getThird_guess_id() {
        return third_guess_id;
    }

    public void setThird_guess_id(int third_guess_id) {
        this.third_guess_id = third_guess_id;
    }

    public ArrayList<VideoUrlBean> getVideo_url() {
        return video_url;
    }

    public void setVideo_url(ArrayList<VideoUrlBean> video_url) {
        this.video_url = video_url;
    }
}
