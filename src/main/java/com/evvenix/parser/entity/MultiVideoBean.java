/*
 * Holds one piece of a multi-part video (bytes, pos, seconds, type and url) and can be passed in
 * an Android Parcel. Only url crosses the parcel: writeToParcel writes that one string and CREATOR
 * reads it back into a new instance, so after a round trip bytes, seconds and type are null and
 * pos is 0.
 */
package com.evvenix.parser.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MultiVideoBean implements Parcelable {

    private String bytes;
    private int pos;
    private String seconds;
    private String type;
    private String url;

    public static final Creator<MultiVideoBean> CREATOR = new Creator<MultiVideoBean>() {
        @Override
        public MultiVideoBean createFromParcel(Parcel in) {
            MultiVideoBean multiVideoBean = new MultiVideoBean();
            // Reads must follow the order of the writes in writeToParcel; url is the only string
            // written, so one readString is all there is to read.
            multiVideoBean.url = in.readString();
            return multiVideoBean;
        }

        @Override
        public MultiVideoBean[] newArray(int size) {
            return new MultiVideoBean[size];
        }
    };

    public String getBytes() {
        return bytes;
    }

    public int getPos() {
        return pos;
    }

    public String getSeconds() {
        return seconds;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setBytes(String bytes) {
        this.bytes = bytes;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }
}
