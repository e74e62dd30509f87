/*
 * Holds one strategy article entry: identifiers, title, description, body content, cover URLs,
 * comment count, media type and several timestamps. It is Serializable and can only be read
 * through its methods.
 */
package com.pelrodex.lol.hero.entity;

import java.io.Serializable;

public class HeroStrategyBean implements Serializable {

    /**
     * Every field is a String, including the times, the count and has_video, so any date, number
     * or flag handling falls to the caller.
     */
    private String id;
    private String type;
    private String create_time;
    private String update_time;
    private String publish_time;
    private String title;
    private String description;
    private String content;
    private String reply_time;
    private String comment_count;
    private String media_type;
    private String has_video;
    private String cover_url;
    private String cover_image_url;

    /**
     * There are getters only and nothing here writes a field, so unset values read back as null.
     */
    public String getComment_count() {
        return comment_count;
    }

    public String getContent() {
        return content;
    }

    public String getCover_image_url() {
        return cover_image_url;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDescription() {
        return description;
    }

    public String getHas_video() {
        return has_video;
    }

    public String getId() {
        return id;
    }

    public String getMedia_type() {
        return media_type;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getReply_time() {
        return reply_time;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUpdate_time() {
        return update_time;
    }
}
