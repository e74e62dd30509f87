/*
 * Read-only holder for one moment's detail: author fields, content, publish time, counters and
 * flags, lists of images, videos and linked topics, and an optional shared piece plan. Nested
 * types describe each image or gif, each video, the plan and its pieces. There are no setters, so
 * every list and object getter may return null, and the primitives default to 0 or false.
 */
package com.pelrodex.moments.detail.entity;

import com.pelrodex.moments.label.entity.LabelDetailBean;
import com.pelrodex.view.dynamic.entity.DynamicBean;

import java.util.List;

/**
 * 动态详情（circle.info，接口字段原名）
 */
public class TopicDetailInfoBean {
    /**
     * The id is a long while user_id is an int, so the topic id and the author id cannot be stored
     * in one numeric type without widening.
     */
    private long id;
    private int user_id;
    private String user_name;
    private String avatar_url;
    private String userLogoFrameId;
    /**
     * is_vip, is_up and is_fav are ints, while is_attented and is_blacked are booleans, so the int
     * flags must be compared against a number.
     */
    private int is_vip;
    private int certification_title;
    private String card_name;
    private String card_label;
    private String amazing;
    private String content;
    private long publish_time;
    private int is_up;
    private int is_fav;
    private boolean is_attented;
    private boolean is_blacked;
    private int good_count;
    private int comment_count;
    /**
     * image_count is stored separately from resource_list, so it can differ from that list's size.
     */
    private int image_count;
    private String share_url;
    private List<ResourceListBean> resource_list;
    private List<TopicVideoBean> videos;
    private List<LabelDetailBean> dynamic_topic_relations;
    private PiecePlanInfo piece_plan_info;

    public long getId() {
        return id;
    }

    public int getUser_id() {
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

    public int getCertification_title() {
        return certification_title;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getCard_label() {
        return card_label;
    }

    public String getAmazing() {
        return amazing;
    }

    public String getContent() {
        return content;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public int getIs_up() {
        return is_up;
    }

    public int getIs_fav() {
        return is_fav;
    }

    /**
     * The is-prefix getter naming for boolean fields doubles the prefix, giving isIs_attented and
     * isIs_blacked.
     */
    public boolean isIs_attented() {
        return is_attented;
    }

    public boolean isIs_blacked() {
        return is_blacked;
    }

    public int getGood_count() {
        return good_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getImage_count() {
        return image_count;
    }

    public String getShare_url() {
        return share_url;
    }

    public List<ResourceListBean> getResource_list() {
        return resource_list;
    }

    public List<TopicVideoBean> getVideos() {
        return videos;
    }

    public List<LabelDetailBean> getDynamic_topic_relations() {
        return dynamic_topic_relations;
    }

    public PiecePlanInfo getPiece_plan_info() {
        return piece_plan_info;
    }

    /** 图片或 gif */
    public static class ResourceListBean {
        private String type;
        private String image_url;
        private String thumbnail_image_url;
        /**
         * Width and height default to 0, so any aspect ratio computed from them needs a zero
         * check.
         */
        private int image_width;
        private int image_height;

        public String getType() {
            return type;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getThumbnail_image_url() {
            return thumbnail_image_url;
        }

        public int getImage_width() {
            return image_width;
        }

        public int getImage_height() {
            return image_height;
        }
    }

    /** 动态的视频，video_length 为秒数 */
    public static class TopicVideoBean {
        private String source_url;
        private String cover_url;
        /**
         * The length is kept as a string, so callers parse it before doing any arithmetic.
         */
        private String video_length;
        /**
         * Video sizes default to 0 in the same way as image sizes.
         */
        private int video_width;
        private int video_height;

        public String getSource_url() {
            return source_url;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getVideo_length() {
            return video_length;
        }

        public int getVideo_width() {
            return video_width;
        }

        public int getVideo_height() {
            return video_height;
        }
    }

    /** 动态分享的棋谱 */
    public static class PiecePlanInfo {
        private String id;
        private String name;
        /**
         * These pieces use this class's own PieceIdsDetail, which has no id, not the type of the
         * same name in MomentsChessRecomondCastBean.
         */
        private List<PieceIdsDetail> piece_ids_detail;
        /**
         * Fetter entries reuse DynamicBean's nested type, so the feed and the detail page hold
         * fetters in the same type.
         */
        private List<DynamicBean.Fetter> fetter;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<PieceIdsDetail> getPiece_ids_detail() {
            return piece_ids_detail;
        }

        public List<DynamicBean.Fetter> getFetter() {
            return fetter;
        }
    }

    /** 棋谱里的棋子 */
    public static class PieceIdsDetail {
        private String cartoon_pic;
        private String quality_color;

        public String getCartoon_pic() {
            return cartoon_pic;
        }

        public String getQuality_color() {
            return quality_color;
        }
    }
}
