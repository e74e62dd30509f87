/*
 * Carries the data for one advert entry: download targets, expiry entries, beacon lists, material
 * lists, identifier and position values, timing values, and six report-status strings. Every
 * member is a private field with a getter and setter that only read or store it. Nothing is
 * validated, derived or copied, and the list getters return the stored list itself.
 */
package com.pelrodex.user.loltask.bean;

import com.pelrodex.advert.entity.ExpiryDataDetailBean;
import com.pelrodex.base.entity.BaseBean;

import java.util.List;

public class AdvertDetailBean extends BaseBean {

    /**
     * All three lists are null until set, so code that iterates download, expiry_date or materials
     * must handle null as well as an empty list.
     */
    private List<DownLoadDetailBean> download;
    /**
     * Expiry entries come from the advert entity package, while the download and material element
     * types are declared in this package.
     */
    private List<ExpiryDataDetailBean> expiry_date;
    /**
     * beacons is a single object, not a list, and stays null until setBeacons is called.
     */
    private BeaconsDetailBean beacons;
    private List<MaterialsDetailBean> materials;
    /**
     * deepLink and ex_info are kept as plain strings; this class does not parse or check them.
     */
    private String deepLink;
    private String ex_info;
    private String provider;
    /**
     * ad_position is a String, while adSubPosition and sdkAdPosition are ints. Comparing a string
     * position with an int position therefore needs an explicit conversion.
     */
    private String ad_position;
    private String advert_form;
    private int adSubPosition;
    /**
     * valid_period and advertStartTime are longs that stay 0 until set. This class sets no unit
     * for either and does not check one against the other.
     */
    private long valid_period;
    private String target_content;
    private String tag_desc;
    private String target_type;
    /**
     * This boolean's accessors are isSelect() and setSelect(boolean). The other booleans use
     * isIs_duplicate_report and setIs_duplicate_report, so renaming any of these fields means
     * renaming their accessors by hand.
     */
    private boolean isSelect;
    private String out_id;
    /**
     * Both report flags default to false, so an unset flag cannot be told apart from one that was
     * set to false.
     */
    private boolean is_duplicate_report;
    private boolean is_rigorous_report;
    /**
     * The six report-status fields are Strings that are null until set. No method here moves them
     * between values, so any sequence of values is accepted.
     */
    private String reportShowStatus;
    private String reportClickStatus;
    private String reportdownStartStatus;
    private String reportdownEndStatus;
    private String reportInstallStartStatus;
    private String reportInstallEndStatus;
    /**
     * int_id and out_id are strings, despite the int prefix on int_id.
     */
    private String int_id;
    private long advertStartTime;
    private int sdkAdPosition;
    /**
     * sdk_advert_index and sdkAdPosition default to 0, so 0 means either unset or a real first
     * position.
     */
    private int sdk_advert_index;

    public int getAdSubPosition() {
        return adSubPosition;
    }

    public void setAdSubPosition(int adSubPosition) {
        this.adSubPosition = adSubPosition;
    }

    public String getAd_position() {
        return ad_position;
    }

    public void setAd_position(String ad_position) {
        this.ad_position = ad_position;
    }

    public long getAdvertStartTime() {
        return advertStartTime;
    }

    public void setAdvertStartTime(long advertStartTime) {
        this.advertStartTime = advertStartTime;
    }

    public String getAdvert_form() {
        return advert_form;
    }

    public void setAdvert_form(String advert_form) {
        this.advert_form = advert_form;
    }

    public BeaconsDetailBean getBeacons() {
        return beacons;
    }

    public void setBeacons(BeaconsDetailBean beacons) {
        this.beacons = beacons;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public List<DownLoadDetailBean> getDownload() {
        return download;
    }

    public void setDownload(List<DownLoadDetailBean> download) {
        this.download = download;
    }

    public String getEx_info() {
        return ex_info;
    }

    public void setEx_info(String ex_info) {
        this.ex_info = ex_info;
    }

    public List<ExpiryDataDetailBean> getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(List<ExpiryDataDetailBean> expiry_date) {
        this.expiry_date = expiry_date;
    }

    public String getInt_id() {
        return int_id;
    }

    public void setInt_id(String int_id) {
        this.int_id = int_id;
    }

    /**
     * The doubled "isIs" prefix comes from building the getter name from the field name
     * is_duplicate_report.
     */
    public boolean isIs_duplicate_report() {
        return is_duplicate_report;
    }

    public void setIs_duplicate_report(boolean is_duplicate_report) {
        this.is_duplicate_report = is_duplicate_report;
    }

    public boolean isIs_rigorous_report() {
        return is_rigorous_report;
    }

    public void setIs_rigorous_report(boolean is_rigorous_report) {
        this.is_rigorous_report = is_rigorous_report;
    }

    public List<MaterialsDetailBean> getMaterials() {
        return materials;
    }

    public void setMaterials(List<MaterialsDetailBean> materials) {
        this.materials = materials;
    }

    public String getOut_id() {
        return out_id;
    }

    public void setOut_id(String out_id) {
        this.out_id = out_id;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getReportClickStatus() {
        return reportClickStatus;
    }

    public void setReportClickStatus(String reportClickStatus) {
        this.reportClickStatus = reportClickStatus;
    }

    public String getReportInstallEndStatus() {
        return reportInstallEndStatus;
    }

    public void setReportInstallEndStatus(String reportInstallEndStatus) {
        this.reportInstallEndStatus = reportInstallEndStatus;
    }

    public String getReportInstallStartStatus() {
        return reportInstallStartStatus;
    }

    public void setReportInstallStartStatus(String reportInstallStartStatus) {
        this.reportInstallStartStatus = reportInstallStartStatus;
    }

    public String getReportShowStatus() {
        return reportShowStatus;
    }

    public void setReportShowStatus(String reportShowStatus) {
        this.reportShowStatus = reportShowStatus;
    }

    public String getReportdownEndStatus() {
        return reportdownEndStatus;
    }

    public void setReportdownEndStatus(String reportdownEndStatus) {
        this.reportdownEndStatus = reportdownEndStatus;
    }

    public String getReportdownStartStatus() {
        return reportdownStartStatus;
    }

    public void setReportdownStartStatus(String reportdownStartStatus) {
        this.reportdownStartStatus = reportdownStartStatus;
    }

    public int getSdkAdPosition() {
        return sdkAdPosition;
    }

    public void setSdkAdPosition(int sdkAdPosition) {
        this.sdkAdPosition = sdkAdPosition;
    }

    public int getSdk_advert_index() {
        return sdk_advert_index;
    }

    public void setSdk_advert_index(int sdk_advert_index) {
        this.sdk_advert_index = sdk_advert_index;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The parameter is named select, so the assignment needs no this qualifier to reach the
     * isSelect field.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getTag_desc() {
        return tag_desc;
    }

    public void setTag_desc(String tag_desc) {
        this.tag_desc = tag_desc;
    }

    public String getTarget_content() {
        return target_content;
    }

    public void setTarget_content(String target_content) {
        this.target_content = target_content;
    }

    public String getTarget_type() {
        return target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public long getValid_period() {
        return valid_period;
    }

    public void setValid_period(long valid_period) {
        this.valid_period = valid_period;
    }


}
