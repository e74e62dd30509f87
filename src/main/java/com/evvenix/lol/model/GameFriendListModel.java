/*
 * Extends BaseModel with a list of GameFriendModel entries as data; the list is null, not empty,
 * until it is set.
 */
package com.evvenix.lol.model;

import java.util.ArrayList;

/**
 * LOL-游戏好友列表实体
 */
public class GameFriendListModel extends BaseModel {

    private ArrayList<GameFriendModel> data;

    public ArrayList<GameFriendModel> getData() {
        return data;
    }

    public void setData(ArrayList<GameFriendModel> data) {
        this.data = data;
    }
}
