/*
 * Public list of UserRankModel rows, created empty so callers can add to it directly.
 */
package com.evvenix.lol.model;

import java.util.ArrayList;

/**
 * 用户英雄排位列表
 * <p/>
 * Description: UserRankListModel
 */
public class UserRankListModel {

    public ArrayList<UserRankModel> userRankModels = new ArrayList<>();
}
