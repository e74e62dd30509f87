/*
 * Holds three strings describing a network access point (a name, a detail and an extra value) and
 * renders the name and detail as one slash-joined string.
 */
package com.tencent.x5gamesdk.common.network;

public class ApnInfo {
    private String name;
    private String detail;

    private String extra;

    public ApnInfo() {
    }

    public ApnInfo(String name, String detail, String extra) {
        this.name = name;
        this.detail = detail;
        this.extra = extra;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // A null name yields null even when detail is set, while a null detail alone gives text
        // such as "net/null".
        if (this.name != null) {
            return this.name + "/" + this.detail;
        }
        return null;
    }
}
