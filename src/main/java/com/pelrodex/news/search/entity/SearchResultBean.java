/*
 * Serializable container for one search response, split into article results and circle results.
 * Getters return the stored references and setters replace them as given, so a list returned here
 * is the same instance the bean holds. Unset fields read as null, 0 or false.
 */
package com.pelrodex.news.search.entity;

import com.pelrodex.view.dynamic.entity.DynamicBean;

import java.io.Serializable;
import java.util.List;

public class SearchResultBean implements Serializable {

    /**
     * Null until setArticle is called; callers get this same list back from getArticle.
     */
    private List<ArticleBean> article;

    /**
     * Items are DynamicBean from com.pelrodex.view.dynamic.entity.
     */
    private List<DynamicBean> circle;

    public List<ArticleBean> getArticle() {
        return article;
    }

    /**
     * Returns the stored list itself, or null if setCircle was never called.
     */
    public List<DynamicBean> getCircle() {
        return circle;
    }

    public void setArticle(List<ArticleBean> article) {
        this.article = article;
    }

    public void setCircle(List<DynamicBean> circle) {
        this.circle = circle;
    }

    /**
     * Mutable per-article record; setters store values without validation, so a negative comment
     * count or an empty title is kept as is.
     */
    public static class ArticleBean {

        private String article_tag;

        private String author;//作者
        /**
         * Explicit 0 matches the int default, so an article without a count reads 0.
         */
        private int comment_count = 0;//评论个数
        private String cover_url;//图片
        private String desc;//简介
        private String game_alias;
        private String game_name;

        /**
         * False until set, so a missing flag reads as no video.
         */
        private boolean has_video;
        private String id;
        /**
         * Kept as a String, unlike comment_count, so numeric use needs parsing and must handle
         * null.
         */
        private String image_count;
        /**
         * Also a String: null when never set, and any text is accepted.
         */
        private String like_count;
        /**
         * Being an int, an unset time reads 0 rather than null.
         */
        private int publish_time;//更新时间
        /**
         * Stored by reference as given and null until set.
         */
        private List<String> recommend_banner_covers;
        private String title;//新闻标题
        /**
         * Plain int with no named values here; an unset type reads 0.
         */
        private int type;
        private String video_length;//视频时长

        public String getArticle_tag() {
            return article_tag;
        }

        public String getAuthor() {
            return author;
        }

        public int getComment_count() {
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

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getVideo_length() {
            return video_length;
        }

        /**
         * The boolean accessor uses the is prefix, so it is isHas_video, paired with setHas_video.
         */
        public boolean isHas_video() {
            return has_video;
        }

        public void setArticle_tag(String article_tag) {
            this.article_tag = article_tag;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setComment_count(int comment_count) {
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

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setVideo_length(String video_length) {
            this.video_length = video_length;
        }
    }

}
