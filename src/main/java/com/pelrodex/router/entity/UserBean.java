/*
 * Serializable snapshot of a user's profile and session: identity, token, avatar, contact details,
 * social counts, privacy and blacklist flags, and an app-level open ID and token. Almost every
 * field is private behind a getter and setter pair. task_code and third_part_user are public, so
 * code can also write them directly. Several string fields start with defaults instead of null, so
 * a newly built instance already returns those values.
 */
package com.pelrodex.router.entity;

import java.io.Serializable;

/**
 * 用户信息Bean
 */
public class UserBean implements Serializable {

    /**
     * Public with no accessor in this class, so callers read and write the field directly.
     */
    public String task_code;
    private boolean can_set_black;
    private String smax;
    /**
     * Defaults to "0" rather than null, so getNotify_type on a new instance returns "0".
     */
    private String notify_type = "0";
    /**
     * int, so it reads 0 until setCertification_title runs.
     */
    private int certification_title;
    private String certification_describes;
    private String user_fav;
    private String city;
    /**
     * Read by both isIs_black and is_black, which return the same value; it is written only
     * through setIs_black.
     */
    private boolean is_black;
    private String attented_user;
    /**
     * Defaults to "0", so getPrivilege never returns null on a new instance.
     */
    private String privilege = "0";
    private String qq;
    private String avatar_small;
    private String user_reply;
    private String avatar;
    /**
     * Kept as a string; is_vip() turns it into a boolean by comparing with "1".
     */
    private String is_vip;
    /**
     * Defaults to "1" rather than null, which a new instance returns from getReject_stranger_msg.
     */
    private String reject_stranger_msg = "1";
    private String user_ver;
    /**
     * int, reading 0 until setGender_change_left runs.
     */
    private int gender_change_left;
    private String created;
    /**
     * user_id, nickname and token start as empty strings, so their getters return "" rather than
     * null until set.
     */
    private String user_id = "";
    private String publishes;
    private String nickname = "";
    private String token = "";
    private String photos;
    private String phone;
    private String signature;
    /**
     * Written by set_blacked and read by is_blacked; it is a separate flag from is_black.
     */
    private boolean is_blacked;
    private String attented_me;
    /**
     * int, so it reads 0 on a new instance until setSex runs.
     */
    private int sex;
    private String gps;
    private String email;
    private String emoji;
    /**
     * int, reading 0 until setExperience_time runs.
     */
    private int experience_time;
    private String fans;
    private String birth;
    private String attentions;
    //APP使用唯一标示
    private String appOpenID;
    // APP使用唯一身份令牌
    private String appOpenToken;

    //自定义
    public boolean third_part_user = false;
    // 第三方用户信息
    private String thirdPlatformUser;

    // 头像框
    private String userLogoFrameId;

    /**
     * Empty constructor; all starting state comes from the field initializers, and the rest
     * arrives through setters.
     */
    public UserBean() {
    }


    /**
     * Null until setAppOpenID runs, because the field has no initializer.
     */
    public String getAppOpenID() {
        return appOpenID;
    }

    public void setAppOpenID(String appOpenID) {
        this.appOpenID = appOpenID;
    }

    /**
     * Null until setAppOpenToken runs, like appOpenID.
     */
    public String getAppOpenToken() {
        return appOpenToken;
    }

    public void setAppOpenToken(String appOpenToken) {
        this.appOpenToken = appOpenToken;
    }

    public String getReject_stranger_msg() {
        return reject_stranger_msg;
    }

    public void setReject_stranger_msg(String reject_stranger_msg) {
        this.reject_stranger_msg = reject_stranger_msg;
    }

    /**
     * Primitive boolean, so a new instance returns false.
     */
    public boolean isCan_set_black() {
        return can_set_black;
    }

    public void setCan_set_black(boolean can_set_black) {
        this.can_set_black = can_set_black;
    }

    public String getSmax() {
        return smax;
    }

    public void setSmax(String smax) {
        this.smax = smax;
    }

    public String getNotify_type() {
        return notify_type;
    }

    public void setNotify_type(String notify_type) {
        this.notify_type = notify_type;
    }

    public String getUserLogoFrameId() {
        return userLogoFrameId;
    }

    public void setUserLogoFrameId(String userLogoFrameId) {
        this.userLogoFrameId = userLogoFrameId;
    }

    public int getCertification_title() {
        return certification_title;
    }

    public void setCertification_title(int certification_title) {
        this.certification_title = certification_title;
    }

    public String getCertification_describes() {
        return certification_describes;
    }

    public void setCertification_describes(String certification_describes) {
        this.certification_describes = certification_describes;
    }

    public String getUser_fav() {
        return user_fav;
    }

    public void setUser_fav(String user_fav) {
        this.user_fav = user_fav;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isIs_black() {
        return is_black;
    }

    public void setIs_black(boolean is_black) {
        this.is_black = is_black;
    }

    public String getAttented_user() {
        return attented_user;
    }

    public void setAttented_user(String attented_user) {
        this.attented_user = attented_user;
    }

    public String getPrivilege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getAvatar_small() {
        return avatar_small;
    }

    public void setAvatar_small(String avatar_small) {
        this.avatar_small = avatar_small;
    }

    public String getThirdPlatformUser() {
        return thirdPlatformUser;
    }

    public void setThirdPlatformUser(String thirdPlatformUser) {
        this.thirdPlatformUser = thirdPlatformUser;
    }

    public String getUser_reply() {
        return user_reply;
    }

    public void setUser_reply(String user_reply) {
        this.user_reply = user_reply;
    }

    /**
     * Reads the public third_part_user field, which starts false and may also be changed without
     * this setter pair.
     */
    public boolean isThird_part_user() {
        return third_part_user;
    }

    public void setThird_part_user(boolean third_part_user) {
        this.third_part_user = third_part_user;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getUser_ver() {
        return user_ver;
    }

    public void setUser_ver(String user_ver) {
        this.user_ver = user_ver;
    }

    /**
     * 是否VIP用户
     */
    public boolean is_vip() {
        // Calling equals on the literal makes this null-safe: a null is_vip gives false, "1" gives
        // true, and any other string, such as "0" or "true", gives false.
        return "1".equals(getIs_vip());
    }

    public int getGender_change_left() {
        return gender_change_left;
    }

    public void setGender_change_left(int gender_change_left) {
        this.gender_change_left = gender_change_left;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Returns "" on a new instance because of the field initializer, not null.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPublishes() {
        return publishes;
    }

    public void setPublishes(String publishes) {
        this.publishes = publishes;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns "" until setToken runs, so a caller that needs to know whether a token is set should
     * test for emptiness as well as null.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Same field as isIs_black; both names read is_black.
     */
    public boolean is_black() {
        return is_black;
    }

    /**
     * Reads the flag that only set_blacked writes.
     */
    public boolean is_blacked() {
        return is_blacked;
    }

    /**
     * The only writer of is_blacked, named without the usual "Is_" pattern used by the other
     * boolean setters.
     */
    public void set_blacked(boolean is_blacked) {
        this.is_blacked = is_blacked;
    }

    public String getAttented_me() {
        return attented_me;
    }

    public void setAttented_me(String attented_me) {
        this.attented_me = attented_me;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    /**
     * Returns 0 on a new instance, since the int field has no initializer.
     */
    public int getExperience_time() {
        return experience_time;
    }

    public void setExperience_time(int experience_time) {
        this.experience_time = experience_time;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public String getAttentions() {
        return attentions;
    }

    public void setAttentions(String attentions) {
        this.attentions = attentions;
    }

}
