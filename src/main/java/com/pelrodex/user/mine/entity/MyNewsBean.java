/*
 * Serializable news record with text fields, two cover-image lists and a list of video entries.
 * Only itemType has a setter, so it is the one value a caller sets after loading; the rest arrive
 * through reflection or deserialization. Counts are typed differently: image_count is an int while
 * comment_count is a string.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;
import java.util.List;

public class MyNewsBean implements Serializable {
    private String id;
    private String game_alias;
    private String type;
    private String title;
    private String article_tag;
    private String comment_count;
    private String publish_time;
    private String fav_time;
    private int image_count;
    /**
     * The getters return these lists as the same objects, not copies, and they are null when
     * absent.
     */
    private List<String> recommend_covers;
    private List<String> recommend_banner_covers;
    private List<VideoBean> videos;
    /**
     * Tied to no other field here; it stays 0 until a caller assigns it through setItemType.
     */
    private int itemType;

    public String getId() {
        return id;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getArticle_tag() {
        return article_tag;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getFav_time() {
        return fav_time;
    }

    public int getImage_count() {
        return image_count;
    }

    public List<String> getRecommend_covers() {
        return recommend_covers;
    }

    public List<String> getRecommend_banner_covers() {
        return recommend_banner_covers;
    }

    public List<VideoBean> getVideos() {
        return videos;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public static class VideoBean implements Serializable {
        /**
         * Read with isIs_live, the getter name formed by adding the is prefix to the field name.
         */
        private boolean is_live;
        private String video_length;
        private String image_url;

        public boolean isIs_live() {
            return is_live;
        }

        public String getVideo_length() {
            return video_length;
        }

        public String getImage_url() {
            return image_url;
        }
    }
}
