/*
 * Describes one comment and the topic it belongs to. The bean holds the comment's own content,
 * author, avatar, times, statuses and attached images, the parent and target posts it points to,
 * and a group of topic_* fields describing that topic. String constants list topic type codes and
 * a video type value for comparison. The two inner classes model the referenced posts and the
 * images; both are non-static, so each of their instances is tied to an enclosing MyCommentBean.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;
import java.util.List;

public class MyCommentBean implements Serializable {

    /**
     * The topic type codes are Strings, so they must be compared with equals, as
     * TOPIC_TYPE_NEWS.equals(getTopic_type()). With ==, a value read from elsewhere holding the
     * same digits can compare false.
     */
    public final static String TOPIC_TYPE_NEWS = "2";
    public final static String TOPIC_TYPE_DYNAMIC = "4";
    public final static String TOPIC_TYPE_MATCH = "7";
    public final static String TOPIC_TYPE_TEAM = "8";
    public final static String TOPIC_TYPE_PLAYER = "9";
    public final static String TOPIC_TYPE_ALTAS = "10";
    public final static String TOPIC_TYPE_FORMATION = "12";
    /**
     * The codes run from 2 to 16 with gaps, so a numeric range test cannot replace matching one of
     * these constants.
     */
    public final static String TOPIC_TYPE_LSCS_FACTION = "14";
    public final static String TOPIC_TYPE_LSCS_DATA_CARDS = "15";
    public final static String TOPIC_TYPE_LSCS_GAMER_CARDS = "16";
    /**
     * TYPE_VIDEO is a word, not a numeric code like the TOPIC_TYPE constants. Nothing in this
     * class ties it to a particular field.
     */
    public final static String TYPE_VIDEO = "video";
    private String amazing;
    private String avatar_url;
    private String certification_title;
    private String comment_count;
    private String content;
    private String create_time;
    private String frompost_status;
    private String game_alias;
    private String id;
    /**
     * image_urls is null until set. The getter and setter share the list reference instead of
     * copying it.
     */
    private List<ImageBean> image_urls;
    private String parent_id;
    /**
     * parent_post and to_post both use ParentPostBean, so one inner class serves both references.
     * Each can be null independently of the other.
     */
    private ParentPostBean parent_post;
    /**
     * parent_status, frompost_status and topost_status are held beside status and topic_status.
     * Each is stored as given, and none is derived from the others.
     */
    private String parent_status;
    private String publish_time;
    private String related_id;
    private String status;
    private ParentPostBean to_post;
    private String topic_content;
    private String topic_cover_type;
    private String topic_cover_url;
    private String topic_id;
    private String topic_is_dynamic;
    private String topic_status;
    private String topic_title;
    /**
     * topic_type is a free String. Nothing here restricts it to the TOPIC_TYPE constants, so code
     * matching on it should expect other values as well.
     */
    private String topic_type;
    private String topic_user_id;
    private String topic_user_name;
    /**
     * topic_video_is_live is a primitive boolean and reads false when unset. is_vip below is a
     * boxed Integer and reads null when unset.
     */
    private boolean topic_video_is_live;
    private String topic_video_length;
    private String user_id;
    private String user_name;
    private String topost_status;
    private Integer is_vip; /* 是否vip */
    /**
     * This field's accessors follow its camelCase name, getUserLogoFrameId and setUserLogoFrameId,
     * unlike the underscore-style names of the other fields.
     */
    private String userLogoFrameId;

    public String getAmazing() {
        return amazing;
    }

    public void setAmazing(String amazing) {
        this.amazing = amazing;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getCertification_title() {
        return certification_title;
    }

    public void setCertification_title(String certification_title) {
        this.certification_title = certification_title;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getFrompost_status() {
        return frompost_status;
    }

    public void setFrompost_status(String frompost_status) {
        this.frompost_status = frompost_status;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public void setGame_alias(String game_alias) {
        this.game_alias = game_alias;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ImageBean> getImage_urls() {
        return image_urls;
    }

    public void setImage_urls(List<ImageBean> image_urls) {
        this.image_urls = image_urls;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public ParentPostBean getParent_post() {
        return parent_post;
    }

    public void setParent_post(ParentPostBean parent_post) {
        this.parent_post = parent_post;
    }

    public String getParent_status() {
        return parent_status;
    }

    public void setParent_status(String parent_status) {
        this.parent_status = parent_status;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getRelated_id() {
        return related_id;
    }

    public void setRelated_id(String related_id) {
        this.related_id = related_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ParentPostBean getTo_post() {
        return to_post;
    }

    public void setTo_post(ParentPostBean to_post) {
        this.to_post = to_post;
    }

    public String getTopic_content() {
        return topic_content;
    }

    public void setTopic_content(String topic_content) {
        this.topic_content = topic_content;
    }

    public String getTopic_cover_type() {
        return topic_cover_type;
    }

    public void setTopic_cover_type(String topic_cover_type) {
        this.topic_cover_type = topic_cover_type;
    }

    public String getTopic_cover_url() {
        return topic_cover_url;
    }

    public void setTopic_cover_url(String topic_cover_url) {
        this.topic_cover_url = topic_cover_url;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_is_dynamic() {
        return topic_is_dynamic;
    }

    public void setTopic_is_dynamic(String topic_is_dynamic) {
        this.topic_is_dynamic = topic_is_dynamic;
    }

    public String getTopic_status() {
        return topic_status;
    }

    public void setTopic_status(String topic_status) {
        this.topic_status = topic_status;
    }

    public String getTopic_title() {
        return topic_title;
    }

    public void setTopic_title(String topic_title) {
        this.topic_title = topic_title;
    }

    public String getTopic_type() {
        return topic_type;
    }

    public void setTopic_type(String topic_type) {
        this.topic_type = topic_type;
    }

    public String getTopic_user_id() {
        return topic_user_id;
    }

    public void setTopic_user_id(String topic_user_id) {
        this.topic_user_id = topic_user_id;
    }

    public String getTopic_user_name() {
        return topic_user_name;
    }

    public void setTopic_user_name(String topic_user_name) {
        this.topic_user_name = topic_user_name;
    }

    public boolean isTopic_video_is_live() {
        return topic_video_is_live;
    }

    public void setTopic_video_is_live(boolean topic_video_is_live) {
        this.topic_video_is_live = topic_video_is_live;
    }

    public String getTopic_video_length() {
        return topic_video_length;
    }

    public void setTopic_video_length(String topic_video_length) {
        this.topic_video_length = topic_video_length;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getTopost_status() {
        return topost_status;
    }

    public void setTopost_status(String topost_status) {
        this.topost_status = topost_status;
    }

    /**
     * Returns the boxed value. Assigning a null result to an int throws NullPointerException
     * during unboxing, so check for null first.
     */
    public Integer getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(Integer is_vip) {
        this.is_vip = is_vip;
    }

    public String getUserLogoFrameId() {
        return userLogoFrameId;
    }

    public void setUserLogoFrameId(String userLogoFrameId) {
        this.userLogoFrameId = userLogoFrameId;
    }

    /**
     * ParentPostBean is a non-static inner class. Each instance holds a hidden reference to an
     * enclosing MyCommentBean and is created as outer.new ParentPostBean(), and Java serialization
     * of one also writes that enclosing bean.
     */
    public class ParentPostBean implements Serializable {

        private String avatar_url;
        private String content;
        private String create_time;
        private String id;
        private String status;
        private String user_id;
        private String user_name;

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * The referenced post's id is a String like the outer bean's id. Nothing here links it to
         * parent_id or related_id.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }

    /**
     * ImageBean is also a non-static inner class. url and small_url are two separate strings, and
     * width and height are Strings that must be parsed before they are used as numbers.
     */
    public class ImageBean implements Serializable {

        private String height;
        private String id;
        private String small_url;
        private String url;
        private String width;

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSmall_url() {
            return small_url;
        }

        public void setSmall_url(String small_url) {
            this.small_url = small_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }


}
