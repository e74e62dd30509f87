/*
 * Holds one advertisement's data as mutable fields, each with a getter and setter, except the
 * public position field, which is read and written directly. It links to the other entity types:
 * beacons groups RequestDetailObject lists under names such as click and show, download holds
 * app-package details, and materials holds the creative content. Getters return the stored
 * references, lists included, so a change made through a returned list alters this object. Unset
 * object fields are null, unset numbers 0 and unset booleans false, and nothing here validates or
 * fills them in.
 */
package com.pelrodex.advert.entity;

import java.io.Serializable;
import java.util.List;

public class AdvertDetailBean implements Serializable {

    private String ad_position;
    private BeaconsDetailBean beacons;
    private String deepLink;
    private String int_id;
    private boolean is_duplicate_report;
    private boolean is_rigorous_report;
    private String out_id;
    private String provider;
    private String target_content;
    private String target_type;
    /**
     * Defaults to 0 when never set; no method in this class reads or interprets the value beyond
     * returning it.
     */
    private long valid_period;
    /**
     * download, expiry_date and materials stay null until set; callers that iterate them must
     * check for null, since the getters hand back the field unchanged.
     */
    private List<DownLoadDetailBean> download;
    private List<ExpiryDataDetailBean> expiry_date;
    private List<MaterialsDetailBean> materials;

    public String getAd_position() {
        return ad_position;
    }

    /**
     * Reads advertStartTime, which is declared near the end of the class; Java lets a member be
     * used before its declaration position.
     */
    public long getAdvertStartTime() {
        return advertStartTime;
    }

    public BeaconsDetailBean getBeacons() {
        return beacons;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public List<DownLoadDetailBean> getDownload() {
        return download;
    }

    public List<ExpiryDataDetailBean> getExpiry_date() {
        return expiry_date;
    }

    public String getInt_id() {

        return int_id;
    }

    public List<MaterialsDetailBean> getMaterials() {
        return materials;
    }

    public String getOut_id() {
        return out_id;
    }

    public String getProvider() {
        return provider;
    }

    /**
     * The six report status getters return whatever string was last set, or null; the class
     * neither restricts their values nor ties them to the is_duplicate_report and
     * is_rigorous_report flags.
     */
    public String getReportClickStatus() {
        return reportClickStatus;
    }

    public String getReportInstallEndStatus() {
        return reportInstallEndStatus;
    }

    public String getReportInstallStartStatus() {
        return reportInstallStartStatus;
    }

    public String getReportShowStatus() {
        return reportShowStatus;
    }

    public String getReportdownEndStatus() {
        return reportdownEndStatus;
    }

    public String getReportdownStartStatus() {
        return reportdownStartStatus;
    }

    public String getTag_desc() {
        return tag_desc;
    }

    public String getTarget_content() {
        return target_content;
    }

    public String getTarget_type() {
        return target_type;
    }

    public long getValid_period() {
        return valid_period;
    }

    /**
     * The boolean getters put the is-prefix in front of field names that already start with is_,
     * giving isIs_duplicate_report and isIs_rigorous_report.
     */
    public boolean isIs_duplicate_report() {
        return is_duplicate_report;
    }

    public boolean isIs_rigorous_report() {
        return is_rigorous_report;
    }

    public void setAd_position(String ad_position) {
        this.ad_position = ad_position;
    }

    /**
     * Stores any long, including 0 or a negative value, with no check.
     */
    public void setAdvertStartTime(long advertStartTime) {
        this.advertStartTime = advertStartTime;
    }

    public void setBeacons(BeaconsDetailBean beacons) {
        this.beacons = beacons;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setDownload(List<DownLoadDetailBean> download) {
        this.download = download;
    }

    public void setExpiry_date(List<ExpiryDataDetailBean> expiry_date) {
        this.expiry_date = expiry_date;
    }

    public void setInt_id(String int_id) {
        this.int_id = int_id;
    }

    public void setIs_duplicate_report(boolean is_duplicate_report) {
        this.is_duplicate_report = is_duplicate_report;
    }

    public void setIs_rigorous_report(boolean is_rigorous_report) {
        this.is_rigorous_report = is_rigorous_report;
    }

    public void setMaterials(List<MaterialsDetailBean> materials) {
        this.materials = materials;
    }

    public void setOut_id(String out_id) {
        this.out_id = out_id;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setReportClickStatus(String reportClickStatus) {
        this.reportClickStatus = reportClickStatus;
    }

    public void setReportInstallEndStatus(String reportInstallEndStatus) {
        this.reportInstallEndStatus = reportInstallEndStatus;
    }

    public void setReportInstallStartStatus(String reportInstallStartStatus) {
        this.reportInstallStartStatus = reportInstallStartStatus;
    }

    public void setReportShowStatus(String reportShowStatus) {
        this.reportShowStatus = reportShowStatus;
    }

    public void setReportdownEndStatus(String reportdownEndStatus) {
        this.reportdownEndStatus = reportdownEndStatus;
    }

    public void setReportdownStartStatus(String reportdownStartStatus) {
        this.reportdownStartStatus = reportdownStartStatus;
    }

    public void setTag_desc(String tag_desc) {
        this.tag_desc = tag_desc;
    }

    public void setTarget_content(String target_content) {
        this.target_content = target_content;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public void setValid_period(long valid_period) {
        this.valid_period = valid_period;
    }

    /**
     * The fields from here on are declared after the accessors but are ordinary instance fields,
     * like those at the top.
     */
    private String tag_desc;

    private String reportClickStatus;

    private String reportShowStatus;

    private String reportdownStartStatus;

    private String reportdownEndStatus;

    private String reportInstallStartStatus;

    private String reportInstallEndStatus;


    private long advertStartTime;

    /**
     * Has no accessors, so callers read and write it directly, and it defaults to 0; as a
     * non-static, non-transient field it is written out when the object is serialized.
     */
    public int position;


}
