/*
 * Describes one card in a card template: display text, a card type, target fields for where the
 * card leads, an advert mode, and optional payload lists. Payload sits in tournament (matches),
 * extension_data (discount entries) and topics (posts, each of which may carry videos, hot
 * comments and a two-sided vote). Every nested payload class is a non-static inner class, so each
 * instance is tied to an enclosing NewsCardListBean. Most fields have only getters. The only
 * values other code can change are the advert flag and list, the view-pager position and the
 * recommend date.
 */
package com.pelrodex.news.main.entity;

import com.pelrodex.advert.entity.AdvertDetailBean;

import java.io.Serializable;
import java.util.List;

public class NewsCardListBean implements Serializable {

    /**
     * card_type, show_more, extension_type and extension_num are plain Strings; the caller must
     * parse any flag or number they hold, and a missing value reads as null.
     */
    private String card_type;
    /**
     * recommend_date is a primitive long, so it reads 0 when never filled; setRecommend_date is
     * the only way other code can change it.
     */
    private long recommend_date;
    private String card_title;
    private String card_name;
    private String card_sub_title;
    private String show_more;
    private String extension_type;
    private String extension_num;
    private String game_alias;


    /**
     * target_type, target_data and target_uri describe where the card leads; they have getters
     * only, so nothing in this class changes them after filling.
     */
    private String target_type;
    private String target_data;
    private String target_uri;

    /**
     * isAdvert() and setAdvert(boolean) form the advert property, which defaults to false.
     * beanList holds the AdvertDetailBean entries for such a card and stays null until set with
     * setBeanList.
     */
    private boolean isAdvert;
    private List<AdvertDetailBean> beanList;
    //所属第几个viewpager
    private int viewPagerPosition;

    /**
     * Match entries for the card; null when none were filled, so check before iterating.
     */
    private List<NewsCardMatchBean> tournament;

    public String getCard_type() {
        return card_type;
    }

    public String getCard_name() {
        return card_name;
    }

    public String getCard_title() {
        return card_title;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public String getCard_sub_title() {
        return card_sub_title;
    }

    public String getShow_more() {
        return show_more;
    }

    public String getExtension_type() {
        return extension_type;
    }

    public String getExtension_num() {
        return extension_num;
    }

    public long getRecommend_date() {
        return recommend_date;
    }

    public void setRecommend_date(long recommend_date) {
        this.recommend_date = recommend_date;
    }

    public String getTarget_type() {
        return target_type;
    }

    public String getTarget_data() {
        return target_data;
    }

    public String getTarget_uri() {
        return target_uri;
    }

    public boolean isAdvert() {
        return isAdvert;
    }

    public void setAdvert(boolean advert) {
        isAdvert = advert;
    }

    public List<AdvertDetailBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<AdvertDetailBean> beanList) {
        this.beanList = beanList;
    }

    public int getViewPagerPosition() {
        return viewPagerPosition;
    }

    /**
     * Stores whatever position the caller supplies without a range check; 0 is also the default
     * when unset.
     */
    public void setViewPagerPosition(int viewPagerPosition) {
        this.viewPagerPosition = viewPagerPosition;
    }

    public List<NewsCardMatchBean> getTournament() {
        return tournament;
    }

    /**
     * topics is declared further down; Java lets a getter refer to an instance field declared
     * later in the class.
     */
    public List<NewsCardInfo> getTopics() {
        return topics;
    }

    /**
     * Discount entries carried by the card; like the other payload lists, it has no setter and is
     * null unless filled.
     */
    private List<NewsCardDiscountBean> extension_data;


    public List<NewsCardDiscountBean> getExtension_data() {
        return extension_data;
    }

    /**
     * Post entries for the card, each a NewsCardInfo with its own optional videos, hot comments
     * and vote.
     */
    private List<NewsCardInfo> topics;

    /**
     * Holds one discount entry: game identity, price and discount text, cover and background
     * images, colours, a label and a target. All values are Strings, so a price or discount used
     * as a number must be parsed first. Because the class is non-static, creating an instance
     * needs an enclosing NewsCardListBean.
     */
    public class NewsCardDiscountBean {

        private String id;
        private String game_alias;
        private String type;
        private String prefix_title;
        private String price;
        private String name;
        private String cover_image_url;
        private String platform;
        private String discount;
        private String pv;
        private String background_url;
        private String banner_color;
        private String label;
        private String update_time;
        private String target_data;
        private String target_uri;
        private String game_name;
        private String color_type;

        public String getId() {
            return id;
        }

        public String getGame_alias() {
            return game_alias;
        }

        public String getType() {
            return type;
        }

        public String getPrefix_title() {
            return prefix_title;
        }

        public String getPrice() {
            return price;
        }

        public String getName() {
            return name;
        }

        public String getCover_image_url() {
            return cover_image_url;
        }

        public String getPlatform() {
            return platform;
        }

