/*
 * Wraps a single GameFriendModel as data on top of BaseModel; data stays null until it is set.
 */
package com.evvenix.lol.model;

/**
 * 好友详情
 */
public class CompanionDetailModel extends BaseModel {

    private GameFriendModel data;

    public GameFriendModel getData() {
        return data;
    }

    public void setData(GameFriendModel data) {
        this.data = data;
    }
}
