/*
 * Wraps the list of a user's heroes under myHeroes, which stays null until setMyHeroes is called.
 */
package com.evvenix.lol.model;

import java.util.ArrayList;

/**
 * 用户所有英雄数据json
 * <p/>
 * Description: UserBuyHeroModel
 */
public class UserBuyHeroModel {

    private ArrayList<UserHeroModel> myHeroes;

    public ArrayList<UserHeroModel> getMyHeroes() {
        return myHeroes;
    }

    public void setMyHeroes(ArrayList<UserHeroModel> myHeroes) {
        this.myHeroes = myHeroes;
    }
}
