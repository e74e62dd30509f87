/*
 * Debounces taps per view by keeping the time of the last call in a view tag.
 */
package com.pelrodex.view.widget;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelrodex.view.R;

/**
 * 点击工具类
 *
 */
public class ClickUtils {

  public static boolean isFastClick(@NonNull View v) {
    return isFastClick(v, 1000);
  }

  public static boolean isFastClick(@NonNull View v, long intervalMillis) {
    //获取为该view设置的标志值
    Long tag = (Long) v.getTag(R.id.last_click_time);
    long currentTimeMillis = System.currentTimeMillis();

    //设置标志值
    v.setTag(R.id.last_click_time, currentTimeMillis);

    // The tag is overwritten on every call, fast or not, so the first call returns false. With the
    // default 1000 ms, taps at 0, 800 and 1600 ms all count as fast after the first.
    return tag != null && (currentTimeMillis - tag) < intervalMillis;
  }

}
