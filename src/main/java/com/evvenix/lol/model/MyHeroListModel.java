/*
 * Wraps the list of MyHeroDetailModel entries. The list starts null, and the setter stores the
 * given list without copying it.
 */
package com.evvenix.lol.model;

import java.util.List;

/**
 * 描述：　我的英雄列表数据结构
 */
public class MyHeroListModel {

    private List<MyHeroDetailModel> champion_list;

    public List<MyHeroDetailModel> getChampion_list() {
        return champion_list;
    }

    public void setChampion_list(final List<MyHeroDetailModel> champion_list) {
        this.champion_list = champion_list;
    }
}
