/*
 * Holds a signed-in user's profile and session data, mostly as string fields, and turns it into a
 * UserBean through convert2UserBean. The nickname and avatar setters ignore empty input, so their
 * last non-empty value, or the default empty string, survives partial updates. Preference fields
 * start with fixed defaults. Each call to convert2UserBean copies values into a fresh bean,
 * renaming several of them and turning the third-platform text into a flag.
 */
package com.evvenix.lol.model;

import android.text.TextUtils;

import com.pelrodex.router.entity.UserBean;

public class User implements Cloneable {
    /**
     * userId and token have no default and stay null until set, and convert2UserBean passes them
     * on without checks.
     */
    private String userId;
    private String token;
    private String phone;
    /**
     * Starts as an empty string, and setNickName refuses null or empty input, so this field is
     * never null.
     */
    private String nickName = "";
    private String avatarUrl = "";
    private String smax;
    /**
     * Defaults to the text 1, and notifyType defaults to 0. Both are stored as strings, not
     * numbers.
     */
    private String receiveStrangerMsg = "1";
    private String notifyType = "0";
    private String email;
    private String avatarSmallUrl;
    private String createTime;
    private String qq;
    private String birthDay;
    /**
     * badge and current_badge are two independent strings. Neither of them, nor age, is copied by
     * convert2UserBean.
     */
    private String badge;
    private String current_badge;
    private String city;
    private String age;
    private String signature;
    private String gps;
    private String publishes;
    private String attentions;
    private String fans;
    private String photos;
    private String privilege;
    private String thirdPlatformUser;
    private String emoji;
    private String user_ver;
    /**
     * The only int field. It defaults to 0 and is passed to the bean as an int.
     */
    private int sex;
    private String userLogoFrameId;


    public String getUser_ver() {
        return user_ver;
    }

    public void setUser_ver(String user_ver) {
        this.user_ver = user_ver;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCurrent_badge() {
        return current_badge;
    }

    public void setCurrent_badge(String current_badge) {
        this.current_badge = current_badge;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getEmoji() {
        return emoji;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        // TextUtils.isEmpty is true for null and for zero length, so setNickName("") after
        // setNickName("abc") keeps abc. This setter cannot clear the name.
        if (!TextUtils.isEmpty(nickName)) {
            this.nickName = nickName;
        }
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        // Same guard as the nickname: null or empty input is ignored and the earlier URL stays.
        // avatarSmallUrl has no such guard and accepts null.
        if (!TextUtils.isEmpty(avatarUrl)) {
            this.avatarUrl = avatarUrl;
        }
    }

    public String getSmax() {
        return smax;
    }

    public void setSmax(String smax) {
        this.smax = smax;
    }

    public String getReceiveStrangerMsg() {
        return receiveStrangerMsg;
    }

    public void setReceiveStrangerMsg(String receiveStrangerMsg) {
        this.receiveStrangerMsg = receiveStrangerMsg;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatarSmallUrl() {
        return avatarSmallUrl;
    }

    public void setAvatarSmallUrl(String avatarSmallUrl) {
        this.avatarSmallUrl = avatarSmallUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(String notifyType) {
        this.notifyType = notifyType;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPublishes() {
        return publishes;
    }

    public void setPublishes(String publishes) {
        this.publishes = publishes;
    }

    public String getAttentions() {
        return attentions;
    }

    public void setAttentions(String attentions) {
        this.attentions = attentions;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getPrivilege() {
        return privilege;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }

    public String getThirdPlatformUser() {
        return thirdPlatformUser;
    }

    public void setThirdPlatformUser(String thirdPlatformUser) {
        this.thirdPlatformUser = thirdPlatformUser;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getUserLogoFrameId() {
        return userLogoFrameId;
    }

    public void setUserLogoFrameId(String userLogoFrameId) {
        this.userLogoFrameId = userLogoFrameId;
    }

    /**
     * Builds a new UserBean from this user. Several bean names differ from the
     * fields here, for example birthDay becomes birth and createTime becomes created.
     */
    public UserBean convert2UserBean() {
        // Builds a new bean on each call, so changes made to this User afterwards do not reach a
        // bean returned earlier.
        UserBean mMaster = new UserBean();
        mMaster.setUser_id(userId);
        mMaster.setToken(token);
        // nickName and avatarUrl reach the bean as an empty string rather than null when never
        // set, because of their defaults and guarded setters.
        mMaster.setNickname(nickName);
        mMaster.setAvatar(avatarUrl);
        mMaster.setUserLogoFrameId(userLogoFrameId);
        mMaster.setAvatar_small(avatarSmallUrl);
        mMaster.setCreated(createTime);
        mMaster.setSex(sex);
        mMaster.setQq(qq);
        mMaster.setBirth(birthDay);
        mMaster.setPhone(phone);
        mMaster.setCity(city);
        mMaster.setGps(gps);
        mMaster.setSignature(signature);
        mMaster.setPublishes(publishes);
        mMaster.setAttentions(attentions);
        mMaster.setFans(fans);
        mMaster.setPhotos(photos);
        mMaster.setPrivilege(privilege);
        mMaster.setUser_ver(user_ver);
        mMaster.setSmax(smax);
        // receiveStrangerMsg goes to setReject_stranger_msg as it is, with its default 1 when
        // never set. No inversion or conversion is done here.
        mMaster.setReject_stranger_msg(receiveStrangerMsg);
        mMaster.setNotify_type(notifyType);
        // Reduced to a flag: any non-empty thirdPlatformUser text gives true, and null or empty
        // gives false. The text itself is not passed on.
        mMaster.setThird_part_user(!TextUtils.isEmpty(thirdPlatformUser));
        mMaster.setEmail(email);
        mMaster.setEmoji(emoji);
        return mMaster;
    }
}
