/*
 * Holds the five rune tables as Serializable lists, each set and read through its own getter and
 * setter with no copying or validation. HeroRuneDataView reads the groove, rune and series lists
 * when it binds rune groups and iterates them without null checks, so those three must be set
 * before any view is built.
 */
package com.pelrodex.lol.rune.beans;

import java.io.Serializable;
import java.util.List;

public class RuneAllData implements Serializable {
  /**
   * Individual runes; HeroRuneDataView compares each entry's rune groove id with a groove's id to
   * fill one row of slots.
   */
  private List<RuneData> tbl_s8_talents_data;
  /**
   * Grooves, which act as rows; they are filtered by series id to collect a series' rows in table
   * order.
   */
  private List<RuneGroove> tbl_s8_talents_groove;
  private List<SecondaryRunePro> tbl_s8_talents_main_ass;
  private List<CornerstoneRune> tbl_s8_talents_series;
  private List<ExtensionRune> tbl_talents_extension_data;

  public List<RuneData> getTbl_s8_talents_data() {
    return tbl_s8_talents_data;
  }

  public List<RuneGroove> getTbl_s8_talents_groove() {
    return tbl_s8_talents_groove;
  }

  public List<SecondaryRunePro> getTbl_s8_talents_main_ass() {
    return tbl_s8_talents_main_ass;
  }

  public List<CornerstoneRune> getTbl_s8_talents_series() {
    return tbl_s8_talents_series;
  }

  public List<ExtensionRune> getTbl_talents_extension_data() {
    return tbl_talents_extension_data;
  }

  public void setTbl_s8_talents_data(List<RuneData> tbl_s8_talents_data) {
    this.tbl_s8_talents_data = tbl_s8_talents_data;
  }

  public void setTbl_s8_talents_groove(List<RuneGroove> tbl_s8_talents_groove) {
    this.tbl_s8_talents_groove = tbl_s8_talents_groove;
  }

  public void setTbl_s8_talents_main_ass(List<SecondaryRunePro> tbl_s8_talents_main_ass) {
    this.tbl_s8_talents_main_ass = tbl_s8_talents_main_ass;
  }

  public void setTbl_s8_talents_series(List<CornerstoneRune> tbl_s8_talents_series) {
    this.tbl_s8_talents_series = tbl_s8_talents_series;
  }

  public void setTbl_talents_extension_data(List<ExtensionRune> tbl_talents_extension_data) {
    this.tbl_talents_extension_data = tbl_talents_extension_data;
  }
}
