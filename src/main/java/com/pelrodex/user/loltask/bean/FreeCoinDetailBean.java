/*
 * Holds one daily coin-earning task as plain strings: id, icon, name, description and the user's
 * status.
 */
package com.pelrodex.user.loltask.bean;

/**
 * 每日赚掌币的一项。status_4_user 为 "1" 可领取，"-1" 已领取，其他值未达成。
 */
public class FreeCoinDetailBean {
    private String id;
    private String icon;
    private String name;
    private String desc;
    private String status_4_user;

    public String getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getStatus_4_user() {
        return status_4_user;
    }

    /**
     * Status is the only field with a setter, so it is the only value that can change after the
     * object is built.
     */
    public void setStatus_4_user(String status_4_user) {
        this.status_4_user = status_4_user;
    }
}
