/*
 * Data holder for one post in the circle feed: author, text, counters, attached media, comments
 * shown under it, linked topics and an optional shared piece plan, each nested as its own class.
 * Every nested type is Serializable as well, since serializing a post writes its lists and plan,
 * and any element that is not serializable would throw NotSerializableException. Only the like
 * count, comment count, like flag and blur flag have setters; every other field keeps the value it
 * was filled with.
 */
package com.pelrodex.view.dynamic.entity;

import com.pelrodex.advertnew.ADOneBean;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子动态列表的一条动态（接口字段原名）
 */
public class DynamicBean implements Serializable {
    /** 插在列表里的广告，非空时这一条只显示广告 */
    public transient List<ADOneBean> beanAd;
    private String id;
    private String user_id;
    private String user_name;
    private String avatar_url;
    private String userLogoFrameId;
    /**
     * An int rather than a boolean, and 0 when the field is absent.
     */
    private int is_vip;
    private String certification_title;
    private String card_name;
    private String card_label;
    private String content;
    private String publish_time;
    private String fav_time;
    private String game_alias;
    private String sticky_type;
    /**
     * Counts are kept as strings; a caller that changes one has to parse it, compute and write it
     * back through the setter, and an absent count stays null.
     */
    private String amazing;
    private String good_count;
    private String comment_count;
    /**
     * Boolean flags default to false when the response leaves them out.
     */
    private boolean is_up;
    private boolean is_blacked;
    private boolean is_blur_show;
    /**
     * Lists and the plan stay null, not empty, when absent, so callers check for null before
     * iterating.
     */
    private List<ResourceBean> resource_list;
    private List<CommentBean> comment_list;
    private List<TopicBean> dynamic_topic_relations;
    private PiecePlanInfo piece_plan_info;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getUserLogoFrameId() {
        return userLogoFrameId;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getCertification_title() {
        return certification_title;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getCard_label() {
        return card_label;
    }

    public String getContent() {
        return content;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getFav_time() {
        return fav_time;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public String getSticky_type() {
        return sticky_type;
    }

    public String getAmazing() {
        return amazing;
    }

    public String getGood_count() {
        return good_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public boolean isIs_up() {
        return is_up;
    }

    public boolean isIs_blacked() {
        return is_blacked;
    }

    public boolean isIs_blur_show() {
        return is_blur_show;
    }

    public List<ResourceBean> getResource_list() {
        return resource_list;
    }

    public List<CommentBean> getComment_list() {
        return comment_list;
    }

    public List<TopicBean> getDynamic_topic_relations() {
        return dynamic_topic_relations;
    }

    public PiecePlanInfo getPiece_plan_info() {
        return piece_plan_info;
    }

    /**
     * Setters exist only for these four fields; everything else cannot change after the object is
     * filled.
     */
    public void setGood_count(String good_count) {
        this.good_count = good_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setIs_up(boolean is_up) {
        this.is_up = is_up;
    }

    public void setIs_blur_show(boolean is_blur_show) {
        this.is_blur_show = is_blur_show;
    }

    /** 图片或视频（type 为 "video"） */
    public static class ResourceBean implements Serializable {
        /**
         * Compared against the text "video" to tell a video from an image.
         */
        private String type;
        private String image_url;
        /**
         * Width and height are 0 when absent, so any aspect ratio computed from them needs a guard
         * against division by zero.
         */
        private int image_width;
        private int image_height;
        private String video_url;
        private String video_length;

        public String getType() {
            return type;
        }

        public String getImage_url() {
            return image_url;
        }

        public int getImage_width() {
            return image_width;
        }

        public int getImage_height() {
            return image_height;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVideo_length() {
            return video_length;
        }
    }

    /** 动态下展示的评论 */
    public static class CommentBean implements Serializable {
        /**
         * Carries its own is_blacked flag, separate from the post's flag.
         */
        private String id;
        private String user_id;
        private String user_name;
        private String avatar_url;
        private String content;
        private boolean is_blacked;
        private List<ImageBean> images;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getContent() {
            return content;
        }

        public boolean isIs_blacked() {
            return is_blacked;
        }

        public List<ImageBean> getImages() {
            return images;
        }
    }

    /** 评论里的图片，列表里只计数 */
    public static class ImageBean implements Serializable {
    }

    /** 动态关联的话题 */
    public static class TopicBean implements Serializable {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /** 动态分享的棋谱 */
    public static class PiecePlanInfo implements Serializable {
        /**
         * Score is a string like the post counters and has to be parsed before any numeric use.
         */
        private String id;
        private String name;
        private String score;
        private List<Fetter> fetter;
        /**
         * Full lineup of the plan; each entry is bound to one chess cell by
         * MonmentDyHeroFitAdapter.
         */
        private List<PieceIdsDetail> piece_ids_detail;
        /**
         * Compared with piece_ids_detail by id only in MonmentDyHeroFitAdapter, so the two lists
         * need not share objects.
         */
        private List<PieceIdsDetail> perfer_piece;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }

        public List<Fetter> getFetter() {
            return fetter;
        }

        public List<PieceIdsDetail> getPiece_ids_detail() {
            return piece_ids_detail;
        }

        public List<PieceIdsDetail> getPerfer_piece() {
            return perfer_piece;
        }
    }

    /** 棋谱羁绊 */
    public static class Fetter implements Serializable {
        private String pic;

        public String getPic() {
            return pic;
        }
    }

    /** 棋谱里的棋子 */
    public static class PieceIdsDetail implements Serializable {
        /**
         * Used as the match key for the preferred-piece highlight; a null id never matches.
         */
        private String id;
        private String cartoon_pic;
        private String quality_color;

        public String getId() {
            return id;
        }

        public String getCartoon_pic() {
            return cartoon_pic;
        }

        public String getQuality_color() {
            return quality_color;
        }
    }
}
