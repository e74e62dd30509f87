/*
 * Models one favourited item as an untyped comment value plus a TopicBean that describes a topic.
 * TopicBean in turn holds a list of ResourceListBean media entries with image sizes, URLs, a type
 * and video details. Both nested types are static, so they can be built without an enclosing
 * instance. All three classes implement Serializable, but whether a full instance serializes also
 * depends on the runtime type stored in comment.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的-我的收藏
 */
public class MyCollectBean implements Serializable {

    /**
     * comment is declared as Object, so its shape depends on whatever was stored. Callers must
     * check its runtime type and cast it before reading any content.
     */
    private Object comment;
    private TopicBean topic;

    public Object getComment() {
        return comment;
    }

    public TopicBean getTopic() {
        return topic;
    }

    public void setComment(Object comment) {
        this.comment = comment;
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
    }

    /**
     * TopicBean is a static nested class, unlike the inner beans in the other files of this
     * package. It can therefore be created without a MyCollectBean instance, as new
     * MyCollectBean.TopicBean().
     */
    public static class TopicBean implements Serializable {

        private String author_zyb_uid;
        private String fav_time;
        private String game_alias;
        private String game_name;
        /**
         * has_video is a String here, whereas MyArticleBean keeps a boolean field with the same
         * name. Tests on this one compare text, not a flag, and an unset value is null.
         */
        private String has_video;
        private String id;
        private String image_count;
        private String post_id;
        /**
         * publish_time and fav_time are both Strings in this class, while MyArticleBean stores
         * publish_time as an int. Any date or ordering logic has to parse these first.
         */
        private String publish_time;
        /**
         * redirect_data and redirect_type are two independent strings. This class does not check
         * that they agree or that both are present.
         */
        private String redirect_data;
        private String redirect_type;
        private String related_id;
        /**
         * resource_list stays null until it is set. The setter keeps the caller's list, and the
         * getter returns that same list, so edits through either reference are shared.
         */
        private List<ResourceListBean> resource_list;
        private String status;
        private String title;
        private String type;
        private String user_id;

        public String getAuthor_zyb_uid() {
            return author_zyb_uid;
        }

        public String getFav_time() {
            return fav_time;
        }

        public String getGame_alias() {
            return game_alias;
        }

        public String getGame_name() {
            return game_name;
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

        public String getRelated_id() {
            return related_id;
        }

        public List<ResourceListBean> getResource_list() {
            return resource_list;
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

        public void setAuthor_zyb_uid(String author_zyb_uid) {
            this.author_zyb_uid = author_zyb_uid;
        }

        public void setFav_time(String fav_time) {
            this.fav_time = fav_time;
        }

        public void setGame_alias(String game_alias) {
            this.game_alias = game_alias;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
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

        public void setRelated_id(String related_id) {
            this.related_id = related_id;
        }

        public void setResource_list(List<ResourceListBean> resource_list) {
            this.resource_list = resource_list;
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

        /**
         * ResourceListBean is static and nested inside TopicBean, so code outside refers to it as
         * MyCollectBean.TopicBean.ResourceListBean and needs no enclosing instance to create one.
         */
        public static class ResourceListBean implements Serializable {

            /**
             * Image width and height are held as Strings. Layout code must parse them into numbers
             * itself and handle null or non-numeric text.
             */
            private String image_height;
            private String image_url;
            private String image_width;
            private String thumbnail_image_url;
            /**
             * type is stored as given. Nothing in this class ties its value to which of the image
             * or video fields are filled in.
             */
            private String type;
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
