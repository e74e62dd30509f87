package com.evvenix.bean;

/** Answer of the advert list. */
public class AdvertDataBean extends BaseBean {
    private AdvertListBean data;

    public AdvertListBean getData() { return data; }
}
