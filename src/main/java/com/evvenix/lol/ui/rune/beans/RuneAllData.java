/*
 * Serializable holder for five lists of rune-related records, each exposed through a plain getter
 * and setter pair with no checks or derived values.
 */
package com.evvenix.lol.ui.rune.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 符文数据
 *
 */
public class RuneAllData implements Serializable {

    /**
     * All five lists start as null and stay null until their setter runs, so any getter can return
     * null.
     */
    private List<RuneData> tbl_s8_talents_data;
    private List<RuneGroove> tbl_s8_talents_groove;
    private List<SecondaryRunePro> tbl_s8_talents_main_ass;
    private List<CornerstoneRune> tbl_s8_talents_series;
    private List<ExtensionRune> tbl_talents_extension_data;

    public List<RuneData> getTbl_s8_talents_data() {
        return tbl_s8_talents_data;
    }

    /**
     * Setters store the caller's list reference as is and getters return that same reference, so a
     * change made through either side shows on both.
     */
    public void setTbl_s8_talents_data(List<RuneData> tbl_s8_talents_data) {
        this.tbl_s8_talents_data = tbl_s8_talents_data;
    }

    public List<RuneGroove> getTbl_s8_talents_groove() {
        return tbl_s8_talents_groove;
    }

    public void setTbl_s8_talents_groove(List<RuneGroove> tbl_s8_talents_groove) {
        this.tbl_s8_talents_groove = tbl_s8_talents_groove;
    }

    public List<SecondaryRunePro> getTbl_s8_talents_main_ass() {
        return tbl_s8_talents_main_ass;
    }

    public void setTbl_s8_talents_main_ass(List<SecondaryRunePro> tbl_s8_talents_main_ass) {
        this.tbl_s8_talents_main_ass = tbl_s8_talents_main_ass;
    }

    public List<CornerstoneRune> getTbl_s8_talents_series() {
        return tbl_s8_talents_series;
    }

    public void setTbl_s8_talents_series(List<CornerstoneRune> tbl_s8_talents_series) {
        this.tbl_s8_talents_series = tbl_s8_talents_series;
    }

    public List<ExtensionRune> getTbl_talents_extension_data() {
        return tbl_talents_extension_data;
    }

    public void setTbl_talents_extension_data(List<ExtensionRune> tbl_talents_extension_data) {
        this.tbl_talents_extension_data = tbl_talents_extension_data;
    }

}
