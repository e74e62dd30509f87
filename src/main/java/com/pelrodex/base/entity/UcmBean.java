/*
 * Serializable response envelope whose data part carries a version string, a string-to-string
 * config map and an integer publish time, next to the usual code, list size, message and server
 * time. Getters return the stored objects directly. The map from getConfig is therefore the very
 * instance passed to setConfig, and changes made through either reference show in both.
 */
package com.pelrodex.base.entity;

import java.io.Serializable;
import java.util.Map;

public class UcmBean implements Serializable {
    private int code;
    private int list_size;
    private String message;
    private String server_time;
    private UcmDataBean data;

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

    public UcmDataBean getData() {
        return data;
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

    public void setData(UcmDataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an enclosing UcmBean instance.
     */
    public static class UcmDataBean {

        private String version;
        private Map<String, String> config;
        /**
         * Held as an int, so a value above Integer.MAX_VALUE cannot be represented here.
         */
        private int publish_time;

        public String getVersion() {
            return version;
        }

        public Map<String, String> getConfig() {
            return config;
        }

        public int getPublish_time() {
            return publish_time;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setConfig(Map<String, String> config) {
            this.config = config;
        }

        public void setPublish_time(int publish_time) {
            this.publish_time = publish_time;
        }
    }
}
