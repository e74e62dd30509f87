/*
 * Serializable response envelope whose data part describes a script payload: a version, the
 * payload itself as a string, an md5 string and an update time. The outer class carries code, list
 * size, message and server time alongside that data object. Every getter and setter stores or
 * returns the value unchanged, with no parsing or checks.
 */
package com.pelrodex.base.entity;

import java.io.Serializable;

public class LuaVersionBean implements Serializable {

    private int code;
    private int list_size;
    private String message;
    private String server_time;
    private LuaDataBean data;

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

    public LuaDataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(LuaDataBean data) {
        this.data = data;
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

    /**
     * Non-static inner class, so each instance holds a reference to its enclosing LuaVersionBean
     * and cannot be built without one; UcmBean's data class, by contrast, is static.
     */
    public class LuaDataBean {

        private String version;
        private String data;
        /**
         * Stored as given; nothing in this class computes this digest or compares it against data.
         */
        private String md5;
        private String updateTime;

        public String getVersion() {
            return version;
        }

        public String getData() {
            return data;
        }

        public String getMd5() {
            return md5;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setData(String data) {
            this.data = data;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
