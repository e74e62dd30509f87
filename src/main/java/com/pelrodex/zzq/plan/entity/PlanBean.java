/*
 * Serializable record of one plan that holds many of its parts twice. They appear as raw strings
 * such as fetter_data, piece_ids, talent_ids and perfer_piece_data, and again as lists of
 * FetterBean, PlanChessBean and TalentListBean. Early and mid stages add their own descriptions
 * and PlanChessBean lists. It also carries a one-key-full flag that OneKeyFullClickListener
 * toggles from a row's select icon, and a customID that starts at -1.
 */
package com.pelrodex.zzq.plan.entity;

import java.io.Serializable;
import java.util.List;

public class PlanBean implements Serializable {

    /**
     * Most fields are public and also have getters and setters, so code may assign them directly
     * and skip the setters. Only version, isOneKeyFull, mid_desc, early_desc, mid_piece_ids,
     * early_piece_ids and hot are private.
     */
    public String id;
    /**
     * version is private, unlike its neighbours, so it can only be reached through getVersion and
     * setVersion.
     */
    private String version;
    public String game_alias;
    public String name;
    public String desc;
    public String status;
    public String edit_time;
    /**
     * score, edit_time and create_time are kept as text; nothing here parses them.
     */
    public String score;
    public String create_time;
    public String sync_status;//同步状态
    /**
     * Starts at -1 rather than 0, so a bean whose customID was never set can be told apart from
     * one given 0.
     */
    public int customID = -1;
    public String natural_force;//天然势力
    public String weight;//权重
    /**
     * fetter_data and the fetter list are independent fields. Setting one never updates the other,
     * so code that changes one must keep the other in step itself.
     */
    public String fetter_data;//羁绊数据
    /**
     * The same holds for piece_ids_detail_data and piece_ids_detail, and for perfer_piece_data and
     * perfer_piece.
     */
    public String piece_ids_detail_data;//最终站位数据
    /**
     * piece_ids and talent_ids are single strings; this class does not split them or check them
     * against the detail lists.
     */
    public String piece_ids;//棋子ID
    public String talent_ids;//天赋ID
    public String perfer_piece_data;//制胜装备数据
    public String perfer_piece_ids;//制胜装配id
    public String perfer_latitude;//制胜装备状况
    /**
     * These lists are null until set, and the getters return the stored list itself, so edits
     * through a getter change this bean.
     */
    public List<FetterBean> fetter;//羁绊
    public List<PlanChessBean> piece_ids_detail;//最终站位详情
    /**
     * Java serialization of this bean also writes every element of these lists. FetterBean,
     * PlanChessBean and TalentListBean each implement Serializable, as that requires.
     */
    public List<TalentListBean> talents;//天赋详情
    public List<PlanChessBean> perfer_piece;//制胜装备详情
    /**
     * Private flag read through isOneKeyFull and written by setOneKeyFull; false until set.
     */
    private boolean isOneKeyFull;//是否一键满装
    private String mid_desc;//中期详情
    private String early_desc;//早期详情
    /**
     * Both stage lists are private, so unlike piece_ids_detail they can only be reached through
     * their getters and setters.
     */
    private List<PlanChessBean> mid_piece_ids;//中期推荐棋子
    private List<PlanChessBean> early_piece_ids;//早期推荐棋子
    private String hot;

    public String getCreate_time() {
        return create_time;
    }

    public int getCustomID() {
        return customID;
    }

    public String getDesc() {
        return desc;
    }

    public String getEarly_desc() {
        return early_desc;
    }

    public List<PlanChessBean> getEarly_piece_ids() {
        return early_piece_ids;
    }

    public String getEdit_time() {
        return edit_time;
    }

    public List<FetterBean> getFetter() {
        return fetter;
    }

    public String getFetter_data() {
        return fetter_data;
    }

    public String getGame_alias() {
        return game_alias;
    }

    public String getHot() {
        return hot;
    }

    public String getId() {
        return id;
    }

    public String getMid_desc() {
        return mid_desc;
    }

    public List<PlanChessBean> getMid_piece_ids() {
        return mid_piece_ids;
    }

    public String getName() {
        return name;
    }

    public String getNatural_force() {
        return natural_force;
    }

    public String getPerfer_latitude() {
        return perfer_latitude;
    }

    public List<PlanChessBean> getPerfer_piece() {
        return perfer_piece;
    }

    public String getPerfer_piece_data() {
        return perfer_piece_data;
    }

    public String getPerfer_piece_ids() {
        return perfer_piece_ids;
    }

    public String getPiece_ids() {
        return piece_ids;
    }

    public List<PlanChessBean> getPiece_ids_detail() {
        return piece_ids_detail;
    }

    public String getPiece_ids_detail_data() {
        return piece_ids_detail_data;
    }

    public String getScore() {
        return score;
    }

    public String getStatus() {
        return status;
    }

    public String getSync_status() {
        return sync_status;
    }

    public String getTalent_ids() {
        return talent_ids;
    }

    public List<TalentListBean> getTalents() {
        return talents;
    }

    public String getVersion() {
        return version;
    }

    public String getWeight() {
        return weight;
    }

    public boolean isOneKeyFull() {
        return isOneKeyFull;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCustomID(int customID) {
        this.customID = customID;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEarly_desc(String early_desc) {
        this.early_desc = early_desc;
    }

    public void setEarly_piece_ids(List<PlanChessBean> early_piece_ids) {
        this.early_piece_ids = early_piece_ids;
    }

    public void setEdit_time(String edit_time) {
        this.edit_time = edit_time;
    }

    public void setFetter(List<FetterBean> fetter) {
        this.fetter = fetter;
    }

    public void setFetter_data(String fetter_data) {
        this.fetter_data = fetter_data;
    }

    public void setGame_alias(String game_alias) {
        this.game_alias = game_alias;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMid_desc(String mid_desc) {
        this.mid_desc = mid_desc;
    }

    public void setMid_piece_ids(List<PlanChessBean> mid_piece_ids) {
        this.mid_piece_ids = mid_piece_ids;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNatural_force(String natural_force) {
        this.natural_force = natural_force;
    }

    public void setOneKeyFull(boolean oneKeyFull) {
        isOneKeyFull = oneKeyFull;
    }

    public void setPerfer_latitude(String perfer_latitude) {
        this.perfer_latitude = perfer_latitude;
    }

    public void setPerfer_piece(List<PlanChessBean> perfer_piece) {
        this.perfer_piece = perfer_piece;
    }

    public void setPerfer_piece_data(String perfer_piece_data) {
        this.perfer_piece_data = perfer_piece_data;
    }

    public void setPerfer_piece_ids(String perfer_piece_ids) {
        this.perfer_piece_ids = perfer_piece_ids;
    }

    public void setPiece_ids(String piece_ids) {
        this.piece_ids = piece_ids;
    }

    public void setPiece_ids_detail(List<PlanChessBean> piece_ids_detail) {
        this.piece_ids_detail = piece_ids_detail;
    }

    public void setPiece_ids_detail_data(String piece_ids_detail_data) {
        this.piece_ids_detail_data = piece_ids_detail_data;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSync_status(String sync_status) {
        this.sync_status = sync_status;
    }

    public void setTalent_ids(String talent_ids) {
        this.talent_ids = talent_ids;
    }

    public void setTalents(List<TalentListBean> talents) {
        this.talents = talents;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