        public String getDiscount() {
            return discount;
        }

        public String getPv() {
            return pv;
        }

        public String getBackground_url() {
            return background_url;
        }

        public String getBanner_color() {
            return banner_color;
        }

        public String getLabel() {
            return label;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public String getTarget_data() {
            return target_data;
        }

        public String getTarget_uri() {
            return target_uri;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getColor_type() {
            return color_type;
        }


        /**
         * target_data is the only settable field here, so a caller can change where the entry
         * leads without touching the rest.
         */
        public void setTarget_data(String target_data) {
            this.target_data = target_data;
        }
    }


    /**
     * Holds one match: tournament and match ids, each team's id, name, icon and score, a lifecycle
     * value, bo, and a start time and date. Scores are Strings, so comparing them as text puts
     * "10" before "9"; parse them before comparing.
     */
    public class NewsCardMatchBean {

        private String tournament_id;
        private String tournament_name;
        private String match_id;
        private String away_team_name;
        private String away_team_id;
        private String home_team_score;
        private String away_team_icon;
        private String home_team_id;
        /**
         * start_time is a primitive long and reads 0 when absent, while start_date is a separate
         * String; nothing in the class keeps the two in step.
         */
        private long start_time;
        private String away_team_socre;
        private String lifecycle;
        private String home_team_icon;
        private String bo;
        private String home_team_name;
        private String start_date;

        public String getTournament_id() {
            return tournament_id;
        }

        public String getTournament_name() {
            return tournament_name;
        }

        public String getMatch_id() {
            return match_id;
        }

        public String getAway_team_name() {
            return away_team_name;
        }

        public String getAway_team_id() {
            return away_team_id;
        }

        public String getHome_team_score() {
            return home_team_score;
        }

        public String getAway_team_icon() {
            return away_team_icon;
        }

        public String getHome_team_id() {
            return home_team_id;
        }

        public long getStart_time() {
            return start_time;
        }

        public String getAway_team_socre() {
            return away_team_socre;
        }

        public String getLifecycle() {
            return lifecycle;
        }

        public String getHome_team_icon() {
            return home_team_icon;
        }

        public String getBo() {
            return bo;
        }

        public String getHome_team_name() {
            return home_team_name;
        }

        public String getStart_date() {
            return start_date;
        }
    }


    /**
     * A hot comment on a post, reached through NewsCardInfo.getHot_comments(); it has getters
     * only, so other code can only read it.
     */
    public class NewsCardHotCommentBean {

        private String id;
        private String user_id;
        private String user_name;
        private String avatar_url;
        private String content;
        private String topic_id;
        private String publish_time;
        /**
         * is_blacked is a primitive boolean, so it reads false when the value was never filled.
         */
        private boolean is_blacked;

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

        public String getTopic_id() {
            return topic_id;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public boolean isIs_blacked() {
            return is_blacked;
        }

    }


    /**
     * Holds one post shown in a card: ids, title and text, author, counts, times, lock, like,
     * dislike and favourite flags, covers and images, redirect fields, game identity, videos, hot
     * comments and a vote. Counts and times are Strings here, while NewsListBean uses numeric
     * types for the same names, so moving a value between them needs conversion.
     */
    public class NewsCardInfo {

        private String id_for_web;
        private String id;
        private String title;
        private String content;
        private String avatar_url;
        private String user_id;
        private String user_name;
        private String comment_count;
        private String publish_time;
        private String create_time;
        private String update_time;
        /**
         * The six booleans are primitives and read false when not filled, so a post with no data
         * looks unlocked, not liked and without video.
         */
        private boolean has_video;
        private boolean is_lock;
        private boolean is_liked;
        private boolean is_disliked;
        private boolean is_fav;

        public boolean isIs_liked() {
            return is_liked;
        }

        public boolean isIs_disliked() {
            return is_disliked;
        }

        public boolean isIs_fav() {
            return is_fav;
        }

        public String getId_for_web() {
            return id_for_web;
        }

        public String getStatus() {
            return status;
        }

        private String status;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getComment_count() {
            return comment_count;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public boolean isHas_video() {
            return has_video;
        }

        public boolean isIs_lock() {
            return is_lock;
        }

        public String getRedirect_type() {
            return redirect_type;
        }

        public String getRedirect_data() {
            return redirect_data;
        }

        public String getEssence_type() {
            return essence_type;
        }

        public String getType() {
            return type;
        }


        public String getArticle_tag() {
            return article_tag;
        }

        public String getDescription() {
            return description;
        }


        public String getLike_count() {
            return like_count;
        }

        public String getDislike_count() {
            return dislike_count;
        }

        public String getTitle_long() {
            return title_long;
        }

        /**
         * recommend_covers, recommend_multiple_covers and recommend_banner_covers are separate
         * lists of strings, each null when not filled. Each getter returns the stored list itself,
         * so changes made through it show up in this object.
         */
        public List<String> getRecommend_covers() {
            return recommend_covers;
        }

        public List<String> getRecommend_multiple_covers() {
            return recommend_multiple_covers;
        }

        public List<String> getRecommend_banner_covers() {
            return recommend_banner_covers;
        }

        public String getRecommend_time() {
            return recommend_time;
        }

        public String getImage_count() {
            return image_count;
        }

        public List<String> getImage_urls() {
            return image_urls;
        }

        public String getPublish_platform() {
            return publish_platform;
        }

        public String getSticky_type() {
            return sticky_type;
        }

        private String article_tag;
        private String recommend_time;
        private String redirect_type;
        private String redirect_data;

        private String description;
        private String like_count;
        private String dislike_count;
        private String title_long;
        private String image_count;
        private List<String> image_urls;
        private String publish_platform;
        private String sticky_type;
        private List<String> recommend_covers;
        private List<String> recommend_multiple_covers;
        private List<String> recommend_banner_covers;
        /**
         * The post's vote; null when the post has none, otherwise a NewsCardVoteBean with red and
         * blue sides.
         */
        private NewsCardVoteBean vote;

        private String albumDetailId;//账号气泡的图集id（账号气泡替换账号信息）
        private String albumHeadUrl;//账号头像
        private String albumPersonName;//账号名称


        public String getGame() {
            return game;
        }

        public String getGame_alias() {
            return game_alias;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getPost_id() {
            return post_id;
        }

        public List<NewsCardHotCommentBean> getHot_comments() {
            return hot_comments;
        }

        public List<NewsCardVideoBean> getVideos() {
            return videos;
        }

        public NewsCardVoteBean getVote() {
            return vote;
        }

        public boolean isIs_editor() {
            return is_editor;
        }

        public String getAlbumDetailId() {
            return albumDetailId;
        }

        /**
         * These three setters are the only way other code can change a NewsCardInfo; every other
         * field is fixed once filled.
         */
        public void setAlbumDetailId(String albumDetailId) {
            this.albumDetailId = albumDetailId;
        }

        public String getAlbumHeadUrl() {
            return albumHeadUrl;
        }

        public void setAlbumHeadUrl(String albumHeadUrl) {
            this.albumHeadUrl = albumHeadUrl;
        }

        public String getAlbumPersonName() {
            return albumPersonName;
        }

        public void setAlbumPersonName(String albumPersonName) {
            this.albumPersonName = albumPersonName;
        }

        private String post_id;
        private String game_alias;
        private String game;
        private String game_name;
        private String essence_type;
        private String type;
        private List<NewsCardVideoBean> videos;
        private List<NewsCardHotCommentBean> hot_comments;
        private boolean is_editor;
    }


    /**
     * Holds a two-sided vote on a post: a vote id, the red and blue options as
     * NewsCardOpinionBean, and the option id the user picked. Only user_option_id can be set, so a
     * choice is applied locally by setting it and adjusting the chosen side's count through
     * NewsCardOpinionBean.setVotes.
     */
    public class NewsCardVoteBean {

        private String user_option_id;
        private String vote_id;
        private NewsCardOpinionBean red;
        private NewsCardOpinionBean blue;

        public String getUser_option_id() {
            return user_option_id;
        }

        public String getVote_id() {
            return vote_id;
        }

        public NewsCardOpinionBean getRed() {
            return red;
        }


        public NewsCardOpinionBean getBlue() {
            return blue;
        }

        /**
         * No check is made that the id matches the vote_option_id of red or blue; any string, or
         * null, is stored.
         */
        public void setUser_option_id(String user_option_id) {
            this.user_option_id = user_option_id;
        }
    }


    /**
     * One side of a vote: its view text, option id and vote count.
     */
    public class NewsCardOpinionBean {
        private String view;
        private String vote_option_id;
        private int votes;

        public String getView() {
            return view;
        }

        public String getVote_option_id() {
            return vote_option_id;
        }

        public int getVotes() {
            return votes;
        }


        /**
         * Overwrites the count, since there is no increment method: a count of 5 becomes 6 with
         * setVotes(getVotes() + 1). A negative value is stored as given.
         */
        public void setVotes(int votes) {
            this.votes = votes;
        }
    }


    /**
     * Holds video details for a post: source site and type, length, size, a live flag and a
     * preview image. Width, height and is_live are Strings here, while
     * NewsListBean.NewsListVideoBean uses int and boolean, so any sizing taken from them needs
     * parsing first.
     */
    public class NewsCardVideoBean {

        private String source_site;
        private String video_length;
        private String source_type;
        private String width;
        private String is_live;
        private String image_url;
        private String height;

        public String getSource_site() {
            return source_site;
        }

        public String getVideo_length() {
            return video_length;
        }

        public String getSource_type() {
            return source_type;
        }

        public String getWidth() {
            return width;
        }

        public String getIs_live() {
            return is_live;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getHeight() {
            return height;
        }
    }

}
