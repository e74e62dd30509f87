package com.evvenix.bean;

/** One advert of an advert position: its picture and the page it opens. */
public class AdvertBean {
    private String title, pic_url, url;

    public String getTitle() { return title; }
    public String getPic_url() { return pic_url; }
    public String getUrl() { return url; }
}
