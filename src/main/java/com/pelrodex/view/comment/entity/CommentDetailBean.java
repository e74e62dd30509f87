/*
 * Serializable data holder for one top-level comment: its author, text, times, counters, media
 * lists, the replies carried with it and the topic it belongs to, plus nested holders for images,
 * videos and that topic. It has no logic beyond getters and setters, and the string topic-type
 * codes are defined as constants. Most fields are null, 0 or false until set, but is_blur_show and
 * is_child_blur_show start true, so a bean whose source leaves them out reads true for both.
 */
package com.pelrodex.view.comment.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 评论详情
 */

public class CommentDetailBean implements Serializable {
    /**
     * The codes are Strings, not ints, so compare them with equals; each constant holds a distinct
     * value.
     */
    public final static String TOPIC_TYPE_NEWS = "2";
    public final static String TOPIC_TYPE_ALTAS = "10";
    public final static String TOPIC_TYPE_DYNAMIC = "4";  //动态
    public final static String TOPIC_TYPE_MATCH = "7";
    public final static String TOPIC_TYPE_TEAM = "8";
    public final static String TOPIC_TYPE_PLAYER = "9";
    public final static String TOPIC_TYPE_FORMATION="12";//阵容
    public final static String TOPIC_TYPE_LSCS_FACTION="14";//流行战术的阵营
    public final static String TOPIC_TYPE_LSCS_DATA_CARDS="15";//流行战术的数据卡片
    public final static String TOPIC_TYPE_LSCS_GAMER_CARDS="16";//流行战术的召唤师卡片

    /**
     * id is what DeleteCommentClickListener puts into DeleteCommentEvent.commentId when this
     * comment is deleted.
     */
    private String id;
    /**
     * topic_id and the topic object are set separately; nothing here keeps them consistent.
     */
    private String topic_id;
    private String content_raw;
    /**
     * status and the create, update and publish times are kept as raw Strings; no parsing or
     * ordering is done here.
     */
    private String status;
    private String create_time;
    private String update_time;
    private String publish_time;
    private String user_id;
    /**
     * The counters are of mixed types: amazing and comment_count are Strings, while image_count
     * and good_count are ints that read 0 when unset. amazing has a getter but no setter in this
     * class.
     */
    private String amazing;
    /**
     * floor is a String, so sorting by it compares text, which puts "10" before "9".
     */
    private String floor;
    private String game_alias;
    private String content;
    private String user_name;
    private String comment_count;
    private String avatar_url;
    /**
     * is_vip is a Boolean wrapper, so it can be null; unboxing it directly, as in if
     * (getIs_vip()), throws NullPointerException when it is unset.
     */
    private Boolean is_vip;
    private String certification_title;
    private String certification_describes;
    private int image_count;
    private int good_count;
    private boolean is_up;
    private String sort;
    private String title;
    /**
     * images, image_urls and videos are separate lists; images and image_urls share the
     * ImageUrlsBean type, and each list stays null until set, so callers check for null before
     * iterating.
     */
    private List<ImageUrlsBean> images;
    /**
     * comments holds the CommentsReplyBean entries carried with this comment; more_num is a
     * separate int and is not derived from this list's size.
     */
    private List<CommentsReplyBean> comments;
    private List<ImageUrlsBean> image_urls;  //首贴顶部
    private List<VideosBean> videos;
    /**
     * is_lz has two getters, getIs_lz and isIs_lz, and both return this same field.
     */
    private boolean is_lz; //是否楼主
    private TopicBean topic;
    private String card_name;
    private String card_label;
    /**
     * has_video is a String rather than a boolean and is independent of the videos list; nothing
     * here derives one from the other.
     */
    private String has_video;
    private String userLogoFrameId;

    /**
     * Starts true rather than false, so a bean built without this value reads as blur shown;
     * is_blacked below starts false.
     */
    private boolean is_blur_show = true;

    private boolean is_blacked;

    /**
     * 0 by default; nothing here keeps it in step with comments or comment_count.
     */
    private int more_num;

    /**
     * The child flags default to not blacked and blur shown, matching the true default of
     * is_blur_show.
     */
    private boolean is_child_blacked = false;

    private boolean is_child_blur_show = true;

    /**
     * False unless set, so a bean that never received this value reads as not deletable.
     */
    private boolean can_delete;

