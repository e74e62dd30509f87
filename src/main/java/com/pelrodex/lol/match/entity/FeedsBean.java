/*
 * Holds one feed post with its author, counts and attached images, extending the BaseBean envelope
 * so a post also carries code, message and token fields. Every field is a String, including counts
 * and the up and sticky markers, which isUp and isSticky turn into booleans by testing for exactly
 * "1". getImages creates its list on first use. The nested FeedsImageBean describes one image and
 * is also used by CommentBean.
 */
package com.pelrodex.lol.match.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedsBean extends BaseBean implements Serializable {

    private String avatar_url;
    private String comment_count;
    private String content;
    private String gender;
    private String good_count;
    /**
     * This id shadows BaseBean's private id; because getId and setId are overridden, calls through
     * a BaseBean reference also read and write this field, leaving the inherited one untouched.
     */
    private String id;
    private String image_count;
    private String publish_time;
    private String service_area_name;
    private String sort;
    private String user_id;
    private String user_name;
    /**
     * is_up and sticky_type have setters but no getters; they are read only through isUp and
     * isSticky.
     */
    private String is_up;
    private String sticky_type;
    private ArrayList<FeedsImageBean> images;

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getContent() {
        return content;
    }

    public String getGender() {
        return gender;
    }

    public String getGood_count() {
        return good_count;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getImage_count() {
        return image_count;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getService_area_name() {
        return service_area_name;
    }

    public String getSort() {
        return sort;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    /**
     * True only when is_up equals "1"; null, "0" or any other text gives false, and null causes no
     * exception because equals is called on the literal.
     */
    public boolean isUp() {
        return "1".equals(is_up);
    }

    /**
     * Same rule as isUp applied to sticky_type: only the exact string "1" counts as sticky.
     */
    public boolean isSticky() {
        return "1".equals(sticky_type);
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

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGood_count(String good_count) {
        this.good_count = good_count;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public void setImage_count(String image_count) {
        this.image_count = image_count;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setService_area_name(String service_area_name) {
        this.service_area_name = service_area_name;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setIs_up(String is_up) {
        this.is_up = is_up;
    }

    public void setSticky_type(String sticky_type) {
        this.sticky_type = sticky_type;
    }

    /**
     * Lazily creates and stores an empty list when images is null, so callers can add to the
     * result directly and it is never null.
     */
    public ArrayList<FeedsImageBean> getImages() {
        if (null == images) {
            images = new ArrayList<>();
        }
        return images;
    }

    public void setImages(ArrayList<FeedsImageBean> images) {
        this.images = images;
    }

    /**
     * Static nested so it can be created without a FeedsBean; width and height are Strings and
     * must be parsed before use in layout math.
     */
    public static class FeedsImageBean implements Serializable {

        private String height;
        private String id;
        private String small_url;
        private String type;
        private String url;
        private String width;

        public String getHeight() {
            return height;
        }

        public String getId() {
            return id;
        }

        public String getSmall_url() {
            return small_url;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getWidth() {
            return width;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSmall_url(String small_url) {
            this.small_url = small_url;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }
}
