/*
 * Holds one news entry's summary data: id, type, title, description text, cover, three game
 * fields, author, counts, video data and a list of banner cover URLs. Each field has one getter
 * and one setter that store and return it unchanged, with no checks. Unset fields keep the Java
 * default of null, 0 or false.
 */
package com.pelrodex.news.detail.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @Descrip 咨询详情: 相关推荐
 */

public class RecommendNewsBean implements Serializable {
    private String id;
    private String type;
    private String title;
    private String desc;
    /**
     * create_time is an int here but a String in NewsDetailBean. As an int its largest value is
     * 2147483647.
     */
    private int create_time;
    private String cover_url;
    /**
     * game, game_name and game_alias are three separate Strings, and none is derived from another.
     */
    private String game;
    private String game_name;
    private String game_alias;
    /**
     * like_count is a String while comment_count is an int, so only comment_count can be used in
     * arithmetic without a parse.
     */
    private String like_count;
    private boolean has_video;
    /**
     * video_lenth is stored apart from has_video; an entry may have has_video false with a
     * non-zero video_lenth, and nothing here reconciles them.
     */
    private int video_lenth;
    private String author;
    private int comment_count;
    /**
     * Null until set, and held by reference: getRecommend_banner_covers returns this same list,
     * and the setter keeps the list it is given.
     */
    private List<String> recommend_banner_covers;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getDesc() {
        return desc;
    }

    public String getGame() {
        return game;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public String getAuthor() {
        return author;
    }

    public String getGame_name() {
        return game_name;
    }

    public int getCreate_time() {
        return create_time;
    }

    public String getLike_count() {
        return like_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getVideo_lenth() {
        return video_lenth;
    }

    public boolean isHas_video() {
        return has_video;
    }

    public List<String> getRecommend_banner_covers() {
        return recommend_banner_covers;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public void setGame_alias(String game_alias) {
        this.game_alias = game_alias;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setVideo_lenth(int video_lenth) {
        this.video_lenth = video_lenth;
    }

    public void setHas_video(boolean has_video) {
        this.has_video = has_video;
    }

    public void setRecommend_banner_covers(List<String> recommend_banner_covers) {
        this.recommend_banner_covers = recommend_banner_covers;
    }
}
