/*
 * Carries one comment and the reply tree under it: each instance may point up to a parent and down
 * to a list of child comments, with image lists, counts and display flags. Most members are plain
 * accessors. The exceptions are getContent, which cleans line breaks on read, and getImages, which
 * creates its list on first use. Counts and several flags are kept as Strings as received while
 * others are booleans, so callers must parse or compare them themselves. Two layers of blocking
 * and blur flags let a view decide separately how to show the comment and its nested replies.
 */
package com.pelrodex.lol.match.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentBean implements Serializable {


    /**
     * HOT_TYPE, NEW_TYPE and COMMENT_TYPE are values meant for the type field; nothing in this
     * class checks that type holds one of them, and type defaults to 0.
     */
    public  final static int  HOT_TYPE=1,NEW_TYPE=2,COMMENT_TYPE=3;

    private String avatar_url;
    private String certification_describes;
    private String certification_title;
    /**
     * comment_count, down_count and good_count are Strings, so arithmetic on them needs parsing
     * first; image_count by contrast is an int.
     */
    private String comment_count;
    private String content;
    private String content_raw;
    private String down_count;
    private String gender;
    private String good_count;
    private String id;
    private int image_count;
    private String is_lock;
    /**
     * is_up is a boolean here, while to_user_is_vip and to_user_is_lz below are Strings; the two
     * kinds are read through isX and getX accessors respectively.
     */
    private boolean is_up;
    private String parent_id;
    private String publish_time;
    private String sort;
    private String status;
    private String title;
    private String to_user_id;

    private String to_user_is_lz;
    private String to_user_is_vip;
    private String to_user_name;
    private String topic_id;
    private String user_id;
    private String user_name;
    private int type;
    private String userLogoFrameId;
    private String more_num;
    private String more_second;
    private boolean is_vip;
    private boolean is_lz;
    private boolean is_editor;
    /**
     * parent and comments link the tree both ways, but nothing here keeps them in step: setting
     * one side does not update the other.
     */
    private CommentBean parent;
    /**
     * image_urls and images are separate lists of the same element type; only images gets a lazy
     * default, so getImage_urls can return null.
     */
    private ArrayList<FeedsBean.FeedsImageBean> image_urls;
    /**
     * mDelete starts as true and is read and written by both getDelete/setDelete and
     * ismDelete/setmDelete, so the two pairs are interchangeable.
     */
    private boolean mDelete = true;
    /**
     * comments starts as an empty list so a fresh bean can be iterated at once, but setComments
     * accepts null and replaces it.
     */
    private List<CommentBean> comments = new ArrayList<>();
    private ArrayList<FeedsBean.FeedsImageBean> images;
    /**
     * itemType is independent of type; each has its own accessors and neither is derived from the
     * other.
     */
    private int itemType;
    /**
     * Marks a placeholder entry used for the empty-data view rather than a real comment; false by
     * default.
     */
    private boolean isEmptyView = false;//正常的data empty view相关

    /**
     * First-layer block flag for the comment itself; it pairs with is_blur_show, which defaults to
     * true so blur is on until cleared.
     */
    private boolean is_blacked; //第一层屏蔽

    private boolean is_blur_show = true;//是否显示高斯模糊

    public boolean isIs_lz() {
        return is_lz;
    }

    public void setIs_lz(boolean is_lz) {
        this.is_lz = is_lz;
    }

    public boolean isEmptyView() {
        return isEmptyView;
    }

    public void setEmptyView(boolean emptyView) {
        isEmptyView = emptyView;
    }

    public boolean isIs_editor() {
        return is_editor;
    }

    public void setIs_editor(boolean is_editor) {
        this.is_editor = is_editor;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public String getMore_second() {
        return more_second;
    }

    public void setMore_second(String more_second) {
        this.more_second = more_second;
    }


    public String getMore_num() {
        return more_num;
    }


    public void setMore_num(String more_num) {
        this.more_num = more_num;
    }


    public CommentBean getParent() {
        return parent;
    }

    public void setParent(CommentBean parent) {
        this.parent = parent;
    }

    public String getCertification_title() {
        return certification_title;
    }

    public void setCertification_title(String certification_title) {
        this.certification_title = certification_title;
    }


    public String getAvatar_url() {
        return avatar_url;
    }

    /**
     * setAvater_url writes the same avatar_url field as setAvatar_url, so a value given through
     * either setter name is returned by getAvatar_url.
     */
    public void setAvater_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    /**
     * Returns the text flattened for single-line display: each newline becomes a space and each
     * "<br />" is removed, so "a\nb<br />c" yields "a bc". A null content gives "" instead of
     * null, and content_raw is a separate field that is not cleaned.
     */
    public String getContent() {
        if (content != null) {
            return content.replace("\n", " ").replace("<br />", "");
        }
        return "";
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_raw() {
        return content_raw;
    }

    public void setContent_raw(String content_raw) {
        this.content_raw = content_raw;
    }

    public String getDown_count() {
        return down_count;
    }

    public void setDown_count(String down_count) {
        this.down_count = down_count;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGood_count() {
        return good_count;
    }

    public void setGood_count(String good_count) {
        this.good_count = good_count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getImage_count() {
        return image_count;
    }

    public void setImage_count(int image_count) {
        this.image_count = image_count;
    }

    public String getCertification_describes() {
        return certification_describes;
    }

    public void setCertification_describes(String certification_describes) {
        this.certification_describes = certification_describes;
    }

    public ArrayList<FeedsBean.FeedsImageBean> getImage_urls() {
        return image_urls;
    }

    public void setImage_urls(ArrayList<FeedsBean.FeedsImageBean> image_urls) {
        this.image_urls = image_urls;
    }

    public String getIs_lock() {
        return is_lock;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public boolean isIs_up() {
        return is_up;
    }

    public void setIs_up(boolean is_up) {
        this.is_up = is_up;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public String getTo_user_name() {
        return to_user_name;
    }

    public void setTo_user_name(String to_user_name) {
        this.to_user_name = to_user_name;
    }

    public String getUserLogoFrameId() {
        return userLogoFrameId;
    }

    public void setUserLogoFrameId(String userLogoFrameId) {
        this.userLogoFrameId = userLogoFrameId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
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

    public String getTo_user_is_vip() {
        return to_user_is_vip;
    }

    public void setTo_user_is_vip(String to_user_is_vip) {
        this.to_user_is_vip = to_user_is_vip;
    }

    public String getTo_user_is_lz() {
        return to_user_is_lz;
    }

    public void setTo_user_is_lz(String to_user_is_lz) {
        this.to_user_is_lz = to_user_is_lz;
    }


    public boolean getDelete() {
        return mDelete;
    }

    public void setDelete(boolean delete) {
        mDelete = delete;
    }

    public boolean ismDelete() {
        return mDelete;
    }

    public void setmDelete(boolean mDelete) {
        this.mDelete = mDelete;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public boolean isIs_blacked() {
        return is_blacked;
    }

    public void setIs_blacked(boolean is_blacked) {
        this.is_blacked = is_blacked;
    }

    /**
     * Second-layer flags for nested replies, mirroring is_blacked and is_blur_show: blocking is
     * off and blur is on until set otherwise.
     */
    private boolean is_child_blacked = false;//第二层屏蔽
    private boolean is_child_blur_show = true;//第二层帖子是否显示高斯模糊

    public boolean isIs_child_blacked() {
        return is_child_blacked;
    }

    public void setIs_child_blacked(boolean is_child_blacked) {
        this.is_child_blacked = is_child_blacked;
    }

    public boolean isIs_child_blur_show() {
        return is_child_blur_show;
    }

    public void setIs_child_blur_show(boolean is_child_blur_show) {
        this.is_child_blur_show = is_child_blur_show;
    }

    public boolean isIs_blur_show() {
        return is_blur_show;
    }

    public void setIs_blur_show(boolean is_blur_show) {
        this.is_blur_show = is_blur_show;
    }

    /**
     * Creates and stores an empty list on the first call when images is null, so the result is
     * never null and items added to it stay in the bean.
     */
    public ArrayList<FeedsBean.FeedsImageBean> getImages() {
        if (null == images) {
            images = new ArrayList<>();
        }
        return images;
    }

    public void setImages(ArrayList<FeedsBean.FeedsImageBean> images) {
        this.images = images;
    }
}
