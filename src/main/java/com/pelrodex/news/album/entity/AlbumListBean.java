/*
 * Serializable, read-only data for one album list entry, plus a nested video descriptor. Most
 * fields are strings, while type, comment_count and has_video are ints. No constructor or setter
 * here assigns any of them. AlbumDetailAdapter reads the title, comment count, publish time, first
 * recommended cover and first video.
 */
package com.pelrodex.news.album.entity;

import java.io.Serializable;
import java.util.List;

public class AlbumListBean implements Serializable {

    private String id;
    private String is_editor;
    private String post_id;
    private int type;
    private String title;
    private String title_long;
    private String content;
    private String status;
    private String update_time;
    private String create_time;
    /**
     * AlbumDetailAdapter passes this to DateUtils.formatRelativeTimeText for the update-time
     * label.
     */
    private String publish_time;
    private String is_up;
    private String is_down;
    private String good_count;
    private String down_count;
    private String is_lock;
    private String is_fav;
    /**
     * An int, so an absent count reads as 0, which AlbumDetailAdapter shows as empty text.
     */
    private int comment_count;
    private String reply_time;
    private String avatar_url;
    private int has_video;
    /**
     * May be null. Only index 0 is loaded as the row cover.
     */
    private List<String> recommend_covers;
    /**
     * The video badge shows only when this list is non-null, non-empty and has a non-null first
     * element.
     */
    private List<VideoImageBean> videos;

    public String getAvatar_url() {
        return avatar_url;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDown_count() {
        return down_count;
    }

    public String getGood_count() {
        return good_count;
    }

    public int getHas_video() {
        return has_video;
    }

    public String getId() {
        return id;
    }

    public String getIs_down() {
        return is_down;
    }

    public String getIs_editor() {
        return is_editor;
    }

    public String getIs_fav() {
        return is_fav;
    }

    public String getIs_lock() {
        return is_lock;
    }

    public String getIs_up() {
        return is_up;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public List<String> getRecommend_covers() {
        return recommend_covers;
    }

    public String getReply_time() {
        return reply_time;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_long() {
        return title_long;
    }

    public int getType() {
        return type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public List<VideoImageBean> getVideos() {
        return videos;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing AlbumListBean,
     * and serializing it also serializes that outer object.
     */
    public class VideoImageBean implements Serializable {
        /**
         * Kept as text and parsed with Float.valueOf before rounding; unparsable text yields a
         * zero duration.
         */
        private String video_length;
        private String image_url;
        private String width;
        private String height;

        public String getHeight() {
            return height;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getVideo_length() {
            return video_length;
        }

        public String getWidth() {
            return width;
        }
    }
}
