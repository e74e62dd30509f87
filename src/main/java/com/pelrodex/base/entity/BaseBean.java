/*
 * Serializable holder for a common response envelope: an integer code, a list size, a message and
 * a server time string. Each field has a plain getter and setter that store the value unchanged,
 * so unset fields stay at Java's defaults of zero or null.
 */
package com.pelrodex.base.entity;

import java.io.Serializable;

public class BaseBean implements Serializable{
    private int code;
    private int list_size;
    private String message;
    private String server_time;

    public int getCode() {
        return code;
    }

    public int getList_size() {
        return list_size;
    }

    public String getMessage() {
        return message;
    }

    public String getServer_time() {
        return server_time;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList_size(int list_size) {
        this.list_size = list_size;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }
}
