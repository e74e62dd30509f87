/*
 * Holds one article entry: a tag, author, description, title, type and status, a cover URL and a
 * list of banner cover URLs, the linked game's alias and name, comment, image and like counts, a
 * video flag and length, and a publish time. Accessors read or replace single fields without
 * conversion or checks.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;
import java.util.List;

public class MyArticleBean implements Serializable {

    private String article_tag;
    private String author;
    /**
     * comment_count, image_count and like_count are Strings. Arithmetic or numeric sorting on them
     * needs parsing, and a missing count reads as null rather than 0.
     */
    private String comment_count;
    private String cover_url;
    private String desc;
    private String game_alias;
    private String game_name;
    /**
     * has_video is a primitive boolean that defaults to false. video_length is a separate String,
     * and nothing here keeps the two consistent.
     */
    private boolean has_video;
    private String id;
    private String image_count;
    private String like_count;
    /**
     * publish_time is an int, so it reads 0 when never set. This class does not fix its unit or
     * check its range.
     */
    private int publish_time;
    /**
     * The getter returns the stored list itself, and the setter keeps the caller's list. Changes
     * made through either reference therefore show up in this bean.
     */
    private List<String> recommend_banner_covers;
    private String status;
    private String title;
    private String type;
    private String video_length;

    public String getArticle_tag() {
        return article_tag;
    }

    public String getAuthor() {
        return author;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getDesc() {
        return desc;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getId() {
        return id;
    }

    public String getImage_count() {
        return image_count;
    }

    public String getLike_count() {
        return like_count;
    }

    public int getPublish_time() {
        return publish_time;
    }

    public List<String> getRecommend_banner_covers() {
        return recommend_banner_covers;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getVideo_length() {
        return video_length;
    }

    public boolean isHas_video() {
        return has_video;
    }

    public void setArticle_tag(String article_tag) {
        this.article_tag = article_tag;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGame_alias(String game_alias) {
        this.game_alias = game_alias;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setHas_video(boolean has_video) {
        this.has_video = has_video;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_count(String image_count) {
        this.image_count = image_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public void setPublish_time(int publish_time) {
        this.publish_time = publish_time;
    }

    public void setRecommend_banner_covers(List<String> recommend_banner_covers) {
        this.recommend_banner_covers = recommend_banner_covers;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideo_length(String video_length) {
        this.video_length = video_length;
    }
}
