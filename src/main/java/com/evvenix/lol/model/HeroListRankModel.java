package com.evvenix.lol.model;

import java.util.List;

/** Answer of the hero rank list. */
public class HeroListRankModel {
    private List<HeroListRankDetailModel> data;
    public List<HeroListRankDetailModel> getData() { return data; }
    public void setData(List<HeroListRankDetailModel> data) { this.data = data; }
}
