/*
 * Serializable response holder for one personal home forum entry, pairing an optional comment with
 * its topic. Each nested class is a plain getter and setter bag whose fields stay null until set,
 * except related_id, which stays 0. Most values are stored as strings, including counts, sizes,
 * flags and times, so callers parse them before numeric or boolean use. TopicBean nests
 * ResourceListBean for the topic's images or videos.
 */
package com.pelrodex.user.personalhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 个人主页论坛相关数据返回信息
 */
public class PersonalHomeListBean implements Serializable {
    /**
     * Returns the stored reference, or null when no comment was set.
     */
    public CommentBean getComment() {
        return comment;
    }

    /**
     * Likewise, the topic is null until setTopic runs.
     */
    public TopicBean getTopic() {
        return topic;
    }

    /**
     * The two parts are independent, and either may be null, so readers check each one separately.
     */
    private CommentBean comment;
    private TopicBean topic;

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
    }

    /**
     * Comment data: the text, ids that link it to its topic, parent and author, the publish time
     * and any attached resources.
     */
    public static class CommentBean {

        private String content;
        private String id;
        /**
         * parent_id is text like the other ids; nothing here checks that it names an existing
         * comment.
         */
        private String parent_id;
        /**
         * The publish time is kept as an unparsed string.
         */
        private String publish_time;
        private String topic_id;
        private String user_id;
        /**
         * The wildcard List<?> leaves the element type open: callers read elements as Object and
         * can add nothing but null through this reference.
         */
        private List<?> resource_list;

        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public String getTopic_id() {
            return topic_id;
        }

        public String getUser_id() {
            return user_id;
        }

        /**
         * Returns the list itself, not a copy, so changes made through it show up in this bean.
         */
        public List<?> getResource_list() {
            return resource_list;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public void setTopic_id(String topic_id) {
            this.topic_id = topic_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * Keeps the given list reference as it is; passing null sets the field to null.
         */
        public void setResource_list(List<?> resource_list) {
            this.resource_list = resource_list;
        }
    }

    /**
     * Topic data: ids for the topic, post, author and related item, plus the title, type and
     * status, redirect information, media flag and count, and its resource list.
     */
    public static class TopicBean {

        private String author_zyb_uid;
        /**
         * has_video is a string, not a boolean, so callers compare its text.
         */
        private String has_video;
        private String id;
        /**
         * image_count is also text; parse it before using it as a number.
         */
        private String image_count;
        private String post_id;
        private String publish_time;
        private String redirect_data;
        private String redirect_type;
        private String status;
        private String title;
        private String type;
        private String user_id;
        /**
         * The only numeric field; it defaults to 0, not null, until set.
         */
        private int related_id;
        /**
         * Unlike the List<?> in CommentBean, this list is typed, so its elements are
         * ResourceListBean.
         */
        private List<ResourceListBean> resource_list;

        public String getAuthor_zyb_uid() {
            return author_zyb_uid;
        }

        public String getHas_video() {
            return has_video;
        }

        public String getId() {
            return id;
        }

        public String getImage_count() {
            return image_count;
        }

        public String getPost_id() {
            return post_id;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public String getRedirect_data() {
            return redirect_data;
        }

        public String getRedirect_type() {
            return redirect_type;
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

        public String getUser_id() {
            return user_id;
        }

        public int getRelated_id() {
            return related_id;
        }

        /**
         * Returns the list itself, so callers share it and can change it; it is null until set.
         */
        public List<ResourceListBean> getResource_list() {
            return resource_list;
        }

        public void setAuthor_zyb_uid(String author_zyb_uid) {
            this.author_zyb_uid = author_zyb_uid;
        }

        public void setHas_video(String has_video) {
            this.has_video = has_video;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage_count(String image_count) {
            this.image_count = image_count;
        }

        public void setPost_id(String post_id) {
            this.post_id = post_id;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public void setRedirect_data(String redirect_data) {
            this.redirect_data = redirect_data;
        }

        public void setRedirect_type(String redirect_type) {
            this.redirect_type = redirect_type;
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

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setRelated_id(int related_id) {
            this.related_id = related_id;
        }

        public void setResource_list(List<ResourceListBean> resource_list) {
            this.resource_list = resource_list;
        }

        /**
         * One media attachment: image size and URL, a thumbnail URL, a type, and the video length
         * and URL.
         */
        public static class ResourceListBean {

            /**
             * Width and height are strings, so a value such as "1080" must be parsed to an int
             * before any layout math.
             */
            private String image_height;
            private String image_url;
            private String image_width;
            private String thumbnail_image_url;
            private String type;
            /**
             * video_length is also text; this class does not fix its unit.
             */
            private String video_length;
            private String video_url;

            public String getImage_height() {
                return image_height;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getImage_width() {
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

            public void setImage_height(String image_height) {
                this.image_height = image_height;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public void setImage_width(String image_width) {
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
}
