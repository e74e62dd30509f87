package com.evvenix.lol.ui.matchrecord.lua.model;

import java.io.Serializable;

/**
 * 关注类model
 */
public class AttentionInfo implements Serializable {

    //关注列表ID
    public long id;

    //用户关注的uid
    public  String uid;

    //用户关注的召唤师名
    public  String sn;

    //用户关注的召唤师ID
    public  String fn;

    //区
    public  String area;

    //召唤师名字
    public  String name;

    //召唤师头像
    public  String icon;

    //召唤师头像路径
    public  String icon_url;

    //召唤师等级
    public  String level;

    //队列类型
    public  String queue;

    //段位
    public  String tier;

    //积分
    public  String win_point;

    //身份类型
    public  String identity;

    //最后的关注时间
    public  long utime;

}
