/*
 * Holds one news item: text and media fields, counters, flags, author data and vote lists, each
 * with a getter and setter. Nothing is computed or checked: each getter returns exactly what the
 * matching setter last stored, and an unset field keeps the Java default of null, 0 or false.
 * Author data appears twice, as flat fields on this class and inside the nested AuthorDeatil
 * object. The two copies are separate fields, so setting one never changes the other.
 */
package com.pelrodex.news.detail.entity;

import com.evvenix.player.model.NewsVideosBean;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsDetailBean implements Serializable{
    /**
     * id, post_id and user_id are Strings, so compare them with equals rather than ==.
     */
    private String id;
    private String title;
    private String type;
    private String author;
    /**
     * pv_count is a String while comment_count, good_count and down_count are ints, so numeric use
     * of pv_count needs a parse, which fails on text that is not digits.
     */
    private String pv_count;
    private String title_long;
    private String status;
    private String user_id;
    private String cover_url;
    private String content;
    private String essence_type;
    /**
     * is_up and is_down are separate booleans; nothing in this class stops both from being true at
     * once.
     */
    private boolean is_up;
    private boolean is_editor;
    private String description;
    private String publish_time;
    /**
     * is_lock, is_third and is_editor are plain flags with no effect inside this class; they are
     * only stored and returned.
     */
    private boolean is_lock;
    private int comment_count;
    /**
     * image_urls and image_count are set on their own, and nothing ties image_count to
     * image_urls.size(); for example, three URLs with image_count 0 is accepted as is.
     */
    private ArrayList<String> image_urls;
    private int image_count;
    /**
     * create_time, update_time, publish_time and reply_time are Strings whose format is never
     * parsed or checked here.
     */
    private String create_time;
    private String update_time;
    private String post_id;
    private boolean is_third;
    private String sticky_type;
    private int good_count;
    private String share_icon_url;
    private String reply_time;
    /**
     * videos and has_video are independent: has_video is not worked out from the list, so the flag
     * can be false while the list holds entries.
     */
    private ArrayList<NewsVideosBean> videos;
    private String third_url;
    /**
     * is_fav is a boolean here, whereas NewsActionBean keeps its is_fav as a String.
     */
    private boolean is_fav;
    private String share_url;
    /**
     * avatar_url, user_name and the certification fields repeat the same keys as AuthorDeatil but
     * are stored apart from it.
     */
    private String avatar_url;
    private String user_name;
    private String certification_title;
    private String certification_describes;
    private boolean has_video;
    private boolean is_down;
    private int down_count;
    private int user_logo_frame_id;
    /**
     * voted_total_sum is stored, not derived: options holding 2 and 3 votes do not make it 5
     * unless setVoted_total_sum(5) is called.
     */
    private int voted_total_sum;
    /**
     * votes holds one VotesOptions per vote, and each of those holds its own option list.
     */
    private ArrayList<VotesOptions> votes;
    /**
     * author_detail stays null until setAuthor_detail is called, so callers of getAuthor_detail
     * must handle null.
     */
    private AuthorDeatil author_detail;

    /**
     * Static nested class, so an instance holds no reference to an enclosing NewsDetailBean. Its
     * fields are package-private, so classes in this package can read them directly without the
     * getters.
     */
    public static class AuthorDeatil{
        String avatar_url;
        String certification_describes;
        String certification_title;
        String signature;
        String user_id;
        String user_name;

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getCertification_describes() {
            return certification_describes;
        }

        public String getCertification_title() {
            return certification_title;
        }

        public String getSignature() {
            return signature;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public void setCertification_describes(String certification_describes) {
            this.certification_describes = certification_describes;
        }

        public void setCertification_title(String certification_title) {
            this.certification_title = certification_title;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Returns the stored AuthorDeatil object itself, so changes made through it show up in this
     * bean.
     */
    public AuthorDeatil getAuthor_detail() {
        return author_detail;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getCertification_describes() {
        return certification_describes;
    }

    public String getCertification_title() {
        return certification_title;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getContent() {
        return content;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDescription() {
        return description;
    }

    public int getDown_count() {
        return down_count;
    }

    public String getEssence_type() {
        return essence_type;
    }

    public int getGood_count() {
        return good_count;
    }

    public String getId() {
        return id;
    }

    public int getImage_count() {
        return image_count;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * bean's images.
     */
    public ArrayList<String> getImage_urls() {
        return image_urls;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getPv_count() {
        return pv_count;
    }

    public String getReply_time() {
        return reply_time;
    }

    public String getShare_icon_url() {
        return share_icon_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getStatus() {
        return status;
    }

    public String getSticky_type() {
        return sticky_type;
    }

    public String getThird_url() {
        return third_url;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_long() {
        return title_long;
    }

    public String getType() {
        return type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getUser_logo_frame_id() {
        return user_logo_frame_id;
    }

    public String getUser_name() {
        return user_name;
    }

    /**
     * Returns the stored list reference, so a caller that edits it edits this bean's videos.
     */
    public ArrayList<NewsVideosBean> getVideos() {
        return videos;
    }

    public int getVoted_total_sum() {
        return voted_total_sum;
    }

    /**
     * Returns the stored vote list by reference, and it is null until setVotes is called.
     */
    public ArrayList<VotesOptions> getVotes() {
        return votes;
    }

    public boolean isHas_video() {
        return has_video;
    }

    public boolean isIs_down() {
        return is_down;
    }

    public boolean isIs_editor() {
        return is_editor;
    }

    public boolean isIs_fav() {
        return is_fav;
    }

    public boolean isIs_lock() {
        return is_lock;
    }

    public boolean isIs_third() {
        return is_third;
    }

    public boolean isIs_up() {
        return is_up;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthor_detail(AuthorDeatil author_detail) {
        this.author_detail = author_detail;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setCertification_describes(String certification_describes) {
        this.certification_describes = certification_describes;
    }

    public void setCertification_title(String certification_title) {
        this.certification_title = certification_title;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDown_count(int down_count) {
        this.down_count = down_count;
    }

    public void setEssence_type(String essence_type) {
        this.essence_type = essence_type;
    }

    public void setGood_count(int good_count) {
        this.good_count = good_count;
    }

    public void setHas_video(boolean has_video) {
        this.has_video = has_video;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_count(int image_count) {
        this.image_count = image_count;
    }

    /**
     * Keeps the list passed in, not a copy, so later changes the caller makes to that list are
     * seen through getImage_urls.
     */
    public void setImage_urls(ArrayList<String> image_urls) {
        this.image_urls = image_urls;
    }

    public void setIs_down(boolean is_down) {
        this.is_down = is_down;
    }

    public void setIs_editor(boolean is_editor) {
        this.is_editor = is_editor;
    }

    public void setIs_fav(boolean is_fav) {
        this.is_fav = is_fav;
    }

    public void setIs_lock(boolean is_lock) {
        this.is_lock = is_lock;
    }

    public void setIs_third(boolean is_third) {
        this.is_third = is_third;
    }

    public void setIs_up(boolean is_up) {
        this.is_up = is_up;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setPv_count(String pv_count) {
        this.pv_count = pv_count;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }

    public void setShare_icon_url(String share_icon_url) {
        this.share_icon_url = share_icon_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSticky_type(String sticky_type) {
        this.sticky_type = sticky_type;
    }

    public void setThird_url(String third_url) {
        this.third_url = third_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_long(String title_long) {
        this.title_long = title_long;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_logo_frame_id(int user_logo_frame_id) {
        this.user_logo_frame_id = user_logo_frame_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setVideos(ArrayList<NewsVideosBean> videos) {
        this.videos = videos;
    }

    public void setVoted_total_sum(int voted_total_sum) {
        this.voted_total_sum = voted_total_sum;
    }

    /**
     * Stores the given list reference; passing null clears the votes.
     */
    public void setVotes(ArrayList<VotesOptions> votes) {
        this.votes = votes;
    }
}
