/*
 * Serializable post record pairing a topic with a comment, plus one string field named amazing.
 * TopicBean holds the topic's text fields and a list of ResourceBean entries, each with a type, an
 * image URL and a video length; CommentBean holds a comment id, its parent id, content and publish
 * time. Every field is private with only getters, so values come from reflection or
 * deserialization and otherwise stay null.
 */
package com.pelrodex.user.mine.entity;

import java.io.Serializable;
import java.util.List;

public class MyPostBean implements Serializable {
    private String amazing;
    private TopicBean topic;
    private CommentBean comment;

    public String getAmazing() {
        return amazing;
    }

    public TopicBean getTopic() {
        return topic;
    }

    public CommentBean getComment() {
        return comment;
    }

    public static class TopicBean implements Serializable {
        private String id;
        private String game_alias;
        private String type;
        private String title;
        private String status;
        private String publish_time;
        /**
         * A string rather than a boolean, so callers compare its text; it is kept apart from the
         * types in resource_list.
         */
        private String has_video;
        private String related_id;
        /**
         * Returned as the same list, not a copy; null when the record has none.
         */
        private List<ResourceBean> resource_list;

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

        public String getStatus() {
            return status;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public String getHas_video() {
            return has_video;
        }

        public String getRelated_id() {
            return related_id;
        }

        public List<ResourceBean> getResource_list() {
            return resource_list;
        }
    }

    /**
     * Declared at the top level of MyPostBean, not inside TopicBean, though only TopicBean refers
     * to it here.
     */
    public static class ResourceBean implements Serializable {
        private String type;
        private String image_url;
        private String video_length;

        public String getType() {
            return type;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getVideo_length() {
            return video_length;
        }
    }

    public static class CommentBean implements Serializable {
        private String id;
        /**
         * The id of another comment as a string; this class puts no rule on its value.
         */
        private String parent_id;
        private String content;
        private String publish_time;

        public String getId() {
            return id;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getContent() {
            return content;
        }

        public String getPublish_time() {
            return publish_time;
        }
    }
}