    public String getAmazing() {
        return amazing;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getCard_label() {
        return card_label;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getCertification_describes() {
        return certification_describes;
    }

    public String getCertification_title() {
        return certification_title;
    }

    public String getComment_count() {
        return comment_count;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of this bean.
     */
    public List<CommentsReplyBean> getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public String getContent_raw() {
        return content_raw;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFloor() {
        return floor;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public int getGood_count() {
        return good_count;
    }

    public String getHas_video() {
        return has_video;
    }

    public String getId() {
        return id;
    }

    public int getImage_count() {
        return image_count;
    }

    public List<ImageUrlsBean> getImage_urls() {
        return image_urls;
    }

    public List<ImageUrlsBean> getImages() {
        return images;
    }

    public boolean getIs_lz() {
        return is_lz;
    }

    public Boolean getIs_vip() {
        return is_vip;
    }

    public int getMore_num() {
        return more_num;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public TopicBean getTopic() {
        return topic;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getUserLogoFrameId() {
        return userLogoFrameId;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public boolean isCan_delete() {
        return can_delete;
    }

    public boolean isIs_blacked() {
        return is_blacked;
    }

    public boolean isIs_blur_show() {
        return is_blur_show;
    }

    public boolean isIs_child_blacked() {
        return is_child_blacked;
    }

    public boolean isIs_child_blur_show() {
        return is_child_blur_show;
    }

    public boolean isIs_lz() {
        return is_lz;
    }

    public boolean isIs_up() {
        return is_up;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setCan_delete(boolean can_delete) {
        this.can_delete = can_delete;
    }

    public void setCard_label(String card_label) {
        this.card_label = card_label;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public void setCertification_describes(String certification_describes) {
        this.certification_describes = certification_describes;
    }

    public void setCertification_title(String certification_title) {
        this.certification_title = certification_title;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setComments(List<CommentsReplyBean> comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_raw(String content_raw) {
        this.content_raw = content_raw;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setGame_alias(String game_alias) {
        this.game_alias = game_alias;
    }

    public void setGood_count(int good_count) {
        this.good_count = good_count;
    }

    public void setHas_video(String has_video) {
        this.has_video = has_video;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_count(int image_count) {
        this.image_count = image_count;
    }

    public void setImage_urls(List<ImageUrlsBean> image_urls) {
        this.image_urls = image_urls;
    }

    public void setImages(List<ImageUrlsBean> images) {
        this.images = images;
    }

    public void setIs_blacked(boolean is_blacked) {
        this.is_blacked = is_blacked;
    }

    public void setIs_blur_show(boolean is_blur_show) {
        this.is_blur_show = is_blur_show;
    }

    public void setIs_child_blacked(boolean is_child_blacked) {
        this.is_child_blacked = is_child_blacked;
    }

    public void setIs_child_blur_show(boolean is_child_blur_show) {
        this.is_child_blur_show = is_child_blur_show;
    }

    public void setIs_lz(boolean is_lz) {
        this.is_lz = is_lz;
    }

    public void setIs_up(boolean is_up) {
        this.is_up = is_up;
    }

    public void setIs_vip(Boolean is_vip) {
        this.is_vip = is_vip;
    }

    public void setMore_num(int more_num) {
        this.more_num = more_num;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUserLogoFrameId(String userLogoFrameId) {
        this.userLogoFrameId = userLogoFrameId;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    /**
     * Image entry; width and height are ints that default to 0, while id, type and both urls are
     * Strings that stay null until set.
     */
    public static class ImageUrlsBean {

        private int height;
        private String id;
        private String small_url;
        private String type;
        private String url;
        private int width;

        public int getHeight() {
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

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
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

        public void setWidth(int width) {
            this.width = width;
        }
    }

    /**
     * Declares no fields, so entries in the videos list carry no data of their own.
     */
    public static class VideosBean {

    }

    /**
     * Summary of the topic a comment belongs to. Unlike ImageUrlsBean, image_width, image_height
     * and video_length are Strings, so they must be parsed before any arithmetic; is_dynamic is
     * the only boolean and defaults to false.
     */
    public static class TopicBean {

        private String user_name;
        private String cover_url;
        private String cover_type;
        private String video_length;
        private String title;
        private String status;
        private String image_width;
        private String type;
        private String image_height;
        private String related_id;
        private boolean is_dynamic;

        public String getCover_type() {
            return cover_type;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getImage_height() {
            return image_height;
        }

        public String getImage_width() {
            return image_width;
        }

        public String getRelated_id() {
            return related_id;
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

        public String getUser_name() {
            return user_name;
        }

        public String getVideo_length() {
            return video_length;
        }

        public boolean isIs_dynamic() {
            return is_dynamic;
        }

        public void setCover_type(String cover_type) {
            this.cover_type = cover_type;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setImage_height(String image_height) {
            this.image_height = image_height;
        }

        public void setImage_width(String image_width) {
            this.image_width = image_width;
        }

        public void setIs_dynamic(boolean is_dynamic) {
            this.is_dynamic = is_dynamic;
        }

        public void setRelated_id(String related_id) {
            this.related_id = related_id;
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

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setVideo_length(String video_length) {
            this.video_length = video_length;
        }
    }
}
