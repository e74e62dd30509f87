/*
 * Wraps one update record under a data field; the record holds version, notice, force flag and
 * package link values with no logic of its own.
 */
package com.evvenix.lol.model;

public class DataUpdateModel extends BaseModel{

    private DataUpdate data;

    public DataUpdate getData() {
        return data;
    }

    public void setData(DataUpdate data) {
        this.data = data;
    }

    /**
     * Every value, the force flag included, is a raw string. Nothing in this class parses,
     * compares or validates them, so reading the versions and the flag is left to callers.
     */
    public static class DataUpdate{

        private String softwareV;   //软件版本
        private String dataPkgV;    //数据包版本
        private String notification;//升级的说明
        private String force;       //是否强制更新
        private String dataPkgUrl;  //数据包下载地址

        public String getSoftwareV() {
            return softwareV;
        }

        public void setSoftwareV(String softwareV) {
            this.softwareV = softwareV;
        }

        public String getDataPkgV() {
            return dataPkgV;
        }

        public void setDataPkgV(String dataPkgV) {
            this.dataPkgV = dataPkgV;
        }

        public String getNotification() {
            return notification;
        }

        public void setNotification(String notification) {
            this.notification = notification;
        }

        public String getForce() {
            return force;
        }

        public void setForce(String force) {
            this.force = force;
        }

        public String getDataPkgUrl() {
            return dataPkgUrl;
        }

        public void setDataPkgUrl(String dataPkgUrl) {
            this.dataPkgUrl = dataPkgUrl;
        }
    }
}
