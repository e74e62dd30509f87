/*
 * Stores one talent entry with its series and project info, icon links and local resource names
 * for three display states, and its row and column position, all as strings with no logic. Beside
 * that data it carries display state set by callers: a used-point count, the mMissDesc string and
 * three Android views. Because the model holds those views, any code that keeps the model also
 * keeps the views reachable.
 */
package com.evvenix.lol.model;

import android.widget.ImageView;
import android.widget.TextView;

public class EmulatorModel {
    private String id;
    private String projects_id;
    private String projects_name;
    private String version;//版本
    private String order;
    private String series_id;           //系列id
    private String series_name;         //系列名字
    private String series_descs;         //系列描述
    /**
     * Point limits and counts such as series_max_points, active_points and max_points are strings,
     * so any arithmetic on them needs parsing first.
     */
    private String series_max_points;   //系列最大可以加的天赋点
    /**
     * Image links such as series_bg_url, the three item icon URLs and selected_frame_url are plain
     * strings; nothing here checks their format.
     */
    private String series_bg_url;       //系列背景图
    private String item_id;
    private String item_name;
    private String item_icon_effective_url;//天赋的生效状态
    private String item_icon_enable_url;//天赋的可点亮状态
    private String item_icon_invalid_url;//天赋的失效状态
    private String icon_effective_local_name;//天赋生效状态的外部资源名字
    private String icon_enable_local_name; //天赋可点亮状态的外部资源名字
    /**
     * This local resource name is for the invalid state; it completes the set with the two fields
     * above and pairs with item_icon_invalid_url.
     */
    private String icon_invalid_local_name;
    private String item_descs;
    private String selected_frame_id;   //选中框id
    private String selected_frame_url;  //选中框图片
    private String active_points;
    /**
     * create_time is a string here, whereas DiscountSkinItemModel stores its create_time as an
     * int.
     */
    private String create_time;
    private String max_points;
    /**
     * Row and column are strings, so a grid position needs them parsed before use.
     */
    private String row_num;//第几行
    private String column_num;//第几列
    /**
     * mUsedPoint is the only int field, so it reads as 0 rather than null before it is set.
     */
    private int mUsedPoint;
    private String mMissDesc;

    /**
     * These view references let code reach an item's widgets from its model; they stay reachable
     * for as long as the model is referenced.
     */
    private ImageView mTalentBg;  //背景
    private ImageView talentIv;   //图标
    private TextView pointTv;     //点亮步数

    /**
     * id, series_id and item_id are separate fields, and id is not derived from either of the
     * others.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjects_id() {
        return projects_id;
    }

    public void setProjects_id(String projects_id) {
        this.projects_id = projects_id;
    }

    public String getProjects_name() {
        return projects_name;
    }

    public void setProjects_name(String projects_name) {
        this.projects_name = projects_name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getSeries_name() {
        return series_name;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    public String getSeries_descs() {
        return series_descs;
    }

    public void setSeries_descs(String series_descs) {
        this.series_descs = series_descs;
    }

    public String getSeries_max_points() {
        return series_max_points;
    }

    public void setSeries_max_points(String series_max_points) {
        this.series_max_points = series_max_points;
    }

    public String getSeries_bg_url() {
        return series_bg_url;
    }

    public void setSeries_bg_url(String series_bg_url) {
        this.series_bg_url = series_bg_url;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_icon_effective_url() {
        return item_icon_effective_url;
    }

    public void setItem_icon_effective_url(String item_icon_effective_url) {
        this.item_icon_effective_url = item_icon_effective_url;
    }

    public String getItem_icon_enable_url() {
        return item_icon_enable_url;
    }

    public void setItem_icon_enable_url(String item_icon_enable_url) {
        this.item_icon_enable_url = item_icon_enable_url;
    }

    public String getItem_icon_invalid_url() {
        return item_icon_invalid_url;
    }

    public void setItem_icon_invalid_url(String item_icon_invalid_url) {
        this.item_icon_invalid_url = item_icon_invalid_url;
    }

    public String getIcon_effective_local_name() {
        return icon_effective_local_name;
    }

    public void setIcon_effective_local_name(String icon_effective_local_name) {
        this.icon_effective_local_name = icon_effective_local_name;
    }

    public String getIcon_enable_local_name() {
        return icon_enable_local_name;
    }

    public void setIcon_enable_local_name(String icon_enable_local_name) {
        this.icon_enable_local_name = icon_enable_local_name;
    }

    public String getIcon_invalid_local_name() {
        return icon_invalid_local_name;
    }

    public void setIcon_invalid_local_name(String icon_invalid_local_name) {
        this.icon_invalid_local_name = icon_invalid_local_name;
    }

    public String getItem_descs() {
        return item_descs;
    }

    public void setItem_descs(String item_descs) {
        this.item_descs = item_descs;
    }

    public String getSelected_frame_id() {
        return selected_frame_id;
    }

    public void setSelected_frame_id(String selected_frame_id) {
        this.selected_frame_id = selected_frame_id;
    }

    public String getSelected_frame_url() {
        return selected_frame_url;
    }

    public void setSelected_frame_url(String selected_frame_url) {
        this.selected_frame_url = selected_frame_url;
    }

    public String getActive_points() {
        return active_points;
    }

    public void setActive_points(String active_points) {
        this.active_points = active_points;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMax_points() {
        return max_points;
    }

    public void setMax_points(String max_points) {
        this.max_points = max_points;
    }

    public String getRow_num() {
        return row_num;
    }

    public void setRow_num(String row_num) {
        this.row_num = row_num;
    }

    public String getColumn_num() {
        return column_num;
    }

    public void setColumn_num(String column_num) {
        this.column_num = column_num;
    }

    /**
     * Accessors for m-prefixed fields keep the prefix in their names, as getmUsedPoint does.
     */
    public int getmUsedPoint() {
        return mUsedPoint;
    }

    public void setmUsedPoint(int mUsedPoint) {
        this.mUsedPoint = mUsedPoint;
    }

    public String getmMissDesc() {
        return mMissDesc;
    }

    public void setmMissDesc(String mMissDesc) {
        this.mMissDesc = mMissDesc;
    }

    public ImageView getmTalentBg() {
        return mTalentBg;
    }

    public void setmTalentBg(ImageView mTalentBg) {
        this.mTalentBg = mTalentBg;
    }

    /**
     * This returns the stored TextView itself; setPointTv replaces the reference without touching
     * the old view.
     */
    public TextView getPointTv() {
        return pointTv;
    }

    public void setPointTv(TextView pointTv) {
        this.pointTv = pointTv;
    }

    public ImageView getTalentIv() {
        return talentIv;
    }

    public void setTalentIv(ImageView talentIv) {
        this.talentIv = talentIv;
    }

}
