/*
 * Converts rune plans between the Android bean and the JSON shape that the server's content field
 * holds. trans2IOSBean reads the 11 numbers from BeanLolSavedFuwenPlan.getUseData: index 0 is
 * mainSeriesID, 1–4 the main groove, 5 secondSeriesID, 6–7 the second groove and 8–10 the
 * extension data. It stores them as a Gson string in content. trans2Android reverses this, filling
 * any missing value with -1, and rebuilds the comma-separated datas string with status "2".
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BeanLolFuwenIOS implements Serializable {

  /**
   * Shape of content. Each groove serializes as an object keyed "0", "1" and so on.
   */
  public static class BeanFuwenIOS implements Serializable{
    private ExtensionDataBean extensionData;
    private MainGrooveBean mainGroove;
    private String mainSeriesID;
    private SecondGrooveBean secondGroove;
    private String secondSeriesID;
    private String title;
    public ExtensionDataBean getExtensionData() {
      return extensionData;
    }

    public MainGrooveBean getMainGroove() {
      return mainGroove;
    }

    public String getMainSeriesID() {
      return mainSeriesID;
    }

    public SecondGrooveBean getSecondGroove() {
      return secondGroove;
    }

    public String getSecondSeriesID() {
      return secondSeriesID;
    }

    public String getTitle() {
      return title;
    }

    public void setExtensionData(ExtensionDataBean extensionData) {
      this.extensionData = extensionData;
    }

    public void setMainGroove(MainGrooveBean mainGroove) {
      this.mainGroove = mainGroove;
    }

    public void setMainSeriesID(String mainSeriesID) {
      this.mainSeriesID = mainSeriesID;
    }

    public void setSecondGroove(SecondGrooveBean secondGroove) {
      this.secondGroove = secondGroove;
    }

    public void setSecondSeriesID(String secondSeriesID) {
      this.secondSeriesID = secondSeriesID;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public static class ExtensionDataBean {
      @SerializedName("0")
      private String runeSlot0;
      @SerializedName("1")
      private String runeSlot1;
      @SerializedName("2")
      private String runeSlot2;

      public String getRuneSlot0() {
        return runeSlot0;
      }

      public String getRuneSlot1() {
        return runeSlot1;
      }

      public String getRuneSlot2() {
        return runeSlot2;
      }

      public void setRuneSlot0(String runeSlot0) {
        this.runeSlot0 = runeSlot0;
      }

      public void setRuneSlot1(String runeSlot1) {
        this.runeSlot1 = runeSlot1;
      }

      public void setRuneSlot2(String runeSlot2) {
        this.runeSlot2 = runeSlot2;
      }
    }

    /**
     * Has no accessors; the enclosing class sets and reads its private fields directly.
     */
    public static class MainGrooveBean {
      @SerializedName("0")
      private String runeSlot0;
      @SerializedName("1")
      private String runeSlot1;
      @SerializedName("2")
      private String runeSlot2;
      @SerializedName("3")
      private String runeSlot3;

    }

    public static class SecondGrooveBean {
      @SerializedName("0")
      private String runeSlot0;
      @SerializedName("1")
      private String runeSlot1;

      public String getRuneSlot0() {
        return runeSlot0;
      }

      public String getRuneSlot1() {
        return runeSlot1;
      }

      public void setRuneSlot0(String runeSlot0) {
        this.runeSlot0 = runeSlot0;
      }

      public void setRuneSlot1(String runeSlot1) {
        this.runeSlot1 = runeSlot1;
      }
    }
  }
  /**
   * status carries the Android bean's statues, and content the JSON of a BeanFuwenIOS.
   */
  public String id;
  public String status;
  public String title;
  public String create_time;
  public String content;

  /**
   * Maps null, empty and the text "null" to "-1", so every slot gets a number.
   */
  private String valueOrDefault(String value){
    if(TextUtils.isEmpty(value) || "null".equals(value)){
      return "-1";
    }
    return value;
  }

  /**
   * Example: datas "1,2,3,4,5,6,7,8,9,10,11" gives mainSeriesID "6"? No: mainSeriesID "1", main
   * groove "2"–"5", secondSeriesID "6", second groove "7","8" and extension "9","10","11".
   */
  public static BeanLolFuwenIOS trans2IOSBean(BeanLolSavedFuwenPlan androidBean){
    try{
      BeanLolFuwenIOS result = new BeanLolFuwenIOS();
      result.id = androidBean.id;
      result.status = androidBean.statues;
      result.title = androidBean.title;
      result.create_time = androidBean.create_time;

      BeanFuwenIOS fuwenIOS = new BeanFuwenIOS();
      List<Integer> datas = androidBean.getUseData();
      // With any other count, every part stays null, and Gson skips nulls, so content becomes
      // "{}".
      if(datas.size()==11){
        fuwenIOS.setMainSeriesID(datas.get(0)+"");

        BeanFuwenIOS.MainGrooveBean mainGrooveBean = new BeanFuwenIOS.MainGrooveBean();
        fuwenIOS.setMainGroove(mainGrooveBean);
        mainGrooveBean.runeSlot0 = datas.get(1)+"";
        mainGrooveBean.runeSlot1 = datas.get(2)+"";
        mainGrooveBean.runeSlot2 = datas.get(3)+"";
        mainGrooveBean.runeSlot3 = datas.get(4)+"";

        fuwenIOS.setSecondSeriesID(datas.get(5)+"");

        BeanFuwenIOS.SecondGrooveBean secondGrooveBean = new BeanFuwenIOS.SecondGrooveBean();
        fuwenIOS.setSecondGroove(secondGrooveBean);
        secondGrooveBean.runeSlot0 = datas.get(6)+"";
        secondGrooveBean.runeSlot1 = datas.get(7)+"";

        BeanFuwenIOS.ExtensionDataBean extData = new BeanFuwenIOS.ExtensionDataBean();
        fuwenIOS.setExtensionData(extData);
        extData.runeSlot0 = datas.get(8)+"";
        extData.runeSlot1 = datas.get(9)+"";
        extData.runeSlot2 = datas.get(10)+"";
      }
      result.content = new Gson().toJson(fuwenIOS);
      return result;
    }catch (Exception e){
      e.printStackTrace();
    }
    return null;
  }

  public BeanLolSavedFuwenPlan trans2Android(){
    String value = "";
    // Malformed JSON throws out of this method. A null content makes iosContent null, so the first
    // read below throws and is caught; datas then becomes "", which getUseData reads as [-1].
    BeanFuwenIOS iosContent = new Gson().fromJson(this.content, BeanFuwenIOS.class);
    BeanLolSavedFuwenPlan androidBean = new BeanLolSavedFuwenPlan();
    androidBean.id = this.id;
    androidBean.title = this.title;
    androidBean.create_time = this.create_time;
    androidBean.statues = "2";

    // Always 11 entries when no exception occurs. Example: content {"mainSeriesID":"6"} yields
    // "6,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1".
    List<String> datas = new ArrayList<>();
    try{

      datas.add(""+valueOrDefault(iosContent.mainSeriesID));
      if(iosContent.mainGroove == null){
        datas.add("-1");
        datas.add("-1");
        datas.add("-1");
        datas.add("-1");
      }else{
        //符文槽
        datas.add("" + valueOrDefault(iosContent.mainGroove.runeSlot0));
        datas.add("" + valueOrDefault(iosContent.mainGroove.runeSlot1));
        datas.add("" + valueOrDefault(iosContent.mainGroove.runeSlot2));
        datas.add("" + valueOrDefault(iosContent.mainGroove.runeSlot3));
      }

      //小系
      datas.add(""+valueOrDefault(iosContent.secondSeriesID));
      if(iosContent.secondGroove == null){
        datas.add("-1");
        datas.add("-1");
      }else{
        //符文槽
        datas.add("" + valueOrDefault(iosContent.secondGroove.runeSlot0));
        datas.add("" + valueOrDefault(iosContent.secondGroove.runeSlot1));
      }

      if(iosContent.extensionData == null){
        datas.add("-1");
        datas.add("-1");
        datas.add("-1");
      }else{
        //符文槽
        datas.add("" + valueOrDefault(iosContent.extensionData.runeSlot0));
        datas.add("" + valueOrDefault(iosContent.extensionData.runeSlot1));
        datas.add("" + valueOrDefault(iosContent.extensionData.runeSlot2));
      }

      // Joined with commas, then the trailing comma is cut. If an exception stopped the adds,
      // value stays "".
      for(String data:datas){
        value += data+",";
      }
      if(value.length()>0){
        value = value.substring(0,value.length()-1);
      }
    }catch (Exception e){
      e.printStackTrace();

    }
    androidBean.datas = value;
    // statues is already "2", so this changes nothing.
    androidBean.transEquips();
    return androidBean;
  }


}
