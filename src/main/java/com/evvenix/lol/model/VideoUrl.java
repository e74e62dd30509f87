/*
 * Plain holder of five public string fields, three of them URLs, all null until assigned.
 */
package com.evvenix.lol.model;

public class VideoUrl {
    public String mSdUrl;
    public String mHdUrl;
    public String mFhdUrl;
    public String item_id;
    public String mType;
}
