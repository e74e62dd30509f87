/*
 * Android form of a saved rune plan. The picks sit in datas as a comma-separated number string,
 * read back as integers by getUseData. It is Serializable so it can travel in an Intent.
 */
package com.pelrodex.lol.activitys.activityzhuangbeimoni.activitylolfuwenplans;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BeanLolSavedFuwenPlan implements Serializable {

  public String id;
  public String statues;
  public String title;
  public String create_time;
  public String datas;//逗号分隔的数字

  /**
   * An unparsable item becomes -1, so "4,x" gives [4, -1]. A null datas is caught and yields an
   * empty list.
   */
  public List<Integer> getUseData() {
    List<Integer> result = new ArrayList<>();
    try {
      String[] ds = datas.split(",");
      for (String str : ds) {
        int num = -1;
        try {
          num = Integer.parseInt(str);
        } catch (Exception e) {
          e.printStackTrace();
        }
        result.add(num);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Only fills a missing status, with "1".
   */
  public void transEquips() {
    if(TextUtils.isEmpty(statues)){
      statues = "1";
    }
  }
}
