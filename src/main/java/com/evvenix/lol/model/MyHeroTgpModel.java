/*
 * Wraps one MyHeroListModel under data, which stays null until setData is called.
 */
package com.evvenix.lol.model;

/**
 * 我拥有的英雄TGP数据
 * <p/>
 * Description: MyHeroTgpModel
 */
public class MyHeroTgpModel {


    private MyHeroListModel data;

    public MyHeroListModel getData() {
        return data;
    }

    public void setData(MyHeroListModel data) {
        this.data = data;
    }


}
