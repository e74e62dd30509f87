/*
 * Holds two lists of post entries, one under "after" and one under "before". Each entry carries
 * author, text, counters, flags, a share link and a list of media resources with image size and
 * video fields. All three classes are plain mutable holders: setters store the given reference and
 * getters hand it back, with no copying, checking or defaults beyond Java's own. Unset lists and
 * strings read as null, ints as 0 and flags as false. VideoBean and ResourceBean are non-static
 * inner classes, so each instance is bound to an enclosing VideoListBean.
 */
package com.pelrodex.moments.main.entity;

import java.io.Serializable;
import java.util.List;

public class VideoListBean implements Serializable {
    /**
     * Both lists stay null until set, so callers iterating them must check for null first, since
     * nothing here substitutes an empty list.
     */
    private List<VideoBean> after;
    private List<VideoBean> before;

    public List<VideoBean> getAfter() {
        return after;
    }

    public List<VideoBean> getBefore() {
        return before;
    }

    public void setAfter(List<VideoBean> after) {
        this.after = after;
    }

    public void setBefore(List<VideoBean> before) {
        this.before = before;
    }

    /**
     * One post entry; resource_list links it to its ResourceBean media items.
     */
    public class VideoBean implements Serializable {

        private String avatar_url;
        /**
         * Counts are kept as strings exactly as received, so sorting or summing them needs parsing
         * first; for example "9" sorts after "10" when compared as text.
         */
        private String comment_count;
        private String content;

        private String game_alias;
        private String good_count;
        private String id;
        /**
         * Both flags default to false until set, and isIs_fav and isIs_up return them unchanged.
         */
        private boolean is_fav;
        private boolean is_up;
        private String share_url;
        private String user_name;
        /**
         * The list reference is stored and returned as is, so changes made through
         * getResource_list show up in this entry.
         */
        private List<ResourceBean> resource_list;

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getContent() {
            return content;
        }

        public String getGame_alias() {
            return game_alias;
        }

        public String getGood_count() {
            return good_count;
        }

        public String getId() {
            return id;
        }

        public List<ResourceBean> getResource_list() {
            return resource_list;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getUser_name() {
            return user_name;
        }

        public boolean isIs_fav() {
            return is_fav;
        }

        public boolean isIs_up() {
            return is_up;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setGame_alias(String game_alias) {
            this.game_alias = game_alias;
        }

        public void setGood_count(String good_count) {
            this.good_count = good_count;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_fav(boolean is_fav) {
            this.is_fav = is_fav;
        }

        public void setIs_up(boolean is_up) {
            this.is_up = is_up;
        }

        public void setResource_list(List<ResourceBean> resource_list) {
            this.resource_list = resource_list;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }

    /**
     * One media item; nothing here enforces which of the image or video fields carry values, and
     * type is a free-form string.
     */
    public class ResourceBean implements Serializable {
        /**
         * Width and height are ints that read 0 when unset, so code deriving a ratio such as
         * 1080/1920 must guard against a zero height.
         */
        private int image_height;
        private String image_url;
        private int image_width;
        private String type;
        private String thumbnail_image_url;
        /**
         * Kept as a string, so any duration arithmetic needs parsing first.
         */
        private String video_length;
        private String video_url;

        public int getImage_height() {
            return image_height;
        }

        public String getImage_url() {
            return image_url;
        }

        public int getImage_width() {
            return image_width;
        }

        public String getThumbnail_image_url() {
            return thumbnail_image_url;
        }

        public String getType() {
            return type;
        }

        public String getVideo_length() {
            return video_length;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setImage_height(int image_height) {
            this.image_height = image_height;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setImage_width(int image_width) {
            this.image_width = image_width;
        }

        public void setThumbnail_image_url(String thumbnail_image_url) {
            this.thumbnail_image_url = thumbnail_image_url;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVideo_length(String video_length) {
            this.video_length = video_length;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }
}
