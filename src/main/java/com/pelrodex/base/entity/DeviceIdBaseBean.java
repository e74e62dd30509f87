/*
 * Serializable response envelope with code, list size, message and server time, plus a nested data
 * object that holds one device id string. The outer fields have getters but no setters, so nothing
 * in this class assigns them.
 */
package com.pelrodex.base.entity;

import java.io.Serializable;

public class DeviceIdBaseBean implements Serializable{
    private int code;
    private int list_size;
    private String message;
    private String server_time;
    private DeviceIdBean data;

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

    public DeviceIdBean getData() {
        return data;
    }

    /**
     * Non-static inner class, so every instance is tied to an enclosing DeviceIdBaseBean and can
     * only be created through one.
     */
    public class DeviceIdBean {
        private String device_id;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }
    }
}
