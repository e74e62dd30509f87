/*
 * Models a second upgrade response shape: a data wrapper holding an UpgradeInfoMasterBean, which
 * pairs a force flag with an UpgradePackageInfoBean describing the target build.
 * UpgradePackageInfoBean is also the package_info type inside AppUpgradeApkBean.ForcePkg, so both
 * responses share one package description. Every field is a String or a boolean with plain getters
 * and setters and no validation, so unset values stay null or false.
 */
package com.evvenix.net.update.entity;

import java.io.Serializable;

public class AppUpgradeBean implements Serializable {
    /**
     * data stays null until it is set, so callers must check it before reaching package_info or
     * force.
     */
    private UpgradeInfoMasterBean data;

    public UpgradeInfoMasterBean getData() {
        return data;
    }

    public void setData(UpgradeInfoMasterBean data) {
        this.data = data;
    }

    public static class UpgradeInfoMasterBean {
        private UpgradePackageInfoBean package_info;
        /**
         * force defaults to false, so a bean whose flag is never set reads as not forced.
         */
        private boolean force;

        public UpgradePackageInfoBean getPackage_info() {
            return package_info;
        }

        public void setPackage_info(UpgradePackageInfoBean package_info) {
            this.package_info = package_info;
        }

        public boolean isForce() {
            return force;
        }

        public void setForce(boolean force) {
            this.force = force;
        }
    }

    /**
     * All ten fields are Strings, including the version codes and build_time, so numeric or date
     * comparisons need parsing first; as text, "10" orders before "9".
     */
    public static class UpgradePackageInfoBean {
        private String update_point;
        private String download_address;
        private String version_name;
        private String version_code;
        private String build_time;
        private String market;
        private String alias;
        private String os_version_required;
        /**
         * up_to_version_code and up_to_version_name are held apart from version_code and
         * version_name, and nothing here relates or compares the two pairs.
         */
        private String up_to_version_code;
        private String up_to_version_name;

        public String getAlias() {
            return alias;
        }

        public String getBuild_time() {
            return build_time;
        }

        public String getDownload_address() {
            return download_address;
        }

        public String getMarket() {
            return market;
        }

        public String getOs_version_required() {
            return os_version_required;
        }

        public String getUp_to_version_code() {
            return up_to_version_code;
        }

        public String getUp_to_version_name() {
            return up_to_version_name;
        }

        public String getUpdate_point() {
            return update_point;
        }

        public String getVersion_code() {
            return version_code;
        }

        public String getVersion_name() {
            return version_name;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setBuild_time(String build_time) {
            this.build_time = build_time;
        }

        public void setDownload_address(String download_address) {
            this.download_address = download_address;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public void setOs_version_required(String os_version_required) {
            this.os_version_required = os_version_required;
        }

        public void setUp_to_version_code(String up_to_version_code) {
            this.up_to_version_code = up_to_version_code;
        }

        public void setUp_to_version_name(String up_to_version_name) {
            this.up_to_version_name = up_to_version_name;
        }

        public void setUpdate_point(String update_point) {
            this.update_point = update_point;
        }

        public void setVersion_code(String version_code) {
            this.version_code = version_code;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }
    }
}
