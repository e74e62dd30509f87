/*
 * Describes one item in a news list: post ids and text, author, numeric counts and times, images
 * and covers, redirect fields, game identity, and optional hot comments, videos and a two-sided
 * vote. An item can also act as an advert slot through the advert flag and its list of
 * AdvertDetailBean. The nested comment, vote and video classes are non-static inner classes that
 * implement Serializable. Setters exist for the advert fields, title, type, sticky type, game name
 * and alias, and both cover lists; everything else is read-only to other code.
 */
package com.pelrodex.news.main.entity;

import com.pelrodex.advert.entity.AdvertDetailBean;

import java.io.Serializable;
import java.util.List;

public class NewsListBean implements Serializable {

    private String id;
    private String post_id;
    private String title;
    private String title_long;
    private String article_tag;
    private String content;
    private String avatar_url;
    private String user_id;
    private String user_name;
    /**
     * Times are primitive longs and counts are primitive ints, so missing values read 0 rather
     * than null; this class fixes no unit for the times.
     */
    private long recommend_time;
    private int comment_count;
    private long publish_time;
    private long create_time;
    private long update_time;
    private int status;
    private List<String> image_urls;
    /**
     * redirect_type, essence_type, type and sticky_type are ints whose meaning is not defined
     * here; each reads 0 when absent.
     */
    private int redirect_type;
    private String redirect_data;
    private String game_alias;
    private String game_name;
    private int essence_type;
    private int type;
    private int image_count;
    private int sticky_type;
    /**
     * isAdvert() and setAdvert(boolean) form the advert property, which defaults to false;
     * advertListBean holds the advert data and stays null until set.
     */
    private boolean isAdvert;
    private List<AdvertDetailBean> advertListBean;
    private List<NewsListCommentBean> hot_comments;
    private List<NewsListVideoBean> videos;

    private List<String> recommend_covers;
    private List<String> recommend_banner_covers;

    /**
     * The item's vote, or null when it has none; its red and blue sides are NewsListVoteBean.
     */
    private NewsListBothVoteBean vote;



    /**
     * Like and dislike counts are ints here but Strings in NewsCardListBean.NewsCardInfo, so
     * moving values between the two needs conversion.
     */
    private int dislike_count;
    private int like_count;
    private String publish_platform;

    public int getDislike_count() {
        return dislike_count;
    }
    public int getLike_count() {
        return like_count;
    }

    public String getPublish_platform() {
        return publish_platform;
    }


    public boolean isAdvert() {
        return isAdvert;
    }

    public void setAdvert(boolean advert) {
        isAdvert = advert;
    }

    public List<AdvertDetailBean> getAdvertListBean() {
        return advertListBean;
    }

    public void setAdvertListBean(List<AdvertDetailBean> advertListBean) {
        this.advertListBean = advertListBean;
    }

    public NewsListBothVoteBean getVote() {
        return vote;
    }

    public void setRecommend_banner_covers(List<String> recommend_banner_covers) {
        this.recommend_banner_covers = recommend_banner_covers;
    }


    public String getId() {
        return id;
    }

    /**
     * Changes the item's type after loading and accepts any int.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_long() {
        return title_long;
    }

    public String getArticle_tag() {
        return article_tag;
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

    public long getRecommend_time() {
        return recommend_time;
    }

    public int getComment_count() {
        return comment_count;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The list getters return the stored lists themselves, so changes made through a returned list
     * also change this item; each list is null when not filled.
     */
    public List<String> getImage_urls() {
        return image_urls;
    }

    public int getRedirect_type() {
        return redirect_type;
    }

    public String getRedirect_data() {
        return redirect_data;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public String getGame_name() {
        return game_name;
    }

    public int getEssence_type() {
        return essence_type;
    }

    public int getType() {
        return type;
    }

    public int getImage_count() {
        return image_count;
    }

    public int getSticky_type() {
        return sticky_type;
    }

    public List<NewsListCommentBean> getHot_comments() {
        return hot_comments;
    }

    public List<NewsListVideoBean> getVideos() {
        return videos;
    }

    public List<String> getRecommend_covers() {
        return recommend_covers;
    }

    public List<String> getRecommend_banner_covers() {
        return recommend_banner_covers;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSticky_type(int sticky_type) {
        this.sticky_type = sticky_type;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setGame_alias(String game_alias) {
        this.game_alias = game_alias;
    }

    public void setRecommend_covers(List<String> recommend_covers) {
        this.recommend_covers = recommend_covers;
    }

    /**
     * A hot comment on the item. Because the class is non-static, each instance keeps a reference
     * to its enclosing NewsListBean, and Java serialization writes that bean along with it.
     */
    public class NewsListCommentBean implements Serializable{

        private String id;
        private String user_id;
        private String user_name;
        private String avatar_url;
        private String content;
        private String topic_id;
        private boolean is_blacked;
        private long publish_time;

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

        public long getPublish_time() {
            return publish_time;
        }

        public boolean isIs_blacked() {
            return is_blacked;
        }

    }

    /**
     * One side of a vote: view text, option id and count. setVotes overwrites the count, so a
     * change is applied as a new total, for example 5 becomes 6 via setVotes(getVotes() + 1).
     */
    public class NewsListVoteBean implements Serializable{

        private String view;
        private int votes;
        private String vote_option_id;

        public String getView() {
            return view;
        }

        public int getVotes() {
            return votes;
        }

        public String getVote_option_id() {
            return vote_option_id;
        }

        public void setVotes(int votes) {
            this.votes = votes;
        }
    }

    /**
     * Holds a two-sided vote: red and blue options, a vote id and the user's option id. The user's
     * option id is the only settable field and is stored without checking it against either side.
     */
    public class NewsListBothVoteBean implements Serializable{

        private NewsListVoteBean red;

        private NewsListVoteBean blue;
        private String vote_id;

        private String user_option_id;

        public void setUser_option_id(String user_option_id) {
            this.user_option_id = user_option_id;
        }

        public NewsListVoteBean getRed() {
            return red;
        }

        public NewsListVoteBean getBlue() {
            return blue;
        }

        public String getVote_id() {
            return vote_id;
        }

        public String getUser_option_id() {
            return user_option_id;
        }
    }


    /**
     * Holds video details. width and height are ints, so a ratio taken as width / height
     * truncates: 1280 / 720 gives 1.
     */
    public class NewsListVideoBean implements Serializable{

        /**
         * is_live is a primitive boolean, so a missing value reads false.
         */
        private boolean is_live;
        private int width;
        private int height;
        private String source_type;
        private String source_site;
        private String video_length;
        private String image_url;

        public boolean isIs_live() {
            return is_live;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public String getSource_type() {
            return source_type;
        }

        public String getSource_site() {
            return source_site;
        }

        public String getVideo_length() {
            return video_length;
        }

        public String getImage_url() {
            return image_url;
        }
    }
}
