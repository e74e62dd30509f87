/*
 * Stores the strings returned by a third-party login: open id, access token, nickname, account
 * name, avatar and gender. It can pass between Android components through Java serialization or as
 * a Parcelable. writeToParcel and CREATOR move the six fields in one fixed order, so they must be
 * changed together.
 */
package com.evvenix.share.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 第三方登录接口返回的数据
 */

public class ThirdLoginBean implements Parcelable, Serializable {
    /**
     * 第三方openId
     */
    private String openid;
    /**
     * 第三方 access_token
     */
    private String third_token;

    /**
     * 昵称
     */
    private String nickname;
    /**
     * 账号名称
     */
    private String third_name;
    /**
     * 用户头像
     */
    private String avatar;
    /**
     * 用户性别
     */
    private String sexual;


    /**
     * Rebuilds an instance by reading strings in exactly the order writeToParcel writes them. A
     * Parcel carries no field names, so a different order would put values into the wrong fields.
     */
    public static final Parcelable.Creator<ThirdLoginBean> CREATOR = new Parcelable.Creator<ThirdLoginBean>() {
        @Override
        public ThirdLoginBean createFromParcel(Parcel source) {
            ThirdLoginBean thirdLoginBean = new ThirdLoginBean();
            thirdLoginBean.openid = source.readString();
            thirdLoginBean.third_token = source.readString();
            thirdLoginBean.nickname = source.readString();
            thirdLoginBean.third_name = source.readString();
            thirdLoginBean.avatar = source.readString();
            thirdLoginBean.sexual = source.readString();
            return thirdLoginBean;
        }

        @Override
        public ThirdLoginBean[] newArray(int size) {
            return new ThirdLoginBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the object holds no file descriptors or other special contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with createFromParcel: openid, token, nickname, account name,
        // avatar, gender.
        dest.writeString(openid);
        dest.writeString(third_token);
        dest.writeString(nickname);
        dest.writeString(third_name);
        dest.writeString(avatar);
        dest.writeString(sexual);
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getSexual() {
        return sexual;
    }

    public String getThird_name() {
        return third_name;
    }

    public String getThird_token() {
        return third_token;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setSexual(String sexual) {
        this.sexual = sexual;
    }

    public void setThird_name(String third_name) {
        this.third_name = third_name;
    }

    public void setThird_token(String third_token) {
        this.third_token = third_token;
    }


}
