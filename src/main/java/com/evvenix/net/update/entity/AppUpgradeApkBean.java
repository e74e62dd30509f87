/*
 * Holds the result of the version check, which UpdateNetHelper.checkVersion delivers inside a
 * Result. It pairs a per-channel package record with a forced-upgrade record. ChannelPkg carries
 * the channel build's file details and its own ChannelInfo. ForcePkg reuses
 * AppUpgradeBean.UpgradePackageInfoBean, so both beans share one package description. Every type
 * here only holds values: setters store and getters return them with no checks, so an unset field
 * stays null, zero or false.
 */
package com.evvenix.net.update.entity;

import java.io.Serializable;

/**
 * Either part may be left null, so callers must check each one before reading through it.
 */
public class AppUpgradeApkBean implements Serializable {
    private ChannelPkg channelPkg;
    private ForcePkg forcePkg;

    public ChannelPkg getChannelPkg() {
        return channelPkg;
    }

    public void setChannelPkg(ChannelPkg channelPkg) {
        this.channelPkg = channelPkg;
    }

    public ForcePkg getForcePkg() {
        return forcePkg;
    }

    public void setForcePkg(ForcePkg forcePkg) {
        this.forcePkg = forcePkg;
    }

    public static class ChannelPkg {
        private int id;
        private String game_alias;
        private int channel_id;
        private String vsersion_name;
        /**
         * version_code is kept as a String, so ordering versions needs a numeric parse first;
         * compared as text, "10" sorts before "9".
         */
        private String version_code;
        private String apk_name;
        private String update_description;
        /**
         * md5 is stored exactly as given; nothing here normalises case or format before a digest
         * comparison.
         */
        private String md5;
        /**
         * size is an int, so it holds at most 2147483647; no unit is applied by this class.
         */
        private int size;
        /**
         * forced is an int here, unlike the boolean force flag in ForcePkg, so callers compare it
         * with a number rather than test it as true or false.
         */
        private int forced;
        private String apk_url;
        private ChannelInfo channelInfo;

        public String getApk_name() {
            return apk_name;
        }

        public String getApk_url() {
            return apk_url;
        }

        public ChannelInfo getChannelInfo() {
            return channelInfo;
        }

        public int getChannel_id() {
            return channel_id;
        }

        public int getForced() {
            return forced;
        }

        public String getGame_alias() {
            return game_alias;
        }

        public int getId() {
            return id;
        }

        public String getMd5() {
            return md5;
        }

        public int getSize() {
            return size;
        }

        public String getUpdate_description() {
            return update_description;
        }

        public String getVersion_code() {
            return version_code;
        }

        public String getVsersion_name() {
            return vsersion_name;
        }

        public void setApk_name(String apk_name) {
            this.apk_name = apk_name;
        }

        public void setApk_url(String apk_url) {
            this.apk_url = apk_url;
        }

        public void setChannelInfo(ChannelInfo channelInfo) {
            this.channelInfo = channelInfo;
        }

        public void setChannel_id(int channel_id) {
            this.channel_id = channel_id;
        }

        public void setForced(int forced) {
            this.forced = forced;
        }

        public void setGame_alias(String game_alias) {
            this.game_alias = game_alias;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setUpdate_description(String update_description) {
            this.update_description = update_description;
        }

        public void setVersion_code(String version_code) {
            this.version_code = version_code;
        }

        public void setVsersion_name(String vsersion_name) {
            this.vsersion_name = vsersion_name;
        }
    }

    public static class ForcePkg {
        /**
         * Same type as package_info in AppUpgradeBean.UpgradeInfoMasterBean, so code that reads
         * one can read the other.
         */
        private AppUpgradeBean.UpgradePackageInfoBean package_info;
        private boolean force;

        public AppUpgradeBean.UpgradePackageInfoBean getPackage_info() {
            return package_info;
        }

        public void setPackage_info(AppUpgradeBean.UpgradePackageInfoBean package_info) {
            this.package_info = package_info;
        }

        /**
         * Named getForce rather than the isForce of UpgradeInfoMasterBean, so code moving between
         * the two beans must call the matching accessor.
         */
        public boolean getForce() {
            return force;
        }

        public void setForce(boolean force) {
            this.force = force;
        }
    }

    /**
     * Channel identity attached to a ChannelPkg; sign is kept as an opaque string and is not
     * checked here.
     */
    public static class ChannelInfo {
        private String sign;
        private String channel_alias;
        private String channel_name;

        public String getChannel_alias() {
            return channel_alias;
        }

        public String getChannel_name() {
            return channel_name;
        }

        public String getSign() {
            return sign;
        }

        public void setChannel_alias(String channel_alias) {
            this.channel_alias = channel_alias;
        }

        public void setChannel_name(String channel_name) {
            this.channel_name = channel_name;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
