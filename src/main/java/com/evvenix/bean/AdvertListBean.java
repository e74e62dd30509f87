package com.evvenix.bean;

import java.util.List;

/** The adverts of one position. */
public class AdvertListBean {
    private List<AdvertBean> list;

    public List<AdvertBean> getList() { return list; }
}
