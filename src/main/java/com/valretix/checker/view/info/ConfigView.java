/*
 * Collects config messages into one growing string and shows it in a TextView inside a vertical
 * LinearLayout. Each call to receiveConfigInfo appends the message as is and recolors the whole
 * text: media lines in green, and title lines containing 配置 in white on black. getView returns the
 * outer layout, not the TextView.
 */
package com.valretix.checker.view.info;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valretix.checker.bean.CacheBean;
import com.valretix.checker.bean.ConfigErrorBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告平台状态配置信息信息视图
 */
public class ConfigView {


    private Map<String, Integer> thirdIdToIndex = new HashMap<>();
    private LinearLayout layout;
    private TextView tvInfo;
    private String mInfo = "";

    public ConfigView(Context context) {
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);//垂直布局

        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

        tvInfo = new TextView(context);
        tvInfo.setLayoutParams(lp);
        layout.addView(tvInfo);
    }


    private void updateUI() {
        // Span offsets are worked out per line: end moves by the line length, then start and end
        // both skip the newline. For "配置\nab", the first line gets spans over 0 to 2, then start
        // and end become 3, and "ab" ends at 5 with no span.
        String[] strings = mInfo.split("\n");

        SpannableString spannableString = new SpannableString(mInfo);
        int start = 0;
        int end = 0;
        for (int i = 0; i < strings.length; i++) {
            String string = strings[i];
            end += string.length();
            // Checked first, so a media line longer than ten characters that also contains 配置 is
            // green, not styled as a title.
            if (string.contains("媒体") && string.length() > 10) {//媒体行，绿色字
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.rgb(34, 139, 34));
                spannableString.setSpan(colorSpan, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else if (string.contains("配置")){//标题黑底白字
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
                spannableString.setSpan(colorSpan, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
                BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(Color.BLACK);
                spannableString.setSpan(backgroundColorSpan, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            start = end + 1;
            end++;
        }
        tvInfo.setText(spannableString);
    }


    /**
     * 获取View
     */
    public View getView() {
        return layout;
    }


    public void receiveConfigInfo(int adType, String msg){
        // No separator is added, so newlines must come inside msg for the per-line colouring to
        // split the text into lines.
        mInfo = mInfo + msg;
        updateUI();
    }

    public ConfigView refreshPlatformStatus(CacheBean cacheBean) {
        return this;
    }

    public ConfigView reportConfigError(ConfigErrorBean configErrorBean) {
        updateUI();
        return this;
    }


    /**
     * 设置文字颜色
     */
    public ConfigView setTextColor(@ColorInt int colorId) {
        tvInfo.setTextColor(colorId);
        return this;
    }

    /**
     * 设置文字大小
     */
    public ConfigView setTextSize(float sp) {
        tvInfo.setTextSize(sp);
        return this;
    }
}
